/*
 * Robolectric tests of the Pfragment5 "mine" tab, run against a fresh StubServer with user
 * 13800000001 logged in. openTab hosts the fragment in a plain FragmentActivity, stores it in
 * host, and returns once the user's name has loaded. Each test then clicks views and reads the
 * started intents through shadowOf(host). The tests cover the profile fields, the screens each row
 * opens, the dial-out dialog, the showcase picture slots (including after the list is reloaded
 * empty), and an appkey that must outlive loading the user.
 */
package com.briberel.nqkj.fragment;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.mine.AuthenticaActivity;
import com.briberel.nqkj.activity.mine.ImagePagerActivity;
import com.briberel.nqkj.activity.mine.IntegralActivity;
import com.briberel.nqkj.activity.mine.MyColletActivity;
import com.briberel.nqkj.activity.mine.MyRedEnvelopeActivtiy;
import com.briberel.nqkj.activity.mine.MyResumeActivity;
import com.briberel.nqkj.activity.mine.MyWalletActivity;
import com.briberel.nqkj.activity.mine.SetActivity;
import com.briberel.nqkj.activity.web.WebDActivity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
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
public class Pfragment5Test {

    private StubServer server;
    /**
     * Set by openTab, so it is only valid after that call. Tests read started intents and the
     * fragment from it.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        login("13800000001", "123456");
    }

    /** The tab in a plain host, once it shows the user. */
    private View openTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Pfragment5 tab = new Pfragment5();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView name = tab.getView().findViewById(R.id.text_name);
        // Only the name is awaited; the tests assume the other profile fields are filled in the
        // same pass.
        waitUntil(() -> name.getText().length() > 0);
        return tab.getView();
    }

    @Test
    public void mineTabShowsTheUserAndOpensTheScreensOfItsRows() {
        View view = openTab();
        TextView name = view.findViewById(R.id.text_name);

        assertEquals("小王", name.getText().toString());
        assertEquals("13800000001", ((TextView) view.findViewById(R.id.text_phone)).getText().toString());
        assertEquals("￥120.50", ((TextView) view.findViewById(R.id.text_money)).getText().toString());
        assertEquals("100", ((TextView) view.findViewById(R.id.text_creditCount)).getText().toString());

        // Each entry holds a clicked view id, the expected activity, and an extra key with its
        // expected string value. A null key means no extra is checked; for example, img_set
        // expects hasSetPayPwd "0" and ll_realName expects isRealName "1".
        Object[][] rows = {
                {R.id.img_set, SetActivity.class, "hasSetPayPwd", "0"},
                {R.id.ll_myWallet, MyWalletActivity.class, "hasSetPayPwd", "0"},
                {R.id.ll_realName, AuthenticaActivity.class, "isRealName", "1"},
                {R.id.ll_integral, IntegralActivity.class, null, null},
                {R.id.ll_myResume, MyResumeActivity.class, null, null},
                {R.id.img_head, MyResumeActivity.class, null, null},
                {R.id.ll_collet, MyColletActivity.class, null, null},
                {R.id.ll_myRed, MyRedEnvelopeActivtiy.class, null, null},
        };
        for (Object[] row : rows) {
            view.findViewById((Integer) row[0]).performClick();
            // Each intent is popped here, so every iteration sees only what its own click started.
            // A click that starts nothing yields null, and the getComponent call then fails the
            // test.
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            if (row[2] != null) {
                assertEquals(row[3], next.getStringExtra((String) row[2]));
            }
        }
    }

    @Test
    public void theServicePhoneIsOfferedToTheDialer() {
        // CALL_PHONE is granted before the tab opens; the test then expects the confirm path to
        // produce an ACTION_DIAL intent with the service number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View view = openTab();

        view.findViewById(R.id.text_kefu).performClick();
        // The latest dialog is the one the text_kefu click just showed; its confirm button starts
        // the dialer.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void aShowcasePictureOpensInThePagerAtItsPlace() {
        JsonArray urls = new JsonArray();
        urls.add(AppConfig.APP_URL + "/Uploads/zhan1.jpg");
        urls.add(AppConfig.APP_URL + "/Uploads/zhan2.jpg");
        // users row 1 gets two showcase pictures, replacing any userZhanUrl it had.
        server.find("users", "userId", "1").add("userZhanUrl", urls);
        View view = openTab();

        view.findViewById(R.id.img_zhan2).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        // The intent is run in a real ImagePagerActivity so that its extras are checked by their
        // effect: two pages, opened at index 1 for the second slot.
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, next).setup().get();
        ViewPager pages = pager.findViewById(R.id.pager_image);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());

        // With only two pictures, the third slot has none, and its click opens WebDActivity tagged
        // "base" instead of the pager.
        view.findViewById(R.id.img_zhan3).performClick();
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebDActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("base", next.getStringExtra("tag"));
    }
    @Test
    public void aBalanceOf88KeepsTheUserLoggedIn() throws Exception {
        // The key returned by this second login is what the appkey preference must still hold
        // after the tab has loaded a balance of 88.5.
        String key = login("13800000001", "123456");
        server.find("users", "userId", "1").addProperty("userMoney", 88.5);
        View view = openTab();
        assertEquals("￥88.5", ((TextView) view.findViewById(R.id.text_money)).getText().toString());
        assertEquals(key, PreferenceUtils.readString(RuntimeEnvironment.getApplication(), "BRIBEREL", "appkey"));
    }

    @Test
    public void showcaseSlotsFollowTheListWhenItShrinksToNothing() {
        JsonArray urls = new JsonArray();
        urls.add(AppConfig.APP_URL + "/Uploads/zhan1.jpg");
        server.find("users", "userId", "1").add("userZhanUrl", urls);
        View view = openTab();
        // openTab returns only the view, so the fragment is taken back from the manager to call
        // getUser on it.
        Pfragment5 tab = (Pfragment5) host.getSupportFragmentManager().findFragmentById(android.R.id.content);

        server.find("users", "userId", "1").add("userZhanUrl", new JsonArray());
        // The user is reloaded after the list was emptied, so slot 1 must drop its picture rather
        // than keep the one it loaded first.
        tab.getUser();
        ImageView slot = view.findViewById(R.id.img_zhan1);
        // getCreatedFromResId tells which drawable resource the slot now shows; mine_card is the
        // picture it must fall back to.
        waitUntil(() -> slot.getDrawable() != null && shadowOf(slot.getDrawable()).getCreatedFromResId() == R.drawable.mine_card);
        // A slot emptied this way behaves like one that never had a picture and opens WebDActivity
        // tagged "base".
        slot.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebDActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("base", next.getStringExtra("tag"));
    }
}
