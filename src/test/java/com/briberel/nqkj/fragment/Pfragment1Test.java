/*
 * Tests the first tab of the personal host PerlMainActivity: its recommended-job, holiday and news
 * sections loaded from the stub server, and the screens its entries start. It also covers the
 * sections' heads after pull-to-refresh, the login checks entries make before opening a screen,
 * and that the job countdown's handler stops once the tab is removed. openHome builds the host
 * with its permissions already granted and waits for the home list's four rows. click and screen
 * wrap performing a click and reading the started activity. Tests that edit job data do so before
 * openHome, so the first load carries the change.
 */
package com.briberel.nqkj.fragment;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.pullDown;
import static com.briberel.nqkj.TestSupport.rows;
import static com.briberel.nqkj.TestSupport.texts;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.DefaultCaptureActivity;
import com.briberel.nqkj.activity.PerlMainActivity;
import com.briberel.nqkj.activity.SearchActivity;
import com.briberel.nqkj.activity.login.LoginActivity;
import com.briberel.nqkj.activity.parttime.ChooseCityActivity;
import com.briberel.nqkj.activity.parttime.GuaranteeActivity;
import com.briberel.nqkj.activity.parttime.InforActivity;
import com.briberel.nqkj.activity.parttime.JobActivity;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.view.NoScrollViewPager;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Pfragment1Test {

    /**
     * A fresh stub server from setUp, used to edit job records before the host loads.
     */
    private StubServer server;
    /**
     * Set by openHome; click reads the started intent from this activity.
     */
    private PerlMainActivity activity;
    /**
     * The home tab's view, set by openHome; list looks up recycler1 in it, so neither helper works
     * before openHome.
     */
    private View home;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
    }

    /** The personal tab host on its first page, the home tab, with the server's answer shown. */
    private void openHome() {
        // The user allowed what the host asks for, so it asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(PerlMainActivity.class).setup().get();
        // The first fragment in the host's manager is taken as the home tab.
        home = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // Four adapter items: the header and the three sections the first test's comment lists.
        waitUntil(() -> list().getAdapter().getItemCount() == 4);
    }

    private RecyclerView list() {
        return home.findViewById(R.id.recycler1);
    }

    /**
     * Returns the intent the click started, or null if it started none.
     */
    private Intent click(View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void homeShowsTheRecommendedJobsAndItsEntriesOpenTheirScreens() throws Exception {
        // The first job ends in 9 days, 15 hours and a few minutes.
        server.find("jobs", "jobId", "1").addProperty("jobOverTime",
                String.valueOf(System.currentTimeMillis() / 1000 + (9 * 24 + 15) * 3600 + 600));
        login("13800000001", "123456");
        openHome();

        List<View> rows = rows(list());
        // Row 1 is the recommended section; row 0 of its inner recycler_f1 is the first job.
        View first = rows(rows.get(1).findViewById(R.id.recycler_f1)).get(0);
        assertEquals("231", ((TextView) first.findViewById(R.id.text_hh)).getText().toString());
        // The header, then one section each for the recommended jobs, the holiday jobs and the news.
        assertEquals(Arrays.asList("周末商场促销员", "快递分拣员", "超市收银员"),
                texts(rows.get(1).findViewById(R.id.recycler_f1), R.id.text_job));
        // Row 3 is the news section, identified by its head title.
        assertEquals("推荐资讯", ((TextView) rows.get(3).findViewById(R.id.text_homeHead)).getText().toString());

        Intent nearby = click(home.findViewById(R.id.ll_nearBy));
        assertEquals(GuaranteeActivity.class.getName(), screen(nearby));
        // The jobs' order "2" is nearest first ("1" is recommended first).
        assertEquals("2", nearby.getStringExtra("orderType"));
        // The ll_tanBao entry asks for jobs in order "3".
        assertEquals("3", click(home.findViewById(R.id.ll_tanBao)).getStringExtra("orderType"));
        assertEquals(JobActivity.class.getName(), screen(click(home.findViewById(R.id.ll_task))));
        assertEquals(SearchActivity.class.getName(), screen(click(home.findViewById(R.id.ll_search))));
        assertEquals(ChooseCityActivity.class.getName(), screen(click(home.findViewById(R.id.ll_station2))));
        assertEquals(DefaultCaptureActivity.class.getName(), screen(click(home.findViewById(R.id.img_sao))));
        // The "more" link of the news row opens InforActivity.
        assertEquals(InforActivity.class.getName(), screen(click(rows.get(3).findViewById(R.id.text_more))));

        // The head's "more" turns the host to the jobs tab.
        rows.get(0).findViewById(R.id.text_more).performClick();
        // Page index 1 of the host's pager is the jobs tab; the test waits because the switch is
        // not checked at once.
        waitUntil(() -> ((NoScrollViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem() == 1);
    }

    @Test
    public void afterAPullToRefreshTheSectionsKeepTheirHeadAndMore() throws Exception {
        login("13800000001", "123456");
        openHome();
        // Scrolls 3000 px down and back in steps before the pull, so the refresh happens on a list
        // that has already been scrolled.
        scroll(3000);
        scroll(-3000);

        // A refresh is detected by the list getting a new layout manager, so the old one is kept
        // to compare; the wait times out if a pull keeps the same manager.
        RecyclerView.LayoutManager before = list().getLayoutManager();
        pullDown(home.findViewById(R.id.swipeToLoadLayout));
        waitUntil(() -> list().getLayoutManager() != before);
        // Scrolls 600 px so position 2 is laid out; findViewHolderForAdapterPosition returns null
        // for a position with no bound view.
        scroll(600);

        View holiday = list().findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, holiday.findViewById(R.id.ll_head).getVisibility());
        assertEquals("假期特供", ((TextView) holiday.findViewById(R.id.text_homeHead)).getText().toString());

        // On a screen that shows every section at once, another pull keeps the news' "more".
        rows(list());
        RecyclerView.LayoutManager shown = list().getLayoutManager();
        pullDown(home.findViewById(R.id.swipeToLoadLayout));
        waitUntil(() -> list().getLayoutManager() != shown);
        assertEquals(View.VISIBLE, rows(list()).get(3).findViewById(R.id.text_more).getVisibility());
    }

    @Test
    public void entriesAskToLogInFirst() throws Exception {
        // No login happened in this test, so the entries meet the not-logged-in case.
        openHome();
        home.findViewById(R.id.ll_task).performClick();
        assertEquals("暂未登录，请去登录", dialogText());
        // The dialog appears instead of a screen, so no intent is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Writes the same "000" expiry marker that Cfragment5Test expects the company tab to
        // store.
        PreferenceUtils.write(RuntimeEnvironment.getApplication(), "BRIBEREL", "appkey", "000");
        home.findViewById(R.id.ll_search).performClick();
        assertEquals("登录失效，请重新登录", dialogText());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Confirming the expiry dialog starts LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(activity).getNextStartedActivity()));
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_content)).getText().toString();
    }

    /** Scrolls the home list as a finger would, by steps, and lets it settle. */
    private void scroll(int dy) {
        // Ten steps of dy/10 each; integer division drops any remainder, so dy = 605 scrolls 600.
        // Idling the main looper after each step runs the work the scroll posted.
        for (int i = 0; i < 10; i++) {
            list().scrollBy(0, dy / 10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPayOf88KeepsTheLoginAndTheCountdownEndsWithTheTab() throws Exception {
        // The key login stored, compared below to show that the tab kept it rather than writing
        // "000".
        String key = login("13800000001", "123456");
        server.find("jobs", "jobId", "1").addProperty("jobMoney", 88);
        // The job ends one hour from now, so its countdown is running when the home tab shows.
        server.find("jobs", "jobId", "1").addProperty("jobOverTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        openHome();
        assertEquals(key, PreferenceUtils.readString(RuntimeEnvironment.getApplication(), "BRIBEREL", "appkey"));

        // The countdown's tick ends with the screen.
        RecyclerView.Adapter<?> jobs = ((RecyclerView) rows(list()).get(1).findViewById(R.id.recycler_f1)).getAdapter();
        // Reads the adapter's private handler by reflection; getDeclaredField throws
        // NoSuchFieldException if the adapter's class declares no field of that name.
        java.lang.reflect.Field tick = jobs.getClass().getDeclaredField("handler");
        tick.setAccessible(true);
        // A pending message with what 1 is the scheduled next tick.
        assertTrue(((android.os.Handler) tick.get(jobs)).hasMessages(1));
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        activity.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        // Three seconds of looper time would let a tick that was still scheduled run and post the
        // next one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(((android.os.Handler) tick.get(jobs)).hasMessages(1));
    }
}
