/*
 * Shows a paged list of users for one job, lets the user re-sort it by price, level or credit, and
 * lets them pick another job from a drop-down list. Both the initial load and every sort, refresh,
 * load-more and job pick go through getdingUser, which writes into the shared list that cf1adapter
 * displays. The shared page field is raised by onLoadMore and lowered again by the reply when a
 * page is empty or fails. getCanDingList fills screens2 once for the drop-down, and a picked job
 * comes back as a "changeStyle" broadcast that the receiver handles. Views must be bound and
 * screen() must have run before any reply or broadcast arrives.
 */
package com.briberel.nqkj.activity.comine;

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
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.CF1adapter;
import com.briberel.nqkj.adapter.screen.Screen2Adapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.CanDingEntity;
import com.briberel.nqkj.entity.DingUserList;
import com.briberel.nqkj.entity.ScreenEntity1;
import com.briberel.nqkj.entity.SysJobApplyListBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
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

public class DecisionActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.recycler_c2)
    RecyclerView recyclerC2;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.img_xuanze)
    ImageView imgXuanze;
    @BindView(R.id.ll_credit)
    LinearLayout llCredit;
    @BindView(R.id.relative_head)
    RelativeLayout relativeHead;
    @BindView(R.id.text_message)
    TextView textMessage;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.text_level)
    TextView textLevel;
    @BindView(R.id.text_credit)
    TextView textCredit;
    @BindView(R.id.text_task)
    TextView textTask;
    @BindView(R.id.ll_task)
    LinearLayout llTask;
    @BindView(R.id.ll_screen2)
    LinearLayout llScreen2;
    @BindView(R.id.recycler_screen2)
    RecyclerView recyclerScreen2;
    Unbinder unbinder;
    private CF1adapter cf1adapter;
    private Screen2Adapter screen2Adapter;
    /**
     * Rows shown by cf1adapter. The adapter is built on this same list, so addAll and clear in
     * getdingUser show up once notifyDataSetChanged runs.
     */
    private List<SysJobApplyListBean> list = new ArrayList<>();
    /**
     * Job filter sent with every user request; it starts from the launching intent and is replaced
     * by the receiver when another job is picked.
     */
    private String jobId;
    private String jobName;
    Animation animation, animation1;
    /**
     * Last page requested. getdingUser sets it, and the reply lowers it again when a page comes
     * back empty or fails.
     */
    int page = 1;
    /**
     * Sort code sent as "orderType". It is "0" until a header is clicked, "1" or "2" for price,
     * "3" for level and "4" for credit.
     */
    String orderType = "0";
    /**
     * Drop-down entries built by getCanDingList and shown by screen2Adapter.
     */
    private List<ScreenEntity1> screens2 = new ArrayList<>();
    /**
     * Tag passed to Screen2Adapter; a "changeStyle" broadcast is acted on only when its
     * "orderType" extra equals this value.
     */
    private String style = "Decision";
    /**
     * Price sort direction: false means the next price click sends "2", true means it sends "1".
     */
    private Boolean isClick = false;
    /**
     * Whether the job drop-down llScreen2 is open.
     */
    private Boolean isChoose = false;
    /**
     * Handles a job picked in the drop-down. Its local orderType is the broadcast's screen tag,
     * not the sort code, so the field orderType and the current sort stay unchanged.
     */
    public BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("changeStyle")) {
                String orderType = intent.getStringExtra("orderType");
                if (orderType.equals(style)) {
                    isChoose = false;
                    llScreen2.setVisibility(View.GONE);
                    llScreen2.startAnimation(animation1);
                    String typeString = intent.getStringExtra("typeString");
                    textTask.setText(typeString);
                    // A missing "typeId" extra gives 0, so jobId becomes "0".
                    int typeId = intent.getIntExtra("typeId", 0);
                    jobId = String.valueOf(typeId);
                    // Page 1 clears the list, so rows of the old job are replaced rather than
                    // appended to.
                    getdingUser(1);

                }
            }
        }
    };

    /**
     * Binding must come before initView, which reads the bound views. The receiver is registered
     * after initView, so screen() has already loaded animation1, which the receiver uses.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_decision);
        ButterKnife.bind(this);
        initView();
        registerBoradcastReceiver();

    }

    //动态注册广播接收者
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("changeStyle");
        // Only the "changeStyle" action passes this filter.
        Util.registerLocalReceiver(this, myBroadcastReceive, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceive);
    }

    /**
     * Status bar is made white, with content fitted below the system windows.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    /**
     * Reads the job from the intent, sets up click handling, the list and the swipe layout, and
     * then starts both network loads.
     */
    public void initView() {
        jobId = getIntent().getStringExtra("jobId");
        jobName = getIntent().getStringExtra("jobName");
        textTask.setText(jobName);
        textHead.setText("定人大厅");
        llScreen2.setVisibility(View.GONE);
        llBack.setOnClickListener(this);
        llLevel.setOnClickListener(this);
        llCredit.setOnClickListener(this);
        llPrice.setOnClickListener(this);
        llTask.setOnClickListener(this);
        cf1adapter = new CF1adapter(DecisionActivity.this, list);
        // Style 1 is a mode value for CF1adapter.
        cf1adapter.setStyle(1);
        recyclerC2.setAdapter(cf1adapter);
        recyclerC2.setLayoutManager(new LinearLayoutManager(DecisionActivity.this));
        // The swipe layout drives pull-to-refresh on recyclerC2, which calls onRefresh, and
        // load-more at its end, which calls onLoadMore.
        mSwipeToLoadLayout.setTargetView(recyclerC2);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(DecisionActivity.this).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(DecisionActivity.this).inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // screen() runs after this request is sent, but the reply is delivered on the main thread
        // only after initView returns, so the drop-down is set up before any reply is handled.
        getdingUser(1);
        screen();
        getCanDingList();

    }

    /**
     * Requests page num of users for jobId sorted by orderType and merges the reply into list.
     * Page 1 replaces the rows and later pages append to them.
     */
    public void getdingUser(int num) {
        // Stored before the request so the reply can tell a first page, which clears the list,
        // from a later one and can step page back.
        page = num;
        final String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("jobId", jobId);
        params.put("orderType", orderType);
        params.put("page", String.valueOf(num));
        // Sets the base URL on the HttpUtil singleton before the request builder is used.
        new HttpUtil.SingletonBuilder(DecisionActivity.this).baseUrl(AppConfig.APP_URL).build();
        // The POST runs on an IO thread and its callbacks run on the main thread, so they may
        // touch views and list directly.
        new HttpUtil.Builder(AppConfig.DingUserList).Params(params).Obpost().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
                e.printStackTrace();
                Log.i("Error on", "LoginFragment");
                // A failed page is stepped back as an empty one is, so the next load-more asks for
                // it again.
                page--;
                Toast.makeText(DecisionActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {
                try {
                    hideProgress();
                    DingUserList info = new Gson().fromJson(s, DingUserList.class);
                    // Status 100 means success; any other status shows the server's msgs text and
                    // leaves the list as it was.
                    if (info.getStatus() != 100) {
                        Toast.makeText(DecisionActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Example: a sort click calls getdingUser(1), so the old rows are cleared;
                        // onLoadMore with page 2 keeps them and appends.
                        if (page == 1) {
                            list.clear();
                        }
                        List<SysJobApplyListBean> waitworkList = info.getDatas().getDingUserList().getUserWaitworkList();
                        // A null or empty page adds nothing. Example: page is 3 and page 3 is
                        // empty, so page drops back to 2 and the next load-more asks for 3 again.
                        if (waitworkList != null && waitworkList.size() > 0) {
                            list.addAll(waitworkList);
                            // The empty-state view is hidden only when rows arrive; this code does
                            // not show it again.
                            llNull.setVisibility(View.GONE);

                        } else {
                            page--;
                        }
                        // The layout manager is kept, so a load-more keeps the scroll position;
                        // the adapter is notified so the added rows appear.
                        if (recyclerC2.getLayoutManager() == null)
                            recyclerC2.setLayoutManager(new LinearLayoutManager(DecisionActivity.this));
                        cf1adapter.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.get("status").equals("100")) {
                            Toast.makeText(DecisionActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Sets up the drop-down list on screens2 and loads the two animations; animation1 is played
     * when the receiver closes the drop-down.
     */
    public void screen() {
        screen2Adapter = new Screen2Adapter(DecisionActivity.this, screens2, style);
        recyclerScreen2.setAdapter(screen2Adapter);
        recyclerScreen2.setLayoutManager(new LinearLayoutManager(DecisionActivity.this));
        animation1 = AnimationUtils.loadAnimation(this, R.anim.animation1);
        animation = AnimationUtils.loadAnimation(this, R.anim.animation);
    }

    /**
     * Loads the jobs offered in the drop-down and appends one ScreenEntity1 per job to screens2.
     * initView calls it once, and screens2 is not cleared first.
     */
    public void getCanDingList() {
        final String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        new HttpUtil.SingletonBuilder(DecisionActivity.this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.CanDingList).Params(params).Obpost().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
                e.printStackTrace();
                Log.i("Error on", "LoginFragment");
            }

            @Override
            public void onNext(String s) {
                try {
                    hideProgress();
                    CanDingEntity info = new Gson().fromJson(s, CanDingEntity.class);
                    if (info.getStatus() != 100) {
                        Toast.makeText(DecisionActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                    } else {
                        for (int i = 0; i < info.getDatas().getCanDingList().getSysJobList().size(); i++) {
                            ScreenEntity1 screenEntity = new ScreenEntity1();
                            screenEntity.setTitle(info.getDatas().getCanDingList().getSysJobList().get(i).getJobtitle());
                            // jobId arrives as text and must parse as an int, since it becomes the
                            // id of the entry.
                            screenEntity.setId(Integer.parseInt(info.getDatas().getCanDingList().getSysJobList().get(i).getJobId()));
                            screens2.add(screenEntity);
                            recyclerScreen2.setLayoutManager(new LinearLayoutManager(DecisionActivity.this));
                        }
                    }
                } catch (JsonSyntaxException e) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.get("status").equals("100")) {
                            Toast.makeText(DecisionActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A click on the job header toggles the drop-down. The three sort headers set orderType,
     * highlight their header and reload from page 1, and back closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_task:
                // Opening and closing here switch visibility without animation; only the
                // receiver's close plays animation1.
                if (isChoose) {
                    llScreen2.setVisibility(View.GONE);
                    isChoose = false;
                } else {
                    isChoose = true;
                    llScreen2.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.ll_price:
                // Example: first price click sends "2" and sets isClick, a second sends "1" and
                // clears it, and a third sends "2" again.
                if (isClick) {
                    orderType = "1";
                    imgXuanze.setImageResource(R.mipmap.sanjiaoxuanzhe3);
                    isClick = false;
                } else {
                    orderType = "2";
                    imgXuanze.setImageResource(R.mipmap.sanjiaoxuanzhe2);
                    isClick = true;
                }
                // Position 1 leaves isClick as set above, so the price direction keeps
                // alternating.
                setChoose(1);
                getdingUser(1);
                break;
            case R.id.ll_level:
                orderType = "3";
                setChoose(2);
                getdingUser(1);
                break;
            case R.id.ll_credit:
                orderType = "4";
                setChoose(3);
                getdingUser(1);
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Colours the header at position (1 price, 2 level, 3 credit) yellow2 and the other two
     * bggray.
     */
    public void setChoose(int position) {
        if (position == 1) {
            textPrice.setTextColor(getResources().getColor(R.color.yellow2));
        } else {
            // Leaving the price sort resets its direction and icon, so the next price click starts
            // again with "2".
            isClick = false;
            imgXuanze.setImageResource(R.mipmap.sanjiaoxuanzhe);
            textPrice.setTextColor(getResources().getColor(R.color.bggray));
        }
        if (position == 2) {
            textLevel.setTextColor(getResources().getColor(R.color.yellow2));
        } else {
            textLevel.setTextColor(getResources().getColor(R.color.bggray));
        }
        if (position == 3) {
            textCredit.setTextColor(getResources().getColor(R.color.yellow2));
        } else {
            textCredit.setTextColor(getResources().getColor(R.color.bggray));
        }
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request. If that page comes back empty or fails, the reply
        // lowers it again.
        page++;
        getdingUser(page);
        // The footer is closed as soon as the request is sent, without waiting for the reply.
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        // Page 1 replaces the list with fresh rows under the current orderType and jobId, and the
        // header is closed right after the request is sent.
        getdingUser(1);
        mSwipeToLoadLayout.setRefreshing(false);

    }
}
