/*
 * Shows a paged list of part-time jobs from the server that can be filtered by job type, area, sex
 * and identity, with an image banner above it. onCreate reads orderType from the starting intent,
 * and then initView wires the views, adapters, swipe layout and animations, starts the job-type,
 * banner, job-list and area requests, and registers a receiver. Filter choices arrive as local
 * broadcasts, and each one except changeFirst updates a filter field and reloads page 1 through
 * getJobList. The receiver, the click handlers and the request callbacks share the filter fields,
 * the page counter and the lists that the adapters were built with.
 */
package com.briberel.nqkj.activity.parttime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.PerlMainActivity;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.adapter.F2Adapter;
import com.briberel.nqkj.adapter.screen.MoreScreenAdapter1;
import com.briberel.nqkj.adapter.screen.MoreScreenAdapter2;
import com.briberel.nqkj.adapter.screen.Screen2Adapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.base.GlideImageLoader;
import com.briberel.nqkj.entity.AreaEntity;
import com.briberel.nqkj.entity.BannerList;
import com.briberel.nqkj.entity.CompanyList;
import com.briberel.nqkj.entity.JobEntity;
import com.briberel.nqkj.entity.ScreenEntity1;
import com.briberel.nqkj.entity.SecondListBean;
import com.briberel.nqkj.entity.SysWorkListBean;
import com.briberel.nqkj.entity.WorkEntity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.Util;
import com.briberel.nqkj.view.SecondChooseView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sunshine.retrofit.HttpUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GuaranteeActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, OnBannerListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recycler_guarantee)
    RecyclerView recyclerGuarantee;
    @BindView(R.id.banner_guarantee)
    Banner bannerGuarantee;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.text_message)
    TextView textMessage;
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.relative_head)
    RelativeLayout relativeHead;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.ll_screening)
    LinearLayout llScreening;
    @BindView(R.id.text_name1)
    TextView textName1;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.img_up1)
    ImageView imgUp1;
    @BindView(R.id.img_up2)
    ImageView imgUp2;
    @BindView(R.id.img_up3)
    ImageView imgUp3;
    @BindView(R.id.text_name2)
    TextView textName2;
    @BindView(R.id.ll_conditions)
    LinearLayout llConditions;
    @BindView(R.id.ll_moreChoose)
    LinearLayout llMoreChoose;
    @BindView(R.id.recycler_choose1)
    RecyclerView recyclerChoose1;
    @BindView(R.id.recycler_choose2)
    RecyclerView recyclerChoose2;
    @BindView(R.id.ll_screen2)
    LinearLayout llScreen2;
    @BindView(R.id.recycler_screen2)
    RecyclerView recyclerScreen2;
    private F2Adapter f2Adapter;
    /**
     * Set once from the starting intent and sent as the orderType parameter of every job request.
     * The value "2" also selects the nearby heading in initView.
     */
    private String orderType;
    /**
     * The same list object is handed to F2Adapter in initView, so getJobList clears it and appends
     * to it in place rather than replacing it.
     */
    private List<JobEntity> list = new ArrayList<>();
    /**
     * bannerUrls and bannerLinks run in parallel. Index i of each comes from the same banner
     * entry, so a click position can look up its link.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private List<String> bannerLinks = new ArrayList<>();
    /**
     * Played when a drop-down panel opens. animation1 is played when a panel closes.
     */
    Animation animation;
    private String lon;
    private String lat;
    //第二个筛选
    private List<ScreenEntity1> screenList2 = new ArrayList<>();
    /**
     * Passed to Screen2Adapter and compared in the changeStyle branch. A changeStyle broadcast
     * only takes effect when its orderType extra equals this value.
     */
    private String style = "Guarantee";
    private Screen2Adapter screen2Adapter;
    /**
     * Handles the four actions added in registerBoradcastReceiver. Any other action falls through
     * every branch and does nothing.
     */
    public BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //更换选择的区域
            if (action.equals("changeStyle")) {
                // This local hides the orderType field. The field keeps the value from the
                // starting intent and is still the one sent in requests.
                String orderType = intent.getStringExtra("orderType");
                if (orderType.equals(style)) {
                    // Closes the area panel and resets isSecond, so the next tap on ll_conditions
                    // opens the panel again instead of closing it.
                    llScreen2.setVisibility(View.GONE);
                    llScreen2.startAnimation(animation1);
                    imgUp2.setImageResource(R.mipmap.san_down);
                    isSecond = false;
                    String typeString = intent.getStringExtra("typeString");
                    // Choosing 不限 clears the area filter to an empty string. Any other choice uses
                    // the typeId extra, which becomes "0" if the extra is missing.
                    if (typeString.equals("不限")) {
                        textName2.setText("地区");
                        areaId = "";
                    } else {
                        textName2.setText(typeString);
                        int typeId = intent.getIntExtra("typeId", 0);
                        areaId = String.valueOf(typeId);

                    }
                    // Reloading from page 1 makes onNext clear the old rows, so results from the
                    // new filter replace them.
                    getJobList(1);
                }

            } else if (action.equals("changeSex")) {
                String sex = intent.getStringExtra("sex");
                String idstudent = intent.getStringExtra("idstudent");
                // Both values are stored as received, null included, and go into every later job
                // request until the next changeSex broadcast.
                sexType=sex;
                identityType=idstudent;
                getJobList(1);
            } else if (action.equals("changeFirst")) {
                // Replaces the contents of secondListBeen in place, because MoreScreenAdapter2
                // holds that list. No job reload happens here.
                List<SecondListBean> newList = (List<SecondListBean>) intent.getSerializableExtra("workList");
                secondListBeen.clear();
                secondListBeen.addAll(newList);
                // Setting a fresh layout manager makes the RecyclerView drop its rows and lay them
                // out again from the updated list.
                recyclerChoose2.setLayoutManager(new LinearLayoutManager(context));

            } else if (action.equals("changeWork")) {
                String workName = intent.getStringExtra("workName");
                // Closes the job-type panel without an animation and clears isFirst to match.
                imgUp1.setImageResource(R.mipmap.san_down);
                llMoreChoose.setVisibility(View.GONE);
                isFirst = false;
                //点的是不限
                if(workName.equals("不限")){
                    workId="";
                    textName1.setText("职业类型");
                }else {
                    textName1.setText(workName);
                    workId = intent.getStringExtra("workId");
                }
                getJobList(1);
            }

        }
    };
    //职业
    private List<SysWorkListBean> firstlist = new ArrayList<>();
    /**
     * Second-level entries shown in recyclerChoose2. Each changeFirst broadcast refills it.
     */
    private List<SecondListBean> secondListBeen = new ArrayList<>();
    /**
     * Holds the single 不限 entry that getwork attaches as the children of the leading category.
     */
    private List<SecondListBean> secondList = new ArrayList<>();

    private MoreScreenAdapter1 moreScreenAdapter1;
    private MoreScreenAdapter2 moreScreenAdapter2;
    private SecondChooseView secondChooseView;
    /**
     * These filter values stay null until a broadcast sets them, and getJobList puts them into the
     * request map as they are.
     */
    private String workId;
    private String areaId;
    private String sexType;
    private String identityType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // orderType must be read before initView, because initView dereferences it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guarantee);
        ButterKnife.bind(this);
        orderType = getIntent().getStringExtra("orderType");
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Gives a white status bar, keeps content clear of the system bars, and adjusts the layout
        // for the keyboard.
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    /**
     * 注册广播
     **/
    public void registerBoradcastReceiver() {
        // Each action added here matches one branch in myBroadcastReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("changeStyle");
        intentFilter.addAction("changeSex");
        intentFilter.addAction("changeFirst");
        intentFilter.addAction("changeWork");
        Util.registerLocalReceiver(this, myBroadcastReceive, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(myBroadcastReceive);
        super.onDestroy();
    }

    public void initView() {
        // Requires the starting intent to carry an orderType extra, because it is dereferenced
        // here. "2" shows the nearby title and the banner; any other value shows the guarantee
        // title.
        if (orderType.equals("2")) {
            textHead.setText("附近兼职");
            bannerGuarantee.setVisibility(View.VISIBLE);
        } else {
            textHead.setText("担保兼职");
        }
        llBack.setOnClickListener(this);

        // Both drop-down panels start hidden, which matches isFirst and isSecond starting as
        // false.
        llScreen2.setVisibility(View.GONE);

        llScreening.setOnClickListener(this);
        llDefault.setOnClickListener(this);
        llConditions.setOnClickListener(this);
        llMoreChoose.setVisibility(View.GONE);
        // Sets the time between banner slides, in milliseconds.
        bannerGuarantee.setDelayTime(3000);
        bannerGuarantee.setOnBannerListener(this);
        // The adapter is built over the still-empty list. getJobList fills it and notifies the
        // adapter.
        f2Adapter = new F2Adapter(this, list);
        f2Adapter.setValue(1);
        recyclerGuarantee.setAdapter(f2Adapter);
        recyclerGuarantee.setLayoutManager(new LinearLayoutManager(this));
        // A single popup instance is created here and reused on every tap of ll_screening.
        secondChooseView = new SecondChooseView(this, 1);
        // Pull-down on the job list calls onRefresh and pull-up calls onLoadMore.
        mSwipeToLoadLayout.setTargetView(recyclerGuarantee);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_twitter_header,
                mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(this).inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout,
                false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        // Built over screenList2 while it is still empty. getArea fills the list later.
        screen2Adapter = new Screen2Adapter(this, screenList2, style);
        recyclerScreen2.setAdapter(screen2Adapter);

        // Both animations are loaded before any panel can be toggled or any broadcast can arrive,
        // since the click handlers and the receiver play them.
        animation1 = AnimationUtils.loadAnimation(this, R.anim.animation1);
        animation = AnimationUtils.loadAnimation(this, R.anim.animation);
        // The four requests below run independently, so their responses can arrive in any order.
        morechoose();
        getBannerList();
        getJobList(1);

        getArea();
        // The receiver is registered last, after every view, adapter and animation it touches
        // exists.
        registerBoradcastReceiver();

    }

    /**
     * Close animation for the panels. initView assigns it.
     */
    Animation animation1;

    /**
     * Builds both job-type adapters over their backing lists, then fetches the categories that
     * fill the first list.
     */
    public void morechoose() {
        moreScreenAdapter1 = new MoreScreenAdapter1(this, firstlist);
        recyclerChoose1.setAdapter(moreScreenAdapter1);
        moreScreenAdapter2 = new MoreScreenAdapter2(this, secondListBeen, 1);
        recyclerChoose2.setAdapter(moreScreenAdapter2);
        getwork();
    }

    public void getwork() {
        // Each request method first sets up the shared HttpUtil base URL and then builds its own
        // request.
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        // The request runs on an io thread. Its callbacks run on the Android main thread, so they
        // can update views directly.
        new HttpUtil.Builder(AppConfig.WorkAllList).Obpost().subscribeOn(Schedulers.io())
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

                            WorkEntity info = new Gson().fromJson(s, WorkEntity.class);
                            // A status of 100 marks success in all four responses handled here.
                            // Anything else shows the server's msgs text as a toast.
                            if (info.getStatus() == 100) {
                                // Builds the leading 岗位不限 category. For example, if the server
                                // returns categories A and B, firstlist becomes [岗位不限 with child
                                // 不限, A, B].
                                SysWorkListBean sysWorkListBean = new SysWorkListBean();
                                sysWorkListBean.setFirstName("岗位不限");
                                SecondListBean secondListBean = new SecondListBean();
                                secondListBean.setWorkName("不限");
                                secondList.add(secondListBean);
                                sysWorkListBean.setSecondList(secondList);
                                firstlist.add(sysWorkListBean);
                                firstlist.addAll(info.getDatas().getWorkAllList().getSysWorkList());
                                // recyclerChoose1 has no layout manager until this point, so its
                                // rows are first drawn only after firstlist has been filled.
                                recyclerChoose1.setLayoutManager(new LinearLayoutManager(GuaranteeActivity.this));

                            } else {

                                Toast.makeText(GuaranteeActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }


                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(GuaranteeActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                });
    }

    protected void getArea() {
        // The progress dialog is hidden in both callbacks of this request, and also by the first
        // banner or job response that reaches onNext.
        showProgress("加载中");
        // The area request carries no parameters.
        Map<String, String> params = new HashMap<>();

        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.AreaList).Params(params).Obpost().subscribeOn(Schedulers.io())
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
                        hideProgress();
                        e.printStackTrace();

                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {

                        try {
                            hideProgress();
                            AreaEntity info = new Gson().fromJson(s, AreaEntity.class);
                            if (info.getStatus() == 100) {
                                // 不限 always takes index 0 and is added before the server's areas
                                // are checked, so a successful response always yields at least
                                // that entry.
                                ScreenEntity1 screenEntity = new ScreenEntity1();
                                screenEntity.setTitle("不限");
                                screenList2.add(screenEntity);
                                List<AreaEntity.DatasBean.AreaListBean.SysAreaListBean> areaList = info.getDatas().getAreaList().getSysAreaList();

                                if (areaList != null && areaList.size() > 0) {
                                    for (int i = 0; i < areaList.size(); i++) {
                                        ScreenEntity1 screenEntity1 = new ScreenEntity1();
                                        screenEntity1.setTitle(areaList.get(i).getAreaName());
                                        // Area ids arrive as strings and are stored as ints. A
                                        // non-numeric id makes parseInt throw, and only
                                        // JsonSyntaxException is caught here. An entry with areaId
                                        // "12" is stored with id 12.
                                        screenEntity1.setId(Integer.parseInt(areaList.get(i).getAreaId()));
                                        screenList2.add(screenEntity1);
                                    }
                                    // The layout manager is set only when at least one area came
                                    // back. Without it recyclerScreen2 draws nothing, not even the
                                    // 不限 entry.
                                    recyclerScreen2.setLayoutManager(new LinearLayoutManager(GuaranteeActivity.this));
                                }

                            } else {
                                Toast.makeText(GuaranteeActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();

                            }


                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(GuaranteeActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                });
    }

    //获取轮播图数据
    public void getBannerList() {

        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.DanBannerList).Obpost().subscribeOn(Schedulers.io())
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

                            // Hides the dialog that getArea showed, whichever response arrives
                            // first.
                            hideProgress();
                            BannerList info = new Gson().fromJson(s, BannerList.class);
                            if (info.getStatus() == 100) {
                                // Both lists are cleared before refilling, which keeps them the
                                // same length and index-aligned with the banner images.
                                bannerUrls.clear();
                                bannerLinks.clear();
                                // Each banner entry adds exactly one image URL and one link, so a
                                // banner position maps straight to its link.
                                for (int i = 0; i < info.getDatas().getDanBannerList().getBanner().size(); i++) {
                                    bannerUrls.add(info.getDatas().getDanBannerList().getBanner().get(i).getBannerImg());
                                    bannerLinks.add(info.getDatas().getDanBannerList().getBanner().get(i).getBannerLink());
                                }
                                // 设置图片集合
                                bannerGuarantee.setImages(bannerUrls)
                                        // 设置图片加载器
                                        .setImageLoader(new GlideImageLoader())
                                        // 执行banner的start()方法，开启轮播
                                        .start();


                            } else {
                                Toast.makeText(GuaranteeActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }


                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(GuaranteeActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                });
    }

    int page = 1;
    private Boolean isFirst = false, isSecond = false;


    /**
     * Stores the requested page before sending, so onNext can tell a first page from a later one.
     * For example, load-more from page 2 asks for page 3. If page 3 comes back empty, page drops
     * back to 2, and the next load-more asks for 3 again.
     */
    public void getJobList(int num) {
        page = num;

        Map<String, String> params = new HashMap<>();
        params.put("orderType", orderType);
        // companyId is always sent empty from this screen.
        params.put("companyId", "");
        params.put("areaId", areaId);
        params.put("workId", workId);
        params.put("sexType", sexType);
        params.put("identityType", identityType);
        // The coordinates come from PerlMainActivity's longitude and latitude, converted with
        // String.valueOf.
        params.put("lon", String.valueOf(PerlMainActivity.longitude));
        params.put("lat", String.valueOf(PerlMainActivity.latitude));
        params.put("page", String.valueOf(num));

        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.JobList).Params(params).Obpost().subscribeOn(Schedulers.io())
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
                        // A failed page is asked for again by the next load-more.
                        page--;
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {

                        try {
                            hideProgress();
                            CompanyList info = new Gson().fromJson(s, CompanyList.class);
                            if (info.getStatus() == 100) {
                                // Page 1 replaces the rows and later pages append to them. A
                                // refresh that returns nothing therefore leaves the list empty.
                                if (page == 1) {
                                    list.clear();
                                }
                                List<JobEntity> jobList = info.getDatas().getJobList().getSysJobList();

                                if (jobList != null && jobList.size() > 0) {

                                    list.addAll(jobList);
                                } else {
                                    page--;
                                }
                                // The empty-state view follows the size of the whole list, not of
                                // the page just loaded.
                                if (list.size() == 0) {
                                    llNull.setVisibility(View.VISIBLE);
                                } else {
                                    llNull.setVisibility(View.GONE);

                                }
                                // The job list keeps its layout manager, and so its scroll, across
                                // pages; the adapter is notified of the changed rows.
                                if (recyclerGuarantee.getLayoutManager() == null)
                                    recyclerGuarantee.setLayoutManager(new LinearLayoutManager(GuaranteeActivity.this));
                                f2Adapter.notifyDataSetChanged();
                            } else {

                                Toast.makeText(GuaranteeActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }


                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(GuaranteeActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // ll_default and ll_conditions toggle their own panel and close the other one, and
        // ll_screening closes both, so at most one panel is open at a time.
        switch (v.getId()) {
            case R.id.ll_default:

                // isFirst records whether the job-type panel is open. The arrow icon flips to
                // match.
                if (isFirst == false) {
                    imgUp1.setImageResource(R.mipmap.san_up);

                    llMoreChoose.setVisibility(View.VISIBLE);
                    llMoreChoose.startAnimation(animation);
                    isFirst = true;

                    // Opening the job-type panel closes the area panel at once, without the close
                    // animation.
                    imgUp2.setImageResource(R.mipmap.san_down);
                    llScreen2.setVisibility(View.GONE);
                    isSecond = false;

                } else {
                    imgUp1.setImageResource(R.mipmap.san_down);
                    llMoreChoose.setVisibility(View.GONE);
                    llMoreChoose.startAnimation(animation1);
                    isFirst = false;
                }

                break;
            case R.id.ll_conditions:
                // This mirrors the ll_default case for the area panel, with isSecond tracking its
                // state.
                if (isSecond == false) {
                    imgUp2.setImageResource(R.mipmap.san_up);
                    llScreen2.setVisibility(View.VISIBLE);
                    llScreen2.startAnimation(animation);
                    isSecond = true;
                    //其他的收缩
                    imgUp1.setImageResource(R.mipmap.san_down);
                    llMoreChoose.setVisibility(View.GONE);
                    isFirst = false;
                } else {
                    imgUp2.setImageResource(R.mipmap.san_down);
                    llScreen2.setVisibility(View.GONE);
                    llScreen2.startAnimation(animation1);
                    isSecond = false;
                }


                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_screening:
                // After showPopupWindow is called, the third arrow is set from isShowing(), so it
                // points up only while the popup is visible.
                secondChooseView.showPopupWindow(llScreening);
                if (secondChooseView.isShowing()) {
                    imgUp3.setImageResource(R.mipmap.san_up);

                } else {

                    imgUp3.setImageResource(R.mipmap.san_down);
                }
                // Any tap on ll_screening also closes both drop-down panels and clears their
                // flags.
                imgUp1.setImageResource(R.mipmap.san_down);
                llMoreChoose.setVisibility(View.GONE);
                isFirst = false;

                imgUp2.setImageResource(R.mipmap.san_down);
                llScreen2.setVisibility(View.GONE);
                isSecond = false;
                break;


        }
    }


    @Override
    public void onRefresh() {
        // The refresh indicator is cleared right after the request is sent, not when the response
        // arrives.
        getJobList(1);
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request and stored again inside getJobList. Its onError and
        // empty-result paths step it back.
        page++;
        getJobList(page);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes bannerLinks, which runs in parallel with the images. Banners with an
        // empty link open nothing.
        if (!Util.isEmpty(bannerLinks.get(position))) {
            // WebActivity receives the tag "banner" and the link as the bannerLink extra.
            startActivity(new Intent(this, WebActivity.class).putExtra("tag", "banner").putExtra("bannerLink", bannerLinks.get(position)));
        }
    }
}
