/*
 * Shows the user's saved items in three tabs (part-time jobs, part-time tasks, companies) inside
 * one RecyclerView that supports pull-to-refresh and load-more. initView builds the adapters, adds
 * the tab bar and loads job page 1. Picking a tab sets status, installs that tab's adapter and
 * requests page 1. onRefresh and onLoadMore read status to call the matching fetch method. Each
 * fetch posts appKey and page on an IO thread and handles the reply on the main thread. Each kind
 * keeps its own list and page counter, but the empty-state view llNull is shared by all three.
 */
package com.briberel.nqkj.activity.mine;

import android.os.Bundle;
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
import com.briberel.nqkj.adapter.CollAdapter;
import com.briberel.nqkj.adapter.CompanyCollectAdapter;
import com.briberel.nqkj.adapter.F2Adapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.ComCollectEntity;
import com.briberel.nqkj.entity.CompanyEntity;
import com.briberel.nqkj.entity.JobCollectEntity;
import com.briberel.nqkj.entity.JobEntity;
import com.briberel.nqkj.entity.TaskCollectEntity;
import com.briberel.nqkj.entity.TaskEntity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.SwipeItemLayout;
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

public class MyColletActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recycler_myCollet)
    RecyclerView recyclerMyCollet;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.text_message)
    TextView textMessage;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    private F2Adapter f2Adapter;
    /**
     * Adapter installed on the company tab; it reads colist.
     */
    private CollAdapter collAdapter;
    /**
     * Adapter installed on the task tab; it reads taskList.
     */
    private CompanyCollectAdapter collectAdapter;
    /**
     * Container that tabView adds the tab bar to.
     */
    private FrameLayout llMycoll;
    /**
     * The lists are handed to the adapters in initView and are only changed in place
     * (clear/addAll), so the adapters keep seeing current data.
     */
    private List<JobEntity> jobList = new ArrayList<>();
    private List<TaskEntity> taskList = new ArrayList<>();
    private List<CompanyEntity> colist = new ArrayList<>();
    /**
     * Selected tab: 0 for jobs, 1 for tasks, any other value for companies; onRefresh and
     * onLoadMore branch on it.
     */
    int status = 0;
    /**
     * Last page requested for each tab, starting at 1; onLoadMore raises it before fetching and an
     * empty reply lowers it again.
     */
    int jobpage = 1;
    int taskpage = 1;
    int page = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mycollet);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
    }

    public void initView() {
        textHead.setText("我的收藏");
        llBack.setOnClickListener(this);
        llMycoll = findViewById(R.id.ll_mycoll);
        // The job adapter is installed first because status starts at 0.
        f2Adapter = new F2Adapter(MyColletActivity.this, jobList);
        f2Adapter.setValue(1);
        recyclerMyCollet.setAdapter(f2Adapter);
        recyclerMyCollet.setLayoutManager(new LinearLayoutManager(this)); //创建布局管理
        collAdapter = new CollAdapter(MyColletActivity.this, colist);
        collectAdapter = new CompanyCollectAdapter(MyColletActivity.this, taskList);
        // tabView adds the bar to llMycoll, so it must run after the lookup above.
        tabView();
        recyclerMyCollet.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        mSwipeToLoadLayout.setTargetView(recyclerMyCollet);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(this).inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // Initial load for the default job tab; page 1 clears jobList before filling it.
        getJobCollect(1);
    }

    public void tabView() {
        String[] titles = {"兼职工作", "兼职任务", "企业"};
        int[] Select = {0, 0, 0};
        int[] unSelect = {0, 0, 0};
        // Titles and both colour values go to the tab view; position in titles is the index passed
        // to onTabSelect.
        CrosheTabView crosheTabView = new CrosheTabView(this, titles, unSelect, Select, getResources().getColor(R.color.yellow2), getResources().getColor(R.color.black), new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stored before the fetch so later refresh and load-more calls go to the tab now
                // shown.
                status = position;
                if (position == 0) {
                    f2Adapter.setValue(1);
                    recyclerMyCollet.setAdapter(f2Adapter);
                    // Each switch reloads page 1, which clears the tab's list, so items from
                    // earlier load-more calls are dropped.
                    getJobCollect(1);
                } else if (position == 1) {
                    recyclerMyCollet.setAdapter(collectAdapter);
                    getTaskCollect(1);
                } else {
                    recyclerMyCollet.setAdapter(collAdapter);
                    getCompany(1);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        llMycoll.addView(crosheTabView);
    }

    /**
     * Fetches one page of saved jobs: num 1 replaces jobList, any higher number appends to it.
     */
    public void getJobCollect(int num) {
        // Recorded before the async request so onNext can tell whether this reply is the first
        // page.
        jobpage = num;
        String appKey = PreferenceUtils.readString(MyColletActivity.this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("page", String.valueOf(num));
        // The singleton is built with AppConfig.APP_URL before each request, and the Builder then
        // posts to the endpoint constant.
        new HttpUtil.SingletonBuilder(MyColletActivity.this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.JobCollectList).Params(params).Obpost()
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
                            MyColletActivity.this.hideProgress();
                            JobCollectEntity info = new Gson().fromJson(s, JobCollectEntity.class);
                            // Only status 100 counts as success; any other status shows the
                            // server's msgs text and leaves the list as it was.
                            if (info.getStatus() != 100) {
                                Toast.makeText(MyColletActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                if (jobpage == 1){
                                    jobList.clear();
                                }
                                // The list is two levels deep inside datas; a missing datas or
                                // wrapper object would throw here, and that exception is not
                                // caught by the handler below.
                                List<JobEntity> jobCollectList = info.getDatas().getJobCollectList().getJobCollectList();
                                if (jobCollectList != null && jobCollectList.size() > 0) {
                                    jobList.addAll(jobCollectList);
                                } else {
                                    // Undoes the onLoadMore increment: with jobpage at 3,
                                    // load-more asks for 4, an empty reply sets it back to 3, and
                                    // the next load-more asks for 4 again. If page 1 itself is
                                    // empty, the counter drops to 0 and the next load-more asks
                                    // for page 1.
                                    jobpage--;   //刷新到最后一页
                                }
                                // Visibility depends on the whole accumulated list, not on this
                                // page, so an empty later page keeps the items already shown.
                                if(jobList.size()==0){
                                    llNull.setVisibility(View.VISIBLE);
                                }else{
                                    llNull.setVisibility(View.GONE);
                                }
                                // A new layout manager makes the RecyclerView lay out again from
                                // jobList; this path calls no notify method on f2Adapter.
                                recyclerMyCollet.setLayoutManager(new LinearLayoutManager(MyColletActivity.this)); //创建布局管理
                            }

                        } catch (JsonSyntaxException e) {
                            // Runs when the reply is valid JSON text that does not match the
                            // entity shape. It reads status and msgs directly and shows a toast
                            // unless status equals the string "100".
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(MyColletActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }

                });
    }

    /**
     * Same request and paging flow as getJobCollect, but it uses the task endpoint, taskList and
     * taskpage.
     */
    public void getTaskCollect(int num) {
        taskpage = num;
        String appKey = PreferenceUtils.readString(MyColletActivity.this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("page", String.valueOf(num));
        new HttpUtil.SingletonBuilder(MyColletActivity.this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.TaskCollectList).Params(params).Obpost()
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
                            // Called at the start of handling even though this method never shows
                            // a progress dialog.
                            MyColletActivity.this.hideProgress();
                            TaskCollectEntity info = new Gson().fromJson(s, TaskCollectEntity.class);
                            if (info.getStatus() != 100) {
                                Toast.makeText(MyColletActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // Same paging rule as jobs: page 1 clears taskList, later pages
                                // append.
                                if (taskpage == 1){
                                    taskList.clear();
                                }
                                List<TaskEntity> taskCollectList = info.getDatas().getTaskCollectList().getTaskCollectList();
                                if (taskCollectList != null && taskCollectList.size() > 0) {
                                    taskList.addAll(taskCollectList);
                                }else{
                                    taskpage--;   //刷新到最后一页
                                }
                                if (taskList.size()==0){
                                    llNull.setVisibility(View.VISIBLE);
                                }else{
                                    llNull.setVisibility(View.GONE);
                                }
                                // Refreshes the task adapter, which holds taskList by reference.
                                collectAdapter.notifyDataSetChanged();
                            }

                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(MyColletActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }

                });
    }

    /**
     * Company counterpart of the job and task fetches. It is the only one of the three that shows
     * a progress dialog, hidden again in both onNext and onError.
     */
    public void getCompany(int num) {
        showProgress("加载中");
        // Set synchronously, so a load-more while a request is in flight moves the counter before
        // the earlier reply is handled.
        page = num;
        String appKey = PreferenceUtils.readString(MyColletActivity.this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("page", String.valueOf(num));
        new HttpUtil.SingletonBuilder(MyColletActivity.this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.CompanyCollectList).Params(params).Obpost()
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
                        // Hiding here keeps a failed request from leaving the dialog on screen.
                        MyColletActivity.this.hideProgress();
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {

                        try {
                            MyColletActivity.this.hideProgress();
                            ComCollectEntity info = new Gson().fromJson(s, ComCollectEntity.class);
                            if (info.getStatus() != 100) {
                                Toast.makeText(MyColletActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // First-page replies replace the company list instead of appending
                                // to it.
                                if (page == 1){
                                    colist.clear();
                                }
                                List<CompanyEntity> companyCollectList = info.getDatas().getCompanyCollectList().getCompanyCollectList();
                                if (companyCollectList != null && companyCollectList.size() > 0) {
                                    colist.addAll(companyCollectList);
                                }else{
                                    // An empty page steps the company counter back by one.
                                    page--;   //刷新到最后一页
                                }
                                if (colist.size() == 0) {
                                    llNull.setVisibility(View.VISIBLE);
                                } else {
                                    llNull.setVisibility(View.GONE);
                                }
                                // Refreshes the company adapter, which shares colist.
                                collAdapter.notifyDataSetChanged();
                            }

                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(MyColletActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }

                });
    }

    /**
     * Only the back row is registered with this listener; it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Reloads page 1 of the tab chosen by status.
     */
    @Override
    public void onRefresh() {
        if (status == 0) {
            getJobCollect(1);
        } else if (status == 1) {
            getTaskCollect(1);
        } else {
            getCompany(1);
        }
        // The request is async, so the refresh indicator is cleared right after it is sent, not
        // when the data arrives.
        mSwipeToLoadLayout.setRefreshing(false);
    }

    /**
     * Raises the current tab's counter and fetches that page. For example, taskpage 2 becomes 3
     * and getTaskCollect(3) appends its items to taskList.
     */
    @Override
    public void onLoadMore() {
        if (status == 0) {
            jobpage++;
            getJobCollect(jobpage);
        } else if (status == 1) {
            taskpage++;
            getTaskCollect(taskpage);
        } else {
            page++;
            getCompany(page);
        }
        // As with refresh, the footer is cleared right away, before the reply arrives.
        mSwipeToLoadLayout.setLoadingMore(false);
    }
}
