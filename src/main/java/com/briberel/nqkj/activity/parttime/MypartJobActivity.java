/*
 * Shows the signed-in user's part-time job applications in a paged, pull-to-refresh list filtered
 * by a status tab, and reacts to local broadcasts that delete an application or accept or decline
 * an assignment. Every path ends in getjob, which posts appKey, applyJobStatus and page to the job
 * list endpoint, then either replaces or extends the shared list and refreshes the adapter. The
 * tab listener, onResume, onRefresh, onLoadMore and each successful broadcast-driven action all
 * call it. Two fields carry state between these calls: applyJobStatus, set by the launching intent
 * or the selected tab, and page, the last page asked for.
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
import com.briberel.nqkj.adapter.PartJobAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.JobEntity;
import com.briberel.nqkj.entity.JobTaskEntity;
import com.briberel.nqkj.entity.PartJobEntity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
import com.briberel.nqkj.view.CrosheManyTabView;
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
 * 我的兼职
 */

public class MypartJobActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * The annotated view fields are filled by ButterKnife.bind in onCreate; they must stay
     * non-private because the binding class in this package assigns them directly.
     */
    @BindView(R.id.recycler_mypartJob)
    RecyclerView recyclerMypartJob;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    /**
     * Shown only when list is still empty after a successful load; getjob toggles it after each
     * response.
     */
    @BindView(R.id.ll_null)
    LinearLayout llNull;/*-----无数据显示界面*/

    private PartJobAdapter partJobAdapter;
    /**
     * getjob only changes this instance in place with clear and addAll and never reassigns it, so
     * the reference handed to PartJobAdapter stays the one being updated.
     */
    private List<JobEntity> list = new ArrayList<>();
    private FrameLayout ll_contair;
    CrosheManyTabView crosheManyTabView;
    /**
     * Read from the intent extra "type", defaulting to 0; values 1 and 2 preselect a tab and its
     * status, anything else keeps the "0" status.
     */
    private int type;
    /**
     * Dispatches on the intent action. Each of the three handled actions reads the jobId and
     * applyJobId extras and starts the matching POST, whose success reloads page 1; any other
     * action is ignored.
     */
    public  BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("delJobApply")) {
                String jobId=intent.getStringExtra("jobId");
                String applyJobId=intent.getStringExtra("applyJobId");
                delJobApplyOneMain(jobId,applyJobId);
            }else if (action.equals("OkJobZhiPai")){
                String jobId=intent.getStringExtra("jobId");
                String applyJobId=intent.getStringExtra("applyJobId");
                okJobZhiPaiOneMain(jobId,applyJobId);
            }else if (action.equals("delJobZhiPai")) {
                String jobId=intent.getStringExtra("jobId");
                String applyJobId=intent.getStringExtra("applyJobId");
                delJobZhiPaiOneMain(jobId,applyJobId);

            }

        }
    };
    /**
     * Must list the same three actions that onReceive checks; an action added here without a
     * branch there does nothing.
     */
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("delJobApply");
        intentFilter.addAction("delJobZhiPai");
        intentFilter.addAction("OkJobZhiPai");
        Util.registerLocalReceiver(this, myBroadcastReceive, intentFilter);

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it, and
        // binding must happen before initView, which uses the bound fields.
        setContentView(R.layout.layout_mypartjob);
        ButterKnife.bind(this);
        initView();
        registerBoradcastReceiver();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(myBroadcastReceive);
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the first page each time the activity comes to the foreground, and this is
        // also the first load after onCreate.
        getjob(1);
    }

    /**
     * Status filter sent with every list request; "0" is the value used for the first tab (全部,
     * all) and the default when no type extra is given.
     */
    String applyJobStatus = "0";

    public void initView() {
        // Type 1 and 2 must agree with the tab mapping below: type 2 sets "4", the same value tab
        // position 2 produces, and setTab(type) then selects that tab.
        type=getIntent().getIntExtra("type",0);
        if (type == 1) {
           applyJobStatus = "1";
        }else if (type == 2) {
            applyJobStatus = "4";
        }
        textHead.setText("我的兼职工作");

        llBack.setOnClickListener(this);
        ll_contair = findViewById(R.id.ll_contair);

        // The adapter is built on the shared list before any data arrives, so it starts empty
        // until getjob fills it.
        partJobAdapter = new PartJobAdapter(this, list);
        recyclerMypartJob.setAdapter(partJobAdapter);
        recyclerMypartJob.setLayoutManager(new LinearLayoutManager(this));

        //--------------刷新
        mSwipeToLoadLayout.setTargetView(recyclerMypartJob);
        // Header and footer are inflated against the layout for their layout parameters but not
        // attached (false), leaving placement to SwipeToLoadLayout.
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(this).inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        String[] titles = {"全部", "已报名", "被派单", "已录取", "已完成", "已拒绝"};
        int[] Select = {0, 0, 0, 0, 0, 0};
        int[] unSelect = {0, 0, 0, 0, 0, 0};

        crosheManyTabView = new CrosheManyTabView(this, this, titles, unSelect, Select, getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.black), new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab positions are not status codes: positions 0 and 1 pass through unchanged,
                // while positions 2 to 5 map to "4", "2", "3" and "5". For example, tapping 已录取 at
                // position 3 sends applyJobStatus "2".
                if (position == 0||position == 1) {
                    applyJobStatus = String.valueOf(position);
                }else if (position == 2) {
                    applyJobStatus = "4";
                }else if (position == 3) {
                    applyJobStatus = "2";
                }else if (position == 4) {
                    applyJobStatus = "3";
                }else if (position == 5) {
                    applyJobStatus = "5";
                }

                // Every tab change restarts at page 1, so the response clears rows from the
                // previous status before adding the new ones.
                getjob(1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        ll_contair.addView(crosheManyTabView);
        // Selects the tab that matches the status already chosen from type, keeping the
        // highlighted tab and the request filter in step.
        crosheManyTabView.setTab(type);
    }

    /**
     * Set by getjob before each request and decremented when a page comes back empty. onLoadMore
     * therefore asks for page + 1 based on the last page that actually produced rows.
     */
    int page = 1;

    /**
     * num 1 means replace the list, a larger num means append. The response handler decides by
     * reading the field page, not num, so it sees any later change to that field.
     */
    public void getjob(int num) {
        showProgress("加载中");
        page = num;
        // The appKey saved in preferences is sent with this and every other request from this
        // screen.
        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("applyJobStatus", applyJobStatus);
        params.put("page", String.valueOf(num));

        HttpUtil.SingletonBuilder singletonBuilder = new HttpUtil.SingletonBuilder(this);
        // The shared base URL is configured again before each request is built.
        singletonBuilder.baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.SelfJobList)
                .Params(params).Obpost()
                .subscribeOn(Schedulers.io())    //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())   //请求完成后在主线程更显UI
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
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            hideProgress();
                            // A status of 100 counts as success; any other status only shows the
                            // server's msgs and leaves the list as it was.
                            PartJobEntity info = new Gson().fromJson(s, PartJobEntity.class);
                            if (info.getStatus() != 100) {
                                Toast.makeText(MypartJobActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // Clearing happens when the response arrives, not when the request
                                // starts, so the old rows stay visible while page 1 loads.
                                if (page == 1) {
                                    list.clear();
                                }

                                List<JobEntity> jobList = info.getDatas().getSelfJobList().getSysJobApplyList();
                                if (jobList != null && jobList.size() > 0) {
                                    list.addAll(info.getDatas().getSelfJobList().getSysJobApplyList());
                                } else {
                                    // An empty page is treated as the end of the data and undoes
                                    // the increment. For example, loading page 3 with no rows
                                    // leaves page at 2, so the next load-more asks for 3 again.
                                    page--;
                                    Toast.makeText(MypartJobActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                                }
                                if (list.size() > 0) {
                                    llNull.setVisibility(View.GONE);
                                } else {
                                    llNull.setVisibility(View.VISIBLE);
                                }

                                // Set only once: a new layout manager would scroll the list back to the top.
                                if (recyclerMypartJob.getLayoutManager() == null) {
                                    recyclerMypartJob.setLayoutManager(new LinearLayoutManager(MypartJobActivity.this));
                                }
                                partJobAdapter.notifyDataSetChanged();
                            }

                        } catch (JsonSyntaxException e) {
                            // When the body does not fit PartJobEntity, it is read as plain JSON
                            // only to show the server's msgs, and the list is not touched. A toast
                            // appears unless the status value equals the string "100".
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(MypartJobActivity.this,
                                            object.getString("msgs"),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * Posts appKey, jobId and applyJobId to the deletion endpoint. On status 100 it reloads page 1
     * for the current status, dropping any later pages already appended; otherwise it shows the
     * server message. delJobZhiPaiOneMain and okJobZhiPaiOneMain take the same steps against their
     * own endpoints.
     */
    public void delJobApplyOneMain(String jobId,String applyJobId) {
        showProgress("加载中");
        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("jobId", jobId);
        params.put("applyJobId", applyJobId);

        HttpUtil.SingletonBuilder singletonBuilder = new HttpUtil.SingletonBuilder(this);
        singletonBuilder.baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.DelJobApplyOneMain)
                .Params(params).Obpost()
                .subscribeOn(Schedulers.io())    //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())   //请求完成后在主线程更显UI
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
                                Toast.makeText(MypartJobActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // The list is refetched from the server instead of being edited
                                // locally, so the screen shows the server's rows for the current
                                // status.
                                getjob(1);

                            }

                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(MypartJobActivity.this,
                                            object.getString("msgs"),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }



    /**
     * Triggered by the "delJobZhiPai" broadcast; it has the same parameters, success reload and
     * fallback parsing as delJobApplyOneMain.
     */
    public void delJobZhiPaiOneMain(String jobId,String applyJobId) {
        showProgress("加载中");
        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("jobId", jobId);
        params.put("applyJobId", applyJobId);

        HttpUtil.SingletonBuilder singletonBuilder = new HttpUtil.SingletonBuilder(this);
        singletonBuilder.baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.DelJobZhiPaiOneMain)
                .Params(params).Obpost()
                .subscribeOn(Schedulers.io())    //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())   //请求完成后在主线程更显UI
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
                                Toast.makeText(MypartJobActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                getjob(1);

                            }

                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(MypartJobActivity.this,
                                            object.getString("msgs"),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * Triggered by the "OkJobZhiPai" broadcast; it has the same parameters, success reload and
     * fallback parsing as delJobApplyOneMain.
     */
    public void okJobZhiPaiOneMain(String jobId,String applyJobId) {
        showProgress("加载中");
        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("jobId", jobId);
        params.put("applyJobId", applyJobId);

        HttpUtil.SingletonBuilder singletonBuilder = new HttpUtil.SingletonBuilder(this);
        singletonBuilder.baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.OkJobZhiPaiOneMain)
                .Params(params).Obpost()
                .subscribeOn(Schedulers.io())    //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())   //请求完成后在主线程更显UI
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
                                Toast.makeText(MypartJobActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                getjob(1);

                            }

                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(MypartJobActivity.this,
                                            object.getString("msgs"),
                                            Toast.LENGTH_SHORT).show();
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
        // Only the back row is registered with this listener, and tapping it closes the screen.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }

    }

    /**
     * Created on the main thread, so posted runnables run there and may touch the swipe layout.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onRefresh() {
        getjob(1);
        // Stops the pull animation right after the request starts; the progress dialog shown by
        // getjob stands for the pending load.
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // More than 8 rows is taken to mean another page may exist. With 8 or fewer, for example 5
        // rows, no request is made and the footer is only retracted after 500 ms.
        if (list.size() > 8) {
            page++;
            getjob(page);
            mSwipeToLoadLayout.setLoadingMore(false);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeToLoadLayout.setLoadingMore(false);
                }
            }, 500);
        }

    }
}
