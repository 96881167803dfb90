/*
 * Robolectric tests of the "my part-time jobs" screen for the logged-in user, whose applications
 * the server keeps in its jobApplies table. The tests cancel an application, accept or refuse a
 * dispatched one, and switch tabs. Each change is checked both in the list and in the server's
 * applyJobStatus. open builds the screen and waits for the row count a test expects; the row, tab
 * and confirm helpers then work on that activity, so open must run first.
 */
package com.briberel.nqkj.activity.parttime;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.registrations;
import static com.briberel.nqkj.TestSupport.rows;
import static com.briberel.nqkj.TestSupport.texts;
import static com.briberel.nqkj.TestSupport.unreachable;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.TestSupport;
import com.briberel.nqkj.server.AppConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MypartJobActivityTest {

    private StubServer server;
    private String appKey;
    private MypartJobActivity activity;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        appKey = login("13800000001", "123456");
    }

    /** As the works tab's menu opens it: "我的兼职工作" with no extra, "被派单" with type 2. */
    private void open(Intent intent, int rows) {
        activity = Robolectric.buildActivity(MypartJobActivity.class, intent).setup().get();
        waitUntil(() -> list().getAdapter().getItemCount() == rows);
    }

    private static Intent opener() {
        return new Intent(RuntimeEnvironment.getApplication(), MypartJobActivity.class);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_mypartJob);
    }

    private View row(int i) {
        return rows(list()).get(i);
    }

    private void tab(int i) {
        // The tabs sit two levels down in ll_contair: its first child, then that child's first
        // child, whose i-th child is tab i.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll_contair)).getChildAt(0);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(i).performClick();
    }

    /** Taps the row's button and confirms the dialog it asks. */
    private void confirm(View button) {
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
    }

    /**
     * The status the server holds for the application, read straight from its table.
     */
    private String status(String applyJobId) {
        return server.find("jobApplies", "applyJobId", applyJobId).get("applyJobStatus").getAsString();
    }

    /**
     * The tag texts currently in the row's flexbox, in order.
     */
    private static List<String> tags(View row) {
        ViewGroup flexbox = row.findViewById(R.id.flexbox);
        String[] tags = new String[flexbox.getChildCount()];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = ((TextView) flexbox.getChildAt(i)).getText().toString();
        }
        return Arrays.asList(tags);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myApplicationsAreListedAndCancelingOneRemovesIt() {
        open(opener(), 4);
        assertEquals(Arrays.asList("初中数学家教", "快递分拣员", "餐厅服务员", "周末商场促销员"), texts(list(), R.id.text_job));
        // One row per status, from done to applied.
        assertEquals(Arrays.asList("已完成", "已录取", "被派单", "已报名"), texts(list(), R.id.text_status));
        assertEquals(Arrays.asList("时薪高", "周末"), tags(row(0)));

        // Only the applied row offers cancel, here the fourth.
        assertEquals("取消报名", text(row(3), R.id.text_diff));
        confirm(row(3).findViewById(R.id.text_diff));
        waitUntil(() -> list().getAdapter().getItemCount() == 3);
        // The canceled application, id "1", is gone from the server.
        assertNull(server.find("jobApplies", "applyJobId", "1"));
        // The rows shown again keep their own tags only.
        assertEquals(Arrays.asList("时薪高", "周末"), tags(row(0)));
    }

    @Test
    public void acceptingADispatchedJobTakesIt() {
        // Type 2 shows the dispatched list, which holds one application.
        open(opener().putExtra("type", 2), 1);
        assertEquals("确认接单", text(row(0), R.id.text_take));
        confirm(row(0).findViewById(R.id.text_take));

        waitUntil(() -> list().getAdapter().getItemCount() == 0);
        // Accepting sets the status to "2"; with the list empty, the ll_null view shows.
        assertEquals("2", status("2"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_null).getVisibility());
    }

    @Test
    public void refusingADispatchedJobMovesItToTheRefused() {
        open(opener().putExtra("type", 2), 1);
        assertEquals("拒绝接单", text(row(0), R.id.text_diff));
        confirm(row(0).findViewById(R.id.text_diff));
        waitUntil(() -> list().getAdapter().getItemCount() == 0);
        // Refusing sets the status to "5", which tab 5 lists as refused.
        assertEquals("5", status("2"));

        tab(5);
        waitUntil(() -> list().getAdapter().getItemCount() == 1);
        assertEquals("已拒绝", text(row(0), R.id.text_status));
        // A refused row offers no second action.
        assertEquals(View.GONE, row(0).findViewById(R.id.text_diff).getVisibility());
        tab(0);
        waitUntil(() -> list().getAdapter().getItemCount() == 4);
        // Back on tab 0 the first row's action shows again, as "评价企业"; reused rows must not stay
        // hidden.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.text_diff).getVisibility());
        assertEquals("评价企业", text(row(0), R.id.text_diff));
    }

    @Test
    public void anApplicationAlreadyCanceledElsewhereShowsTheServersMessage() throws Exception {
        open(opener(), 4);
        // Canceled through the server first, so the tap below cancels an application that no
        // longer exists.
        TestSupport.post(AppConfig.DelJobApplyOneMain, Map.of("appKey", appKey, "jobId", "1", "applyJobId", "1"));

        confirm(row(3).findViewById(R.id.text_diff));
        // The screen shows the server's message and keeps all four rows.
        waitUntil(() -> "报名记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, list().getAdapter().getItemCount());
    }

    @Test
    public void theReceiverTakesOnlyTheAppsBroadcastsAndLeavesWithTheScreen() {
        ActivityController<MypartJobActivity> screen = Robolectric.buildActivity(MypartJobActivity.class, opener()).setup();
        assertEquals(Arrays.asList(Context.RECEIVER_NOT_EXPORTED), registrations(screen.get().myBroadcastReceive));
        screen.destroy();
        assertEquals(Arrays.asList(), registrations(screen.get().myBroadcastReceive));
    }

    @Test
    public void failedRequestsCloseTheLoadingDialog() throws Exception {
        open(opener(), 4);
        // Cancel fails, and its dialog must still close.
        unreachable(AppConfig.DelJobApplyOneMain);
        confirm(row(3).findViewById(R.id.text_diff));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Then the list request fails on a tab switch: the dialog closes and the old four rows
        // stay.
        unreachable(AppConfig.SelfJobList);
        tab(1);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, list().getAdapter().getItemCount());
    }

    @Test
    public void aReloadedListKeepsItsLayoutManagerAndSoItsScroll() {
        open(opener(), 4);
        // Tab 1 holds one row; the reload reuses the same layout manager instead of setting a new
        // one.
        RecyclerView.LayoutManager manager = list().getLayoutManager();
        tab(1);
        waitUntil(() -> list().getAdapter().getItemCount() == 1);
        assertSame(manager, list().getLayoutManager());
    }
}
