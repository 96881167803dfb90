/*
 * Shows a paged list of tasks from the backend that can be sorted and filtered. The filter state
 * lives in four fields: orderType, taskTypeId, sexType and identityType. The sort and type panels
 * and the popup filter report choices as broadcasts with the actions changeType, changeStyle or
 * changeSex. The receiver stores the chosen value and reloads page 1. getTaskList posts the
 * filters and page number, then clears or extends the list that collectAdapter displays.
 * Pull-to-refresh asks for page 1 again, and load-more asks for the next page. getTypeList fills
 * the type panel once, at startup.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.CompanyCollectAdapter;
import com.briberel.nqkj.adapter.screen.Screen1Adapter;
import com.briberel.nqkj.adapter.screen.Screen2Adapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.CompanyTask;
import com.briberel.nqkj.entity.ScreenEntity1;
import com.briberel.nqkj.entity.TaskEntity;
import com.briberel.nqkj.entity.TypeList;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.Util;
import com.briberel.nqkj.view.SecondChooseView;
import com.briberel.nqkj.view.croshe.CroshePopupMenu;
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

/**
 * The activity is its own click, refresh and load-more listener, so every tap, pull and
 * scroll-to-end ends up in one of the methods below.
 */
public class JobActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.img_up1)
    ImageView imgUp1;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.img_up2)
    ImageView imgUp2;
    @BindView(R.id.ll_conditions)
    LinearLayout llConditions;
    @BindView(R.id.img_up3)
    ImageView imgUp3;
    @BindView(R.id.ll_screening)
    LinearLayout llScreening;
    @BindView(R.id.recycler_job)
    RecyclerView recyclerJob;
    @BindView(R.id.recycler_screen1)
    RecyclerView recyclerScreen1;
    @BindView(R.id.recycler_screen2)
    RecyclerView recyclerScreen2;
    @BindView(R.id.ll_screen1)
    LinearLayout llScreen1;
    @BindView(R.id.ll_screen2)
    LinearLayout llScreen2;
    @BindView(R.id.text_name1)
    TextView textName1;
    @BindView(R.id.text_name2)
    TextView textName2;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.ll_bg1)
    LinearLayout llBg1;
    @BindView(R.id.text_message)
    TextView textMessage;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    private Screen1Adapter screen1Adapter;
    private Screen2Adapter screen2Adapter;
    /**
     * Holds the six fixed sort options built in screen(), where each entry's id equals its index,
     * 0 to 5.
     */
    private List<ScreenEntity1> screenList = new ArrayList<>();
    /**
     * Starts empty. getTaskList never touches it; getTypeList appends an id-0 entry followed by
     * one entry per task type returned by the server. screen2Adapter is built over this list
     * before that happens.
     */
    private List<ScreenEntity1> screenList2 = new ArrayList<>();

    private List<String> listTitle = new ArrayList<>();

    private SecondChooseView secondChooseView;
    /**
     * These filters start null and go into the request map unchanged until a broadcast sets them.
     * The receiver stores an empty string where the chosen id is 0.
     */
    private String orderType;
    private String taskTypeId;
    private  String sexType,identityType;
    private CompanyCollectAdapter collectAdapter;
    Animation animation, animation1;
    /**
     * Shared with collectAdapter. A page-1 response replaces its contents, and any later page is
     * appended to it.
     */
    private List<TaskEntity> list = new ArrayList<>();//任务兼职
    /**
     * Passed to Screen2Adapter. changeStyle broadcasts are acted on only when their orderType
     * extra equals this value.
     */
    private String style = "Job";
    private CroshePopupMenu croshePopupMenu;
    /**
     * Each branch updates one part of the filter state and then calls getTaskList(1). Any filter
     * change therefore restarts paging from the first page.
     */
    public BroadcastReceiver myBroadcastReceive = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //动态注册的广播
            if (action.equals("changeType")) {
                // A missing extra reads as 0, so only an explicit type 1 closes the sort panel and
                // applies the choice.
                int type = intent.getIntExtra("type", 0);
                if (type == 1) {
                    llScreen1.setVisibility(View.GONE);
                    imgUp1.setImageResource(R.mipmap.san_down);
                    llScreen1.startAnimation(animation1);
                    isFirst = false;
                    String typeString = intent.getStringExtra("typeString");
                    textName1.setText(typeString);
                    // Id 0 is the first sort option and clears the sort, because orderType becomes
                    // an empty string. Choosing the option with id 3 sends orderType "3".
                    int typeId = intent.getIntExtra("typeId", 0);
                    if (typeId != 0) {
                        orderType = String.valueOf(typeId);
                    } else {
                        orderType = "";
                    }
                    getTaskList(1);
                }

            } else if (action.equals("changeStyle")) {
                // This local variable hides the orderType field. It carries the broadcast's tag,
                // which is compared with style, not the sort value.
                String orderType = intent.getStringExtra("orderType");
                if (orderType.equals(style)) {
                    llScreen2.setVisibility(View.GONE);
                    llScreen2.startAnimation(animation1);
                    imgUp2.setImageResource(R.mipmap.san_down);
                    isSecond = false;
                    String typeString = intent.getStringExtra("typeString");
                    textName2.setText(typeString);
                    // Id 0 is the entry that getTypeList puts first, so choosing it clears
                    // taskTypeId. Any other id is sent as its decimal string.
                    int typeId = intent.getIntExtra("typeId", 0);
                    if (typeId != 0) {
                        taskTypeId = String.valueOf(typeId);
                    } else {
                        taskTypeId = "";
                    }
                    getTaskList(1);
                }
            }else if (action.equals("changeSex")){
                // Both values are copied straight from the extras, with no check. Unlike the other
                // branches, no panel is closed here.
                String sex = intent.getStringExtra("sex");
                String idstudent = intent.getStringExtra("idstudent");
                sexType = sex;
                identityType = idstudent;
                getTaskList(1);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_job);
        // Binding must come before initView, because initView uses the bound views at once.
        ButterKnife.bind(this);
        initView();
        // The receiver is registered after initView has loaded the animations that its handlers
        // play.
        registerBoradcastReceiver();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("changeType");
        intentFilter.addAction("changeStyle");
        intentFilter.addAction("changeSex");
        // The receiver listens for exactly the three actions handled in onReceive.
        Util.registerLocalReceiver(this, myBroadcastReceive, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(myBroadcastReceive);
        super.onDestroy();
    }

    /**
     * The last page requested. getTaskList sets it, onLoadMore raises it, and a failed or empty
     * response lowers it again.
     */
    int taskpage = 1;

    /**
     * screen() runs before getTypeList because it creates screen2Adapter over screenList2, which
     * getTypeList later fills. The first page is requested with all filters still unset.
     */
    public void initView() {
        textHead.setText("兼职任务");
        llBack.setOnClickListener(this);
        llDefault.setOnClickListener(this);
        llScreening.setOnClickListener(this);
        llConditions.setOnClickListener(this);
        collectAdapter = new CompanyCollectAdapter(JobActivity.this, list);
        recyclerJob.setAdapter(collectAdapter);
        recyclerJob.setLayoutManager(new LinearLayoutManager(JobActivity.this));
        secondChooseView = new SecondChooseView(JobActivity.this, 1);
        llBg1.setOnClickListener(this);
        mSwipeToLoadLayout.setTargetView(recyclerJob);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(this).inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        screen();
        getTaskList(1);
        getTypeList();
    }

    /**
     * listTitle and screenList are only appended to, so this runs once per activity, from
     * initView.
     */
    public void screen() {
        llScreen1.setVisibility(View.GONE);
        llScreen2.setVisibility(View.GONE);
        listTitle.add("默认排序");
        listTitle.add("推荐优先");
        listTitle.add("通过率优先");
        listTitle.add("佣金最多");
        listTitle.add("等级优先");
        listTitle.add("信誉优先");
        for (int i = 0; i < listTitle.size(); i++) {
            ScreenEntity1 screenEntity1 = new ScreenEntity1();
            screenEntity1.setTitle(listTitle.get(i));
            // The index becomes the id that comes back through changeType and is turned into
            // orderType.
            screenEntity1.setId(i);
            screenList.add(screenEntity1);
        }

        screen1Adapter = new Screen1Adapter(this, screenList, 1);
        recyclerScreen1.setAdapter(screen1Adapter);
        recyclerScreen1.setLayoutManager(new LinearLayoutManager(this));

        // No layout manager is set here. getTypeList sets one once type entries arrive.
        screen2Adapter = new Screen2Adapter(this, screenList2, style);
        recyclerScreen2.setAdapter(screen2Adapter);
        // animation1 is played when a panel closes, and animation when one opens.
        animation1 = AnimationUtils.loadAnimation(this, R.anim.animation1);
        animation = AnimationUtils.loadAnimation(this, R.anim.animation);
    }

    /**
     * taskpage is set before the request so the response handler can tell a fresh load from an
     * append. For example, getTaskList(1) clears the list on success, while getTaskList(3) adds
     * page 3 after the existing rows.
     */
    public void getTaskList(int num) {
        this.taskpage = num;
        Map<String, String> params = new HashMap<>();//请求参数设置
        params.put("orderType", orderType);
        params.put("taskTypeId", taskTypeId);
        params.put("sexType",sexType);
        params.put("identityType",identityType);
        params.put("page",String.valueOf(num));
        // Sets HttpUtil's base URL to AppConfig.APP_URL before each request is built.
        new HttpUtil.SingletonBuilder(JobActivity.this)
                .baseUrl(AppConfig.APP_URL)
                .build();
        new HttpUtil.Builder(AppConfig.TaskList)//请求的后台名字，括号里
                .Params(params)//封装的请求参数
                .Obpost()//发送请求方式,post
                .subscribeOn(Schedulers.io())//创建异步子线程.（固定写法）
                .observeOn(AndroidSchedulers.mainThread())//异步请求结束回到主线程.（固定写法）
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    // Errors are only logged. The list stays as it was, and taskpage steps back so
                    // the next load-more asks for the failed page again.
                    @Override
                    public void onError(Throwable e) {
                        taskpage--;
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            hideProgress();//隐藏转圈对话框
                            CompanyTask info = new Gson().fromJson(s, CompanyTask.class);
                            // Status 100 means success. Any other status shows the server's msgs
                            // text and leaves the list as it was.
                            if (info.getStatus() != 100) {
                                Toast.makeText(JobActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                //如果是正常的请求流程,解析数据块
                                if (taskpage == 1) {
                                    list.clear();
                                }
                                // An empty or missing page undoes the page step. If page 3 comes
                                // back empty, taskpage returns to 2, and the next load-more asks
                                // for 3 again.
                                List<TaskEntity> taskList = info.getDatas().getTaskList().getSysTaskList();
                                if (taskList != null && taskList.size() > 0) {
                                    list.addAll(taskList);
                                } else {
                                    taskpage--;
                                }
                                // The empty-state view is driven by the merged list, so an empty
                                // later page does not hide rows already loaded.
                                if (list.size() == 0) {
                                    llNull.setVisibility(View.VISIBLE);
                                } else {
                                    llNull.setVisibility(View.GONE);
                                }
                                // recyclerJob keeps its layout manager, and so its scroll, across
                                // pages; the adapter is notified of the changed rows.
                                if (recyclerJob.getLayoutManager() == null)
                                    recyclerJob.setLayoutManager(new LinearLayoutManager(JobActivity.this));
                                collectAdapter.notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e) {
                            try {
                                //为了解析数据块的不同name,不得已的解析方案
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    //如果是错误码的情况
                                    Toast.makeText(JobActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });//请求订阅
    }


    /**
     * Takes no parameters and runs once, from initView. Its result goes only into screenList2.
     */
    public void getTypeList() {
        new HttpUtil.SingletonBuilder(JobActivity.this)
                .baseUrl(AppConfig.APP_URL)
                .build();
        new HttpUtil.Builder(AppConfig.TypeList)//请求的后台名字，括号里
                .Obpost()//发送请求方式,post
                .subscribeOn(Schedulers.io())//创建异步子线程.（固定写法）
                .observeOn(AndroidSchedulers.mainThread())//异步请求结束回到主线程.（固定写法）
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
                            hideProgress();//隐藏转圈对话框
                            TypeList info = new Gson().fromJson(s, TypeList.class);
                            if (info.getStatus() != 100) {
                                Toast.makeText(JobActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                //如果是正常的请求流程,解析数据块
                                ScreenEntity1 screenEntity = new ScreenEntity1();
                                // The id-0 entry comes first. Choosing it sends typeId 0, which
                                // the receiver turns into an empty taskTypeId.
                                screenEntity.setTitle("不限");
                                screenEntity.setId(0);
                                screenList2.add(screenEntity);
                                List<TypeList.DatasBean.TypeListBeanX.TypeListBean> typeList = info.getDatas().getTypeList().getTypeList();
                                if (typeList != null && typeList.size() > 0) {
                                    for (int i = 0; i < typeList.size(); i++) {
                                        ScreenEntity1 screenEntity1 = new ScreenEntity1();
                                        screenEntity1.setTitle(typeList.get(i).getTaskTypeTitle());
                                        // The server's task type ids must be numeric strings for
                                        // parseInt.
                                        screenEntity1.setId(Integer.parseInt(typeList.get(i).getTaskTypeId()));
                                        screenList2.add(screenEntity1);
                                    }
                                    // The type panel gets its layout manager only when at least
                                    // one type was returned.
                                    recyclerScreen2.setLayoutManager(new LinearLayoutManager(JobActivity.this));
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            try {
                                //为了解析数据块的不同name,不得已的解析方案
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    //如果是错误码的情况
                                    Toast.makeText(JobActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });//请求订阅
    }

    /**
     * These flags track which dropdown panel is open. Opening one panel closes the other, so at
     * most one is open at a time.
     */
    private Boolean isFirst = false, isSecond = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_default:
                if (isFirst) {
                    imgUp1.setImageResource(R.mipmap.san_down);
                    llScreen1.setVisibility(View.GONE);
                    llScreen1.startAnimation(animation1);
                    isFirst = false;
                } else {
                    imgUp1.setImageResource(R.mipmap.san_up);
                    llScreen1.setVisibility(View.VISIBLE);
                    // Opening the sort panel also hides the type panel, without an animation, and
                    // resets its arrow and flag.
                    llScreen1.startAnimation(animation);
                    isFirst = true;
                    imgUp2.setImageResource(R.mipmap.san_down);
                    llScreen2.setVisibility(View.GONE);
                    isSecond = false;
                }
                break;
            case R.id.ll_conditions:
                if (isSecond) {
                    imgUp2.setImageResource(R.mipmap.san_down);
                    llScreen2.setVisibility(View.GONE);
                    llScreen2.startAnimation(animation1);
                    isSecond = false;
                } else {
                    imgUp2.setImageResource(R.mipmap.san_up);
                    llScreen2.setVisibility(View.VISIBLE);
                    // This mirrors the sort case: opening the type panel closes the sort panel.
                    llScreen2.startAnimation(animation);
                    isSecond = true;
                    imgUp1.setImageResource(R.mipmap.san_down);
                    llScreen1.setVisibility(View.GONE);
                    isFirst = false;
                }
                break;
            case R.id.ll_screening:
                // The arrow follows whether the popup is showing after the call. Both dropdown
                // panels are closed whatever the result.
                secondChooseView.showPopupWindow(llScreening);
                if (secondChooseView.isShowing()) {
                    imgUp3.setImageResource(R.mipmap.san_up);
                } else {
                    imgUp3.setImageResource(R.mipmap.san_down);
                }
                imgUp1.setImageResource(R.mipmap.san_down);
                llScreen1.setVisibility(View.GONE);
                isFirst = false;
                imgUp2.setImageResource(R.mipmap.san_down);
                llScreen2.setVisibility(View.GONE);
                isSecond = false;
                break;
            case R.id.ll_bg1:
                // A tap on this view closes only the sort panel. isSecond and the type panel are
                // left as they are.
                imgUp1.setImageResource(R.mipmap.san_down);
                llScreen1.setVisibility(View.GONE);
                llScreen1.startAnimation(animation1);
                isFirst = false;
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is cleared as soon as the request starts, not when the response
        // arrives.
        getTaskList(1);
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the call, and getTaskList stores the same value again. From
        // page 2, for example, this requests page 3.
        taskpage++;
        getTaskList(taskpage);
        mSwipeToLoadLayout.setLoadingMore(false);
    }
}
