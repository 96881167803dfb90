/*
 * Hosts the app's five-page main screen and runs its startup work. onCreate builds the pager and
 * its fragments, starts location updates, checks permissions and asks the server for the latest
 * version, then attaches a bottom tab bar. After that it listens for local broadcasts that switch
 * pages or hide the keyboard. Tab taps are gated on an "appkey" string kept in preferences: the
 * page changes only when that key is present and is not "000". Each location fix is written to the
 * static latitude and longitude fields, which every instance shares, and is then passed to send.
 */
package com.briberel.nqkj.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.briberel.nqkj.AppContext;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.login.LoginActivity;
import com.briberel.nqkj.adapter.ViewPagerAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.VersionEntity;
import com.briberel.nqkj.fragment.Pfragment1;
import com.briberel.nqkj.fragment.Pfragment2;
import com.briberel.nqkj.fragment.Pfragment3;
import com.briberel.nqkj.fragment.Pfragment4;
import com.briberel.nqkj.fragment.Pfragment5;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.ConfimDialog;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
import com.briberel.nqkj.view.CrosheBottomTabMenuView;
import com.briberel.nqkj.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;
import com.sunshine.retrofit.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The three page-change callbacks below are empty, so pages change only through a tab selection or
 * the "index" broadcast.
 */
public class PerlMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    /**
     * Built in tab() rather than injected, so it stays null until tab() has run.
     */
    CrosheBottomTabMenuView crosheTabView;
    LinearLayout llBoottomTab;
    private List<Fragment> fragments;
    private Pfragment1 fragment1;
    private Pfragment2 fragment2;
    private Pfragment3 fragment3;
    private Pfragment4 fragment4;
    private Pfragment5 fragment5;
    private LocationManager lm;
    // 声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    /**
     * Static, so every instance shares one value. Both start at 0.0 until the first location
     * callback arrives, and each later fix overwrites them.
     */
    public static Double latitude = 0.0;
    public static Double longitude = 0.0;
    // 声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            // Runs on every fix the location client delivers, so the static fields always hold the
            // most recent reading.
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            send(latitude, longitude);
        }

    };
    public AMapLocationClientOption mLocationOption = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_perlmain);
        // Binding must come before initView, which uses the injected viewpager. tab() must run
        // before the receiver is registered, because the "index" branch calls crosheTabView.
        ButterKnife.bind(this);
        initView();
        tab();
        registerBoradcastReceiver();
    }


    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Only these two action strings reach onReceive, and it branches on exactly these two.
        myIntentFilter.addAction("index");
        myIntentFilter.addAction("hide");
        //注册广播
        Util.registerLocalReceiver(this, myBroadcastReceive, myIntentFilter);
    }

    /**
     * The "index" action switches the page from outside this activity. The "hide" action closes
     * the window's soft keyboard, whether or not a view has focus.
     */
    public BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("index")) {//页面替换广播
                // A missing "value" extra falls back to 0, the first page. The tab bar and the
                // pager are both set so that the highlighted tab matches the page shown.
                int index = intent.getIntExtra("value", 0);
                crosheTabView.setTab(index);
                viewpager.setCurrentItem(index);
            } else if (action.equals("hide")) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }


        }
    };


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void send(Double latitude, Double longitude) {

    }

    public void show(String errCode) {
        AppContext.getSHA1(this);
    }


    /**
     * Runs a fixed sequence: pager and fragments, chat connection listener, GPS check, location
     * client start, permission request, then the version check.
     */
    public void initView() {
         /*初始化Fragment*/
        fragments = new ArrayList<>();
        fragment1 = new Pfragment1();
        fragments.add(fragment1);
        fragment2 = new Pfragment2();
        fragments.add(fragment2);
        fragment3 = new Pfragment3();
        fragments.add(fragment3);
        fragment4 = new Pfragment4();
        fragments.add(fragment4);
        fragment5 = new Pfragment5();
        fragments.add(fragment5);

        // The order of the list sets the page index: fragment1 is page 0 and fragment5 is page 4,
        // matching the five tab labels built in tab().
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(-1);
        viewpager.addOnPageChangeListener(this);

        // Registers one chat connection listener at startup. tab() registers another on each tab
        // selection that is let through.
        EMClient.getInstance().addConnectionListener(new MyConnectionListener());

         //获取用户定位
        lm = (LocationManager) this.getSystemService(this.LOCATION_SERVICE);

        // When GPS is off, the user only gets a toast and is sent to settings. The location client
        // further down is started in both branches either way.
        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {//判断GPS是否开启
            // Only fine location is checked here. A missing grant shows a toast, and the full
            // permission request happens later in getPermiss.
            if (ContextCompat.checkSelfPermission(PerlMainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.checkSelfPermission(PerlMainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "系统检测到未开启GPS定位服务", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Opens the system location settings with request code 1315. Startup carries on at
            // once and does not wait for the user to come back.
            startActivityForResult(intent, 1315);//此为设置完成后返回到获取界面
        }


        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
//设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
//初始化定位参数
        mLocationOption = new AMapLocationClientOption();
//设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

// 优先返回最新的定位结果
        mLocationOption.setOnceLocationLatest(true);
// 关闭定位缓存
        mLocationOption.setLocationCacheEnable(false);
//给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
//启动定位
        mLocationClient.startLocation();

        AppContext.getSHA1(this);

        // The permission request runs before the version request is sent. The version reply
        // arrives later on the main thread.
        getPermiss();
        getIndex();
    }


    /**
     * Builds the bottom tab bar in code and adds it to the ll_boottom_tab container.
     */
    public void tab() {
        llBoottomTab = findViewById(R.id.ll_boottom_tab);
        // The three arrays are parallel: index i in each describes tab i, and that index is also
        // the pager page it selects.
        String[] tabs = {"首页", "兼职", "工作", "消息", "我的"};
        int[] tabBgs = {R.mipmap.dakaishouye, R.mipmap.dakaijianzhi, R.mipmap.dakaigongzhuo, R.mipmap.dakaixiaoxi, R.mipmap.dakaiwodegerenzhongxin};
        int[] tabBgNoUrls = {R.mipmap.shouye, R.mipmap.jianzhi, R.mipmap.gongzhuo, R.mipmap.xiaoxi, R.mipmap.wodegerenzhongxin};
        crosheTabView = new CrosheBottomTabMenuView(this, tabs, tabBgNoUrls, tabBgs, getResources().getColor(R.color.yellow2), getResources().getColor(R.color.black), new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                String key;
                // Login state is read from the "appkey" entry in the "BRIBEREL" preferences on
                // every tap.
                key= PreferenceUtils.readString(getApplicationContext(),"BRIBEREL","appkey");
                if(Util.isEmpty(key)){
                    confimDialog=new ConfimDialog(PerlMainActivity.this, "暂无登录，请去登录", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confimDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(PerlMainActivity.this, LoginActivity.class));
                        }
                    });
                    confimDialog.show();
                    // With no key, the page is forced back to 0. For example, tapping the message
                    // tab while logged out shows the login dialog and leaves the first page
                    // visible.
                    viewpager.setCurrentItem(0);
                }else if (key.equals("000")){
                    // A stored key of "000" opens the login screen and shows a toast, and the
                    // current page does not change.
                    startActivity(new Intent(PerlMainActivity.this, LoginActivity.class));
                    Toast.makeText(PerlMainActivity.this, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();

                }else {
                    viewpager.setCurrentItem(position);
                    // Each selection that gets past the key checks adds one more
                    // MyConnectionListener to the chat client.
                    EMClient.getInstance().addConnectionListener(new MyConnectionListener());
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        llBoottomTab.addView(crosheTabView);
    }

    private int tabIndex=1;
    private ConfimDialog confimDialog;


    /**
     * Asks the server for the newest version and shows an update dialog when the installed version
     * code is lower.
     */
    public void getIndex() {
        // The singleton builder sets the base URL that the request path below is resolved against,
        // so it must run first.
        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)
                .build();
        new HttpUtil.Builder(AppConfig.VERSION)//请求路径
                .Obpost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            final VersionEntity info = new Gson().fromJson(s, VersionEntity.class);
                            // A status of 100 means success. Any other status shows the server's
                            // msgs text.
                            if (info.getStatus() == 100) {
                                final VersionEntity.DatasBean.VersionBeanX.VersionBean vc = info.getDatas().getVersion().getVersion();
                                // For example, an installed version code of 12 against a server
                                // value of 13 shows the dialog; 13 against 13 does nothing.
                                if (AppContext.getInstance().getVersionCode() < vc.getVersioncode()) {
                                    confimDialog = new ConfimDialog(PerlMainActivity.this, info.getDatas().getVersion().getVersion().getContent(), "暂不更新", "立即更新", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            confimDialog.dismiss();

                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            confimDialog.dismiss();
                                            // This Handler is created inside a click callback on
                                            // the main thread, so the browser intent is posted to
                                            // the main looper.
                                            Handler handler = new Handler();
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Intent intent = new Intent();
                                                        intent.setAction("android.intent.action.VIEW");
                                                        // The update URL from the response is opened with a
                                                        // VIEW intent, which lets the system choose an app
                                                        // that can handle it.
                                                        Uri content_url = Uri.parse(info.getDatas().getVersion().getVersion().getAppurl());
                                                        intent.setData(content_url);
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    confimDialog.show();
                                }
                            } else {
                                Toast.makeText(PerlMainActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // get returns the raw value, so only a JSON string "100" counts as
                                // success. Any other value, including the number 100, shows msgs.
                                if (!jsonObject.get("status").equals("100")) {
                                    Toast.makeText(PerlMainActivity.this, jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                                return;
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }
                });
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Receives connection events from the chat client. onConnected does nothing, and
     * onDisconnected moves its error check onto the UI thread.
     */
    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE || !NetUtils.hasNetwork(PerlMainActivity.this)) {
                    }
                }
            });
        }
    }

    /**
     * The six runtime permissions that getPermiss checks on each call.
     */
    String[] permissions = new String[]{
            android.Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CALL_PHONE,
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };

    List<String> mPermissionList = new ArrayList<>();
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;

    /**
     * Rebuilds mPermissionList from scratch, then requests only the permissions not yet granted,
     * all in one call with request code 2.
     */
    public void getPermiss() {
        mPermissionList.clear();
        //判断哪些权限未授予
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        /**
         * 判断是否为空
         */
        if (!mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            // This local array hides the field of the same name. For example, if only CAMERA and
            // CALL_PHONE are denied, it holds just those two.
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(this, permissions, MY_PERMISSIONS_REQUEST_CALL_CAMERA);
        }


    }

    /**
     * Shuts down the location client started in initView, so no more fixes reach the listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceive);
        mLocationClient.onDestroy();
    }
}
