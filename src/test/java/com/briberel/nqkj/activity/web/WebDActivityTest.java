/*
 * Tests WebDActivity, a second tag-driven web screen whose WebView is added at run time as the
 * first child of ll_web instead of coming from the layout. Each test logs in on a fresh stub
 * server, opens the screen through createWithTag, and compares the last loaded URL with
 * AppConfig.APP_URL, a path and the appKey. The share test checks that only the JobOne page opens
 * the share panel and asks the page for its share data.
 */
package com.briberel.nqkj.activity.web;

import static com.briberel.nqkj.TestSupport.createWithTag;
import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.briberel.nqkj.R;
import com.briberel.nqkj.server.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebDActivityTest {

    private String key;

    @Before
    public void setUp() throws Exception {
        freshServer();
        key = login("13800000001", "123456");
    }

    private static WebDActivity open(String tag, String... extras) {
        return createWithTag(WebDActivity.class, tag, extras);
    }

    private static WebView web(WebDActivity activity) {
        // The WebView has no id of its own, so it is found as the first child of ll_web.
        return (WebView) ((LinearLayout) activity.findViewById(R.id.ll_web)).getChildAt(0);
    }

    private void assertLoads(String path, String tag, String... extras) {
        // The tag is the message, so a failure names the opener whose URL differs.
        assertEquals(tag, AppConfig.APP_URL + path, shadowOf(web(open(tag, extras))).getLastLoadedUrl());
    }

    @Test
    public void eachOpenersTagLoadsItsPage() {
        assertLoads("/Api/UserCenter/baseResume?appKey=" + key, "base");
        assertLoads("/Api/UserCenter/jinengResume?appKey=" + key, "jineng");
        assertLoads("/Api/UserCenter/schoolReal?appKey=" + key, "school");
        assertLoads("/Api/UserCenter/opinion?appKey=" + key, "feedback");
        assertLoads("/Api/UserCenter/kuangfaList?appKey=" + key, "KuangfaList");
        assertLoads("/Api/CompanyTask/taskWorkFa?appKey=" + key, "TaskWorkFa");
        assertLoads("/Api/CompanyCenter/companyMessage?appKey=" + key, "companyMessage");
        assertLoads("/Api/CompanyCenter/companyZizhi?appKey=" + key, "companyZizhi");
        assertLoads("/Api/CompanyCenter/opinion?appKey=" + key, "ComOpinion");
        // For SelfTaskApplyOne the id is appended after the key.
        assertLoads("/Api/SelfWork/taskApplyOne?appKey=" + key + "&taskApplyId=7", "SelfTaskApplyOne", "taskApplyId", "7");
        // JobOne reads its id from the extra "JobId" with a capital J, and puts it after the key
        // as jobId.
        assertLoads("/Api/Job/jobOne?appKey=" + key + "&jobId=1", "JobOne", "JobId", "1");
    }

    @Test
    public void aJobsSharePanelOpensAndCloses() {
        WebDActivity activity = open("JobOne", "JobId", "1");
        View panel = activity.findViewById(R.id.ll_share);
        // ll_right opens the share panel and asks the page for its share data through getFenXiang.
        activity.findViewById(R.id.ll_right).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("javascript:getFenXiang()", shadowOf(web(activity)).getLastEvaluatedJavascript());
        activity.findViewById(R.id.text_cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        WebDActivity feedback = open("feedback");
        // On the feedback page, ll_right leaves the share panel hidden.
        feedback.findViewById(R.id.ll_right).performClick();
        assertEquals(View.GONE, feedback.findViewById(R.id.ll_share).getVisibility());
    }
}
