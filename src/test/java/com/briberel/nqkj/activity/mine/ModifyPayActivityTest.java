/*
 * Exercises the pay password screen in its two forms, chosen by the hasSetPayPwd extra: "0" shows
 * the set panel (ll_payView1) and "1" shows the change panel (ll_payView2). Each successful submit
 * finishes the screen. The tests then read userPayPwd straight from the stub server's users table
 * through payPwd, so they check what was stored and not only the toast. Refused input is checked
 * one case at a time through toasts and a toast count. The last test enters from the company
 * wallet and follows the intent the wallet starts.
 */
package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.comine.ComWalletActivity;
import com.briberel.nqkj.activity.web.WebActivity;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ModifyPayActivityTest {

    /**
     * Kept so tests can read and edit user rows directly, both to check stored passwords and to
     * set up a user with none.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
    }

    /** As SetActivity opens it. */
    private static ModifyPayActivity open(int status, String hasSetPayPwd) {
        // hasSetPayPwd travels as the string "0" or "1", not as a boolean, so the tests pass it in
        // the same form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPayActivity.class)
                .putExtra("status", status).putExtra("hasSetPayPwd", hasSetPayPwd);
        return open(intent);
    }

    /**
     * Used with an intent captured from another screen, so the activity gets exactly the extras
     * that screen sent.
     */
    private static ModifyPayActivity open(Intent intent) {
        return Robolectric.buildActivity(ModifyPayActivity.class, intent).setup().get();
    }

    private static void type(ModifyPayActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Returns null when the row has no userPayPwd, for example after the wallet test removes it;
     * calling getAsString on the missing element would throw.
     */
    private String payPwd(String userId) {
        JsonElement pwd = server.find("users", "userId", userId).get("userPayPwd");
        return pwd == null ? null : pwd.getAsString();
    }

    @Test
    public void payPasswordIsSetThenChanged() throws Exception {
        login("13800000001", "123456");
        // userId 1 is the account just logged in; "0" selects the set panel.
        ModifyPayActivity set = open(0, "0");
        assertEquals(View.VISIBLE, set.findViewById(R.id.ll_payView1).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.ll_payView2).getVisibility());
        type(set, R.id.edit_payPwd, "112233");
        type(set, R.id.edit_confirmPwd, "112233");
        set.findViewById(R.id.text_confirm).performClick();

        // The screen finishes only after a successful save, so waiting for that makes the toast
        // and server reads below see the finished request.
        waitUntil(set::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("112233", payPwd("1"));

        // A second, separate instance opened with "1", the state the account is now in, so it
        // shows the change panel.
        ModifyPayActivity change = open(0, "1");
        assertEquals(View.GONE, change.findViewById(R.id.ll_payView1).getVisibility());
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_payView2).getVisibility());
        // The current password must equal the one just saved, 112233, for the change to 445566 to
        // be accepted.
        type(change, R.id.edit_pwd, "112233");
        type(change, R.id.edit_newPayPwd, "445566");
        type(change, R.id.edit_confirmPwd, "445566");
        change.findViewById(R.id.text_confirm).performClick();

        waitUntil(change::isFinishing);
        assertEquals("445566", payPwd("1"));
    }

    @Test
    public void missingOrMismatchedFieldsAndAWrongCurrentPasswordAreRefused() throws Exception {
        login("13800000002", "123456");
        ModifyPayActivity set = open(1, "0");
        // Each row holds the pay password, the confirmation and the toast expected; the rows cover
        // empty, unconfirmed and mismatched input in that order.
        String[][] setCases = {{"", "", "请输入支付密码"}, {"112233", "", "请再次输入密码"}, {"112233", "112234", "两次密码输入不一样"}};
        for (String[] c : setCases) {
            type(set, R.id.edit_payPwd, c[0]);
            type(set, R.id.edit_confirmPwd, c[1]);
            set.findViewById(R.id.text_confirm).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }

        ModifyPayActivity change = open(1, "1");
        // Each row holds the current, new and confirmed password and the expected toast, filling
        // one more field per case.
        String[][] changeCases = {{"", "", "", "请输入当前支付密码"}, {"666666", "", "", "请输入新的密码"},
                {"666666", "445566", "", "请再次输入新的密码"}, {"666666", "445566", "445567", "两次密码输入不一样"}};
        for (String[] c : changeCases) {
            type(change, R.id.edit_pwd, c[0]);
            type(change, R.id.edit_newPayPwd, c[1]);
            type(change, R.id.edit_confirmPwd, c[2]);
            change.findViewById(R.id.text_confirm).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        waitUntil(() -> true);
        // Seven is the three set cases plus the four change cases, one toast each; a toast from
        // any request reply would raise the count.
        assertEquals(7, ShadowToast.shownToastCount());
        // The stored password of userId 2 is still 666666, so none of the refused cases reached
        // the server.
        assertEquals("666666", payPwd("2"));

        // Every field is now filled and matching, so only the server can refuse the wrong current
        // password.
        type(change, R.id.edit_pwd, "000000");
        type(change, R.id.edit_newPayPwd, "445566");
        type(change, R.id.edit_confirmPwd, "445566");
        change.findViewById(R.id.text_confirm).performClick();
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither screen finished; every case above was refused.
        assertFalse(set.isFinishing() || change.isFinishing());
        assertEquals("666666", payPwd("2"));
    }

    /** The company wallet, opened as the company's "mine" tab opens it, before any pay password. */
    @Test
    public void companyWalletLetsTheUserWithdrawOnceAPayPasswordIsSet() throws Exception {
        // Removing the stored password makes the server agree with the hasSetPayPwd "0" the wallet
        // is given.
        server.find("users", "userId", "2").remove("userPayPwd");
        login("13800000002", "123456");
        Intent walletIntent = new Intent(RuntimeEnvironment.getApplication(), ComWalletActivity.class)
                .putExtra("hasSetPayPwd", "0").putExtra("status", 1);
        ComWalletActivity wallet = Robolectric.buildActivity(ComWalletActivity.class, walletIntent).setup().get();
        // With no pay password, withdrawal opens a dialog, and confirming it starts the pay
        // password screen.
        wallet.findViewById(R.id.text_withdrawal).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(R.id.text_confirm).performClick();

        // Opening the intent the wallet started gives the screen the wallet's own extras.
        ModifyPayActivity set = open(shadowOf(wallet).getNextStartedActivity());
        type(set, R.id.edit_payPwd, "112233");
        type(set, R.id.edit_confirmPwd, "112233");
        set.findViewById(R.id.text_confirm).performClick();
        waitUntil(set::isFinishing);
        assertEquals("112233", payPwd("2"));

        wallet.findViewById(R.id.text_withdrawal).performClick();
        // The same dialog object is still the latest, so the second tap showed no new prompt and
        // the wallet went on to the withdrawal page.
        assertSame(asked, ShadowDialog.getLatestDialog());
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("withdrawal", next.getStringExtra("tag"));
    }
}
