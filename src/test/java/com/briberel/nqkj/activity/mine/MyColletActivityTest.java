/*
 * Tests the collections screen, whose three tabs share one RecyclerView and swap its adapter. Tab
 * 0 loads two collected jobs; tab 1 loads one task through CompanyCollectAdapter; tab 2 loads one
 * company through CollAdapter. Tapping that company's row starts CompanyCollectActivity with the
 * company's id and name.
 */
package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.row;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.CollAdapter;
import com.briberel.nqkj.adapter.CompanyCollectAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyColletActivityTest {

    /**
     * Assumes the view is a TextView and returns its text as a String.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The first child of the ll_mycoll frame holds the tab views, so child i is tab i.
     */
    private static void tab(MyColletActivity activity, int i) {
        FrameLayout strip = activity.findViewById(R.id.ll_mycoll);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(i).performClick();
    }

    @Test
    public void collectedJobsTasksAndCompaniesAreShownOnTheirTabs() throws Exception {
        freshServer();
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyColletActivity.class);
        MyColletActivity activity = Robolectric.buildActivity(MyColletActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_myCollet);

        // The first tab loads asynchronously; two rows mean its list has arrived.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("快递分拣员", text(row(list, 0).findViewById(R.id.text_jobTitle)));
        assertEquals("周末商场促销员", text(row(list, 1).findViewById(R.id.text_jobTitle)));

        tab(activity, 1);
        // The wait checks both adapter type and row count, because the previous tab's adapter
        // would still report its own count until it is replaced.
        waitUntil(() -> list.getAdapter() instanceof CompanyCollectAdapter && list.getAdapter().getItemCount() == 1);
        assertEquals("门店探访拍照", text(row(list, 0).findViewById(R.id.text_jobTitle)));

        tab(activity, 2);
        waitUntil(() -> list.getAdapter() instanceof CollAdapter && list.getAdapter().getItemCount() == 1);
        View company = row(list, 0);
        assertEquals("星辰商贸", text(company.findViewById(R.id.text_company)));
        // Tapping the company area of the row opens that company's page.
        company.findViewById(R.id.ll_company).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyCollectActivity.class.getName(), page.getComponent().getClassName());
        // The id travels as the string "2", not as an int.
        assertEquals("2", page.getStringExtra("companyId"));
        assertEquals("星辰商贸", page.getStringExtra("companyName"));
        // The empty notice stays hidden while the list has rows.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_null).getVisibility());
    }
}
