/*
 * Tests the company account tab Cfragment5. The first test logs in, waits for the tab to fill its
 * account fields from the stub server's reply, and checks that each entry starts its screen with
 * the expected extras. It also checks that the settings screen opened from the tab passes status 1
 * to each change screen. A second test ends the server session before the tab loads and checks
 * that the tab writes the expiry marker "000" to the "appkey" preference and shows a toast. A
 * third test checks that a user name containing ":88" leaves the stored key alone.
 */
package com.briberel.nqkj.fragment;

import static com.briberel.nqkj.TestSupport.companyTab;
import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.chat.SysMsgActivity;
import com.briberel.nqkj.activity.comine.ComIntegralActivity;
import com.briberel.nqkj.activity.comine.ComWalletActivity;
import com.briberel.nqkj.activity.comine.DummyActivity;
import com.briberel.nqkj.activity.comine.EvaluationActivity;
import com.briberel.nqkj.activity.emclient.ConversationActivity;
import com.briberel.nqkj.activity.mine.MyRedEnvelopeActivtiy;
import com.briberel.nqkj.activity.mine.SetActivity;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.activity.web.WebDActivity;
import com.briberel.nqkj.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Cfragment5Test {

    /**
     * The stub server from setUp; tests edit its records or end its session before the tab makes
     * its first request.
     */
    private StubServer server;
    private Cfragment5 tab;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
    }

    /**
     * Reads a TextView in the tab's view by id, so it works only after a test has assigned tab and
     * the tab has a view.
     */
    private String text(int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountAndOpensEachScreen() throws Exception {
        login("13800000002", "123456");
        tab = companyTab(Cfragment5.class);
        // The money field is awaited because the account reply arrives asynchronously; the fields
        // below are asserted without waiting, so they are expected to be filled by the time the
        // money shows.
        waitUntil(() -> text(R.id.text_money).equals("￥5000.00"));
        assertEquals("星辰商贸", text(R.id.text_name));
        assertEquals("13800000002", text(R.id.text_phone));
        assertEquals("800.00", text(R.id.text_xu));
        assertEquals("100", text(R.id.text_creditCount));
        assertEquals("4000000000", text(R.id.text_kefu));

        tab.getView().findViewById(R.id.ll_myWallet).performClick();
        Intent wallet = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ComWalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The pay-password flag travels as a String and the status as an int; with getIntExtra's
        // default of 0, a missing status fails the check against 1.
        assertEquals("1", wallet.getStringExtra("hasSetPayPwd"));
        assertEquals(1, wallet.getIntExtra("status", 0));
        tab.getView().findViewById(R.id.ll_companyRed).performClick();
        Intent red = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(MyRedEnvelopeActivtiy.class.getName(), red.getComponent().getClassName());
        // The red envelope screen must get type 1; the default of 0 makes a missing extra fail.
        assertEquals(1, red.getIntExtra("type", 0));

        Object[][] entries = {
                {R.id.ll_dummy, DummyActivity.class, null},
                {R.id.ll_integral, ComIntegralActivity.class, null},
                {R.id.ll_evaluation, EvaluationActivity.class, null},
                {R.id.ll_mySysMsg, SysMsgActivity.class, null},
                {R.id.img_sysMsg, ConversationActivity.class, null},
                {R.id.img_set, SetActivity.class, null},
                {R.id.ll_companyMsg, WebDActivity.class, "companyMessage"},
                {R.id.ll_companyZizhi, WebDActivity.class, "companyZizhi"},
                {R.id.ll_option, WebDActivity.class, "ComOpinion"},
                {R.id.ll_vip, WebActivity.class, "ComVipIndex"},
                {R.id.ll_share, WebActivity.class, "ComJoinFriend"},
        };
        for (Object[] entry : entries) {
            tab.getView().findViewById((Integer) entry[0]).performClick();
            Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            assertEquals(entry[2], next.getStringExtra("tag"));
        }

        // The company's head image tells its settings apart: their changes go to CompanyCenter.
        tab.getView().findViewById(R.id.img_set).performClick();
        // The intent the settings click started is handed to a real SetActivity, so its own click
        // handlers run instead of only inspecting the intent.
        SetActivity settings = Robolectric.buildActivity(SetActivity.class,
                shadowOf(tab.getActivity()).getNextStartedActivity()).setup().get();
        for (int change : new int[]{R.id.ll_modifyName, R.id.ll_modifyPwd, R.id.ll_modifyPay, R.id.ll_modifyPhone}) {
            settings.findViewById(change).performClick();
            // Each of the four change entries must start its screen with status 1; a missing extra
            // reads as 0 and fails.
            assertEquals(1, shadowOf(settings).getNextStartedActivity().getIntExtra("status", 0));
        }
    }

    @Test
    public void anExpiredLoginIsStoredAsSuch() throws Exception {
        // login returns the stored key, and endSession ends that session on the server, so the
        // tab's first request meets an expired login.
        server.endSession(login("13800000002", "123456"));
        // Hosted alone, so that only this tab can store the expiry.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare Cfragment5 is added with commitNow, so its view exists at once, before the wait
        // below starts polling.
        tab = new Cfragment5();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // Waits until "000" is stored under "appkey" in the "BRIBEREL" preferences, the marker for
        // an expired login.
        waitUntil(() -> "000".equals(PreferenceUtils.readString(tab.getContext(), "BRIBEREL", "appkey")));
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The name field stays empty because the expired reply fills in no account data.
        assertEquals("", text(R.id.text_name));
    }

    @Test
    public void aNameHoldingColon88KeepsTheLogin() throws Exception {
        // The user record is changed before login so the reply carries a name with a colon and the
        // digits "88"; it must show as the name and must not make the tab store "000".
        server.find("users", "userId", "2").addProperty("userName", "星辰商贸 热线:8866");
        login("13800000002", "123456");
        tab = companyTab(Cfragment5.class);
        waitUntil(() -> text(R.id.text_name).equals("星辰商贸 热线:8866"));
        // Only the value "000" fails here; any other stored value, including the login's key,
        // passes.
        assertNotEquals("000", PreferenceUtils.readString(tab.getContext(), "BRIBEREL", "appkey"));
    }
}
