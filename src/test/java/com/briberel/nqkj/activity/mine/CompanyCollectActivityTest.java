/*
 * Checks the screen for one collected company, which lists the company's jobs on one tab and its
 * tasks on another, ten rows a page with pull-up paging. Expected rows are fetched from the server
 * directly with the same company id, so the screen is compared with what the server returns rather
 * than with fixed data. The paging test cuts off the job list endpoint for one pull, then restores
 * it and checks that the next pull brings the missing page.
 */
package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.addCopies;
import static com.briberel.nqkj.TestSupport.footer;
import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.pullUpAtEnd;
import static com.briberel.nqkj.TestSupport.row;
import static com.briberel.nqkj.TestSupport.unreachable;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.TestSupport;
import com.briberel.nqkj.server.AppConfig;
import com.google.gson.JsonArray;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CompanyCollectActivityTest {

    /**
     * The title view holds the job title or the task title, depending on the tab.
     */
    private static String title(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.text_jobTitle)).getText().toString();
    }

    /** Page 1 of a company's list as the server holds it. */
    private static JsonArray serverRows(String url, String list, String rows) throws Exception {
        return serverRows(url, list, rows, "1");
    }

    /**
     * Posts the company id and page, then unwraps datas, the named list object and its array of
     * rows.
     */
    private static JsonArray serverRows(String url, String list, String rows, String page) throws Exception {
        return TestSupport.post(url, Map.of("companyId", "2", "page", page))
                .getAsJsonObject("datas").getAsJsonObject(list).getAsJsonArray(rows);
    }

    /** As a collected company's row opens it. */
    private static CompanyCollectActivity open() {
        // Company id 2 matches the one serverRows asks for, so the screen and the expected rows
        // describe the same company.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyCollectActivity.class)
                .putExtra("companyId", "2").putExtra("companyName", "星辰商贸");
        return Robolectric.buildActivity(CompanyCollectActivity.class, intent).setup().get();
    }

    @Test
    public void aCollectedCompanysJobsAndTasksAreShownOnTwoTabs() throws Exception {
        freshServer();
        login("13800000001", "123456");
        CompanyCollectActivity activity = open();
        assertEquals("星辰商贸", ((TextView) activity.findViewById(R.id.text_head)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_companyCollet);

        JsonArray jobs = serverRows(AppConfig.JobList, "jobList", "sysJobList");
        // Counts are compared with the server's reply rather than fixed numbers, so the check
        // follows whatever the server holds.
        waitUntil(() -> list.getAdapter().getItemCount() == jobs.size());
        assertEquals(jobs.get(0).getAsJsonObject().get("jobTitle").getAsString(), title(list, 0));

        JsonArray tasks = serverRows(AppConfig.TaskList, "taskList", "sysTaskList");
        ((ViewGroup) ((FrameLayout) activity.findViewById(R.id.ll_companyColl)).getChildAt(0)).getChildAt(1).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == tasks.size());
        assertEquals(tasks.get(0).getAsJsonObject().get("taskTitle").getAsString(), title(list, 0));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndTheNextPageStopsTheFooter() throws Exception {
        StubServer server = freshServer();
        login("13800000001", "123456");
        // Fifteen copies of job 1 push the company past one page; page 2's size is read from the
        // server before the screen opens.
        addCopies(server.table("jobs"), server.find("jobs", "jobId", "1"), "jobId", 100, 15);
        int second = serverRows(AppConfig.JobList, "jobList", "sysJobList", "2").size();
        CompanyCollectActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_companyCollet);
        ViewGroup layout = activity.findViewById(R.id.swipeToLoadLayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        unreachable(AppConfig.JobList);
        pullUpAtEnd(list, layout);
        // With the endpoint cut off the pull fails, and the footer must close rather than stay
        // open.
        waitUntil(() -> footer(layout).getVisibility() == View.GONE);
        server.unreachable.clear();
        pullUpAtEnd(list, layout);
        // The second pull must append page 2 after the first ten rows, which shows the failed page
        // was asked for again.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 + second);
        assertEquals(View.GONE, footer(layout).getVisibility());
    }
}
