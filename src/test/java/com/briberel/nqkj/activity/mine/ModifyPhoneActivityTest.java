/*
 * Tests the two-step phone change. Step one confirms a code sent to the current number and then
 * starts ModifyPhoneActivity2 with the same status. Step two takes the new number and a code sent
 * to it, stores the number on the server and closes both screens. requestCode taps the send
 * button, waits for the countdown label and reads the issued code from the stub server's smsCodes
 * table. The last test checks that step one drops its "okfine" broadcast receiver when it is
 * destroyed.
 */
package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briberel.nqkj.AppContext;
import com.briberel.nqkj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {

    private static final String NEW_PHONE = "13900000009";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        // Every test runs as userId 1, whose stored phone the tests compare against.
        login("13800000001", "123456");
    }

    /** As SetActivity opens it for a personal user. */
    private static ModifyPhoneActivity openStep1() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPhoneActivity.class).putExtra("status", 0);
        return Robolectric.buildActivity(ModifyPhoneActivity.class, intent).setup().get();
    }

    /** Taps "send code" and returns the code the server sent to the phone. */
    private String requestCode(Activity activity, String phone) {
        // The same button is found again below, so the wait watches its label as it changes.
        activity.findViewById(R.id.text_getCode).performClick();
        TextView button = activity.findViewById(R.id.text_getCode);
        // The code is read only after the button shows its countdown at its first value of 60.
        waitUntil(() -> "重新发送(60)".equals(button.getText().toString()));
        // Looking the code up by phone gives step two the code for the new number, not the one
        // sent to the old number.
        return server.find("smsCodes", "userPhone", phone).get("code").getAsString();
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private String phoneOfUser1() {
        return server.find("users", "userId", "1").get("userPhone").getAsString();
    }

    @Test
    public void phoneNumberIsChangedWithACodeToEachNumber() {
        ModifyPhoneActivity step1 = openStep1();
        // Step one shows the logged-in user's current number; there is no field to type it.
        assertEquals("13800000001", ((TextView) step1.findViewById(R.id.text_send)).getText().toString());
        type(step1, R.id.et_code, requestCode(step1, "13800000001"));
        step1.findViewById(R.id.text_next).performClick();
        // The next screen starts only after the server accepts the code. peek leaves the intent in
        // place, so getNextStartedActivity below still returns it.
        waitUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);

        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(ModifyPhoneActivity2.class.getName(), next.getComponent().getClassName());
        // The status extra is passed on unchanged, with -1 as the default if it were missing.
        assertEquals(0, next.getIntExtra("status", -1));
        ModifyPhoneActivity2 step2 = Robolectric.buildActivity(ModifyPhoneActivity2.class, next).setup().get();
        type(step2, R.id.et_phone, NEW_PHONE);
        type(step2, R.id.et_code, requestCode(step2, NEW_PHONE));
        step2.findViewById(R.id.text_modify).performClick();

        // A successful change closes step two and step one together.
        waitUntil(() -> step2.isFinishing() && step1.isFinishing());
        assertEquals(NEW_PHONE, phoneOfUser1());
    }

    @Test
    public void missingAndWrongCodesAreRefusedAtEitherStep() {
        ModifyPhoneActivity step1 = openStep1();
        // With no code typed, the refusal comes from the screen itself, before any request.
        step1.findViewById(R.id.text_next).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        // A real code is issued but a wrong one is typed, so this refusal comes from the server.
        requestCode(step1, "13800000001");
        type(step1, R.id.et_code, "000000");
        step1.findViewById(R.id.text_next).performClick();
        waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // null confirms step two was never started.
        assertNull(shadowOf(step1).getNextStartedActivity());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPhoneActivity2.class).putExtra("status", 0);
        ModifyPhoneActivity2 step2 = Robolectric.buildActivity(ModifyPhoneActivity2.class, intent).setup().get();
        // Asking for a code with an empty phone field is refused before any request.
        step2.findViewById(R.id.text_getCode).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.et_phone, NEW_PHONE);
        step2.findViewById(R.id.text_modify).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        requestCode(step2, NEW_PHONE);
        type(step2, R.id.et_code, "000000");
        step2.findViewById(R.id.text_modify).performClick();
        waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither screen finished after the refusals, and the stored number below is unchanged.
        assertFalse(step2.isFinishing() || step1.isFinishing());
        assertEquals("13800000001", phoneOfUser1());
    }

    @Test
    public void aRefusedCodeIsShownAndTheScreenLetsGoOfItsReceiverWhenDestroyed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPhoneActivity.class).putExtra("status", 0);
        // The controller is kept so the test can drive the screen through pause, stop and destroy.
        ActivityController<ModifyPhoneActivity> step1 = Robolectric.buildActivity(ModifyPhoneActivity.class, intent).setup();
        // The server no longer knows the number the app holds.
        AppContext.getInstance().getUserInfo().setUserPhone("13900000077");
        // Asking for a code for a number the server does not know brings back its refusal, which
        // the screen shows as a toast.
        step1.get().findViewById(R.id.text_getCode).performClick();
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        // A receiver for the "okfine" action is registered while the screen lives and is gone
        // after destroy.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("okfine")));
        step1.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("okfine")));
    }
}
