/*
 * Robolectric tests of the wallet screen, run against the stub server with a logged-in user,
 * covering three things: how the balance and money records show, how the withdrawal entry depends
 * on the pay-password flag, and how a failed second page is loaded again. setUp prepares the
 * server and the session before any test builds the activity. Each test then opens the screen
 * through open, which starts loading as soon as the activity is set up.
 */
package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.addCopies;
import static com.briberel.nqkj.TestSupport.footer;
import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.pullUpAtEnd;
import static com.briberel.nqkj.TestSupport.aFailedPageComesWithTheNextAsk;
import static com.briberel.nqkj.TestSupport.row;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.server.AppConfig;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    /**
     * Kept so a test can add rows to the server's tables before opening the screen.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server comes first and the login second, so every screen a test opens already has a
        // session.
        server = freshServer();
        login("13800000001", "123456");
    }

    /** As the personal "mine" tab opens it. */
    private static MyWalletActivity open(String hasSetPayPwd) {
        // The flag travels as the String "0" or "1", not as a boolean, and status is an int.
        // setup() runs the activity up to resumed, which starts its requests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class)
                .putExtra("hasSetPayPwd", hasSetPayPwd).putExtra("status", 0);
        return Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
    }

    /**
     * Only for views that are TextViews; any other view fails the cast.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void walletShowsTheBalanceAndTheMoneyRecords() {
        MyWalletActivity activity = open("1");
        // The balance arrives asynchronously, so the test waits for the text to be filled;
        // checking at once would see it still empty.
        waitUntil(() -> !text(activity.findViewById(R.id.text_yue)).isEmpty());

        assertEquals("余额120.50", text(activity.findViewById(R.id.text_yue)));
        RecyclerView list = activity.findViewById(R.id.recycler_wallet);
        // The three records stored for the logged-in user in the server's seed data.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("提现-50.0元", text(first.findViewById(R.id.text_wMoney)));
        assertEquals("提现到微信", text(first.findViewById(R.id.text_mDetail)));
        assertEquals("2026-12-12 20:15", text(first.findViewById(R.id.text_wTime)));
        // The last of the three rows, a reward, shows the same amount format as the withdrawal
        // above with its own prefix.
        assertEquals("任务奖励20.5元", text(row(list, 2).findViewById(R.id.text_wMoney)));
    }

    @Test
    public void withdrawalAsksForAPayPasswordFirstWhenNoneIsSet() {
        // "0" means no pay password, so the withdrawal tap must show the confirm dialog instead of
        // starting anything.
        MyWalletActivity without = open("0");
        without.findViewById(R.id.text_withdrawal).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("暂未设置支付密码，前去设置", ((TextView) ask.findViewById(R.id.text_content)).getText().toString());
        // Confirming sends the user to ModifyPayActivity, and the checks below show the same flag
        // and status are passed on.
        ask.findViewById(R.id.text_confirm).performClick();
        Intent setPay = shadowOf(without).getNextStartedActivity();
        assertEquals(ModifyPayActivity.class.getName(), setPay.getComponent().getClassName());
        assertEquals("0", setPay.getStringExtra("hasSetPayPwd"));
        assertEquals(0, setPay.getIntExtra("status", -1));

        // With "1" no dialog is shown; the tap goes straight to the web screen tagged
        // "withdrawal".
        MyWalletActivity with = open("1");
        with.findViewById(R.id.text_withdrawal).performClick();
        Intent withdraw = shadowOf(with).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("withdrawal", withdraw.getStringExtra("tag"));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndTheNextPageKeepsTheListsPlace() throws Exception {
        // A page of ten and a second of two.
        addCopies(server.table("capitals"), server.find("capitals", "userId", "1"), "capitalId", 100, 9);
        // Nine copies of user 1's record, with ids counted from 100, join the three seeded ones:
        // twelve records, so a page of ten and a second page of two.
        MyWalletActivity activity = open("1");
        RecyclerView list = activity.findViewById(R.id.recycler_wallet);
        ViewGroup layout = activity.findViewById(R.id.swipeToLoadLayout);
        // Waits for the first page of ten before the pull starts the second.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        // The helper gets the list endpoint, the pull-up at the list's end, a check that the load
        // is over (the footer hidden), and twelve as the count once the second page comes.
        aFailedPageComesWithTheNextAsk(list, AppConfig.CapitalList, () -> pullUpAtEnd(list, layout),
                () -> footer(layout).getVisibility() == View.GONE, 12);
        // Once the second page has loaded, the load-more footer stays hidden.
        assertEquals(View.GONE, footer(layout).getVisibility());
    }
}
