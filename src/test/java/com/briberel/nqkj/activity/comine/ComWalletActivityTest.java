/*
 * Checks ComWalletActivity, the company wallet. Balance and capital records load from the server,
 * and the recharge and withdrawal buttons open WebActivity with their tags. A withdrawal with no
 * pay password set asks for one and opens ModifyPayActivity. A failed records page is asked for
 * again. Each screen is opened with hasSetPayPwd and status extras, where "1" lets withdrawal
 * through and "0" brings up the set-a-password dialog.
 */
package com.briberel.nqkj.activity.comine;

import static com.briberel.nqkj.TestSupport.addCopies;
import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.row;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static com.briberel.nqkj.TestSupport.aFailedPageComesWithTheNextAsk;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.mine.ModifyPayActivity;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.server.AppConfig;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ComWalletActivityTest {

    @Before
    public void setUp() throws Exception {
        freshServer();
        login("13800000002", "123456");
    }

    /** Opened as Cfragment5 opens it. */
    private static ComWalletActivity open(String hasSetPayPwd) {
        // status is put as the int 1, and the second test expects that same int on the intent for
        // ModifyPayActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComWalletActivity.class)
                .putExtra("hasSetPayPwd", hasSetPayPwd).putExtra("status", 1);
        return Robolectric.buildActivity(ComWalletActivity.class, intent).setup().get();
    }

    private static String text(ComWalletActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(ComWalletActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheBalanceAndRecordsAndOpensRechargeAndWithdrawal() {
        ComWalletActivity activity = open("1");
        RecyclerView records = activity.findViewById(R.id.recycler_wallet);
        waitUntil(() -> records.getAdapter().getItemCount() == 2);
        assertEquals("企业钱包", text(activity, R.id.text_head));
        // The balance shows with two decimals after "余额", while the recharge record's row shows
        // "+2000.0元".
        assertEquals("余额5000.00", text(activity, R.id.text_yue));
        assertEquals("充值+2000.0元", ((TextView) row(records, 0).findViewById(R.id.text_wMoney)).getText().toString());
        assertEquals("微信充值", ((TextView) row(records, 0).findViewById(R.id.text_mDetail)).getText().toString());

        activity.findViewById(R.id.text_recharge).performClick();
        // Each click starts one activity, so the intents are taken in click order.
        Intent recharge = next(activity);
        assertEquals(WebActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("ToPayIndex", recharge.getStringExtra("tag"));
        activity.findViewById(R.id.text_withdrawal).performClick();
        // With hasSetPayPwd "1", withdrawal goes straight to the web page with tag "withdrawal"
        // and no dialog.
        assertEquals("withdrawal", next(activity).getStringExtra("tag"));
    }

    @Test
    public void withdrawalWithoutPayPasswordLeadsToSettingOne() {
        ComWalletActivity activity = open("0");
        activity.findViewById(R.id.text_withdrawal).performClick();

        // With hasSetPayPwd "0", the withdrawal click shows a dialog instead of opening a page.
        // Its confirm button leads on to setting the password.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("暂未设置支付密码，前去设置", ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        dialog.findViewById(R.id.text_confirm).performClick();
        Intent setPwd = next(activity);
        assertEquals(ModifyPayActivity.class.getName(), setPwd.getComponent().getClassName());
        assertEquals(1, setPwd.getIntExtra("status", 0));
        // Both extras the wallet was opened with reach ModifyPayActivity unchanged.
        assertEquals("0", setPwd.getStringExtra("hasSetPayPwd"));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndTheListKeepsItsPlace() throws Exception {
        StubServer server = StubServer.start();
        JsonArray capitals = server.table("companyCapitals");
        // The two records plus 23 more made from the first give 25 in companyCapitals, so the list
        // first shows a page of ten.
        addCopies(capitals, capitals.get(0).getAsJsonObject(), "companyCapId", 3, 23);
        ComWalletActivity activity = open("1");
        RecyclerView records = activity.findViewById(R.id.recycler_wallet);
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        waitUntil(() -> records.getAdapter().getItemCount() == 10);
        // 20 is pages one and two, the second fetched again after its failure. The wait condition
        // is the latest dialog closing.
        aFailedPageComesWithTheNextAsk(records, AppConfig.CompanyCapitalList, () -> swipe.setLoadingMore(true),
                () -> !ShadowDialog.getLatestDialog().isShowing(), 20);
    }
}
