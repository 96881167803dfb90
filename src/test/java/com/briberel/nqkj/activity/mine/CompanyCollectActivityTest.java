package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.row;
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

@RunWith(RobolectricTestRunner.class)
public class CompanyCollectActivityTest {

    private static String title(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.text_jobTitle)).getText().toString();
    }

    /** The titles of page 1 of a company's list as the server holds it. */
    private static JsonArray serverRows(String url, String list, String rows) throws Exception {
        return TestSupport.post(url, Map.of("companyId", "2", "page", "1"))
                .getAsJsonObject("datas").getAsJsonObject(list).getAsJsonArray(rows);
    }

    @Test
    public void aCollectedCompanysJobsAndTasksAreShownOnTwoTabs() throws Exception {
        freshServer();
        login("13800000001", "123456");
        // As a collected company's row opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyCollectActivity.class)
                .putExtra("companyId", "2").putExtra("companyName", "星辰商贸");
        CompanyCollectActivity activity = Robolectric.buildActivity(CompanyCollectActivity.class, intent).setup().get();
        assertEquals("星辰商贸", ((TextView) activity.findViewById(R.id.text_head)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_companyCollet);

        JsonArray jobs = serverRows(AppConfig.JobList, "jobList", "sysJobList");
        waitUntil(() -> list.getAdapter().getItemCount() == jobs.size());
        assertEquals(jobs.get(0).getAsJsonObject().get("jobTitle").getAsString(), title(list, 0));

        JsonArray tasks = serverRows(AppConfig.TaskList, "taskList", "sysTaskList");
        ((ViewGroup) ((FrameLayout) activity.findViewById(R.id.ll_companyColl)).getChildAt(0)).getChildAt(1).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == tasks.size());
        assertEquals(tasks.get(0).getAsJsonObject().get("taskTitle").getAsString(), title(list, 0));
    }
}
