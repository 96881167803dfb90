/*
 * Robolectric tests of the task list, which setUp opens with no extras and waits on until its four
 * seeded tasks show. The tests check the list's content, a reorder from the sort menu and the tap
 * on a task, plus paging after a failed page and the filter receiver's registration. Every test
 * but the receiver test works on the activity setUp built.
 */
package com.briberel.nqkj.activity.parttime;

import static com.briberel.nqkj.TestSupport.addCopies;
import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.registrations;
import static com.briberel.nqkj.TestSupport.rows;
import static com.briberel.nqkj.TestSupport.texts;
import static com.briberel.nqkj.TestSupport.aFailedPageComesWithTheNextAsk;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.server.AppConfig;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JobActivityTest {

    /**
     * Built in setUp, so every test starts from the loaded list.
     */
    private JobActivity activity;

    @Before
    public void setUp() throws Exception {
        freshServer();
        // As the home tab's task entry opens it: no extras.
        activity = Robolectric.buildActivity(JobActivity.class, new Intent(RuntimeEnvironment.getApplication(), JobActivity.class)).setup().get();
        // Four tasks in the seed data.
        waitUntil(() -> list().getAdapter().getItemCount() == 4);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_job);
    }

    private List<String> titles() {
        return texts(list(), R.id.text_jobTitle);
    }

    @Test
    public void tasksAreListedAndASortReordersThem() {
        assertEquals(Arrays.asList("下载注册体验APP", "门店探访拍照", "大学生消费问卷", "美妆试用反馈"), titles());
        // Each row shows "发布时间:" before the task's time.
        assertEquals("发布时间:2026-12-14 09:00", texts(list(), R.id.text_time).get(0));

        // Opens the sort menu; its fourth option reorders the list below.
        activity.findViewById(R.id.ll_default).performClick();
        rows(activity.findViewById(R.id.recycler_screen1)).get(3).findViewById(R.id.ll_screen1view).performClick();
        // The reorder reloads from the server, so the test waits for the new first title.
        waitUntil(() -> titles().get(0).equals("门店探访拍照"));
        assertEquals(Arrays.asList("门店探访拍照", "美妆试用反馈", "大学生消费问卷", "下载注册体验APP"), titles());

        // After the sort, the first row is task "2".
        rows(list()).get(0).findViewById(R.id.ll_view1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TaskOne", next.getStringExtra("tag"));
        assertEquals("2", next.getStringExtra("taskId"));
    }

    @Test
    public void aPageThatFailedToLoadComesWithTheNextPull() throws Exception {
        // The server is replaced under the open activity and ten copies of task 1 are added, ids
        // from 100: fourteen tasks, ten on the first page.
        StubServer server = freshServer();
        addCopies(server.table("tasks"), server.find("tasks", "taskId", "1"), "taskId", 100, 10);
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        // A refresh reloads the first page from the new server.
        swipe.setRefreshing(true);
        waitUntil(() -> list().getAdapter().getItemCount() == 10);

        // Loading more asks for the next page. The load counts as over when the activity's
        // taskpage is no longer 2, and all fourteen rows must show in the end.
        aFailedPageComesWithTheNextAsk(list(), AppConfig.TaskList, () -> swipe.setLoadingMore(true),
                () -> activity.taskpage != 2, 14);
    }

    @Test
    public void theFilterReceiverTakesOnlyTheAppsBroadcastsAndLeavesWithTheScreen() {
        ActivityController<JobActivity> screen = Robolectric.buildActivity(JobActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobActivity.class)).setup();
        assertEquals(Arrays.asList(Context.RECEIVER_NOT_EXPORTED), registrations(screen.get().myBroadcastReceive));
        screen.destroy();
        assertEquals(Arrays.asList(), registrations(screen.get().myBroadcastReceive));
    }
}
