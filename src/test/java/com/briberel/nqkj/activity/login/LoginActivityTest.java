/*
 * Drives the login screen through its form. Each test opens a fresh screen, types a phone and
 * password and taps the login button. The outcome is read from whether the screen finishes, the
 * intent it starts, its toasts and the stored preferences. The server is reset before every test,
 * so the personal and the company account both start with the same password.
 */
package com.briberel.nqkj.activity.login;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.briberel.nqkj.AppContext;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.ComMainActivity;
import com.briberel.nqkj.activity.PerlMainActivity;
import com.briberel.nqkj.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist when the
     * caller reads them.
     */
    private LoginActivity open(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private LoginActivity submit(String phone, String pwd) {
        // A new screen per call, so successive submits in one test never share field contents.
        LoginActivity activity = open(new Intent(app, LoginActivity.class));
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        activity.findViewById(R.id.text_longin).performClick();
        return activity;
    }

    private static String nextStarted(LoginActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when the screen started nothing, which lets a test assert that no navigation
        // happened.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void personalLoginLandsOnPerlMainActivity() {
        LoginActivity activity = submit("13800000001", "123456");

        // Waiting for the screen to finish covers the asynchronous login reply before the started
        // intent and the preferences are read.
        waitUntil(activity::isFinishing);
        assertEquals(PerlMainActivity.class.getName(), nextStarted(activity));
        // The stored user type differs by account: "1" here, against "2" for the company account
        // below.
        assertEquals("1", PreferenceUtils.readString(app, "BRIBEREL", "userType"));
        assertEquals(AppContext.getInstance().getUserInfo().getAppKey(), PreferenceUtils.readString(app, "BRIBEREL", "appkey"));
        assertEquals("13800000001", AppContext.getInstance().getUserInfo().getUserPhone());
    }

    @Test
    public void companyLoginLandsOnTheCompanyHost() {
        LoginActivity activity = submit("13800000002", "123456");

        waitUntil(activity::isFinishing);
        assertEquals(ComMainActivity.class.getName(), nextStarted(activity));
        assertEquals("2", PreferenceUtils.readString(app, "BRIBEREL", "userType"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = submit("13800000001", "654321");

        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // No app key is stored when the server refuses the password.
        assertNull(PreferenceUtils.readString(app, "BRIBEREL", "appkey"));
    }

    @Test
    public void emptyFieldsAreRefusedWithoutARequest() {
        submit("", "123456");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        submit("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No dialog was ever shown, so neither refusal got as far as opening a loading dialog for
        // a request.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
