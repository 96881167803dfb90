/*
 * Lists one company's part-time jobs and part-time tasks in a single RecyclerView, switching
 * between two adapters by tab. initView reads the company name and id from the intent, sets up the
 * tabs and the refresh/load-more layout, and asks for page 1 of both lists. getJobList and
 * getTaskList post to the server, and on the main thread their subscribers replace or append
 * results and notify the matching adapter. status holds the selected tab, and onRefresh and
 * onLoadMore read it to choose which list and which page counter (page or taskpage) to move.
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
import com.briberel.nqkj.adapter.CompanyCollectAdapter;
import com.briberel.nqkj.adapter.F2Adapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.CompanyList;
import com.briberel.nqkj.entity.CompanyTask;
import com.briberel.nqkj.entity.JobEntity;
import com.briberel.nqkj.entity.TaskEntity;
import com.briberel.nqkj.server.AppConfig;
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

public class CompanyCollectActivity extends BaseActivity  implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.text_head)
    TextView textHead;
    /**
     * This is the container that receives the tab view; it is found in initView before tabView
     * runs, because tabView adds into it.
     */
    private FrameLayout llCompanyColl;
    @BindView(R.id.recycler_companyCollet)
    RecyclerView recyclerCompanyCollet;
    /**
     * Each adapter holds one of these lists, and the network callbacks change them in place, so
     * the rows update once notifyDataSetChanged is called.
     */
    private List<JobEntity> jobList = new ArrayList<>();
    private List<TaskEntity> taskList = new ArrayList<>();
    ///recyclerview的适配器 （兼职工作）
    private F2Adapter f2Adapter;
    ///recyclerview的适配器 （兼职任务）
    private CompanyCollectAdapter collectAdapter;
    //兼职的Tab
    int status =0;
    //上拉加载
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks up views in
        // the inflated layout, and initView relies on the bound fields.
        setContentView(R.layout.layout_companycollet);
        ButterKnife.bind(this);
        initView();
    }
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }
    private String companyName;
    private String companyId;
    public void initView() {
        // If an extra is absent the value is null, and a null companyId is put into every list
        // request.
        companyName = getIntent().getStringExtra("companyName");
        companyId = getIntent().getStringExtra("companyId");
        textHead.setText(companyName);
        llBack.setOnClickListener(this);
        llCompanyColl = findViewById(R.id.ll_companyColl);

        // setValue(1) is applied here and again whenever tab 0 is selected.
        f2Adapter = new F2Adapter(CompanyCollectActivity.this,jobList);
        f2Adapter.setValue(1);
        collectAdapter = new CompanyCollectAdapter(CompanyCollectActivity.this,taskList);
        // The job adapter is attached first, matching the starting value status 0.
        recyclerCompanyCollet.setAdapter(f2Adapter);
        recyclerCompanyCollet.setLayoutManager(new LinearLayoutManager(CompanyCollectActivity.this));
        tabView();
        mSwipeToLoadLayout.setTargetView(recyclerCompanyCollet);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(CompanyCollectActivity.this)
                .inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(CompanyCollectActivity.this)
                .inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // Both lists are fetched at the start, so switching tabs shows data without a new request.
        getJobList(1);
        getTaskList(1);
    }
    public void tabView() {
        // The title order fixes the tab positions, 0 for jobs and 1 for tasks, which onTabSelect
        // and status depend on.
        String[] titles = {"兼职工作", "兼职任务"};
        int[] Select = {0, 0};
        int[] unSelect = {0, 0};
        final CrosheTabView crosheTabView = new CrosheTabView(CompanyCollectActivity.this, titles, unSelect, Select,
                this.getResources().getColor(R.color.yellow2), this.getResources().getColor(R.color.black), new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // status is updated before the adapter swap, and onRefresh and onLoadMore read it
                // to choose the list.
                status=position;
                if (position == 0) {
                    f2Adapter.setValue(1);
                    recyclerCompanyCollet.setAdapter(f2Adapter);
                    // A new LinearLayoutManager is installed on each switch, so the newly shown
                    // list starts from its first item.
                    recyclerCompanyCollet.setLayoutManager(new LinearLayoutManager(CompanyCollectActivity.this));
                }else if (position==1){
                    recyclerCompanyCollet.setAdapter(collectAdapter);
                    recyclerCompanyCollet.setLayoutManager(new LinearLayoutManager(CompanyCollectActivity.this));
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        llCompanyColl.addView(crosheTabView);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
    int page =1;
    /**
     * page is set from num before the request, and the callback later reads the shared field
     * rather than num to decide whether to clear the list.
     */
    public void getJobList(int num){
        page = num;
        Map<String, String> params = new HashMap<>();
        params.put("companyId",companyId);
        params.put("page",String.valueOf(num));
        // The singleton is built with the app base URL before each request that the Builder below
        // sends.
        new HttpUtil.SingletonBuilder(CompanyCollectActivity.this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.JobList).Params(params).Obpost() //post request
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // This undoes the increment from onLoadMore; for example, a failed request for
                // page 3 sets page back to 2, and a failed page-1 request leaves it at 0, so the
                // next load-more asks for page 1.
                page--;
                mSwipeToLoadLayout.setLoadingMore(false);
                e.printStackTrace();
                Log.i("Error on", "LoginFragment");
            }

            @Override
            public void onNext(String s) {
                try {
                    hideProgress();
                    mSwipeToLoadLayout.setLoadingMore(false);
                    // A body that does not match CompanyList throws JsonSyntaxException, which the
                    // catch below handles by reading status and msgs with org.json.
                    CompanyList info = new Gson().fromJson(s, CompanyList.class);
                    // Only status 100 takes the list path; any other status shows the server's
                    // msgs as a toast and leaves the list unchanged.
                    if (info.getStatus()!=100){
                        Toast.makeText(CompanyCollectActivity.this,info.getMsgs(),Toast.LENGTH_SHORT).show();
                    }else {
                        // Page 1 replaces the list, and every later page appends to it.
                        if (page==1){
                            jobList.clear();
                        }
                        List<JobEntity> sysJobList = info.getDatas().getJobList().getSysJobList();
                        if (sysJobList!=null&&sysJobList.size()>0){
                            jobList.addAll(sysJobList);
                        }else {
                            // An empty page takes back the load-more step; for example, if page 3
                            // returns nothing, page goes back to 2 and the next pull asks for page
                            // 3 again.
                            page--;
                        }
                        // The list keeps its layout manager, and so its scroll; the adapter is notified.
                        if (recyclerCompanyCollet.getLayoutManager() == null)
                            recyclerCompanyCollet.setLayoutManager(new LinearLayoutManager(CompanyCollectActivity.this));
                        f2Adapter.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // This fallback compares status as the string "100", and getString throws
                        // JSONException if msgs is missing, which the inner catch only prints.
                        if (!object.get("status").equals("100")) {
                            Toast.makeText(CompanyCollectActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
    }
    int taskpage = 1;
    public void getTaskList(int num){
        // The task list follows the same rules as getJobList, but uses taskpage, taskList and
        // collectAdapter.
        taskpage = num;
        Map<String, String> params = new HashMap<>();
        params.put("companyId",companyId);
        params.put("page",String.valueOf(num));
        new HttpUtil.SingletonBuilder(CompanyCollectActivity.this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.TaskList).Params(params).Obpost() //post request
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                taskpage--;
                mSwipeToLoadLayout.setLoadingMore(false);
                e.printStackTrace();
                Log.i("Error on", "LoginFragment");
            }

            @Override
            public void onNext(String s) {
                try {
                    hideProgress();
                    mSwipeToLoadLayout.setLoadingMore(false);
                    CompanyTask info = new Gson().fromJson(s, CompanyTask.class);
                    if (info.getStatus()!=100){
                        Toast.makeText(CompanyCollectActivity.this,info.getMsgs(),Toast.LENGTH_SHORT).show();
                    }else {
                        if (taskpage==1){
                            taskList.clear();
                        }
                        List<TaskEntity> sysTaskList = info.getDatas().getTaskList().getSysTaskList();
                        if (sysTaskList!=null&&sysTaskList.size()>0){
                            taskList.addAll(sysTaskList);
                        }else {
                            // An empty page moves taskpage back by one, so the same page is
                            // requested again on the next pull.
                            taskpage--;
                        }
                        // The list keeps its layout manager, and so its scroll; the adapter is notified.
                        if (recyclerCompanyCollet.getLayoutManager() == null)
                            recyclerCompanyCollet.setLayoutManager(new LinearLayoutManager(CompanyCollectActivity.this));
                        // collectAdapter is notified even when the job tab is showing, so it is
                        // current when the user switches to it.
                        collectAdapter.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.get("status").equals("100")) {
                            Toast.makeText(CompanyCollectActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        // Only the list on the current tab reloads from page 1; the other list keeps its pages.
        if (status==0){
            getJobList(1);
        }else {
            getTaskList(1);
        }
        // The refresh header closes right after the request starts, without waiting for the
        // response.
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request, and it is lowered again if that page comes
        // back empty or fails.
        if (status==0){
            page++;
            getJobList(page);
        }else if (status==1){
            taskpage++;
            getTaskList(taskpage);
        }
    }
}
