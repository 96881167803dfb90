/*
 * Tests Cfragment2, the company tab listing the company's own jobs and tasks, with filters,
 * rewards, guarantees and deletion, against a seeded stub server. Each test logs in as the
 * company, may change the seeded data, and then calls open, which attaches the fragment and waits
 * for the eight seeded jobs. rowOf finds a row by title, balance reads the company wallet on the
 * server, and payReward drives the reward dialog. The money tests trace balances: a reward of 50
 * takes 5000.00 to 4950.00, and a guarantee of 360 takes it to 4640.00.
 */
package com.briberel.nqkj.fragment;

import static com.briberel.nqkj.TestSupport.registrations;
import static com.briberel.nqkj.TestSupport.companyTab;
import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.row;
import static com.briberel.nqkj.TestSupport.rows;
import static com.briberel.nqkj.TestSupport.texts;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.util.PreferenceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Cfragment2Test {

    private StubServer server;
    private Cfragment2 tab;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        login("13800000002", "123456");
    }

    private void open() throws Exception {
        tab = companyTab(Cfragment2.class);
        list = tab.getView().findViewById(R.id.recycler2);
        // Eight jobs is the seeded count for this company; every test waits for them before
        // acting.
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
    }

    /** The row whose title reads so. */
    private View rowOf(String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (title.equals(((TextView) row.findViewById(R.id.text_job)).getText().toString())) {
                return row;
            }
        }
        // Only rows the adapter holds are searched, and a missing title fails the test at once.
        throw new AssertionError("no row " + title);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String balance() {
        // The wallet is the company user's, userId 2, and money is read as a string with two
        // decimals.
        return server.find("companyWallets", "userId", "2").get("money").getAsString();
    }

    private Dialog payReward(String job, String money) {
        rowOf(job).findViewById(R.id.text_shang).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_shang)).setText(money);
        dialog.findViewById(R.id.text_confirm).performClick();
        // The dialog is returned so a test can check whether it closed.
        return dialog;
    }

    @Test
    public void jobsAndTasksAreListedAndTasksFiltered() throws Exception {
        open();
        View job = rowOf("餐厅服务员");
        // 已推1 and 转担保 are the pushed count and the offer to guarantee shown on a job not yet
        // guaranteed.
        assertEquals("已推1", text(job, R.id.text_type));
        assertEquals("转担保", text(job, R.id.text_danbao));
        assertEquals("20.0元", text(job, R.id.text_sMoney));
        // Type and headcount share one line, separated by four spaces.
        assertEquals("类型:服务员    招聘人数:3", text(job, R.id.text_work));
        // For this job the ll_status block is hidden.
        assertEquals(View.GONE, rowOf("展会礼仪").findViewById(R.id.ll_status).getVisibility());

        tab.getView().findViewById(R.id.ll_taskList).performClick();
        // ll_taskList switches the list to the company's five tasks.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("下载注册体验APP", text(row(list, 4), R.id.text_job));
        assertEquals("任务总数:100", text(row(list, 4), R.id.text_work));

        // The filter of the task list is the task statuses.
        tab.getView().findViewById(R.id.ll_jobType).performClick();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.ll_screen2).getVisibility());
        RecyclerView statuses = tab.getView().findViewById(R.id.recycler_screen2);
        // Row 3 of the task filter is 已完成, which leaves one ended task.
        row(statuses, 3).findViewById(R.id.ll_screen1view).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("已完成", text(tab.getView(), R.id.text_task));
        assertEquals("关注公众号", text(row(list, 0), R.id.text_job));
        assertEquals("已结束", text(row(list, 0), R.id.text_type));
    }

    @Test
    public void aRewardIsAddedFromTheBalance() throws Exception {
        open();
        Dialog dialog = payReward("餐厅服务员", "50");

        // 50 added to the seeded 20 gives 70.0元 on the row and 70.00 on the server.
        waitUntil(() -> "70.0元".equals(text(rowOf("餐厅服务员"), R.id.text_sMoney)));
        assertEquals("70.00", server.find("jobs", "jobId", "2").get("shangMoney").getAsString());
        assertFalse(dialog.isShowing());
        // The reward is drawn from the balance: 5000.00 - 50 = 4950.00.
        assertEquals("4950.00", balance());
    }

    @Test
    public void aJobIsGuaranteedWithMoneyFromTheBalance() throws Exception {
        open();
        rowOf("餐厅服务员").findViewById(R.id.text_danbao).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Its pay for each of the 3 it hires.
        waitUntil(() -> "￥360.00".equals(((TextView) dialog.findViewById(R.id.text_money)).getText().toString()));
        dialog.findViewById(R.id.text_confirm).performClick();

        waitUntil(() -> "已担保".equals(text(rowOf("餐厅服务员"), R.id.text_danbao)));
        assertEquals("1", server.find("jobs", "jobId", "2").get("isDanbao").getAsString());
        assertFalse(dialog.isShowing());
        // 5000.00 - 360.00 = 4640.00, and the job's isDanbao becomes 1.
        assertEquals("4640.00", balance());
    }

    @Test
    public void refusedRewardsAndGuaranteesShowTheServersMessage() throws Exception {
        // A 100.00 wallet for userId 2 is added, less than the 360.00 a guarantee needs.
        JsonObject wallet = new JsonObject();
        wallet.addProperty("userId", "2");
        wallet.addProperty("money", "100.00");
        server.table("companyWallets").add(wallet);
        open();
        // An empty amount is refused with 请输入正确的赏金金额.
        payReward("餐厅服务员", "");
        waitUntil(() -> "请输入正确的赏金金额".equals(ShadowToast.getTextOfLatestToast()));

        rowOf("餐厅服务员").findViewById(R.id.text_danbao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        // The guarantee is refused with 余额不足，请先充值 because 100.00 < 360.00.
        waitUntil(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("20", server.find("jobs", "jobId", "2").get("shangMoney").getAsString());
        assertEquals("0", server.find("jobs", "jobId", "2").get("isDanbao").getAsString());
        // Neither refusal changes the job or the 100.00 balance.
        assertEquals("100.00", balance());
    }

    @Test
    public void aJobAndATaskUnderReviewAreDeleted() throws Exception {
        // Job 7 and task 4 are set to status 1, shown as 审核中, in which a delete button is offered.
        server.find("jobs", "jobId", "7").addProperty("jobStatus", "1");
        server.find("tasks", "taskId", "4").addProperty("taskStatus", "1");
        open();
        rowOf("同城快递员").findViewById(R.id.text_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.find("jobs", "jobId", "7"));
        assertFalse(texts(list, R.id.text_job).contains("同城快递员"));
        // The job is removed from the server and the list drops from 8 rows to 7.
        assertEquals(7, rows(list).size());

        // Clearing the toasts makes the next wait see the task's own 操作成功, not the job's.
        ShadowToast.reset();
        tab.getView().findViewById(R.id.ll_taskList).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        View task = rowOf("美妆试用反馈");
        assertEquals("审核中", text(task, R.id.text_type));
        task.findViewById(R.id.text_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.find("tasks", "taskId", "4"));
        assertFalse(texts(list, R.id.text_job).contains("美妆试用反馈"));
        // The task list drops from 5 rows to 4.
        assertEquals(4, rows(list).size());
    }

    @Test
    public void aReusedRowShowsItsOwnJobsButtons() throws Exception {
        // Job 7 is set to status 3, the refused status that pickJobStatus(3) filters on.
        server.find("jobs", "jobId", "7").addProperty("jobStatus", "3");
        open();
        // Only the refused job, then the hiring ones: the refused job's row comes back for one.
        pickJobStatus(3);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The refused job shows delete and hides the guarantee button.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.text_delete).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.text_danbao).getVisibility());
        pickJobStatus(2);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        // Each hiring row, one of which may reuse the refused job's view, must show guarantee and
        // reward and hide delete.
        for (View job : rows(list)) {
            assertEquals(View.GONE, job.findViewById(R.id.text_delete).getVisibility());
            assertEquals(View.VISIBLE, job.findViewById(R.id.text_danbao).getVisibility());
            assertEquals(View.VISIBLE, job.findViewById(R.id.text_shang).getVisibility());
        }
        assertEquals("已担保", text(row(list, 0), R.id.text_danbao));
    }

    /** Picks a job status in the filter panel: 2 hiring, 3 refused. */
    private void pickJobStatus(int status) {
        tab.getView().findViewById(R.id.ll_jobType).performClick();
        // The row index of the status filter is the status value passed in.
        row(tab.getView().findViewById(R.id.recycler_screen1), status).findViewById(R.id.ll_screen1view).performClick();
    }

    @Test
    public void aJobTitleHoldingColon88KeepsTheLogin() throws Exception {
        server.find("jobs", "jobId", "2").addProperty("jobTitle", "餐厅服务员 时薪:88");
        open();
        // rowOf fails unless the title containing ":88" is shown as stored.
        rowOf("餐厅服务员 时薪:88");
        // The stored appkey must not have been changed to "000" by loading that title.
        assertNotEquals("000", PreferenceUtils.readString(tab.getContext(), "BRIBEREL", "appkey"));
    }

    @Test
    public void aRecreatedViewHasOneTabBarAndReceiverAndNoOldReplies() throws Exception {
        open();
        FrameLayout bar = tab.getActivity().findViewById(R.id.ll_tab2);
        assertEquals(1, bar.getChildCount());
        // The view goes while its refresh is on the way; a filter is picked meanwhile.
        server.data.add("jobs", new JsonArray());
        tab.onRefresh();
        tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
        tab.getContext().sendBroadcast(new Intent("changeType").putExtra("type", 1).putExtra("typeId", 2).putExtra("typeString", "招聘中"));
        long later = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > later);
        // After 1.5 seconds the list still shows eight jobs, so neither the late reply nor the
        // changeType broadcast reached the detached view.
        assertEquals(8, list.getAdapter().getItemCount());

        tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
        // Reattaching leaves one tab in ll_tab2 and one registration for the receiver.
        assertEquals(1, bar.getChildCount());
        assertEquals(1, registrations(tab.myBroadcastReceive).size());
    }
}
