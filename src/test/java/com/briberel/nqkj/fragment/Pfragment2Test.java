/*
 * Tests the second, jobs tab of the personal host, with a GPS fix placed at one job's site. It
 * checks the open jobs list, re-sorting nearest first, and narrowing to one area. It also checks
 * that a reply and a "changeStyle" broadcast arriving while the tab's view is detached are
 * handled, and that the tab's polling for a position fix stops on pause and destroy and restarts
 * on resume. setUp logs in, grants the host's permissions, opens the tab from the bottom menu and
 * waits for seven jobs. tearDown clears PerlMainActivity's static position.
 */
package com.briberel.nqkj.fragment;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.rows;
import static com.briberel.nqkj.TestSupport.texts;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.PerlMainActivity;
import com.briberel.nqkj.view.CrosheBottomTabMenuView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Pfragment2Test {

    /**
     * The jobs tab's current view; the detach test replaces it after reattaching, because the old
     * view no longer belongs to the tab.
     */
    private View jobs;
    private PerlMainActivity host;

    @Before
    public void setUp() throws Exception {
        freshServer();
        login("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The device stands where the express-courier job (同城快递员) is, in Fengtai.
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.8636);
        here.setLongitude(116.2870);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The last known GPS location is what the host finds at start; the polling test sets it to
        // null instead.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        host = Robolectric.buildActivity(PerlMainActivity.class).setup().get();
        // The bottom menu is the first child of ll_boottom_tab; its child 1 opens the jobs tab.
        CrosheBottomTabMenuView tabs = (CrosheBottomTabMenuView) ((LinearLayout) host.findViewById(R.id.ll_boottom_tab)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // Fragment 1 in the host's manager is taken as the jobs tab.
        jobs = host.getSupportFragmentManager().getFragments().get(1).getView();
        // The list waits for the first position fix, polling every 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitUntil(() -> list().getAdapter().getItemCount() == 7);
    }

    @After
    public void tearDown() {
        // Static fields are not reset by building a new activity, so each test clears them here.
        PerlMainActivity.latitude = 0.0;
        PerlMainActivity.longitude = 0.0;
    }

    private RecyclerView list() {
        return jobs.findViewById(R.id.recycler2);
    }

    private List<String> titles() {
        // The job titles of the list's rows, in display order.
        return texts(list(), R.id.text_jobTitle);
    }

    @Test
    public void jobsTabListsTheOpenJobsAndASortOrAreaNarrowsOrReordersThem() {
        assertEquals("周末商场促销员", titles().get(0));

        // 离我最近: the list reloads, nearest first.
        ViewGroup sorts = (ViewGroup) ((ViewGroup) ((ViewGroup) jobs.findViewById(R.id.ll_f2head)).getChildAt(0)).getChildAt(0);
        sorts.getChildAt(2).performClick();
        waitUntil(() -> titles().get(0).equals("同城快递员"));
        assertEquals(Arrays.asList("同城快递员", "超市收银员", "新年传单派发"), titles().subList(0, 3));
        // The distance reads "0m" because the fix from setUp equals this job's coordinates.
        assertEquals("0m", ((TextView) rows(list()).get(0).findViewById(R.id.text_nearBy)).getText().toString());

        // An area keeps its jobs only, still nearest first.
        jobs.findViewById(R.id.ll_area).performClick();
        RecyclerView areas = jobs.findViewById(R.id.recycler_screen2);
        // Row 2 of the area list is the district checked below, which leaves two jobs.
        rows(areas).get(2).findViewById(R.id.ll_screen1view).performClick();
        waitUntil(() -> list().getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("餐厅服务员", "初中数学家教"), titles());
        assertEquals("海淀区", ((TextView) jobs.findViewById(R.id.text_area)).getText().toString());
        // The area panel is closed, and so its arrow points down again.
        ImageView arrow = jobs.findViewById(R.id.img_up2);
        // getCreatedFromResId tells which mipmap the arrow's drawable came from.
        assertEquals(R.mipmap.san_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    private void waitMs(long ms) {
        // Compares wall-clock time, so waitUntil keeps polling for about ms milliseconds.
        long end = System.currentTimeMillis() + ms;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    @Test
    public void aReplyOrAFilterThatComesWhileTheTabHasNoViewIsLeftForItsNextView() {
        Fragment tab = host.getSupportFragmentManager().getFragments().get(1);
        ViewGroup sorts = (ViewGroup) ((ViewGroup) ((ViewGroup) jobs.findViewById(R.id.ll_f2head)).getChildAt(0)).getChildAt(0);
        // The sort click sends a request whose reply arrives after the detach below.
        sorts.getChildAt(2).performClick();
        // The tab's view goes (as a pager's page does) before the reply and a filter come.
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        // A "changeStyle" broadcast with orderType "fragment" reaches the tab while it has no
        // view; the 500 ms wait lets both the reply and the broadcast be handled then.
        host.sendBroadcast(new Intent("changeStyle").putExtra("orderType", "fragment").putExtra("typeString", "不限"));
        waitMs(500);

        // Back again, the new view takes an area as before.
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        jobs = tab.getView();
        waitUntil(() -> list().getAdapter().getItemCount() == 7);
        jobs.findViewById(R.id.ll_area).performClick();
        RecyclerView areas = jobs.findViewById(R.id.recycler_screen2);
        // The tab keeps its area list, so the new view shows it once its own reply has come.
        waitUntil(() -> areas.getLayoutManager() != null && areas.getAdapter().getItemCount() > 2);
        rows(areas).get(2).findViewById(R.id.ll_screen1view).performClick();
        waitUntil(() -> list().getAdapter().getItemCount() == 2);
        assertEquals("海淀区", ((TextView) jobs.findViewById(R.id.text_area)).getText().toString());
    }

    @Test
    public void theWaitForAPositionFixStopsWhileTheScreenIsAway() throws Exception {
        // Another start of the host, on a device that has no position yet.
        PerlMainActivity.longitude = 0.0;
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With no last known location and longitude cleared, the new host starts without a fix, so
        // the tab keeps polling.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ActivityController<PerlMainActivity> second = Robolectric.buildActivity(PerlMainActivity.class).setup();
        Fragment tab = second.get().getSupportFragmentManager().getFragments().get(1);
        // Reads Pfragment2's private handler from the second host's tab by reflection.
        java.lang.reflect.Field field = Pfragment2.class.getDeclaredField("handler");
        field.setAccessible(true);
        android.os.Handler waiting = (android.os.Handler) field.get(tab);

        // A pending message with what 1 is the next poll for a fix.
        assertTrue(waiting.hasMessages(1));
        second.pause();
        // Pausing removes the pending poll and resuming schedules it again.
        assertFalse(waiting.hasMessages(1));
        second.resume();
        assertTrue(waiting.hasMessages(1));
        second.pause().stop().destroy();
        // After destroy no poll remains scheduled.
        assertFalse(waiting.hasMessages(1));
    }
}
