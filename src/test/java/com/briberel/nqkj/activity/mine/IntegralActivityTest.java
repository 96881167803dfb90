/*
 * Checks the credit screen, where a score and the logged-in user's credit records come from the
 * server, ten records a page with pull-up paging. The paging test hands a shared helper the list,
 * the credit list endpoint, a pull-up action, a check for when a failed pull has settled and the
 * final row count it expects.
 */
package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.addCopies;
import static com.briberel.nqkj.TestSupport.footer;
import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.pullUpAtEnd;
import static com.briberel.nqkj.TestSupport.row;
import static com.briberel.nqkj.TestSupport.aFailedPageComesWithTheNextAsk;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.server.AppConfig;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IntegralActivityTest {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static IntegralActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralActivity.class);
        return Robolectric.buildActivity(IntegralActivity.class, intent).setup().get();
    }

    @Test
    public void creditScoreAndItsRecordsAreShown() throws Exception {
        freshServer();
        login("13800000001", "123456");
        IntegralActivity activity = open();
        // The score is filled asynchronously, so its text being set marks the reply's arrival.
        waitUntil(() -> !text(activity.findViewById(R.id.text_integral)).isEmpty());

        assertEquals("100", text(activity.findViewById(R.id.text_integral)));
        RecyclerView list = activity.findViewById(R.id.recycler_integer);
        // User 1 starts with three records, shown in the order the server returns them.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("迟到扣分", text(first.findViewById(R.id.text_center)));
        assertEquals("-5", text(first.findViewById(R.id.text_redStyle)));
        assertEquals("2026-12-10 09:20", text(first.findViewById(R.id.text_RTime)));
        assertEquals("注册赠送", text(row(list, 2).findViewById(R.id.text_center)));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndTheNextPageKeepsTheListsPlace() throws Exception {
        StubServer server = freshServer();
        login("13800000001", "123456");
        // Twelve records: a page of ten and a second of two.
        addCopies(server.table("credits"), server.find("credits", "userId", "1"), "creditId", 100, 9);
        IntegralActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_integer);
        ViewGroup layout = activity.findViewById(R.id.swipeToLoadLayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        aFailedPageComesWithTheNextAsk(list, AppConfig.CreditList, () -> pullUpAtEnd(list, layout), () -> {
            // A failed pull counts as settled once the footer is gone, and by then the loading
            // dialog must also be closed.
            boolean footerClosed = footer(layout).getVisibility() == View.GONE;
            if (footerClosed) {
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
            return footerClosed;
        }, 12);
        assertEquals(View.GONE, footer(layout).getVisibility());
    }
}
