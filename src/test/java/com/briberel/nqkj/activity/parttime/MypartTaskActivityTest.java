/*
 * Tests MypartTaskActivity, the screen listing the logged-in user's own task claims, against a
 * freshly seeded stub server. setUp logs in, opens the screen and blocks until the first page of
 * three claims has loaded, so every test starts from that state. The helpers read the claims
 * recycler, click a tab in the strip, and read the visibility of a row's text_take button. The
 * tests check which claim offers cancelling, that a cancel returns the claim to its task, and that
 * paging in more claims hides the load-more footer.
 */
package com.briberel.nqkj.activity.parttime;

import static com.briberel.nqkj.TestSupport.addCopies;
import static com.briberel.nqkj.TestSupport.footer;
import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.rows;
import static com.briberel.nqkj.TestSupport.texts;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MypartTaskActivityTest {

    private StubServer server;
    private MypartTaskActivity activity;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        login("13800000001", "123456");
        // As the works tab's "我的兼职任务" opens it: no extras.
        activity = Robolectric.buildActivity(MypartTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MypartTaskActivity.class)).setup().get();
        // Loading is asynchronous, so this polls the adapter until the seeded three claims for
        // this user are bound.
        waitUntil(() -> list().getAdapter().getItemCount() == 3);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_mypartJob);
    }

    private void tab(int i) {
        // The tab strip is the first child of ll_contair and index i picks a tab; tab 0 lists all
        // claims, tab 1 narrows them to one here.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll_contair)).getChildAt(0);
        strip.getChildAt(i).performClick();
    }

    private int takeButton(int row) {
        return rows(list()).get(row).findViewById(R.id.text_take).getVisibility();
    }

    @Test
    public void myClaimsAreListedAndOnlyAClaimedOneOffersToBeCanceled() {
        assertEquals(Arrays.asList("门店探访拍照", "门店探访拍照", "下载注册体验APP"), texts(list(), R.id.text_job));
        assertEquals(Arrays.asList("已完单", "待审核", "已领取"), texts(list(), R.id.text_status));
        // Of the three rows, only the third, status 已领取, carries the cancel wording.
        assertEquals("取消领取", texts(list(), R.id.text_take).get(2));

        tab(1);
        waitUntil(() -> list().getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, takeButton(0));
        // Switching back rebinds the rows, so the buttons are read again rather than trusted from
        // the first pass.
        tab(0);
        waitUntil(() -> list().getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), Arrays.asList(takeButton(0), takeButton(1), takeButton(2)));
    }

    @Test
    public void cancelingAClaimGivesItBack() {
        rows(list()).get(2).findViewById(R.id.text_take).performClick();
        // Cancelling first asks for confirmation; the request goes out only on text_confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();

        waitUntil(() -> list().getAdapter().getItemCount() == 2);
        assertNull(server.find("taskApplies", "taskApplyId", "1"));
        // The cancelled claim's count goes back to its task, which then reads 100 again.
        assertEquals("100", server.find("tasks", "taskId", "1").get("taskShengCount").getAsString());
        assertEquals(Arrays.asList("已完单", "待审核"), texts(list(), R.id.text_status));
    }

    @Test
    public void aLoadedMorePageClosesTheFooter() {
        // Nine copies of claim 1, ids from 100, give 3 + 9 = 12 claims; a refresh binds the first
        // 10 and a load-more brings the last 2, making 12.
        addCopies(server.table("taskApplies"), server.find("taskApplies", "taskApplyId", "1"), "taskApplyId", 100, 9);
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        waitUntil(() -> list().getAdapter().getItemCount() == 10);

        swipe.setLoadingMore(true);
        waitUntil(() -> list().getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, footer(swipe).getVisibility());
    }
}
