/*
 * Tests Cfragment1, the company tab listing applicants to the company's jobs or tasks, against a
 * seeded stub server with the company user logged in. setUp attaches the fragment through
 * companyTab and keeps its recycler; the helpers read a row's text and delete a row through its
 * confirm dialog. The tests filter by status, open an applicant's page, delete applicants, and
 * check that the stored login survives an odd job title. The last test checks that a detach and
 * reattach leaves a single tab strip and receiver, and that a refresh reply or filter broadcast
 * arriving while detached leaves the list unchanged.
 */
package com.briberel.nqkj.fragment;

import static com.briberel.nqkj.TestSupport.registrations;
import static com.briberel.nqkj.TestSupport.companyTab;
import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.row;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.util.PreferenceUtils;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Cfragment1Test {

    private StubServer server;
    private Cfragment1 tab;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        login("13800000002", "123456");
        tab = companyTab(Cfragment1.class);
        list = tab.getView().findViewById(R.id.recycler1);
    }

    private String text(int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    private void delete(int row) {
        row(list, row).findViewById(R.id.delete).performClick();
        // A delete goes out only after the dialog's text_confirm is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
    }

    @Test
    public void jobApplicantsAreFilteredByStatusAndOneIsDeleted() {
        // The seeded data gives this company four job applicants in the unfiltered list.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("快递分拣员", text(1, R.id.text_job));
        assertEquals("已成功", text(1, R.id.text_style));
        assertEquals("小王 13800000001", text(1, R.id.text_namePhone));
        // Tapping ll_person opens WebActivity with the JobApplyOne tag and the row's applyJobId.
        row(list, 1).findViewById(R.id.ll_person).performClick();
        Intent page = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("JobApplyOne", page.getStringExtra("tag"));
        assertEquals("3", page.getStringExtra("applyJobId"));

        tab.getView().findViewById(R.id.ll_jobStatus).performClick();
        RecyclerView statuses = tab.getView().findViewById(R.id.recycler_screen1);
        // Row 3 of the status filter is 已成功, which narrows the list to the single successful
        // applicant.
        row(statuses, 3).findViewById(R.id.ll_screen1view).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("已成功", ((TextView) tab.getView().findViewById(R.id.text_type)).getText().toString());
        assertEquals("快递分拣员", text(0, R.id.text_job));

        delete(0);
        // Deleting the last row empties the list and shows the ll_null placeholder.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.ll_null).getVisibility());
        // The server keeps the application and flags it with comDel instead of removing it.
        assertTrue(server.find("jobApplies", "applyJobId", "3").has("comDel"));
        // One "change" reloads the list once.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("change"))
                .stream().filter(r -> r == tab.myBroadcastReceive).count());
    }

    @Test
    public void taskApplicantsAreListedAndOneIsDeleted() {
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // ll_task switches to task applicants, three of them, the third being the 已领取 claim.
        tab.getView().findViewById(R.id.ll_task).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("下载注册体验APP", text(2, R.id.text_job));
        assertEquals("已领取", text(2, R.id.text_style));

        delete(2);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("待审核", text(1, R.id.text_style));
        // That deleted row is task application 1, now flagged with comDel on the server.
        assertTrue(server.find("taskApplies", "taskApplyId", "1").has("comDel"));
    }

    @Test
    public void aJobTitleHoldingColon88KeepsTheLogin() {
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // A title containing ":88" is put into the data, and the refresh must not leave "000" as
        // the stored appkey.
        server.find("jobs", "jobTitle", "快递分拣员").addProperty("jobTitle", "快递分拣员 时薪:88");
        tab.onRefresh();
        waitUntil(() -> "快递分拣员 时薪:88".equals(text(1, R.id.text_job)));
        assertNotEquals("000", PreferenceUtils.readString(tab.getContext(), "BRIBEREL", "appkey"));
    }

    @Test
    public void aRecreatedViewHasOneTabStripAndReceiverAndNoOldReplies() {
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        FrameLayout strip = tab.getActivity().findViewById(R.id.ll_tab);
        assertEquals(1, strip.getChildCount());
        // The view goes while its refresh is on the way; a filter is picked meanwhile.
        server.data.add("jobApplies", new JsonArray());
        tab.onRefresh();
        tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
        tab.getContext().sendBroadcast(new Intent("changeType").putExtra("type", 2).putExtra("typeId", 1).putExtra("typeString", "申请中"));
        long later = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > later);
        // After 1.5 seconds the list still has four rows, so neither the refresh reply nor the
        // changeType broadcast touched the detached view.
        assertEquals(4, list.getAdapter().getItemCount());

        tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
        // Reattaching rebuilds the view but leaves one tab in the strip and one registration for
        // the receiver.
        assertEquals(1, strip.getChildCount());
        assertEquals(1, registrations(tab.myBroadcastReceive).size());
    }
}
