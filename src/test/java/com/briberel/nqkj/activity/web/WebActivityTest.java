/*
 * Tests WebActivity, the screen that turns a "tag" extra into a server page URL, usually with the
 * logged-in user's appKey appended. setUp seeds the stub server and logs in, keeping the key that
 * the expected URLs are built with. open builds the screen through createWithTag with extras given
 * as name and value pairs, and loaded reads the web view's last loaded URL. Further tests drive
 * the page's JavaScript entry points, the WebViewClient and the Alipay callback from a background
 * thread, and check that their effects reach the UI only after the main looper runs.
 */
package com.briberel.nqkj.activity.web;

import static com.briberel.nqkj.TestSupport.createWithTag;
import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.registrations;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.PerlMainActivity;
import com.briberel.nqkj.activity.emclient.ChatActivity;
import com.briberel.nqkj.server.AppConfig;

import java.lang.reflect.Constructor;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private String key;

    @Before
    public void setUp() throws Exception {
        freshServer();
        // login returns the appKey that the screen reads back and appends to most page URLs.
        key = login("13800000001", "123456");
    }

    private static WebActivity open(String tag, String... extras) {
        return createWithTag(WebActivity.class, tag, extras);
    }

    private static String loaded(WebActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl();
    }

    private void assertLoads(String path, String tag, String... extras) {
        // The tag is the assertion message, so a mismatch names the opener whose URL is wrong.
        assertEquals(tag, AppConfig.APP_URL + path, loaded(open(tag, extras)));
    }

    @Test
    public void eachOpenersTagLoadsItsPage() {
        assertLoads("/Api/UserCenter/userWaitwork?appKey=" + key, "waitWork");
        assertLoads("/Api/UserCenter/cereResume?appKey=" + key, "cere");
        assertLoads("/Api/UserCenter/workList?appKey=" + key, "work");
        assertLoads("/Api/UserCenter/eduList?appKey=" + key, "education");
        assertLoads("/Api/UserCenter/joinFriend?appKey=" + key, "invite");
        assertLoads("/Api/UserCenter/vipIndex?appKey=" + key, "vip");
        // For InforOne and TaskOne the query starts with "?&", and the key comes before the id
        // extra.
        assertLoads("/Api/Infor/inforOne?&appKey=" + key + "&informationId=5", "InforOne", "informationId", "5");
        assertLoads("/Api/Task/taskOne?&appKey=" + key + "&taskId=2", "TaskOne", "taskId", "2");
        // sysMsg adds a fixed userType=1 between the key and the message id.
        assertLoads("/Api/Msg/sysMsgOne?appKey=" + key + "&userType=1&msgId=2", "sysMsg", "msgId", "2");
        assertLoads("/Api/CompanyCenter/companyXuChong?appKey=" + key, "companyXuChong");
        assertLoads("/Api/CompanyCenter/toPayIndex?appKey=" + key, "ToPayIndex");
        assertLoads("/Api/CompanyDing/userWaitworkOne?appKey=" + key + "&jobId=1&userId=1", "UserWaitworkOne", "jobId", "1", "userId", "1");
        assertLoads("/Api/SysBusiness/withdraw?appKey=" + key + "&userType=1", "withdrawal");
        // For scan, the scanned result is the URL itself and only "&appKey=" plus the key is
        // appended to it.
        assertLoads("/Api/Job/jobOne?jobId=1&appKey=" + key, "scan", "result", AppConfig.APP_URL + "/Api/Job/jobOne?jobId=1");
        assertLoads("/Api/CompanyCenter/evaluateOne?appKey=" + key + "&evaluateId=4", "EvaluateOne", "evaluateId", "4");
        assertLoads("/Api/CompanyCenter/joinFriend?appKey=" + key, "ComJoinFriend");
        assertLoads("/Api/CompanyCenter/vipIndex?appKey=" + key, "ComVipIndex");
        assertLoads("/Api/CompanyJob/jobApplyOne?appKey=" + key + "&applyJobId=3", "JobApplyOne", "applyJobId", "3");
        assertLoads("/Api/CompanyJob/jobDetail?appKey=" + key + "&jobId=1", "JobDetail", "jobId", "1");
        assertLoads("/Api/CompanyJob/jobWorkFa?appKey=" + key, "jobWorkFa");
        assertLoads("/Api/CompanyTask/taskApplyOne?appKey=" + key + "&taskApplyId=2", "TaskApplyOne", "taskApplyId", "2");
        assertLoads("/Api/CompanyTask/taskDetail?appKey=" + key + "&taskId=2", "TaskDetail", "taskId", "2");
        assertLoads("/Api/SelfWork/companyComplain?appKey=" + key + "&applyJobId=3", "CompanyComplain", "applyJobId", "3");
        assertLoads("/Api/SelfWork/companyEvaluate?appKey=" + key + "&applyJobId=3", "CompanyEvaluate", "applyJobId", "3");
        // SelfJobApplyOne also appends the static location held on PerlMainActivity, read when the
        // URL is built.
        assertLoads("/Api/SelfWork/jobApplyOne?appKey=" + key + "&applyJobId=3&userLat=" + PerlMainActivity.latitude
                + "&userLon=" + PerlMainActivity.longitude, "SelfJobApplyOne", "applyJobId", "3");
        assertLoads("/Api/SelfWork/companyComplainTask?appKey=" + key + "&taskApplyId=2", "CompanyComplainTask", "taskApplyId", "2");
        assertLoads("/Api/SelfWork/companyEvaluateTask?appKey=" + key + "&taskApplyId=2", "CompanyEvaluateTask", "taskApplyId", "2");
        // A banner link is loaded exactly as given, with no key appended.
        assertEquals("https://www.jobsite.example/banner/1", loaded(open("banner", "bannerLink", "https://www.jobsite.example/banner/1")));
    }

    @Test
    public void theInvitePagesSharePanelOpensAndCloses() {
        WebActivity activity = open("invite");
        View panel = activity.findViewById(R.id.ll_share);
        // On the invite page, ll_right opens the share panel and asks the page for its share data
        // through getFenXiang.
        activity.findViewById(R.id.ll_right).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("javascript:getFenXiang()", shadowOf((WebView) activity.findViewById(R.id.web)).getLastEvaluatedJavascript());
        activity.findViewById(R.id.text_cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // On other tags such as vip, ll_right leaves the share panel hidden.
        WebActivity vip = open("vip");
        vip.findViewById(R.id.ll_right).performClick();
        assertEquals(View.GONE, vip.findViewById(R.id.ll_share).getVisibility());
    }

    @Test
    public void aPagesChatButtonOpensTheChatWithThatUser() {
        WebActivity activity = open("JobDetail", "jobId", "1");
        // what the page's JavaScript calls
        activity.huanXin("2", "星辰商贸", "");
        // huanXin starts ChatActivity with chatType 1 and the name passed in as toName.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("chatType", 0));
        assertEquals("星辰商贸", chat.getStringExtra("toName"));
    }

    @Test
    public void aPageFinishingWithoutATitleShowsAnEmptyHead() {
        WebActivity activity = open("vip");
        WebViewClient client = shadowOf((WebView) activity.findViewById(R.id.web)).getWebViewClient();
        // the web view reports a page that has no title: getTitle() gives null
        WebView untitled = new WebView(activity);
        client.onPageStarted(untitled, "about:blank", null);
        client.onPageFinished(untitled, "about:blank");

        assertEquals("", ((TextView) activity.findViewById(R.id.text_head)).getText().toString());
        // Finishing a page also hides the progress bar.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    /** Runs the call on a thread of its own, as the web view's bridge and the Alipay SDK call back. */
    private static void onOtherThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        // Joining makes sure the call has finished before the test idles the main looper.
        thread.join();
    }

    @Test
    public void aPaidOrdersToastShowsOnTheMainThread() throws Exception {
        WebActivity activity = open("ToPayIndex");
        WebView web = activity.findViewById(R.id.web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // the callback that shouldOverrideUrlLoading hands to Alipay's PayTask with an order's page
        Constructor<?> made = Class.forName(client.getClass().getName() + "$1").getDeclaredConstructor(client.getClass(), WebView.class);
        made.setAccessible(true);
        H5PayCallback callback = (H5PayCallback) made.newInstance(client, web);
        H5PayResultModel paid = new H5PayResultModel();
        // The test expects result code 9000 to produce the 支付成功 toast.
        paid.setResultCode("9000");

        onOtherThread(() -> callback.onPayResult(paid));
        // The toast appears only after the main looper is idled, so the callback posts its work to
        // the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPagesPrevReloadGoesBackAndReloadsOnTheMainThread() throws Exception {
        WebActivity activity = open("ToPayIndex");
        WebView web = activity.findViewById(R.id.web);
        // a page opened from the first one
        shadowOf(web).setCanGoBack(true);
        onOtherThread(activity::prevReload);
        // Nothing has run while the main looper is still held, which shows prevReload posts its
        // work.
        assertEquals(0, shadowOf(web).getGoBackInvocations() + shadowOf(web).getReloadInvocations());
        shadowOf(Looper.getMainLooper()).idle();
        // With canGoBack true, one prevReload gives exactly one goBack and one reload.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void aPickedPlaceReachesThePageAsTextAndOnlyTheAppsBroadcastsReachTheScreen() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("tag", "jobWorkFa")).create();
        // The receiver is registered once, with RECEIVER_NOT_EXPORTED as its only flag.
        assertEquals(Arrays.asList(Context.RECEIVER_NOT_EXPORTED), registrations(screen.get().myBroadcastReceive));
        // as the map's place list sends it
        app.sendBroadcast(new Intent("selectMap").putExtra("snippet", "McDonald's 王府井店").putExtra("lat", "39.91").putExtra("lon", "116.41"));
        shadowOf(Looper.getMainLooper()).idle();
        // The page gets setMap with the snippet, then lon, then lat, each in double quotes, so the
        // apostrophe passes through unchanged.
        assertEquals("setMap(\"McDonald's 王府井店\",\"116.41\",\"39.91\")",
                shadowOf((WebView) screen.get().findViewById(R.id.web)).getLastEvaluatedJavascript());
        screen.destroy();
        // Destroying the screen leaves the receiver with no registrations.
        assertEquals(Arrays.asList(), registrations(screen.get().myBroadcastReceive));
    }

    @Test
    public void aScannedCodeGetsTheKeyAndTheBridgeOnlyOnTheAppsOwnSite() {
        WebActivity own = open("scan", "result", AppConfig.APP_URL + "/Api/Job/jobOne?jobId=1");
        // On the app's own site the activity itself is registered as the obj JavaScript interface.
        assertSame(own, shadowOf((WebView) own.findViewById(R.id.web)).getJavascriptInterface("obj"));
        WebActivity outside = open("scan", "result", "https://www.example.com/menu?table=3");
        // A result off AppConfig.APP_URL loads as given, with no key and no obj interface.
        assertEquals("https://www.example.com/menu?table=3", loaded(outside));
        assertNull(shadowOf((WebView) outside.findViewById(R.id.web)).getJavascriptInterface("obj"));
    }

    @Test
    public void aSecurePageLoadsNoPlainHttpContent() {
        WebView web = open("vip").findViewById(R.id.web);
        // Mixed-content mode must be MIXED_CONTENT_NEVER_ALLOW, so an HTTPS page loads no plain
        // HTTP subresources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    @Test
    public void aPagesNavigationAskShowsItsDialogOnTheMainThread() throws Exception {
        WebActivity activity = open("JobDetail", "jobId", "1");
        onOtherThread(() -> activity.daohang("星辰商贸", "116.41", "39.91", "116.41", "39.91"));
        // daohang is called off the main thread, and its confirm dialog exists only once the main
        // looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("是否开始导航", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_content)).getText().toString());
    }
}
