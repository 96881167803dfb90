/*
 * Shows one server page in a WebView, chosen by the "tag" extra: getUrl adds the stored appKey and
 * other intent extras to a fixed prefix. Pages call back into the activity through the JavaScript
 * object "obj" for payment, chat, map picking, time picking, navigation, logout and closing. The
 * activity pushes values back into the page through evaluateJavascript or javascript: URLs, and a
 * local broadcast returns a picked map location as a setMap call. The share panel takes its data
 * from the page's getFenXiang function, and the WeChat and QQ buttons then use those cached
 * fields. A public static STYLE, which any caller can change, makes onResume close the screen when
 * it equals 3.
 */
package com.briberel.nqkj.activity.web;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bigkoo.pickerview.TimePickerView;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.PerlMainActivity;
import com.briberel.nqkj.activity.emclient.ChatActivity;
import com.briberel.nqkj.activity.login.LoginActivity;
import com.briberel.nqkj.activity.map.SelectMapActivity;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.FenXiangEntity;
import com.briberel.nqkj.entity.WeiPayInfo;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.ConfimDialog;
import com.briberel.nqkj.util.Constant;
import com.briberel.nqkj.util.GCJ02ToWGS84Util;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
import com.briberel.nqkj.view.PickerView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    public static final int SCANNING_REQUEST_CODE = 1;
    /**
     * Request code given to startActivityForResult in map(). onActivityResult here does not read
     * it; the receiver's selectMap branch is the path shown that hands a location to the page.
     */
    public static final int SELECTMAP = 1000;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.img_weixin)
    ImageView imgWeixin;
    @BindView(R.id.img_qq)
    ImageView imgQq;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.ll_hide)
    LinearLayout llHide;
    @BindView(R.id.relative_head)
    RelativeLayout relativeHead;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.text_cancel)
    TextView textCancel;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    /**
     * Registered in onCreate for the "changeUrl" and "selectMap" actions. Only "selectMap" does
     * anything, forwarding the picked place into the current page.
     */
    public BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("changeUrl")) {
            } else if (action.equals("selectMap")) {
                // The extras are read as snippet, lat, lon, but setMap receives them as snippet,
                // lon, lat, so the page function must expect longitude before latitude.
                String snippet = intent.getStringExtra("snippet");
                String lat = intent.getStringExtra("lat");
                String lon = intent.getStringExtra("lon");
                // Each value goes in as a quoted JavaScript string, run as script rather than as a
                // javascript: URL, whose %-escapes would be decoded first.
                web.evaluateJavascript("setMap(" + JSONObject.quote(snippet) + "," + JSONObject.quote(lon) + ","
                        + JSONObject.quote(lat) + ")", null);
            }
        }
    };
    /**
     * Replaced by a new instance on every qqWebPageShare call.
     */
    private Tencent mTencent;
    /**
     * Static, so it is shared by every WebActivity instance. A value of 3 makes each instance
     * finish as soon as it resumes.
     */
    public static int STYLE = 1;

    public static int getSTYLE() {
        return STYLE;
    }

    public static void setSTYLE(int STYLE) {
        WebActivity.STYLE = STYLE;
    }

    /**
     * Share data filled in by the getFenXiang callback in onClick. It stays null until that
     * callback has run. This field is separate from the url parameters and locals of the same name
     * below.
     */
    private String url;
    private String title;
    private String description;
    private String imgurl;
    /**
     * Kept so the back button can rebuild the starting page with getUrl when the current URL
     * contains "bankAliPay".
     */
    private String tag;
    /**
     * Set to true only by the "invite" and "ComJoinFriend" cases of getUrl, and it gates the
     * right-hand share button.
     */
    private Boolean isClick = false;
    private int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web);
        // Binding must come before initView, which sets listeners on the bound views and changes
        // imgRight inside getUrl.
        ButterKnife.bind(this);
        initView();
        registerBoradcastReceiver();
    }

    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("changeUrl");
        intentFilter.addAction("selectMap");
        //注册广播
        Util.registerLocalReceiver(this, myBroadcastReceive, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(myBroadcastReceive);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the first one, so a screen opened while STYLE is 3
        // closes right away.
        if (STYLE == 3) {
            finish();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        mImmersionBar.fitsSystemWindows(true).
                statusBarColor(R.color.white).
                keyboardEnable(true).
                init();
    }

    /**
     * getUrl runs here twice, for loading and for the bridge check. Its side effects (isClick, the
     * share icon) and its intent reads therefore happen twice.
     */
    public void initView() {
        llBack.setOnClickListener(this);
        imgQq.setOnClickListener(this);
        llRight.setOnClickListener(this);
        imgWeixin.setOnClickListener(this);
        textCancel.setOnClickListener(this);
        // The tag extra must be present: getUrl switches on it, and a switch on a null String
        // throws NullPointerException.
        tag = getIntent().getStringExtra("tag");
        web.loadUrl(getUrl(tag));
        web.getSettings().setJavaScriptEnabled(true);
        // A scanned code for another site gets no bridge to the app.
        if (!"scan".equals(tag) || getUrl(tag).startsWith(AppConfig.APP_URL + "/")) {
            // Exposes every @JavascriptInterface method of this activity to page scripts as "obj".
            // For the "scan" tag this happens only when the scanned URL starts with APP_URL
            // followed by "/".
            web.addJavascriptInterface(this, "obj");
        }
        //提高渲染优先级
        web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings ws = web.getSettings();
        //将图片调整到适合webView的大小
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        ws.setJavaScriptEnabled(true); //支持js
        ws.setSupportZoom(true);  //设置可以支持缩放
        // setMixedContentMode exists only from API 21. On those versions, http resources inside an
        // https page are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        web.setWebViewClient(new WebViewClient() {
            // Any certificate error cancels the load, so the page is not shown at all.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                //证书无效时拒绝加载
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Case-sensitive substring test. A URL containing "alipayReturn" matches, but one
                // containing only "bankAliPay" does not.
                if (url.contains("ali")) {
                    textHead.setText("支付宝");
                }
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

                // Every navigation is first offered to the Alipay SDK, which may turn an H5
                // payment URL into a native payment. The method always returns true, so the
                // WebView never navigates by itself: URLs the SDK does not take are loaded by hand
                // at the end.
                PayTask task = new PayTask(WebActivity.this);
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        // 支付结果返回
                        final String url = result.getReturnUrl();
                        // The SDK callback may arrive off the main thread, so each view change is
                        // posted with runOnUiThread.
                        if (!TextUtils.isEmpty(url)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });
                        }
                        String code = result.getResultCode();
                        // Only result code "9000" counts as success. Any other code, including
                        // null, goes back one page and shows the cancel toast. If a return URL was
                        // also given, that load is posted before the goBack.
                        if ("9000".equals(code)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(WebActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    web.goBack();
                                    Toast.makeText(WebActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
                if (!isIntercepted) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A null title, or one that contains the fixed host string checked here, leaves
                // the header blank on a white background. Otherwise the page title becomes the
                // header.
                if (view.getTitle() == null || view.getTitle().contains("www.jobsite.example")) {
                    relativeHead.setBackgroundColor(getResources().getColor(R.color.white));
                    textHead.setText("");
                } else {
                    textHead.setText(view.getTitle());
                }

                // Runs after the title logic so that payment pages always show the Alipay header,
                // whatever their title.
                if (url.contains("ali")) {
                    textHead.setText("支付宝");
                }
                progressBar.setVisibility(View.GONE);
            }
        });
        quanXian();
    }

    //根据传递过来的tag值判断加载什么链接
    private String getUrl(String tag) {
        // Both values come from the "BRIBEREL" preferences. Most cases append "appKey=" straight
        // after an AppConfig prefix, so those prefixes must already end in "?" or "&". InforOne
        // and TaskOne instead add "&appKey=". For example, tag "JobDetail" with jobId 12 and key K
        // gives JobDetail + "appKey=K&jobId=12". A missing extra is concatenated as the text
        // "null". An unknown tag returns "".
        String apikey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        String userType = PreferenceUtils.readString(this, "BRIBEREL", "userType");
        String url = "";
        switch (tag) {
            case "waitWork":
                url = AppConfig.UserWaitwork + "appKey=" + apikey;
                break;
            case "cere":
                url = AppConfig.CereResume + "appKey=" + apikey;
                break;
            case "work":
                url = AppConfig.WorkList + "appKey=" + apikey;
                break;
            case "education":
                url = AppConfig.EduList + "appKey=" + apikey;
                break;
            case "invite":
                // Besides building the URL, this turns on the share button and sets its icon.
                // "ComJoinFriend" below does the same.
                isClick = true;
                imgRight.setImageResource(R.mipmap.share);
                url = AppConfig.JoinFriend + "appKey=" + apikey;
                break;
            case "vip":
                url = AppConfig.VipIndex + "appKey=" + apikey;
                break;
            case "banner":
                // The banner link is used exactly as given, with no appKey appended.
                url = getIntent().getStringExtra("bannerLink");
                break;
            case "InforOne":
                String informationId = getIntent().getStringExtra("informationId");
                url = AppConfig.InforOne + "&appKey=" + apikey + "&informationId=" + informationId;
                break;
            case "TaskOne":
                String tasksId = getIntent().getStringExtra("taskId");
                url = AppConfig.TaskOne + "&appKey=" + apikey + "&taskId=" + tasksId;
                break;
            //系统消息的详情
            case "sysMsg":
                String msgId = getIntent().getStringExtra("msgId");
                url = AppConfig.SysMsgOne + "appKey=" + apikey + "&userType=" + userType + "&msgId=" + msgId;
                break;
            //企业续充
            case "companyXuChong":
                url = AppConfig.CompanyXuChong + "appKey=" + apikey;
                break;
            //选择支付方式
            case "ToPayIndex":
                url = AppConfig.ToPayIndex + "appKey=" + apikey;
                break;
            //未报名详细信息
            case "UserWaitworkOne":
                String jobId = getIntent().getStringExtra("jobId");
                String userId = getIntent().getStringExtra("userId");
                url = AppConfig.UserWaitworkOne + "appKey=" + apikey + "&jobId=" + jobId + "&userId=" + userId;
                break;
            //提现记录
            case "withdrawal":
                url = AppConfig.Withdraw + "appKey=" + apikey + "&userType=" + userType;
                break;
            //扫描
            case "scan":
                // The "result" extra must not be null, since startsWith is called on it. Appending
                // "&appKey=" assumes the scanned URL already has a query string.
                String result = getIntent().getStringExtra("result");
                // The user's key goes only to the app's own site.
                url = result.startsWith(AppConfig.APP_URL + "/") ? result + "&appKey=" + apikey : result;
                break;
            //查看评价详情
            case "EvaluateOne":
                String evaluateId = getIntent().getStringExtra("evaluateId");
                url = AppConfig.EvaluateOne + "appKey=" + apikey + "&evaluateId=" + evaluateId;
                break;
            //企业邀请好友
            case "ComJoinFriend":
                isClick = true;
                imgRight.setImageResource(R.mipmap.share);
                url = AppConfig.ComJoinFriend + "appKey=" + apikey;
                break;
            //企业会员
            case "ComVipIndex":
                url = AppConfig.ComVipIndex + "appKey=" + apikey;
                break;
            //详细报名信息
            case "JobApplyOne":
                String applyJobId = getIntent().getStringExtra("applyJobId");
                url = AppConfig.JobApplyOne + "appKey=" + apikey + "&applyJobId=" + applyJobId;
                break;
            //岗位详情
            case "JobDetail":
                String jobId1 = getIntent().getStringExtra("jobId");
                url = AppConfig.JobDetail + "appKey=" + apikey + "&jobId=" + jobId1;
                break;
            //发布兼职
            case "jobWorkFa":
                url = AppConfig.jobWorkFa + "appKey=" + apikey;
                break;
            //任务报名详情
            case "TaskApplyOne":
                String taskApplyId = getIntent().getStringExtra("taskApplyId");
                url = AppConfig.TaskApplyOne + "appKey=" + apikey + "&taskApplyId=" + taskApplyId;
                break;
            //任务详情
            case "TaskDetail":
                String taskId = getIntent().getStringExtra("taskId");
                url = AppConfig.TaskDetail + "appKey=" + apikey + "&taskId=" + taskId;
                break;
            //岗位投诉
            case "CompanyComplain":
                String applyJobId2 = getIntent().getStringExtra("applyJobId");
                url = AppConfig.CompanyComplain + "appKey=" + apikey + "&applyJobId=" + applyJobId2;
                break;
            //岗位评价
            case "CompanyEvaluate":
                String applyJobId3 = getIntent().getStringExtra("applyJobId");
                url = AppConfig.CompanyEvaluate + "appKey=" + apikey + "&applyJobId=" + applyJobId3;
                break;
            //自主报名岗位信息
            case "SelfJobApplyOne":
                String applyJobId4 = getIntent().getStringExtra("applyJobId");
                // The coordinates are the static values on PerlMainActivity at the time the URL is
                // built.
                url = AppConfig.SelfJobApplyOne + "appKey=" + apikey + "&applyJobId=" + applyJobId4+
                "&userLat="+PerlMainActivity.latitude+"&userLon="+PerlMainActivity.longitude;
                break;
            //任务投诉
            case "CompanyComplainTask":
                String taskApplyId2 = getIntent().getStringExtra("taskApplyId");
                url = AppConfig.CompanyComplainTask + "appKey=" + apikey + "&taskApplyId=" + taskApplyId2;
                break;
            //任务评价
            case "CompanyEvaluateTask":
                String taskApplyId3 = getIntent().getStringExtra("taskApplyId");
                url = AppConfig.CompanyEvaluateTask + "appKey=" + apikey + "&taskApplyId=" + taskApplyId3;
                break;
            //自主报名任务详情
            case "SelfTaskApplyOne":
                String taskApplyId4 = getIntent().getStringExtra("taskApplyId");
                url = AppConfig.SelfTaskApplyOne + "appKey=" + apikey + "&taskApplyId=" + taskApplyId4;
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
                web.getUrl();
                // The substring checks run in order and the first match wins. Order-list,
                // task-success, withdraw and alipayReturn pages close the screen. Because
                // "bankAliPay" is tested before "withdraw", a URL containing both reloads the
                // start page instead of closing. Any other URL steps back through history, or
                // closes when there is none.
                if (web.getUrl().contains("/Api/UserCenter/orderNoPingList")) {
                    finish();
                } else if (web.getUrl().contains("Task/taskApplySuccess")) {
                    finish();
                } else if (web.getUrl().contains("bankAliPay")) {
                    //报名成功，提现成功完成之后返回按钮的方式
                    web.loadUrl(getUrl(tag));
                } else if (web.getUrl().contains("withdraw")) {
                    finish();
                } else if (web.getUrl().contains("alipayReturn")) {
                    finish();
                } else {
                    if (web.canGoBack()) {
                        web.goBack();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.text_cancel:
                llShare.setVisibility(View.GONE);
                break;
            case R.id.img_weixin:
                // Uses whatever the last getFenXiang callback stored. Tapping before that callback
                // has run passes null fields.
                weixinShare(description, url, title, imgurl);
                break;
            case R.id.img_qq:
                qqWebPageShare(title, description, url, imgurl);
                break;
            case R.id.ll_right:
                // The panel is shown at once, while the page's share data arrives later through
                // the callback.
                if (isClick) {
                    llShare.setVisibility(View.VISIBLE);
                    // evaluateJavascript hands back a JSON encoding of the script's return value.
                    // When getFenXiang returns a JSON string, the first Gson call unwraps the
                    // quoted string into raw JSON text and the second call maps that text onto
                    // FenXiangEntity. For example, a returned string {"title":"T"} arrives wrapped
                    // in quotes with escaped inner quotes.
                    web.evaluateJavascript("javascript:getFenXiang()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //此处为 js 返回的结果
                            String result = new Gson().fromJson(value, String.class);
                            FenXiangEntity payInfo = new Gson().fromJson(result, FenXiangEntity.class);
                            description = payInfo.getDescription();
                            url = payInfo.getUrl();
                            imgurl = payInfo.getImageUrl();
                            title = payInfo.getTitle();
                        }
                    });
                }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the call to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Asks separately for storage and camera access, each only when it is not already granted.
     * Both requests use request code 1.
     */
    public void quanXian() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        }
    }

    /**
     * Called from page script on the WebView's JavaScript thread, with a JSON order. The fields
     * are copied one by one onto a WeChat PayReq. A null or empty str makes Gson return null, so
     * the first getter throws, and malformed JSON makes Gson throw.
     */
    @JavascriptInterface
    public void wxPay(String str) {
        // 实例化微信API
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将该应用ID注册到微信中
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        WeiPayInfo payInfo = new Gson().fromJson(str, WeiPayInfo.class);

        PayReq request = new PayReq();
        request.appId = payInfo.getAppid();// 微信开放平台审核通过的应用APPID
        request.partnerId = payInfo.getPartnerid();// 微信支付分配的商户号
        request.prepayId = payInfo.getPrepayid();// 微信返回的支付交易会话ID  上一步获取
        request.packageValue = "Sign=WXPay";// 固定值Sign=WXPay
        request.nonceStr = payInfo.getNoncestr();// 随机字符串，不长于32位。
        request.timeStamp = payInfo.getTimestamp();// 时间戳
        request.sign = payInfo.getSign();
        msgApi.sendReq(request);
    }

    @JavascriptInterface
    public void map() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing picker in this task.
        // The "detail" extra is a fixed label.
        Intent intent = new Intent(this, SelectMapActivity.class);
        intent.putExtra("detail", "扫描条形码");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, SELECTMAP);
    }

    /**
     * Opens a one-to-one chat in which the phone number acts as the peer's user id and groupId is
     * empty.
     */
    @JavascriptInterface
    public void huanXin(String phone, String name, String img) {
        startActivity(new Intent(WebActivity.this, ChatActivity.class)
                .putExtra("toImg", img)
                .putExtra("toName", name)
                .putExtra("groupId", "")
                .putExtra("chatType", Constant.CHATTYPE_SINGLE)
                .putExtra("userId", phone)
        );
    }

    /**
     * Written by opentime on the JavaScript thread and read by the handler on the main thread.
     */
    String dateTime;
    /**
     * A Handler created without a Looper binds to the thread that creates it. This field is
     * initialised during construction on the main thread, so handleMessage can safely show the
     * picker.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Calendar calendar = Calendar.getInstance();
            // An empty time opens the picker at the current time. Otherwise the text is parsed as
            // "HH:mm", so "09:30" sets the calendar to 09:30. The date part is irrelevant because
            // the picker shows only hours and minutes.
            if (!Util.isEmpty(dateTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Date date = null;
                try {
                    date = sdf.parse(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.setTime(date);
            }
            PickerView.getInstance().showTime(WebActivity.this, "选择时间", calendar, TimePickerView.Type.HOURS_MINS, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View view) {
                    // The chosen time goes back as "HH:mm", for example
                    // javascript:settime('14:05'). The value holds only digits and a colon, so the
                    // single quotes stay balanced.
                    web.loadUrl("javascript:settime('" + getTime(date) + "')");
                }
            });
            super.handleMessage(msg);
        }
    };

    @JavascriptInterface
    public void opentime(String time) {
        dateTime = time;
        // The 300 ms delay posts the picker to the main-thread handler rather than showing it from
        // the bridge thread.
        handler.sendEmptyMessageDelayed(0, 300);
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * Kept as a field so the button listeners created inside the dialog constructor can dismiss
     * it.
     */
    ConfimDialog confimDialog;

    /**
     * Only longi and lati are used. Double.valueOf throws NumberFormatException on text that is
     * not numeric, and NullPointerException on null. The converted pair is read back from the map
     * under the keys "lon" and "lat".
     */
    @JavascriptInterface
    public void daohang(final String title, String lon, String lat, String longi, String lati) {
        Double longiu = Double.valueOf(longi);
        Double latiu = Double.valueOf(lati);
        //纠偏
        GCJ02ToWGS84Util util = new GCJ02ToWGS84Util();
        Map<String, Double> map = util.bd09to84(longiu, latiu);
        final Double longitude = map.get("lon");
        final Double latitude = map.get("lat");

        // Dialogs must be created on the main thread, and this bridge method runs on the
        // JavaScript thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confimDialog = new ConfimDialog(WebActivity.this, "是否开始导航", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confimDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog stays open with a hint when neither of the two listed map
                        // packages is installed.
                        if (!isAvilible(WebActivity.this, "com.baidu.BaiduMap") && !isAvilible(WebActivity.this, "com.autonavi.minimap")) {
                            Toast.makeText(WebActivity.this, "请先安装高德或百度地图方可导航", Toast.LENGTH_SHORT).show();
                        } else {
                            // Builds geo:lat,lon?q=title: latitude 30.5, longitude 114.3 and title
                            // X give geo:30.5,114.3?q=X. ACTION_VIEW lets any app that handles geo
                            // URIs open it.
                            Uri mUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + title);
                            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                            startActivity(mIntent);
                            confimDialog.dismiss();
                        }
                    }
                });
                confimDialog.show();
            }
        });
    }

    /**
     * Copies every installed package name into a list and checks whether the given name is in it.
     * The confirm button calls this up to twice per tap, and each call rescans the full package
     * list.
     */
    private boolean isAvilible(Context mContext, String packageName) {
        final PackageManager packageManager = mContext.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从packageInfos中将包名逐一取出，加入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }


    @JavascriptInterface
    public void alert(String hi) {
        Toast.makeText(this, hi, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void close() {
        finish();
    }

    /**
     * Posted to the main thread because WebView methods must be called there, while bridge calls
     * arrive on another thread.
     */
    @JavascriptInterface
    public void prevReload() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web.goBack();
                web.reload();
            }
        });
    }

    @JavascriptInterface
    public void login() {
        // Clears the stored appkey before opening login, then closes this screen.
        PreferenceUtils.write(getApplicationContext(), "BRIBEREL", "appkey", null);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 微信分享 （这里仅提供一个分享网页的示例）
     *
     * @param description 分享简述
     * @param weburl      网页跳转链接
     * @param title       标题
     * @param imgurl      图片url地址
     */
    public void weixinShare(String description, String weburl, String title, String imgurl) {
        // 应用在微信开放平台上的AppID
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // 下面是设置分享数据的代码段
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = weburl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current milliseconds, for example
        // "webpage123".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // sendtype 0 sends to a chat session and any other value sends to the timeline. The shown
        // code sets it only in its initializer.
        req.scene = sendtype == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);

    }

    int sendtype = 0;

    /**
     * A null type gives the milliseconds alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds the QQ share bundle from the cached share fields and a new Tencent instance on every
     * tap.
     */
    public void qqWebPageShare(String title, String description, String webUrl, String imgurl) {
        final Bundle params = new Bundle();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        //分享类型
        params.putInt("req_type", 1);
        //QQ分享要显示的分享标题
        params.putString("title", title);
        //QQ分享要显示的分享内容摘要
        params.putString("summary", description);
        //QQ分享后点击消息跳转地址
        params.putString("targetUrl", webUrl);
        //QQ分享要显示的logo图片地址
        params.putString("imageUrl", imgurl);
        //QQ分享后显示的分享标签
        params.putString("appName", "买好菜");
        //分享附加标志
        params.putInt("cflag", 2);


        // The listener only prints the outcome to standard output; the user sees no feedback on
        // error, success or cancel.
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
