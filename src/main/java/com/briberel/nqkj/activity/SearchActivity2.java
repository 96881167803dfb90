/*
 * Shows a task search screen: a task list loaded page by page from AppConfig.TaskList and filtered
 * by the search box text, a sort order, a task type, a sex type and an identity type. The two
 * dropdown panels and the popup never set filters directly. Choices arrive as "changeType",
 * "changeStyle" or "changeSex" broadcasts, whose receiver stores the filter fields and reloads
 * page 1. Every load goes through getTaskList, whether from startup, the Enter key, a broadcast,
 * pull to refresh or load more, and it shares taskpage and list with its response handler.
 * getTypeList fills the type panel once at start; onCreate binds views before initView and
 * registers the receiver after it.
 */
package com.briberel.nqkj.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class SearchActivity2 extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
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
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * Built in initView over list, which the response handler clears and appends to before calling
     * notifyDataSetChanged on this adapter.
     */
    private CompanyCollectAdapter collectAdapter;
    /**
     * Sort options for the first panel, filled once by screen() with ids 0 to 5.
     */
    private List<ScreenEntity1> screenList = new ArrayList<>();
    /**
     * Type options for the second panel; empty until getTypeList gets a status-100 reply.
     */
    private List<ScreenEntity1> screenList2 = new ArrayList<>();
    private List<String> listTitle = new ArrayList<>();
    /**
     * Tasks shown in recyclerJob, accumulated across pages and cleared only when page 1 comes
     * back.
     */
    private List<TaskEntity> list = new ArrayList<>();
    private SecondChooseView secondChooseView;
    private CroshePopupMenu croshePopupMenu;
    private Screen1Adapter screen1Adapter;
    private Screen2Adapter screen2Adapter;
    /**
     * Filter values sent with every task request; each stays null until a broadcast sets it, and
     * jobTitle holds the text passed in the starting intent.
     */
    private String orderType, taskTypeId, sexType, identityType, jobTitle;
    /**
     * Passed to Screen2Adapter and compared with the "orderType" extra of "changeStyle"
     * broadcasts, so only type choices tagged with this value are applied here.
     */
    private String style = "Search";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_job);
        // Must run before initView, which reads and wires the bound views; before binding they are
        // all null.
        ButterKnife.bind(this);
        initView();
        // Registered after initView so a broadcast can't reach the receiver before the panels,
        // animations and adapters exist.
        registerBoradcastReceiver();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Configures the status bar from BaseActivity's mImmersionBar: white colour, content
        // fitted to system windows, and keyboardEnable(true).
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Registered not exported, so only the app's own broadcasts carrying one of these three
     * actions reach this activity, until onDestroy unregisters it.
     */
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("changeType");
        intentFilter.addAction("changeStyle");
        intentFilter.addAction("changeSex");
        Util.registerLocalReceiver(this, myBroadcastReceive, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no broadcast reaches a receiver that touches
        // views of a destroyed activity.
        unregisterReceiver(myBroadcastReceive);
        super.onDestroy();
    }

    /**
     * 得到广播
     */
    public BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each of the three actions rebuilds one part of the filter and then reloads from page
            // 1, because the old pages no longer match.
            if (action.equals("changeType")) {
                int type = intent.getIntExtra("type", 0);
                // Only a type extra of 1 is handled; any other value, including the default 0,
                // leaves the sort panel and orderType unchanged.
                if (type == 1) {
                    llScreen1.setVisibility(View.GONE);
                    imgUp1.setImageResource(R.mipmap.san_down);
                    llScreen1.startAnimation(animation1);
                    // Resetting isFirst keeps the next tap on ll_default in step with the panel
                    // just closed, so that tap opens it again rather than closing it.
                    isFirst = false;
                    String typeString = intent.getStringExtra("typeString");
                    textName1.setText(typeString);
                    int typeId = intent.getIntExtra("typeId", 0);
                    // A typeId of 0, the first sort option, is sent as an empty orderType; any
                    // other id is sent as its decimal text, so 3 becomes "3".
                    if (typeId != 0) {
                        orderType = String.valueOf(typeId);
                    } else {
                        orderType = "";
                    }
                    getTaskList(1);
                }

            } else if (action.equals("changeStyle")) {
                // This local orderType shadows the field and holds only the tag compared with
                // style; the sort order is not touched by this branch.
                String orderType = intent.getStringExtra("orderType");
                if (orderType.equals(style)) {
                    llScreen2.setVisibility(View.GONE);
                    llScreen2.startAnimation(animation1);
                    imgUp2.setImageResource(R.mipmap.san_down);
                    isSecond = false;
                    String typeString = intent.getStringExtra("typeString");
                    textName2.setText(typeString);
                    int typeId = intent.getIntExtra("typeId", 0);
                    // Same mapping as the sort branch: the "不限" entry, id 0, clears taskTypeId,
                    // and any other id becomes its text.
                    if (typeId != 0) {
                        taskTypeId = String.valueOf(typeId);
                    } else {
                        taskTypeId = "";
                    }
                    getTaskList(1);
                }
            } else if (action.equals("changeSex")) {
                String sex = intent.getStringExtra("sex");//性别类型
                String idstudent = intent.getStringExtra("idstudent");//身份类型
                // Both values are stored as received, null if the extra is missing. No panel is
                // closed here, unlike the other two branches.
                sexType = sex;
                identityType = idstudent;
                getTaskList(1);
            }
        }
    };

    public void initView() {
        llSearch.setVisibility(View.VISIBLE);
        // The text handed in by the caller seeds the search box, so the first getTaskList call in
        // initView searches for it.
        jobTitle = getIntent().getStringExtra("jobTitle");
        editSearch.setText(jobTitle);//设置传过来的值
        textHead.setVisibility(View.GONE);
        llBack.setOnClickListener(this);
        llDefault.setOnClickListener(this);
        llScreening.setOnClickListener(this);
        llConditions.setOnClickListener(this);
        collectAdapter = new CompanyCollectAdapter(this, list);
        recyclerJob.setAdapter(collectAdapter);
        recyclerJob.setLayoutManager(new LinearLayoutManager(this));
        // The popup opened from ll_screening; it is shown and its state read in onClick.
        secondChooseView = new SecondChooseView(this, 1);//第三个弹出框
        llBg1.setOnClickListener(this);

        // The refresh header and load-more footer are attached to recyclerJob, and this activity
        // receives both gestures through onRefresh and onLoadMore.
        mSwipeToLoadLayout.setTargetView(recyclerJob);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(this).inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers a search, so one press sends one
                // request and not two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SearchActivity2.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A blank box shows a prompt and sends nothing; other loads, such as filter
                    // broadcasts, search with whatever text is in the box, even none.
                    if (!Util.isEmpty(editSearch.getText().toString())) {
                        getTaskList(1);
                    } else {
                        Toast.makeText(SearchActivity2.this, "请输入搜索的内容", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false;
            }
        });

        // screen() loads the animations that onClick and the receiver start, so it runs before
        // anything can toggle a panel.
        screen();
        getTaskList(1);
        getTypeList();
    }

    /**
     * @Description: 第一个筛选下拉
     */
    public void screen() {
        // Both panels start hidden, matching isFirst and isSecond starting false.
        llScreen1.setVisibility(View.GONE);
        llScreen2.setVisibility(View.GONE);
        //处理数据
        listTitle.add("默认排序");
        listTitle.add("推荐优先");
        listTitle.add("通过率优先");
        listTitle.add("佣金最多");
        listTitle.add("等级优先");
        listTitle.add("信誉优先");
        // Ids follow list position. For example, "佣金最多" at index 3 gets id 3, which matches code 3
        // in the orderType comment in getTaskList.
        for (int i = 0; i < listTitle.size(); i++) {
            ScreenEntity1 screenEntity1 = new ScreenEntity1();
            screenEntity1.setTitle(listTitle.get(i));
            screenEntity1.setId(i);
            screenList.add(screenEntity1);
        }
        screen1Adapter = new Screen1Adapter(this, screenList, 1);
        recyclerScreen1.setAdapter(screen1Adapter);
        recyclerScreen1.setLayoutManager(new LinearLayoutManager(this));
        screen2Adapter = new Screen2Adapter(this, screenList2, style);
        recyclerScreen2.setAdapter(screen2Adapter);

        //初始化动画
        animation1 = AnimationUtils.loadAnimation(this, R.anim.animation1);
        animation = AnimationUtils.loadAnimation(this, R.anim.animation);
    }

    /**
     * Page last requested. It drops by one when a page comes back empty or fails, so the next
     * load-more asks for that same page again. For example, if page 3 is empty, taskpage becomes 2 and the
     * next pull requests 3.
     */
    int taskpage = 1;

    public void getTaskList(int num) {
        // Stored before the request so onNext can tell a first page (clear the list) from a later
        // one (append).
        taskpage = num;
        Map<String, String> params = new HashMap<>();
        params.put("orderType", orderType);//排序方式(0默认1推荐2通过率3佣金4等级5信用)
        params.put("taskTypeId", taskTypeId);//类型(0全部)
        params.put("sexType", sexType);//性别类型
        params.put("identityType", identityType);//身份类型
        params.put("searchTitle", editSearch.getText().toString());
        params.put("page", String.valueOf(num));//跳页
        // Sets AppConfig.APP_URL as base URL on the singleton builder before the
        // AppConfig.TaskList request is posted; getTypeList does the same.
        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)//baseUrl
                .build();
        new HttpUtil.Builder(AppConfig.TaskList)
                .Params(params).Obpost()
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
                        // Undoes the page step made by onLoadMore, so the next load-more asks for
                        // the same page again.
                        taskpage--;
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // Called on every reply, success or not, before the body is parsed.
                            hideProgress();
                            CompanyTask info = new Gson().fromJson(s, CompanyTask.class);
                            // Only status 100 counts as success; any other status shows the
                            // server's msgs text and leaves the list as it was.
                            if (info.getStatus() != 100) {
                                Toast.makeText(SearchActivity2.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                if (taskpage == 1) {
                                    list.clear();
                                }
                                List<TaskEntity> taskList = info.getDatas().getTaskList().getSysTaskList();
                                if (null != taskList && taskList.size() > 0) {
                                    list.addAll(taskList);
                                } else {
                                    // An empty or missing page adds nothing and steps taskpage
                                    // back, as onError does.
                                    taskpage--;
                                }
                                // The empty view follows the whole list, not the page. For
                                // example, an empty page 1 clears the list and shows llNull, while
                                // an empty page 4 after three full pages keeps it hidden.
                                if (list.size() == 0) {
                                    llNull.setVisibility(View.VISIBLE);
                                } else {
                                    llNull.setVisibility(View.GONE);
                                }
                                // recyclerJob keeps its layout manager, and so its scroll, across
                                // pages; the adapter is notified of the changed rows.
                                if (recyclerJob.getLayoutManager() == null)
                                    recyclerJob.setLayoutManager(new LinearLayoutManager(SearchActivity2.this));
                                collectAdapter.notifyDataSetChanged();
                            }
                        } catch (
                                JsonSyntaxException e1) {
                            // When the body does not fit CompanyTask, the handler reads status and
                            // msgs straight from the raw JSON so a server message can still be
                            // shown.
                            JSONObject object = null;
                            try {
                                object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(SearchActivity2.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    /**
     * Loads the task types once for the second panel; failures are only logged, leaving that panel
     * empty.
     */
    public void getTypeList() {
        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)//baseUrl
                .build();
        new HttpUtil.Builder(AppConfig.TypeList)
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
                            hideProgress();
                            TypeList info = new Gson().fromJson(s, TypeList.class);
                            if (info.getStatus() != 100) {
                                Toast.makeText(SearchActivity2.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // The "不限" entry with id 0 is added first, and the receiver turns
                                // id 0 into an empty taskTypeId, meaning no type filter.
                                ScreenEntity1 screenEntity = new ScreenEntity1();
                                screenEntity.setTitle("不限");
                                screenEntity.setId(0);
                                screenList2.add(screenEntity);
                                List<TypeList.DatasBean.TypeListBeanX.TypeListBean> typeList = info.getDatas().getTypeList().getTypeList();
                                if (null != typeList && typeList.size() > 0) {
                                    for (int i = 0; i < typeList.size(); i++) {
                                        ScreenEntity1 screenEntity1 = new ScreenEntity1();
                                        screenEntity1.setTitle(typeList.get(i).getTaskTypeTitle());
                                        // Type ids arrive as strings and are parsed to int, since
                                        // ScreenEntity1 ids and the broadcast typeId are ints.
                                        screenEntity1.setId(Integer.parseInt(typeList.get(i).getTaskTypeId()));
                                        screenList2.add(screenEntity1);
                                    }
                                    // The layout manager is set only when at least one type
                                    // arrived, after screenList2 has been filled.
                                    recyclerScreen2.setLayoutManager(new LinearLayoutManager(SearchActivity2.this));
                                }
                            }
                        } catch (
                                JsonSyntaxException e1) {
                            JSONObject object = null;
                            try {
                                object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(SearchActivity2.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    Animation animation;
    Animation animation1;
    /**
     * True while the sort panel (llScreen1) or the type panel (llScreen2) is open; onClick toggles
     * on these values instead of reading view visibility.
     */
    private Boolean isFirst = false;
    private Boolean isSecond = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_default:
                // A tap on the sort header toggles its panel, and opening it hides the type panel
                // at once, without the closing animation.
                if (isFirst) {
                    imgUp1.setImageResource(R.mipmap.san_down);
                    llScreen1.setVisibility(View.GONE);
                    llScreen1.startAnimation(animation1);
                    isFirst = false;
                } else {
                    imgUp1.setImageResource(R.mipmap.san_up);
                    llScreen1.setVisibility(View.VISIBLE);
                    llScreen1.startAnimation(animation);
                    isFirst = true;
                    imgUp2.setImageResource(R.mipmap.san_down);
                    llScreen2.setVisibility(View.GONE);
                    isSecond = false;
                }
                break;
            case R.id.ll_conditions:
                // Mirror of the sort header: toggles the type panel and, when opening, hides the
                // sort panel.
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
                    imgUp1.setImageResource(R.mipmap.san_down);
                    llScreen1.setVisibility(View.GONE);
                    isFirst = false;
                }
                break;
            case R.id.ll_screening:
                // The arrow follows isShowing() read just after showPopupWindow, so it shows the
                // popup's actual state after the call.
                secondChooseView.showPopupWindow(llScreening);
                if (secondChooseView.isShowing()) {
                    imgUp3.setImageResource(R.mipmap.san_up);
                } else {
                    imgUp3.setImageResource(R.mipmap.san_down);
                }
                // Opening the popup closes both dropdown panels and resets their flags.
                imgUp1.setImageResource(R.mipmap.san_down);
                llScreen1.setVisibility(View.GONE);
                isFirst = false;
                imgUp2.setImageResource(R.mipmap.san_down);
                llScreen2.setVisibility(View.GONE);
                isSecond = false;
                break;
            case R.id.ll_bg1:
                // A tap on ll_bg1 closes only the sort panel; the type panel is left as it is.
                imgUp1.setImageResource(R.mipmap.san_down);
                llScreen1.setVisibility(View.GONE);
                llScreen1.startAnimation(animation1);
                isFirst = false;
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is cleared right after the request is sent, not when the reply
        // arrives.
        getTaskList(1);
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page before requesting it. If that page is empty or fails, the
        // handler steps taskpage back.
        taskpage++;
        getTaskList(taskpage);
        mSwipeToLoadLayout.setLoadingMore(false);
    }
}
