/*
 * Walks the two-step account flow end to end. The first screen checks a phone and a picture code,
 * the second asks for an SMS code and takes the new password, and each ends by starting the next
 * screen, whose intent the helpers pass along. Codes are read straight from the server's tables,
 * so the tests type exactly what the server issued. The "type" extra selects the flow: 0 registers
 * a new number and 1 replaces an existing account's password, as the two tests' outcomes show. The
 * failure cases cover local refusals, server refusals and a loading dialog that must close when a
 * request cannot reach the server.
 */
package com.briberel.nqkj.activity.login;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.unreachable;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.TestSupport;
import com.briberel.nqkj.activity.PerlMainActivity;
import com.briberel.nqkj.server.AppConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;

/** Registering and setting a new password: RsgBindActivity, then RsgBindSecondActivity, then LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The returned server handle is kept so the helpers can read the codes it issued.
        server = freshServer();
    }

    /** The code the picture shows, as the stand-in drew it, once the screen shows the picture. */
    private String pictureCode(Activity first) {
        // Once the image is set, the code request has come back, so its code is already in the
        // table.
        waitUntil(() -> ((ImageView) first.findViewById(R.id.img_yanzheng)).getDrawable() != null);
        // The table's last row is the most recently issued code, the one the screen is showing.
        JsonElement last = server.table("yzmCodes").get(server.table("yzmCodes").size() - 1);
        return last.getAsJsonObject().get("code").getAsString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Intent next(Activity activity) {
        // Peeking leaves the intent queued until it shows up; only then is it taken off.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Step one: the phone and the picture's code; returns the intent of step two. */
    private Intent firstStep(int type, String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RsgBindActivity.class).putExtra("type", type);
        RsgBindActivity first = Robolectric.buildActivity(RsgBindActivity.class, intent).setup().get();
        type(first, R.id.et_phone_number, phone);
        type(first, R.id.et_imgyan, pictureCode(first));
        first.findViewById(R.id.text_next).performClick();
        return next(first);
    }

    /** Step two: the SMS code asked for and typed with the password; returns the intent it ends in. */
    private Intent secondStep(Intent intent, String phone, String pwd) {
        assertEquals(RsgBindSecondActivity.class.getName(), intent.getComponent().getClassName());
        RsgBindSecondActivity second = Robolectric.buildActivity(RsgBindSecondActivity.class, intent).setup().get();
        second.findViewById(R.id.text_getCode).performClick();
        TextView getCode = second.findViewById(R.id.text_getCode);
        // The label changes to the resend countdown after the request, which the test uses as the
        // sign that the SMS code row for this phone exists.
        waitUntil(() -> getCode.getText().toString().startsWith("重新发送"));
        type(second, R.id.et_psd, pwd);
        type(second, R.id.et_code, server.find("smsCodes", "userPhone", phone).get("code").getAsString());
        second.findViewById(R.id.text_rsg).performClick();
        return next(second);
    }

    private static int loginStatus(String phone, String pwd) throws Exception {
        // Posts straight to the login endpoint without any screen, so the stored password can be
        // checked apart from the UI.
        JsonObject reply = TestSupport.post(AppConfig.NAMELOGIN, Map.of("userPhone", phone, "userPwd", pwd));
        return reply.get("status").getAsInt();
    }

    @Test
    public void registrationCreatesAnAccountThatThenLogsIn() {
        // The same phone goes to both steps because step two looks up its SMS code by phone.
        Intent toLogin = secondStep(firstStep(0, "13900000009"), "13900000009", "qwe123");
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals("13900000009", ((EditText) login.findViewById(R.id.et_phone_number)).getText().toString());
        // Nothing more is typed: the intent from step two fills the form well enough for the login
        // to succeed.
        login.findViewById(R.id.text_longin).performClick();
        assertEquals(PerlMainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void aNewPasswordReplacesTheForgottenOne() throws Exception {
        Intent toLogin = secondStep(firstStep(1, "13800000001"), "13800000001", "newpass1");
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // The forgotten password is replaced, not joined by a second one: the new one gets status
        // 100 while the old one gets 101.
        assertEquals(100, loginStatus("13800000001", "newpass1"));
        assertEquals(101, loginStatus("13800000001", "123456"));
    }

    @Test
    public void theFirstStepRefusesWhatItChecks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RsgBindActivity.class);
        RsgBindActivity first = Robolectric.buildActivity(RsgBindActivity.class, intent).setup().get();
        String code = pictureCode(first);

        // Each tap is checked against one more missing field, first the phone and then the code.
        first.findViewById(R.id.text_next).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(first, R.id.et_phone_number, "13900000009");
        first.findViewById(R.id.text_next).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Picks a code that differs from the real one: if the picture shows 0000 the test types
        // 1111, otherwise 0000.
        type(first, R.id.et_imgyan, code.equals("0000") ? "1111" : "0000");
        first.findViewById(R.id.text_next).performClick();
        waitUntil(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(first).getNextStartedActivity());

        // The agreement unticked.
        first.findViewById(R.id.img_gou).performClick();
        // Tapping the picture loads a new one, whose code is then typed correctly, so only the
        // unticked agreement can block the next tap.
        first.findViewById(R.id.img_yanzheng).performClick();
        type(first, R.id.et_imgyan, pictureCode(first));
        first.findViewById(R.id.text_next).performClick();
        assertEquals(first.getString(R.string.agree_first), ShadowToast.getTextOfLatestToast());
        // Advances the main looper's clock by half a second, so any delayed start would have fired
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void failedRequestsCloseTheLoadingDialogAndARefusedCodeIsShown() throws Exception {
        // The picture-code request fails outright, so the loading dialog the screen opens with
        // must close by itself.
        unreachable(AppConfig.CREATYZM);
        Robolectric.buildActivity(RsgBindActivity.class, new Intent(RuntimeEnvironment.getApplication(), RsgBindActivity.class)).setup();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // A number that is already registered.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RsgBindSecondActivity.class)
                .putExtra("phone", "13800000001").putExtra("type", 0);
        // Type 0 with the phone of an existing account: the server refuses to send a code, and its
        // message becomes the toast.
        RsgBindSecondActivity second = Robolectric.buildActivity(RsgBindSecondActivity.class, intent).setup().get();
        second.findViewById(R.id.text_getCode).performClick();
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A second tap now fails at the network level, and the dialog it opens must close again.
        unreachable(AppConfig.SENDCODE);
        second.findViewById(R.id.text_getCode).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
