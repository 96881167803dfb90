/*
 * Hosts one site page in a WebView built at runtime into ll_web, with the address chosen by getUrl
 * from the "tag" extra and the stored appkey. Page scripts call back through the object named obj
 * to show a toast, close the page, step back and reload, or sign out to the login screen. For the
 * JobOne tag the right-hand button opens a share bar and asks the page's getFenXiang script for
 * title, text, link and picture, which the WeChat and QQ buttons then send.
 */
package com.briberel.nqkj.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.login.LoginActivity;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.FenXiangEntity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * A second host for the site's pages (resume, student check, feedback, company data, task pages,
 * a job's page), picked by the "tag" extra. The web view is made here, into ll_web. A job's page
 * can be shared to WeChat or QQ, as WebActivity shares.
 */
public class WebDActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.img_qq)
    ImageView imgQq;
    @BindView(R.id.img_weixin)
    ImageView imgWeixin;
    @BindView(R.id.text_cancel)
    TextView textCancel;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    /**
     * Made in code rather than in the layout, so ButterKnife does not bind it; onCreate creates it
     * before initView uses it.
     */
    private WebView web;
    private Tencent mTencent;
    private String tag;
    /**
     * Set only by getUrl for JobOne; it decides whether the right-hand button opens the share bar.
     */
    private Boolean isClick = false;
    // what the page gives to share
    private String url;
    /**
     * These four share fields stay null until the page answers getFenXiang, so a share tapped
     * before that sends null values.
     */
    private String title;
    private String description;
    private String imgurl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webd);
        ButterKnife.bind(this);
        // Created with the activity as context and sized MATCH_PARENT on both axes, so it fills
        // ll_web.
        web = new WebView(this);
        ((LinearLayout) findViewById(R.id.ll_web)).addView(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        llBack.setOnClickListener(this);
        imgQq.setOnClickListener(this);
        llRight.setOnClickListener(this);
        imgWeixin.setOnClickListener(this);
        textCancel.setOnClickListener(this);
        WebSettings ws = web.getSettings();
        // JavaScript is needed both for the page's own calls into obj and for getFenXiang, which
        // onClick evaluates.
        ws.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lays pages out by their viewport tag and zooms
        // out to fit the screen width.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Registers this activity under the name obj, so page script can call the four
        // @JavascriptInterface methods below.
        web.addJavascriptInterface(this, "obj");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时拒绝加载
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at the start of every load, including back navigation and reload;
                // onPageFinished hides it again.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // a page without a title has its address as title: show none then
                String pageTitle = view.getTitle();
                // Any title found inside the url blanks the head, so a title equal to a piece of
                // the address, such as a path segment, also leaves it empty.
                textHead.setText(pageTitle == null || url.contains(pageTitle) ? "" : pageTitle);
                progressBar.setVisibility(View.GONE);
            }
        });
        // getUrl switches on this value, so the activity must be started with a tag; switching on
        // a null String throws NullPointerException.
        tag = getIntent().getStringExtra("tag");
        web.loadUrl(getUrl(tag));
    }

    //根据传递过来的tag值判断加载什么链接
    private String getUrl(String tag) {
        // Each case builds base + "appKey=" + the stored key with no separator added here, so the
        // AppConfig base supplies whatever precedes appKey.
        String apikey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        // An unrecognised tag falls through to default, and the empty address is what loadUrl
        // receives.
        String url = "";
        switch (tag) {
            //基本信息
            case "base":
                url = AppConfig.BaseResume + "appKey=" + apikey;
                break;
            //技能
            case "jineng":
                url = AppConfig.JinengResume + "appKey=" + apikey;
                break;
            //在校学生认证
            case "school":
                url = AppConfig.SchoolReal + "appKey=" + apikey;
                break;
            //意见反馈
            case "feedback":
                url = AppConfig.Opinion + "appKey=" + apikey;
                break;
            //可发任务列表
            case "KuangfaList":
                url = AppConfig.KuangfaList + "appKey=" + apikey;
                break;
            //任务管理首页
            case "TaskWorkFa":
                url = AppConfig.TaskWorkFa + "appKey=" + apikey;
                break;
            //公司资料
            case "companyMessage":
                url = AppConfig.CompanyMessage + "appKey=" + apikey;
                break;
            //公司资质
            case "companyZizhi":
                url = AppConfig.CompanyZizhi + "appKey=" + apikey;
                break;
            //企业意见反馈
            case "ComOpinion":
                url = AppConfig.ComOpinion + "appKey=" + apikey;
                break;
            //任务签到
            case "SelfTaskApplyOne":
                String taskApplyId = getIntent().getStringExtra("taskApplyId");
                // taskApplyId comes from its own extra; when it is absent, string concatenation
                // writes the text null into the query.
                url = AppConfig.SelfTaskApplyOne + "appKey=" + apikey + "&taskApplyId=" + taskApplyId;
                break;
            //兼职详情，可分享
            case "JobOne":
                // Only this case enables sharing and swaps the right icon for the share picture,
                // before the page starts loading.
                isClick = true;
                imgRight.setImageResource(R.mipmap.share);
                String jobId = getIntent().getStringExtra("JobId");
                url = AppConfig.JobOne + "appKey=" + apikey + "&jobId=" + jobId;
                break;
            default:
                break;
        }
        return url;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Back steps through the web view's history first and leaves the activity only
                // when no earlier page remains.
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.text_cancel:
                llShare.setVisibility(View.GONE);
                break;
            case R.id.img_weixin:
                // Sends the fields from the last getFenXiang reply; the two share methods take
                // their arguments in different orders, so each call matches its own signature.
                weixinShare(description, url, title, imgurl);
                break;
            case R.id.img_qq:
                qqWebPageShare(title, description, url, imgurl);
                break;
            case R.id.ll_right:
                if (isClick) {
                    llShare.setVisibility(View.VISIBLE);
                    // Asynchronous: the share bar appears at once, while the share fields fill in
                    // only when the page's reply arrives on the UI thread.
                    web.evaluateJavascript("javascript:getFenXiang()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //此处为 js 返回的结果
                            String result = new Gson().fromJson(value, String.class);
                            FenXiangEntity payInfo = new Gson().fromJson(result, FenXiangEntity.class);
                            // A reply of null or an empty value parses to null and leaves the
                            // previous share fields in place.
                            if (payInfo != null) {
                                description = payInfo.getDescription();
                                url = payInfo.getUrl();
                                imgurl = payInfo.getImageUrl();
                                title = payInfo.getTitle();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * WebView calls bridge methods on a background thread, so the toast is posted to the UI
     * thread.
     */
    @JavascriptInterface
    public void alert(final String hi) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WebDActivity.this, hi, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void close() {
        finish();
    }

    @JavascriptInterface
    public void prevReload() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Steps back one history entry, then asks the web view to reload the page.
                web.goBack();
                web.reload();
            }
        });
    }

    @JavascriptInterface
    public void login() {
        // Clears the stored appkey before opening LoginActivity, so a later getUrl call no longer
        // reads the old session's key.
        PreferenceUtils.write(getApplicationContext(), "BRIBEREL", "appkey", null);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /** Shares the page to a WeChat chat. */
    public void weixinShare(String description, String weburl, String title, String imgurl) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = weburl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction tag lets WeChat's reply to each request be told apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to a single chat rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /** Shares the page to QQ. */
    public void qqWebPageShare(String title, String description, String webUrl, String imgurl) {
        final Bundle params = new Bundle();
        // A new Tencent instance is created on every share and kept in mTencent.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        //分享类型
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", webUrl);
        params.putString("imageUrl", imgurl);
        params.putString("appName", getString(R.string.app_name));
        params.putInt("cflag", 2);
        // The listener only prints the outcome to standard output; no result reaches the page or
        // the user.
        mTencent.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onError(UiError arg0) {
                System.out.println("UiError==" + arg0.errorMessage);
            }

            @Override
            public void onComplete(Object arg0) {
                System.out.println("Object==" + arg0);
            }

            @Override
            public void onCancel() {
                System.out.println("取消分享");
            }
        });
    }
}
