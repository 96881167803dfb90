/*
 * Shows the user's part-time task applications as a paged, pull-to-refresh list, filtered by a row
 * of five status tabs. getjob posts the app key, the selected status and a page number to the
 * task-list endpoint. On status 100 it clears the shared list for page 1 or appends to it for
 * later pages, then updates the adapter and the empty-state view. Tab changes, resume, refresh and
 * a successful delete all restart at page 1, while load-more moves page forward. A "delTaskApply"
 * broadcast carries task and application ids into delTaskApply, which posts them to a delete
 * endpoint and reloads on success.
 */
package com.briberel.nqkj.activity.parttime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.PartTaskAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.JobTaskEntity;
import com.briberel.nqkj.entity.TaskEntity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
import com.briberel.nqkj.view.CrosheTabView;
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
 * Acts as its own back-button click, pull-to-refresh and load-more listener, so the swipe layout
 * and header call straight back into this instance.
 */
public class MypartTaskActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recycler_mypartJob)
    RecyclerView recyclerMypartJob;
    /**
     * Not bound by ButterKnife; it is looked up in initView and only hosts the tab view built
     * there.
     */
    private FrameLayout ll_contair;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.ll_null)
    LinearLayout llNull;

    private PartTaskAdapter partTaskAdapter;
    /**
     * Handed to the adapter in initView and never reassigned here, only cleared or appended to
     * before notifyDataSetChanged.
     */
    private List<TaskEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mypartjob);
        // Must run before initView, which dereferences the bound views.
        ButterKnife.bind(this);

        initView();
        registerBoradcastReceiver();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(myBroadcastReceive);
        super.onDestroy();
    }

    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action string compared in onReceive.
        intentFilter.addAction("delTaskApply");
        // Not exported, so broadcasts from other apps are not delivered here.
        Util.registerLocalReceiver(this, myBroadcastReceive, intentFilter);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("delTaskApply")) {
                String jobId = intent.getStringExtra("jobId");
                String applyJobId = intent.getStringExtra("applyJobId");
                // getStringExtra yields null for a missing extra, and that null goes straight into
                // the request params.
                delTaskApply(jobId, applyJobId);
            }
        }
    };


    public void initView() {
        textHead.setText("我的兼职任务");
        llBack.setOnClickListener(this);
        ll_contair = findViewById(R.id.ll_contair);

        // The adapter and the RecyclerView both come from this same list and the adapter built
        // here.
        partTaskAdapter = new PartTaskAdapter(this, list);
        recyclerMypartJob.setAdapter(partTaskAdapter);
        recyclerMypartJob.setLayoutManager(new LinearLayoutManager(this));


        // The swipe layout needs its target, header and footer views before its listeners can
        // drive refresh and load-more.
        mSwipeToLoadLayout.setTargetView(recyclerMypartJob);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(this).inflate(
                R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(this).inflate(
                R.layout.layout_classic_footer, mSwipeToLoadLayout, false));

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        // A tab's position becomes the status value sent to the server, e.g. the third tab ("待审核")
        // sends "2".
        String[] titles = {"全部", "已领取", "待审核", "已完单", "已被拒"};
        // One entry per title, all zero.
        int[] Select = {0, 0, 0, 0, 0};
        int[] unSelect = {0, 0, 0, 0, 0};
        CrosheTabView crosheTabView = new CrosheTabView(this, titles, unSelect, Select, getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.black),
                new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        taskApplyStatus = String.valueOf(position);
                        // Restarting at page 1 makes onNext clear the list, so results from the
                        // previous status are not mixed in.
                        getjob(1);
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }

                });
        ll_contair.addView(crosheTabView);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also covers the first display: the default status "0" and page 1 are loaded here, not in
        // onCreate.
        getjob(1);
    }

    /**
     * Default "0" matches the first tab; page holds the last page requested and is read back in
     * onNext.
     */
    String taskApplyStatus = "0";
    int page = 1;

    public void getjob(int num) {
        // Hidden again in onNext or onError.
        showProgress("加载中");
        // Stored before the request so that onNext knows whether this response starts a fresh
        // list.
        page = num;
        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("taskApplyStatus", taskApplyStatus);
        params.put("page", String.valueOf(num));

        // Configures the shared HTTP client's base URL before each request.
        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)
                .build();

        new HttpUtil.Builder(AppConfig.SelfTaskList)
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
                        hideProgress();
                        // A failed page is asked for again by the next load-more.
                        page--;
                        mSwipeToLoadLayout.setLoadingMore(false);
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            hideProgress();
                            JobTaskEntity info = new Gson().fromJson(s, JobTaskEntity.class);
                            // 100 is the success status; anything else shows the server's message
                            // and leaves the list untouched.
                            if (info.getStatus() != 100) {
                                Toast.makeText(MypartTaskActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // Only the first page replaces content; later pages append.
                                if (page == 1) {
                                    list.clear();
                                }

                                List<TaskEntity> taskList = info.getDatas().getSelfTaskList().getSysTaskApplyList();
                                if (taskList != null && taskList.size() > 0) {
                                    list.addAll(info.getDatas().getSelfTaskList().getSysTaskApplyList());
                                } else {
                                    // Undoes the step forward for an empty page: a load-more that
                                    // asked for page 3 and got nothing sets page back to 2, so the
                                    // next load-more asks for 3 again.
                                    page--;
                                    Toast.makeText(MypartTaskActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                                }
                                // Stops the load-more footer whether or not rows arrived.
                                mSwipeToLoadLayout.setLoadingMore(false);

                                // The empty-state view is shown only when the whole list, not just
                                // this page, is empty.
                                if (list.size() > 0) {
                                    llNull.setVisibility(View.GONE);
                                } else {
                                    llNull.setVisibility(View.VISIBLE);
                                }

                                // Set only once: a new layout manager would scroll the list back to the top.
                                if (recyclerMypartJob.getLayoutManager() == null) {
                                    recyclerMypartJob.setLayoutManager(new LinearLayoutManager(MypartTaskActivity.this));
                                }
                                partTaskAdapter.notifyDataSetChanged();

                            }

                        } catch (JsonSyntaxException e) {
                            try {
                                // Fallback when the body does not fit JobTaskEntity: reads status
                                // and msgs straight from the JSON and shows the message for a
                                // non-success status.
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(MypartTaskActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                });

    }

    /**
     * Fired by the "delTaskApply" broadcast; the ids are sent unchecked.
     */
    public void delTaskApply(String jobId, String applyJobId) {
        showProgress("加载中");
        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("taskId", jobId);
        params.put("taskApplyId", applyJobId);


        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)
                .build();

        new HttpUtil.Builder(AppConfig.DelTaskApplyOneMain)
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
                        hideProgress();
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            hideProgress();
                            JobTaskEntity info = new Gson().fromJson(s, JobTaskEntity.class);
                            if (info.getStatus() != 100) {
                                Toast.makeText(MypartTaskActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {

                                // Reloads from page 1 so the list reflects the server after the
                                // delete.
                                getjob(1);

                            }

                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(MypartTaskActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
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
        // Only the back button is wired to this listener.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        getjob(1);
        // Called right after getjob starts, so the header closes while the request is still
        // running.
        mSwipeToLoadLayout.setRefreshing(false);
    }

    /**
     * Created during activity construction, so it posts to the main thread's looper.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onLoadMore() {
        // only page further when the current list can hold more than one page
        if (list.size() > 8) {
            // Advanced before the call; getjob steps it back if the page is empty or fails.
            page++;
            getjob(page);

        } else {
            // A list of 8 or fewer rows does not request another page; the footer is just closed
            // after 500 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeToLoadLayout.setLoadingMore(false);
                }
            }, 500);
        }

    }
}
