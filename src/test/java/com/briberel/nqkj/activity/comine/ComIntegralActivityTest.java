/*
 * Checks ComIntegralActivity, which shows a company's score and its credit records from the
 * server's companyCredits table. The records sit in a SwipeToLoadLayout list that refreshes and
 * pages. Calling setRefreshing and setLoadingMore on the layout triggers the pulls a user would
 * make. The tests cover the first load, the empty placeholder giving way after a refresh once
 * records exist, page-by-page loading, and a failed page being asked for again while the list
 * keeps its rows.
 */
package com.briberel.nqkj.activity.comine;

import static com.briberel.nqkj.TestSupport.addCopies;
import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.row;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static com.briberel.nqkj.TestSupport.aFailedPageComesWithTheNextAsk;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ComIntegralActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        login("13800000002", "123456");
    }

    /** Opened as Cfragment5 opens it. */
    private static ComIntegralActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComIntegralActivity.class);
        return Robolectric.buildActivity(ComIntegralActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheScoreAndItsRecords() {
        ComIntegralActivity activity = open();
        RecyclerView records = activity.findViewById(R.id.recycler_integer);
        // The table starts with two records, so the checks wait for two rows before reading the
        // score.
        waitUntil(() -> records.getAdapter().getItemCount() == 2);
        assertEquals("100", ((TextView) activity.findViewById(R.id.text_integral)).getText().toString());
        assertEquals("未按时发放工资", ((TextView) row(records, 0).findViewById(R.id.text_center)).getText().toString());
        // Row 0 is a deduction, showing its reason and a signed amount of "-10".
        assertEquals("-10", ((TextView) row(records, 0).findViewById(R.id.text_redStyle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_null).getVisibility());
    }

    @Test
    public void theEmptyPlaceholderGoesOnceRecordsArrive() {
        // The original records are kept so they can be put back later in the test.
        JsonArray credits = server.table("companyCredits");
        // Replacing the table with an empty array makes the first load return nothing, which shows
        // the placeholder.
        server.data.add("companyCredits", new JsonArray());
        ComIntegralActivity activity = open();
        View placeholder = activity.findViewById(R.id.ll_null);
        waitUntil(() -> placeholder.getVisibility() == View.VISIBLE);

        server.data.add("companyCredits", credits);
        RecyclerView records = activity.findViewById(R.id.recycler_integer);
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        waitUntil(() -> records.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, placeholder.getVisibility());
    }

    /** The company's credit records, 25 of them, the first page of ten listed. */
    private ComIntegralActivity openWithTwentyFiveRecords() {
        JsonArray credits = server.table("companyCredits");
        // The two starting records plus 23 more made from the first give the 25 named above. At
        // ten per page, they load as 10, then 20, then 25.
        addCopies(credits, credits.get(0).getAsJsonObject(), "companyCreId", 3, 23);
        ComIntegralActivity activity = open();
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.recycler_integer)).getAdapter().getItemCount() == 10);
        return activity;
    }

    @Test
    public void eachPullAtTheEndLoadsTheNextPage() {
        ComIntegralActivity activity = openWithTwentyFiveRecords();
        RecyclerView records = activity.findViewById(R.id.recycler_integer);
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        // Each load-more adds one page. The first pull brings 10 to 20, and the second adds only
        // the remaining 5 to reach 25.
        waitUntil(() -> records.getAdapter().getItemCount() == 20);
        swipe.setLoadingMore(true);
        waitUntil(() -> records.getAdapter().getItemCount() == 25);
    }

    @Test
    public void aFailedPageIsAskedForAgainAndTheListKeepsItsPlace() throws Exception {
        ComIntegralActivity activity = openWithTwentyFiveRecords();
        RecyclerView records = activity.findViewById(R.id.recycler_integer);
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        // The helper gets the list, the ComCreditList address, the pull to repeat and a wait
        // condition: the latest dialog no longer showing. 20 is page one plus page two, the second
        // fetched again after its failure.
        aFailedPageComesWithTheNextAsk(records, AppConfig.ComCreditList, () -> swipe.setLoadingMore(true),
                () -> !ShadowDialog.getLatestDialog().isShowing(), 20);
    }
}
