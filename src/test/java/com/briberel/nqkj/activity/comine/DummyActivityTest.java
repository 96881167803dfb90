/*
 * Checks DummyActivity, the company's coin wallet, which shows the balance and records from the
 * companyDummies table. Its recharge button opens WebActivity with tag companyXuChong, and it has
 * no withdrawal button. The tests also cover page-by-page loading of 25 records and a failed page
 * being asked for again. There is no setup method, so each test starts its own server and logs in
 * as the company itself.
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

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.server.AppConfig;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class DummyActivityTest {

    @Test
    public void showsTheCoinsAndRecordsAndOpensRecharge() throws Exception {
        freshServer();
        login("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DummyActivity.class);
        DummyActivity activity = Robolectric.buildActivity(DummyActivity.class, intent).setup().get();
        RecyclerView records = activity.findViewById(R.id.recycler_wallet);
        waitUntil(() -> records.getAdapter().getItemCount() == 2);
        assertEquals("余额800.00", ((TextView) activity.findViewById(R.id.text_yue)).getText().toString());
        // A spending record shows its amount with a minus sign, and its detail names the task.
        assertEquals("发布任务-200.0", ((TextView) row(records, 0).findViewById(R.id.text_wMoney)).getText().toString());
        assertEquals("任务「下载注册体验APP」发布", ((TextView) row(records, 0).findViewById(R.id.text_mDetail)).getText().toString());
        // Unlike the cash wallet, this screen hides withdrawal.
        assertEquals(View.GONE, activity.findViewById(R.id.text_withdrawal).getVisibility());

        activity.findViewById(R.id.text_recharge).performClick();
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("companyXuChong", recharge.getStringExtra("tag"));
    }

    /** The company's wallet with 25 records, its first page of ten listed. */
    private static DummyActivity openWithTwentyFiveRecords() throws Exception {
        // freshServer hands back the server, so its companyDummies table can be padded before the
        // login and before the screen first loads.
        JsonArray records = freshServer().table("companyDummies");
        // The two starting records plus 23 more made from the first give the 25 named above.
        addCopies(records, records.get(0).getAsJsonObject(), "dummyId", 3, 23);
        login("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DummyActivity.class);
        DummyActivity activity = Robolectric.buildActivity(DummyActivity.class, intent).setup().get();
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.recycler_wallet)).getAdapter().getItemCount() == 10);
        return activity;
    }

    @Test
    public void eachPullAtTheEndLoadsTheNextPage() throws Exception {
        DummyActivity activity = openWithTwentyFiveRecords();
        RecyclerView list = activity.findViewById(R.id.recycler_wallet);
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        // Pulls load pages of ten: 10, then 20, then the last five for 25.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        swipe.setLoadingMore(true);
        waitUntil(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void aFailedPageIsAskedForAgainAndTheListKeepsItsPlace() throws Exception {
        DummyActivity activity = openWithTwentyFiveRecords();
        RecyclerView list = activity.findViewById(R.id.recycler_wallet);
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        // 20 is two full pages, the second fetched again after its failure. The wait ends once the
        // latest dialog is closed.
        aFailedPageComesWithTheNextAsk(list, AppConfig.DummyList, () -> swipe.setLoadingMore(true),
                () -> !ShadowDialog.getLatestDialog().isShowing(), 20);
    }
}
