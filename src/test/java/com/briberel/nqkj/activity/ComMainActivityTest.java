/*
 * Checks that a company screen still holding a login the stub server has ended refuses a tab
 * change. The test reaches the screen's activity through the Cfragment5 tab. It polls shared
 * preferences until the app has rewritten the stored appkey, so the tab is tapped only after the
 * first requests have been answered. The tap must show the login-expired toast, start
 * LoginActivity and keep the pager on page 0.
 */
package com.briberel.nqkj.activity;

import static com.briberel.nqkj.TestSupport.companyTab;
import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.login.LoginActivity;
import com.briberel.nqkj.fragment.Cfragment5;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.view.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ComMainActivityTest {

    @Test
    public void aLoginTheServerNoLongerKnowsLeadsToLoginActivity() throws Exception {
        StubServer server = freshServer();
        // login returns the account's key, and ending that session means the server no longer
        // accepts the key the app keeps locally.
        server.endSession(login("13800000002", "123456"));
        Activity activity = companyTab(Cfragment5.class).getActivity();
        // the tabs' requests are answered 88: the app marks the login as expired
        waitUntil(() -> "000".equals(PreferenceUtils.readString(activity, "BRIBEREL", "appkey")));
        LinearLayout tabs = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.ll_boottom_tab)).getChildAt(0);
        // Clearing earlier toasts makes getTextOfLatestToast reflect only what this tab tap
        // produced.
        ShadowToast.reset();
        tabs.getChildAt(1).performClick();

        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Page 0 shows the switch to the tapped tab was refused rather than made.
        assertEquals(0, ((NoScrollViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
