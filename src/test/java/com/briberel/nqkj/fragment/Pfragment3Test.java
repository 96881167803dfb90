/*
 * Tests the third, works tab of the personal host. It checks that the tab lists the jobs the user
 * has not applied for and that its menu rows start the user's own job and task screens with the
 * expected type. It also checks that a pull shows the refresh header until it is hidden within two
 * seconds. A second test destroys the host right after a pull and lets the pending work run,
 * passing if nothing throws. Each test builds its own host, opens the tab from the bottom menu and
 * finds the tab's view through works.
 */
package com.briberel.nqkj.fragment;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.pullDown;
import static com.briberel.nqkj.TestSupport.rows;
import static com.briberel.nqkj.TestSupport.texts;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.PerlMainActivity;
import com.briberel.nqkj.activity.parttime.MypartJobActivity;
import com.briberel.nqkj.activity.parttime.MypartTaskActivity;
import com.briberel.nqkj.view.CrosheBottomTabMenuView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Pfragment3Test {

    @Before
    public void setUp() throws Exception {
        freshServer();
    }

    /** The works tab's view, once the host has shown it. */
    private static View works(PerlMainActivity host) {
        // Scans every fragment rather than using a fixed index, and returns null until a
        // Pfragment3 has a view, so callers poll it with waitUntil.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Pfragment3 && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void theWorksTabOffersTheJobsNotAppliedForAndOpensMyWork() throws Exception {
        login("13800000001", "123456");
        // Grants the runtime permissions the host asks for, so no permission request interrupts
        // the tab.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        PerlMainActivity host = Robolectric.buildActivity(PerlMainActivity.class).setup().get();
        ((CrosheBottomTabMenuView) ((LinearLayout) host.findViewById(R.id.ll_boottom_tab)).getChildAt(0)).getChildAt(2).performClick();
        waitUntil(() -> works(host) != null);
        View works = works(host);
        RecyclerView liked = works.findViewById(R.id.recycler_head3);
        // The liked list fills from an asynchronous reply, so the test waits for its first item.
        waitUntil(() -> liked.getAdapter().getItemCount() > 0);

        // Expects exactly these three job titles, in this order.
        assertEquals(Arrays.asList("新年传单派发", "超市收银员", "同城快递员"), texts(liked, R.id.text_jobTitle));

        List<View> menu = rows(works.findViewById(R.id.recycler_job));
        // Every menu row uses the id ll_mypartJob, so rows are told apart by position: row 0 opens
        // MypartJobActivity with type 0, row 1 MypartTaskActivity, and row 3 type 2.
        menu.get(0).findViewById(R.id.ll_mypartJob).performClick();
        Intent mine = shadowOf(host).getNextStartedActivity();
        assertEquals(MypartJobActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(0, mine.getIntExtra("type", 0));
        menu.get(1).findViewById(R.id.ll_mypartJob).performClick();
        assertEquals(MypartTaskActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        menu.get(3).findViewById(R.id.ll_mypartJob).performClick();
        assertEquals(2, shadowOf(host).getNextStartedActivity().getIntExtra("type", 0));

        ViewGroup layout = works.findViewById(R.id.swipeToLoadLayout);
        pullDown(layout);
        // The refresh header the tab set, added before its load-more footer.
        View header = layout.getChildAt(layout.getChildCount() - 2);
        assertEquals(View.VISIBLE, header.getVisibility());
        // Two seconds of looper time let the refresh finish, after which the header must be
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, header.getVisibility());
    }

    @Test
    public void leavingRightAfterAPullIsSafe() throws Exception {
        login("13800000001", "123456");
        ActivityController<PerlMainActivity> controller = Robolectric.buildActivity(PerlMainActivity.class).setup();
        PerlMainActivity host = controller.get();
        ((CrosheBottomTabMenuView) ((LinearLayout) host.findViewById(R.id.ll_boottom_tab)).getChildAt(0)).getChildAt(2).performClick();
        waitUntil(() -> works(host) != null);
        pullDown(works(host).findViewById(R.id.swipeToLoadLayout));
        // The host is destroyed while the pull's work is still pending; idling three seconds then
        // runs that work after destroy, and the test passes if nothing throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
