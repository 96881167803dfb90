/*
 * Checks DecisionActivity, which lists the workers for one of the logged-in company's jobs and
 * lets another job be picked from a list of the company's jobs. A worker's row opens the job
 * application when the worker has applied to the shown job, and otherwise opens the worker's page
 * for that job. The second test pads the waiting workers to force paging and makes a page fail and
 * be asked for again. It then destroys the screen and checks that no registration of its broadcast
 * receiver remains.
 */
package com.briberel.nqkj.activity.comine;

import static org.junit.Assert.assertTrue;
import static com.briberel.nqkj.TestSupport.registrations;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DecisionActivityTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void workersForAJobAreListedAndAnotherJobCanBePicked() throws Exception {
        freshServer();
        login("13800000002", "123456");
        // Opened as CF2Adapter's "智能推职" opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecisionActivity.class)
                .putExtra("jobName", "周末商场促销员").putExtra("jobId", "1");
        DecisionActivity activity = Robolectric.buildActivity(DecisionActivity.class, intent).setup().get();
        RecyclerView workers = activity.findViewById(R.id.recycler_c2);
        RecyclerView jobs = activity.findViewById(R.id.recycler_screen2);
        // Both lists fill from the server: one waiting worker and seven jobs to pick from.
        waitUntil(() -> workers.getAdapter().getItemCount() == 1 && jobs.getAdapter().getItemCount() == 7);
        assertEquals("定人大厅", text(activity.getWindow().getDecorView(), R.id.text_head));
        assertEquals("周末商场促销员", text(activity.getWindow().getDecorView(), R.id.text_task));
        // The worker has applied to this job: the row opens the application.
        assertEquals("小王 13800000001", text(row(workers, 0), R.id.text_namePhone));
        // The status text shows only while the worker has applied to the shown job.
        assertEquals("申请中", text(row(workers, 0), R.id.text_style));
        row(workers, 0).findViewById(R.id.ll_person).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("JobApplyOne", page.getStringExtra("tag"));
        // applyJobId carries the application's id, here "1".
        assertEquals("1", page.getStringExtra("applyJobId"));

        activity.findViewById(R.id.ll_task).performClick();
        // Tapping the task bar opens the job picker.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_screen2).getVisibility());
        View other = row(jobs, 3);
        assertEquals("新年传单派发", text(other, R.id.text_screen1));
        // Picking the fourth job reloads the workers for it, puts its name in the task text and
        // closes the picker.
        other.findViewById(R.id.ll_screen1view).performClick();
        // The status text going away marks the reload as done, since the worker has not applied to
        // this job.
        waitUntil(() -> row(workers, 0).findViewById(R.id.text_style).getVisibility() == View.GONE);
        assertEquals("新年传单派发", text(activity.getWindow().getDecorView(), R.id.text_task));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_screen2).getVisibility());
        // Not applied to that one: the row opens the worker for the job.
        row(workers, 0).findViewById(R.id.ll_person).performClick();
        page = shadowOf(activity).getNextStartedActivity();
        assertEquals("UserWaitworkOne", page.getStringExtra("tag"));
        assertEquals("1", page.getStringExtra("userId"));
        // jobId is now the picked job's id, "4", not the "1" from the intent.
        assertEquals("4", page.getStringExtra("jobId"));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndTheScreenLetsGoOfItsReceiver() throws Exception {
        StubServer server = freshServer();
        JsonArray waits = server.table("userWaitworks");
        // The table holds one worker at the start, so 14 copies make 15. At ten per page, they
        // load as 10 and then 5.
        for (int i = 0; i < 14; i++) {
            waits.add(waits.get(0).getAsJsonObject().deepCopy());
        }
        // The login comes after the padding, so the server data is in place before the screen
        // first asks for it.
        login("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecisionActivity.class)
                .putExtra("jobName", "周末商场促销员").putExtra("jobId", "1");
        ActivityController<DecisionActivity> screen = Robolectric.buildActivity(DecisionActivity.class, intent).setup();
        DecisionActivity activity = screen.get();
        RecyclerView workers = activity.findViewById(R.id.recycler_c2);
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        waitUntil(() -> workers.getAdapter().getItemCount() == 10);
        // A failed page here ends with the toast "网络连接失败". 15 is the first ten rows plus the five
        // of the second page once fetched again.
        aFailedPageComesWithTheNextAsk(workers, AppConfig.DingUserList, () -> swipe.setLoadingMore(true),
                () -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()), 15);

        // The controller takes the screen through pause, stop and destroy, so its receiver can be
        // checked after destruction.
        screen.pause().stop().destroy();
        // No registration of the screen's myBroadcastReceive may remain once it is destroyed.
        assertTrue(registrations(activity.myBroadcastReceive).isEmpty());
    }
}
