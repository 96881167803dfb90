/*
 * Drives the change-password screen, with one screen per test opened after user 1 logs in. submit
 * fills the old, new and confirm fields and taps confirm. Results are checked on the screen and
 * then by logging in directly with each password, so a test shows which password the server
 * accepts.
 */
package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.briberel.nqkj.R;
import com.briberel.nqkj.TestSupport;
import com.briberel.nqkj.server.AppConfig;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyLoginActivityTest {

    private ModifyLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        freshServer();
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyLoginActivity.class);
        activity = Robolectric.buildActivity(ModifyLoginActivity.class, intent).setup().get();
    }

    /**
     * Fields are overwritten on each call, so successive submits in one test reuse the same
     * screen.
     */
    private void submit(String oldPwd, String newPwd, String confirm) {
        ((EditText) activity.findViewById(R.id.edit_loginPwd)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.edit_newPwd)).setText(newPwd);
        ((EditText) activity.findViewById(R.id.edit_confirmNewPwd)).setText(confirm);
        activity.findViewById(R.id.text_confirm).performClick();
    }

    /**
     * Logs in straight against the server; as in the other tests, 100 marks an accepted password
     * and 101 a refused one.
     */
    private static int loginStatus(String pwd) throws Exception {
        return TestSupport.post(AppConfig.NAMELOGIN, Map.of("userPhone", "13800000001", "userPwd", pwd))
                .get("status").getAsInt();
    }

    @Test
    public void newPasswordReplacesTheOld() throws Exception {
        submit("123456", "abc123", "abc123");

        waitUntil(activity::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // After the change the new password is accepted and the old one refused.
        assertEquals(100, loginStatus("abc123"));
        assertEquals(101, loginStatus("123456"));
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessageAndStays() throws Exception {
        submit("000000", "abc123", "abc123");

        waitUntil(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The old password still works, so nothing was changed.
        assertEquals(100, loginStatus("123456"));
    }

    @Test
    public void eachMissingOrMismatchedFieldIsRefusedFirst() throws Exception {
        // The checks run in this order: a missing old password, then a missing new one, then a
        // confirm that differs.
        submit("", "abc123", "abc123");
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        submit("123456", "", "");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        submit("123456", "abc123", "abc124");
        assertEquals("两次密码输入不一样", ShadowToast.getTextOfLatestToast());

        waitUntil(() -> true);
        // Three toasts in all, one per refusal, and the original password still logs in.
        assertEquals(ShadowToast.shownToastCount(), 3);
        assertTrue(loginStatus("123456") == 100);
    }
}
