/*
 * Shows a paged list of jobs near the device, filtered by sort tab, area, work type, sex and
 * identity type, and reloads it from page 1 whenever one of those changes. The filters live in
 * string fields that getJobList copies into each request; the tab bar, the area panel and
 * broadcasts from the popups set those fields and then call getJobList(1). Loading waits until
 * PerlMainActivity.longitude is non-zero, polling through the handler, and results are added to
 * list, which F2Adapter shows. Requests are held in subscriptions and are dropped in
 * onDestroyView, together with the receiver and the bound views.
 */
package com.briberel.nqkj.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.PerlMainActivity;
import com.briberel.nqkj.adapter.F2Adapter;
import com.briberel.nqkj.adapter.screen.Screen2Adapter;
import com.briberel.nqkj.entity.AreaEntity;
import com.briberel.nqkj.entity.CompanyList;
import com.briberel.nqkj.entity.JobEntity;
import com.briberel.nqkj.entity.ScreenEntity1;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.Util;
import com.briberel.nqkj.view.CrosheManyTabView;
import com.briberel.nqkj.view.MoreChooseView;
import com.briberel.nqkj.view.SecondChooseView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sunshine.retrofit.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 应聘
 */

public class Pfragment2 extends Fragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    Unbinder unbinder;
    @BindView(R.id.ll_screen)
    LinearLayout llScreen;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * Job rows passed to F2Adapter in onActivityCreated; getJobList clears this list for page 1,
     * appends later pages and then calls notifyDataSetChanged.
     */
    private List<JobEntity> list = new ArrayList<>();
    /**
     * Area choices for the drop-down panel, passed to Screen2Adapter: getArea puts a 不限 entry
     * first, then one entry per area.
     */
    private List<ScreenEntity1> screenList2 = new ArrayList<>();
    @BindView(R.id.ll_f2head)
    LinearLayout llF2head;
    /**
     * Looked up through the activity rather than this fragment's own view; tabView adds the sort
     * tab bar to it, so it must be set before tabView runs.
     */
    private LinearLayout ll_f2head;
    @BindView(R.id.text_jobType)
    TextView textJobType;
    @BindView(R.id.ll_jobType)
    LinearLayout llJobType;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.img_up1)
    ImageView imgUp1;
    @BindView(R.id.img_up2)
    ImageView imgUp2;
    @BindView(R.id.img_up3)
    ImageView imgUp3;
    //排序，对应所选标签的位置
    private String orderType;
    //区域
    private String areaId;
    //工种id
    private String workId;
    //性别
    private String sexType;
    //身份类型
    private String identityType;
    //坐标
    private String lat;
    //坐标
    private String lon;
    @BindView(R.id.text_message)
    TextView textMessage;
    /**
     * Popup shown from llScreen; the receiver dismisses it when a changeSex broadcast of type 2
     * arrives.
     */
    private SecondChooseView secondChooseView;
    /**
     * Popup shown from llJobType; the receiver dismisses it on any changeWork broadcast.
     */
    private MoreChooseView moreChooseView;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    //设置列表样式
    private String style = "fragment";
    @BindView(R.id.recycler_screen2)
    RecyclerView recyclerScreen2;
    /**
     * animation plays when the area panel opens, and animation1 plays when it closes.
     */
    Animation animation;
    Animation animation1;

    @BindView(R.id.ll_screen2)
    LinearLayout llScreen2;
    private Screen2Adapter screen2Adapter;
    @BindView(R.id.text_area)
    TextView textArea;
    //等待定位完成后再加载列表
    private Handler handler = new Handler() {
        // Polls with message 1 every 100 ms until a position fix gives a non-zero longitude, then
        // loads page 1 once; onPause cancels the pending poll by that same id.
        public void handleMessage(Message msg) {
            if (PerlMainActivity.longitude != 0) {
                getJobList(1);
            } else {
                handler.sendEmptyMessageDelayed(1, 100);
            }
        }
    };
    private F2Adapter f2Adapter;
    /** The requests in flight, dropped with the views in onDestroyView. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied;
        // the fragment's container attaches the returned view.
        View view = inflater.inflate(R.layout.layout_pfragment2, null, false);
        // The Unbinder is kept for onDestroyView, which clears every bound field through it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The popups are created before registerBoradcastReceiver runs at the end of this method,
        // because onReceive dismisses them.
        secondChooseView = new SecondChooseView(getActivity(), 2);
        secondChooseView.dismiss();
        // The area panel starts hidden, which matches isSecond starting as false.
        llScreen2.setVisibility(View.GONE);
        moreChooseView = new MoreChooseView(getActivity());
        // Must be found before tabView below, which adds the tab bar to it.
        ll_f2head = getActivity().findViewById(R.id.ll_f2head);
        // f2Adapter exists before any getJobList response can notify it, because onResume starts
        // the first load and runs after this method.
        f2Adapter = new F2Adapter(getContext(), list);
        f2Adapter.setValue(1);
        recycler2.setAdapter(f2Adapter);
        recycler2.setLayoutManager(new LinearLayoutManager(getContext()));
        tabView();
        llScreen.setOnClickListener(this);
        llJobType.setOnClickListener(this);
        llArea.setOnClickListener(this);
        // The swipe layout is told which child scrolls and gets its own header and footer views;
        // this fragment answers both the refresh and the load-more callbacks.
        mSwipeToLoadLayout.setTargetView(recycler2);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(getContext()).inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        //二级弹窗
        screen2Adapter = new Screen2Adapter(getContext(), screenList2, style);
        recyclerScreen2.setAdapter(screen2Adapter);
        animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.animation1);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation);
        // Fills the area list once for each view; job loading starts from onResume, not from here.
        getArea();
        registerBoradcastReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads at once if a position is already known; otherwise it starts the handler's polling.
        if (PerlMainActivity.longitude != 0) {
            getJobList(1);
        } else {
            handler.sendEmptyMessageDelayed(1, 100);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The wait for a position fix stops here; onResume starts it again.
        handler.removeMessages(1);
    }

    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        //接受通报
        intentFilter.addAction("changeSex");
        intentFilter.addAction("changeStyle");
        intentFilter.addAction("changeWork");
        intentFilter.addAction("HasGps");
        // Registered as a local receiver through Util; every matching action reaches
        // myBroadcastReceive.
        Util.registerLocalReceiver(getContext(), myBroadcastReceive, intentFilter);//注册广播
    }

    protected void getArea() {
        Map<String, String> params = new HashMap<>();
        // The shared HttpUtil builder is set up with the base URL again before each request.
        new HttpUtil.SingletonBuilder(getContext())
                .baseUrl(AppConfig.APP_URL)
                .build();//初始化
        //post集合
        subscriptions.add(new HttpUtil.Builder(AppConfig.AreaList)
                .Params(params)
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
                        // A failure only logs, so the area panel keeps whatever entries it had.
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            AreaEntity info = new Gson().fromJson(s, AreaEntity.class);
                            // The old entries are cleared before the status is checked, so a
                            // non-100 reply leaves the list empty.
                            screenList2.clear();
                            if (info.getStatus() == 100) {
                                ScreenEntity1 screenEntity = new ScreenEntity1();
                                // The leading 不限 entry has no id; when it is picked, the receiver
                                // matches this title and clears areaId.
                                screenEntity.setTitle("不限");
                                screenList2.add(screenEntity);
                                List<AreaEntity.DatasBean.AreaListBean.SysAreaListBean> areaList = info.getDatas().getAreaList().getSysAreaList();
                                if (areaList != null && areaList.size() > 0) {
                                    for (int i = 0; i < areaList.size(); i++) {
                                        //设置BEAN
                                        ScreenEntity1 screenEntity1 = new ScreenEntity1();
                                        screenEntity1.setTitle(areaList.get(i).getAreaName());
                                        // Area ids arrive as strings and must parse as int;
                                        // onReceive later turns the chosen int back into the
                                        // areaId string, so "12" is stored as 12 and sent as "12".
                                        screenEntity1.setId(Integer.parseInt(areaList.get(i).getAreaId()));
                                        screenList2.add(screenEntity1);
                                    }
                                    // The layout manager is set only when at least one area
                                    // arrived.
                                    recyclerScreen2.setLayoutManager(new LinearLayoutManager(getContext()));
                                }
                            } else {
                                Toast.makeText(getContext(), info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            // If the reply does not fit AreaEntity, it is read as plain JSON only
                            // to show its msgs text when status is not the string "100".
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(getContext(), object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /*tabLayout相关*/
    public void tabView() {//CrosheTabbars实例化、滑动事件封装
        // Nine sort titles; the index of the selected tab becomes orderType.
        String[] titles = {"不限", "推荐优先", "离我最近", "担保优先", "最新发布", "加急优先", "工资最高", "等级优先", "信誉度优先"};
        int[] Select = {0, 0, 0, 0, 0, 0, 0, 0, 0};//选中设置的图标
        int[] unSelect = {0, 0, 0, 0, 0, 0, 0, 0, 0};

        CrosheManyTabView crosheTabbarUses = new CrosheManyTabView((AppCompatActivity) getActivity(), getContext(), titles, unSelect, Select, getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.black), new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {//选中了那一个
                // orderType is the tab index as a string, so "0" is the first title. The list
                // reloads from page 1 in that order.
                orderType = String.valueOf(position);
                getJobList(1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        ll_f2head.addView(crosheTabbarUses);//将布局加在 linearlayout里
    }

    /**
     * Opens the current position as a geo: URI if either of two map packages is installed, trying
     * the first package before the second, and shows a toast when neither is installed.
     */
    public void goToMap() {
        if (isAvilible(getContext(), "com.autonavi.minimap")) {//传入指定应用包名
            Toast.makeText(getContext(), "即将用高德地图打开导航", Toast.LENGTH_SHORT).show();
            // The URI carries PerlMainActivity's latitude and then its longitude, followed by a
            // fixed place query.
            Uri mUri = Uri.parse("geo:" + PerlMainActivity.latitude + "," + PerlMainActivity.longitude + "?q=示例写字楼");
            Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
            startActivity(intent);
        } else {//跳转至百度地图
            if (isAvilible(getContext(), "com.baidu.BaiduMap")) {//传入指定应用包名
                Toast.makeText(getContext(), "即将用百度地图打开导航", Toast.LENGTH_SHORT).show();
                Uri mUri = Uri.parse("geo:" + PerlMainActivity.latitude + "," + PerlMainActivity.longitude + "?q=示例写字楼");
                Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                startActivity(intent);
            } else {//未安装地图应用
                Toast.makeText(getContext(), "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Gathers the name of every installed package and checks whether packageName is among them;
     * flags 0 asks for no extra package details.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);//判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }

    //获取附近工作接口
    public void getJobList(final int num) {
        // page is stored before the request because onNext, onError and onLoadMore all work from
        // this shared field. Filters that have not been chosen yet are put into the map as null
        // values.
        page = num;
        Map<String, String> params = new HashMap<>();
        //排序
        params.put("orderType", orderType);
        //公司id
        params.put("companyId", "");
        params.put("areaId", areaId);
        //工种id
        params.put("workId", workId);
        params.put("sexType", sexType);
        params.put("identityType", identityType);
        //经纬度坐标
        params.put("lon", String.valueOf(PerlMainActivity.longitude));
        params.put("lat", String.valueOf(PerlMainActivity.latitude));
        // Page numbers start at 1, and pageSize asks for 10 rows per page.
        params.put("page", String.valueOf(num));
        //每页多少条
        params.put("pageSize", "10");
        new HttpUtil.SingletonBuilder(getContext())
                .baseUrl(AppConfig.APP_URL)
                .build();//初始化
        //post集合
        subscriptions.add(new HttpUtil.Builder(AppConfig.JobList)
                .Params(params)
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
                        // A page that failed to load is asked for again by the next load-more.
                        page--;
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            CompanyList info = new Gson().fromJson(s, CompanyList.class);
                            if (info.getStatus() == 100) {
                                // Page 1 replaces the whole list; any later page is appended to
                                // it.
                                if (page == 1)
                                    list.clear();
                                List<JobEntity> jobList = info.getDatas().getJobList().getSysJobList();
                                if (jobList != null && jobList.size() > 0) {
                                    //设置数据源到职位适配器
                                    list.addAll(jobList);
                                } else {
                                    // An empty page steps page back, so the next load-more asks
                                    // for that page again: if page 3 is empty, page drops to 2 and
                                    // onLoadMore raises it to 3.
                                    page--;
                                }
                                // The empty-state view appears only when no rows at all are held,
                                // not when a later page came back empty.
                                if (list.size() == 0) {
                                    llNull.setVisibility(View.VISIBLE);
                                } else {
                                    llNull.setVisibility(View.GONE);
                                }
                                f2Adapter.notifyDataSetChanged();
                            } else {
                                // A non-100 status keeps the current rows, leaves page at the
                                // requested number and shows the server's msgs text.
                                Toast.makeText(getContext(), info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            // The same plain-JSON fallback as in getArea: it shows msgs unless
                            // status is the string "100".
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(getContext(), object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every @BindView field; the lists and adapters stay until the fragment itself is
        // destroyed. The receiver registered in onActivityCreated goes with the views it changes.
        subscriptions.clear();
        getContext().unregisterReceiver(myBroadcastReceive);
        // Runs after the requests are cleared and the receiver is removed, so neither can reach
        // the views nulled here.
        unbinder.unbind();
    }


    @Override
    public void onClick(View view) {
        // imgUp2 and isSecond follow the area panel; each branch leaves them matching whether
        // llScreen2 is visible.
        switch (view.getId()) {
            // Opening the work-type popup also closes the area panel.
            case R.id.ll_jobType:
                //全部的界面
                moreChooseView.showPopupWindow(llJobType);
                imgUp2.setImageResource(R.mipmap.san_down);
                llScreen2.setVisibility(View.GONE);
                isSecond = false;
                break;
            case R.id.ll_area:
                //全部的界面
                if (isSecond) {
                    imgUp2.setImageResource(R.mipmap.san_down);
                    llScreen2.setVisibility(View.GONE);
                    llScreen2.startAnimation(animation1);
                    isSecond = false;
                } else {
                    imgUp2.setImageResource(R.mipmap.san_up);
                    llScreen2.setVisibility(View.VISIBLE);
                    llScreen2.startAnimation(animation);
                    isSecond = true;
                }
                break;
            // Opening the sex and identity popup also closes the area panel.
            case R.id.ll_screen:
                //弹出弹窗
                secondChooseView.showPopupWindow(llScreen);
                imgUp2.setImageResource(R.mipmap.san_down);
                llScreen2.setVisibility(View.GONE);
                isSecond = false;
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // Raises page and requests that page; the response handler lowers it again when the page
        // is empty or the request fails.
        page++;
        getJobList(page);
        // The footer spinner stops at once, not when the response arrives.
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    //当前分页
    int page = 1;

    @Override
    public void onRefresh() {
        // A refresh always starts again at page 1, and the header is hidden immediately.
        getJobList(1);
        mSwipeToLoadLayout.setRefreshing(false);
    }

    /**
     * Applies filter choices sent by the popups and the area list, then reloads page 1; changeSex
     * and changeWork change filters only when their type extra is 2.
     */
    public BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("changeSex")) {
                int type = intent.getIntExtra("type", 0);
                if (type == 2) {
                    String sex = intent.getStringExtra("sex");
                    String idstudent = intent.getStringExtra("idstudent");
                    // The sex and idstudent extras become sexType and identityType exactly as
                    // sent.
                    sexType = sex;
                    identityType = idstudent;
                    imgUp3.setImageResource(R.mipmap.san_down);
                    //二级弹窗关闭
                    secondChooseView.dismiss();
                    //请求新数据
                    getJobList(1);
                }
            } else if (action.equals("changeWork")) {
                // The arrow and the popup are reset on every changeWork broadcast, even when type
                // is not 2.
                imgUp1.setImageResource(R.mipmap.san_down);
                moreChooseView.dismiss();
                int type = intent.getIntExtra("orderType", 0);
                //工种列表
                if (type == 2) {
                    moreChooseView.dismiss();
                    String workName = intent.getStringExtra("workName");
                    // 不限 clears the work filter and restores the default label; any other name
                    // stores the workId that was sent.
                    if (workName.equals("不限")) {
                        workId = "";
                        textJobType.setText("职业类型");
                    } else {
                        textJobType.setText(workName);
                        workId = intent.getStringExtra("workId");
                    }
                    //请求新数据
                    getJobList(1);
                }
            } else if (action.equals("changeStyle")) {
                // This local variable hides the orderType field and only holds a style tag: only a
                // tag equal to style ("fragment") is handled, so broadcasts with any other tag
                // leave this fragment unchanged.
                String orderType = intent.getStringExtra("orderType");
                if (orderType.equals(style)) {
                    llScreen2.setVisibility(View.GONE);
                    llScreen2.startAnimation(animation1);
                    imgUp2.setImageResource(R.mipmap.san_down);
                    isSecond = false;
                    //选择了哪一个
                    String typeString = intent.getStringExtra("typeString");
                    // 不限 clears areaId; otherwise the int typeId extra becomes the id string, and
                    // it is 0 when that extra is missing.
                    if (typeString.equals("不限")) {
                        textArea.setText("地区");
                        areaId = "";
                    } else {
                        textArea.setText(typeString);
                        int typeId = intent.getIntExtra("typeId", 0);
                        areaId = String.valueOf(typeId);
                    }
                    getJobList(1);
                }
            }
        }
    };
    /**
     * True while the area panel llScreen2 is open.
     */
    private Boolean isSecond = false;
    private Boolean isFist = false;
}
