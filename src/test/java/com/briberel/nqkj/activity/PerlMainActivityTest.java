/*
 * Exercises PerlMainActivity as the launcher. Each test starts it from the package's launch
 * intent, idles the main looper, and then inspects the bottom tab strip and the NoScrollViewPager.
 * The tests cover the five pages and tabs, granting the requested permissions, and the login
 * prompt for a tab opened without a login. They also cover the expired-login path, driven by a
 * stored appkey the stub server never issued, and the hide broadcast. setUp calls freshServer
 * before each test.
 */
package com.briberel.nqkj.activity;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.registrations;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.login.LoginActivity;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.view.CrosheBottomTabMenuView;
import com.briberel.nqkj.view.NoScrollViewPager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PerlMainActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** The launcher as the manifest names it. */
    private PerlMainActivity launch() {
        // Asserting the component guards that the manifest's launcher entry resolves to this
        // activity class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PerlMainActivity.class.getName(), intent.getComponent().getClassName());
        PerlMainActivity activity = Robolectric.buildActivity(PerlMainActivity.class, intent).setup().get();
        // Idling runs the work posted to the main thread during setup before the test looks at the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static CrosheBottomTabMenuView tabs(PerlMainActivity activity) {
        // The tab menu is the first child of ll_boottom_tab; its own children are the individual
        // tabs, indexed from 0.
        return (CrosheBottomTabMenuView) ((LinearLayout) activity.findViewById(R.id.ll_boottom_tab)).getChildAt(0);
    }

    @Test
    public void launcherOpensWithItsFiveTabs() {
        PerlMainActivity activity = launch();
        NoScrollViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, tabs(activity).getChildCount());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void onceTheUserGrantsWhatTheLauncherAsksItHasTheLocationItChecks() {
        // The first launch records the permissions it requested; granting exactly those and
        // launching again must avoid the no-permission toast.
        String[] asked = shadowOf(launch()).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // Reset so a toast from the first launch cannot satisfy or spoil the check.
        ShadowToast.reset();
        launch();
        assertFalse(ShadowToast.showedToast("没有权限"));
    }

    @Test
    public void aTabWithoutLoginAsksToLogInAndLeadsToLoginActivity() {
        PerlMainActivity activity = launch();
        tabs(activity).getChildAt(2).performClick();

        // The dialog is captured before the confirm click, so the final check still proves the tab
        // tap showed one.
        ShadowDialog dialog = shadowOf(ShadowDialog.getLatestDialog());
        // The pager stays on page 0, so the tab itself was not opened.
        assertEquals(0, ((NoScrollViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog != null);
    }

    @Test
    public void aLoginTheServerNoLongerKnowsLeadsToLoginActivity() {
        // Writes a key under the preference file and name the tests poll, so the launcher starts
        // as if logged in with a key the server rejects.
        PreferenceUtils.write(app, "BRIBEREL", "appkey", "a-key-the-server-never-gave");
        PerlMainActivity activity = launch();
        // the home tab's request is answered 88: the app marks the login as expired
        waitUntil(() -> "000".equals(PreferenceUtils.readString(app, "BRIBEREL", "appkey")));
        // Index 4 is the last of the five tabs.
        tabs(activity).getChildAt(4).performClick();

        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHideBroadcastWithNoFocusedViewLeavesTheScreenUp() {
        PerlMainActivity activity = launch();
        // A single RECEIVER_NOT_EXPORTED entry means the receiver was registered once and not
        // exported.
        assertEquals(Arrays.asList(Context.RECEIVER_NOT_EXPORTED), registrations(activity.myBroadcastReceive));
        // as the messages tab's search key sends it, with no view focused
        app.sendBroadcast(new Intent("hide"));
        // Idling delivers the broadcast to the receiver on the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }
}
