/*
 * Tests the red envelope screen. A balance label sits above a list of envelopes, and unopened rows
 * show "?" in place of an amount. Tapping a row sends a broadcast that the screen handles by
 * showing an overlay (ll_hongbao) with an open button. Opening posts to the server and then shows
 * the amount and a raised balance. Other tests cover the empty notice, rows re-bound by a
 * pull-to-refresh, a refusal when the envelope was opened elsewhere, paging with one failed page,
 * and removal of the "openRed" receiver on destroy. Envelope state is read and changed directly in
 * the stub server's redbaos table.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.server.AppConfig;
import com.google.gson.JsonArray;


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
public class MyRedEnvelopeActivtiyTest {

    /**
     * Kept so tests can reshape the redbaos table and read each envelope's stored status.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        login("13800000001", "123456");
    }

    /** As the personal "mine" tab opens it: no extra. */
    private static MyRedEnvelopeActivtiy open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyRedEnvelopeActivtiy.class);
        return Robolectric.buildActivity(MyRedEnvelopeActivtiy.class, intent).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int shown(MyRedEnvelopeActivtiy activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * A non-empty balance label is taken as the sign that the first load has finished.
     */
    private static void loaded(MyRedEnvelopeActivtiy activity) {
        waitUntil(() -> !text(activity.findViewById(R.id.text_red)).isEmpty());
    }

    /** Taps row i of the list; its broadcast reaches the screen when the looper runs. */
    private static void tapRow(MyRedEnvelopeActivtiy activity, int i) {
        row(activity.findViewById(R.id.recycler_red), i).findViewById(R.id.ll_red).performClick();
        // Idling the main looper delivers the row's broadcast, so the overlay has changed before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the status stored on the server; "2" is the value an opened envelope gets in these
     * tests.
     */
    private String redStatus(String redbaoId) {
        return server.find("redbaos", "redbaoId", redbaoId).get("redbaoStatus").getAsString();
    }

    @Test
    public void envelopesAreListedAndOpenedOneAfterAnother() {
        MyRedEnvelopeActivtiy activity = open();
        loaded(activity);
        // The seeded balance; the amounts opened below are added to it.
        assertEquals("余额5.0", text(activity.findViewById(R.id.text_red)));
        RecyclerView list = activity.findViewById(R.id.recycler_red);
        assertEquals(3, list.getAdapter().getItemCount());
        // An unopened envelope shows "?" until opened, while the already opened third row shows
        // its amount.
        assertEquals("?", text(row(list, 0).findViewById(R.id.text_center)));
        assertEquals("注册红包 5.00元", text(row(list, 2).findViewById(R.id.text_center)));
        assertEquals(View.GONE, shown(activity, R.id.ll_null));

        tapRow(activity, 0);
        assertEquals(View.VISIBLE, shown(activity, R.id.ll_hongbao));
        assertEquals(View.VISIBLE, shown(activity, R.id.ll_open));
        activity.findViewById(R.id.ll_open).performClick();
        waitUntil(() -> shown(activity, R.id.ll_opened) == View.VISIBLE);
        assertEquals(View.GONE, shown(activity, R.id.ll_open));
        // Row 0 is envelope 3, holding 8.80, so the balance becomes 5.0 + 8.8 = 13.8.
        assertEquals("8.80", text(activity.findViewById(R.id.text_hongbao)));
        assertEquals("余额13.8", text(activity.findViewById(R.id.text_red)));
        assertEquals("2", redStatus("3"));

        // The second envelope shows its own open panel, not the first one's amount.
        activity.findViewById(R.id.img_closeOpen).performClick();
        assertEquals(View.GONE, shown(activity, R.id.ll_hongbao));
        // Row 1 is envelope 2, holding 2.00, so the balance goes from 13.8 to 15.8.
        tapRow(activity, 1);
        assertEquals(View.VISIBLE, shown(activity, R.id.ll_open));
        // The opened panel from the first envelope is hidden again, so its 8.80 is not shown for
        // this one.
        assertEquals(View.GONE, shown(activity, R.id.ll_opened));
        activity.findViewById(R.id.ll_open).performClick();
        waitUntil(() -> "余额15.8".equals(text(activity.findViewById(R.id.text_red))));
        assertEquals("2.00", text(activity.findViewById(R.id.text_hongbao)));
        assertEquals("2", redStatus("2"));
    }

    @Test
    public void theEmptyNoticeGivesWayToEnvelopesThatARefreshBrings() {
        // A deep copy keeps the seeded rows after the table is replaced by an empty array on the
        // next line.
        JsonArray all = server.table("redbaos").deepCopy();
        server.data.add("redbaos", new JsonArray());
        MyRedEnvelopeActivtiy activity = open();
        loaded(activity);
        assertEquals(View.VISIBLE, shown(activity, R.id.ll_null));
        assertEquals("暂无红包", text(activity.findViewById(R.id.text_message)));

        // The rows are restored before the refresh, so the refresh brings back all three.
        server.data.add("redbaos", all);
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        RecyclerView list = activity.findViewById(R.id.recycler_red);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Once rows arrive, the empty notice is hidden again.
        assertEquals(View.GONE, shown(activity, R.id.ll_null));
    }

    @Test
    public void aRowShowsItsOwnEnvelopesStateAfterARefresh() {
        MyRedEnvelopeActivtiy activity = open();
        loaded(activity);
        RecyclerView list = activity.findViewById(R.id.recycler_red);
        // Before the change, the third row shows the opened label.
        assertEquals("已打开", text(row(list, 2).findViewById(R.id.text_redStyle)));

        // The third row's envelope is unopened now and the first one opened.
        server.find("redbaos", "redbaoId", "1").addProperty("redbaoStatus", "1");
        server.find("redbaos", "redbaoId", "3").addProperty("redbaoStatus", "2");
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // Waiting until row 2 shows "?" confirms it was re-bound with the new status. The checks
        // after it show that its label and background changed too and were not kept from the
        // earlier binding.
        waitUntil(() -> "?".equals(text(row(list, 2).findViewById(R.id.text_center))));
        assertEquals("未打开", text(row(list, 2).findViewById(R.id.text_redStyle)));
        assertEquals(R.drawable.mine_button, shadowOf(row(list, 2).findViewById(R.id.text_redStyle).getBackground()).getCreatedFromResId());
        assertEquals("已打开", text(row(list, 0).findViewById(R.id.text_redStyle)));
    }

    @Test
    public void anEnvelopeOpenedMeanwhileShowsTheServersMessage() {
        MyRedEnvelopeActivtiy activity = open();
        loaded(activity);
        // Envelope 3, shown in row 0, is marked opened on the server only, so the screen still
        // offers to open it.
        server.find("redbaos", "redbaoId", "3").addProperty("redbaoStatus", "2");

        tapRow(activity, 0);
        activity.findViewById(R.id.ll_open).performClick();
        waitUntil(() -> "红包已打开".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no amount panel appears and the balance is unchanged.
        assertEquals(View.GONE, shown(activity, R.id.ll_opened));
        assertEquals("余额5.0", text(activity.findViewById(R.id.text_red)));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndTheNextPageKeepsTheListsPlace() throws Exception {
        // A page of ten and a second of two.
        addCopies(server.table("redbaos"), server.find("redbaos", "userId", "1"), "redbaoId", 100, 9);
        MyRedEnvelopeActivtiy activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_red);
        ViewGroup layout = activity.findViewById(R.id.swipeToLoadLayout);
        // The first page holds ten of the twelve rows, which are the three seeded envelopes plus
        // nine copies.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        // Passes the page endpoint to fail, the way to ask for more (pulling up at the list's
        // end), the sign that a load has ended (the footer hidden) and the final row count of
        // twelve.
        aFailedPageComesWithTheNextAsk(list, AppConfig.RedBaoList, () -> pullUpAtEnd(list, layout),
                () -> footer(layout).getVisibility() == View.GONE, 12);
        // The footer is hidden again after the last page.
        assertEquals(View.GONE, footer(layout).getVisibility());
    }

    @Test
    public void theScreenLetsGoOfItsReceiverWhenDestroyed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyRedEnvelopeActivtiy.class);
        ActivityController<MyRedEnvelopeActivtiy> screen = Robolectric.buildActivity(MyRedEnvelopeActivtiy.class, intent).setup();
        loaded(screen.get());
        // Giving the intent the app's package makes the lookup match the receiver the screen
        // registered for "openRed".
        Intent open = new Intent("openRed").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(open));
        screen.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(open));
    }
}
