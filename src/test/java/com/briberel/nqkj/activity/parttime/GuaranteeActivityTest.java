/*
 * Robolectric tests of the job list opened with an orderType: "3" gives the guaranteed jobs
 * without a banner, and "2" gives nearby jobs under a banner. The nearby order comes from the
 * static position on PerlMainActivity, which tearDown resets so a position set by one test never
 * leaks into the next. Further tests check that the filter receiver registers with
 * RECEIVER_NOT_EXPORTED and unregisters on destroy, and that the loading dialog closes when every
 * request fails.
 */
package com.briberel.nqkj.activity.parttime;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.registrations;
import static com.briberel.nqkj.TestSupport.rows;
import static com.briberel.nqkj.TestSupport.texts;
import static com.briberel.nqkj.TestSupport.unreachable;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.PerlMainActivity;
import com.briberel.nqkj.activity.web.WebDActivity;
import com.briberel.nqkj.server.AppConfig;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuaranteeActivityTest {

    @Before
    public void setUp() throws Exception {
        freshServer();
    }

    @After
    public void tearDown() {
        // The position is static and shared by every activity, so it is zeroed after each test.
        PerlMainActivity.latitude = 0.0;
        PerlMainActivity.longitude = 0.0;
    }

    /** The list as the home tab opens it, with the order its entry gives. */
    private static GuaranteeActivity open(String orderType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuaranteeActivity.class).putExtra("orderType", orderType);
        GuaranteeActivity activity = Robolectric.buildActivity(GuaranteeActivity.class, intent).setup().get();
        // The server's seed data has seven jobs; open waits until all of them are in the list.
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 7);
        return activity;
    }

    private static RecyclerView list(GuaranteeActivity activity) {
        return activity.findViewById(R.id.recycler_guarantee);
    }

    private static String head(GuaranteeActivity activity) {
        return ((TextView) activity.findViewById(R.id.text_head)).getText().toString();
    }

    @Test
    public void guaranteedJobsAreListedFirstAndOpenTheirPage() {
        // orderType "3" gives the guaranteed list: its own title and the banner hidden.
        GuaranteeActivity activity = open("3");

        assertEquals("担保兼职", head(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.banner_guarantee).getVisibility());
        assertEquals(Arrays.asList("周末商场促销员", "快递分拣员", "超市收银员", "初中数学家教", "餐厅服务员", "新年传单派发", "同城快递员"),
                texts(list(activity), R.id.text_jobTitle));

        // The second row's tap opens WebDActivity on that job, id "3".
        rows(list(activity)).get(1).findViewById(R.id.ll_view1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebDActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("JobOne", next.getStringExtra("tag"));
        assertEquals("3", next.getStringExtra("JobId"));
    }

    @Test
    public void nearbyJobsAreListedNearestFirstUnderTheirBanner() {
        // The position the personal host's location client stored last: Fengtai, where the
        // express-courier job (同城快递员) is.
        PerlMainActivity.latitude = 39.8636;
        PerlMainActivity.longitude = 116.2870;
        GuaranteeActivity activity = open("2");

        assertEquals("附近兼职", head(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_guarantee).getVisibility());
        // Only the nearest three are checked, starting with the job at the stored position.
        assertEquals(Arrays.asList("同城快递员", "超市收银员", "新年传单派发"), texts(list(activity), R.id.text_jobTitle).subList(0, 3));

        // A banner with a link opens it.
        ((ViewGroup) activity.findViewById(R.id.banner_guarantee)).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("banner", next.getStringExtra("tag"));
        assertEquals("https://www.jobsite.example/Home/Banner/one?bannerId=3", next.getStringExtra("bannerLink"));
    }

    @Test
    public void theFilterReceiverTakesOnlyTheAppsBroadcastsAndLeavesWithTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuaranteeActivity.class).putExtra("orderType", "3");
        ActivityController<GuaranteeActivity> screen = Robolectric.buildActivity(GuaranteeActivity.class, intent).setup();
        // registrations gives the flags of each registration of the receiver: here one, not
        // exported.
        assertEquals(Arrays.asList(Context.RECEIVER_NOT_EXPORTED), registrations(screen.get().myBroadcastReceive));
        screen.destroy();
        // Destroying the screen leaves no registration.
        assertEquals(Arrays.asList(), registrations(screen.get().myBroadcastReceive));
    }

    @Test
    public void whenEveryRequestFailsTheLoadingDialogCloses() throws Exception {
        // Area list, banner and job list all fail, so no response at all can close the dialog.
        unreachable(AppConfig.APP_URL + AppConfig.AreaList);
        unreachable(AppConfig.DanBannerList);
        unreachable(AppConfig.JobList);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuaranteeActivity.class).putExtra("orderType", "2");
        Robolectric.buildActivity(GuaranteeActivity.class, intent).setup();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
