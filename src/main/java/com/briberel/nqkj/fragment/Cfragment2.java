/*
 * Shows an employer's posted part-time jobs and part-time tasks in one swipe-to-refresh
 * RecyclerView, fetched page by page from the server. A two-tab bar added to the host activity,
 * the ll_jobList and ll_taskList clicks and the type field choose which adapter recycler2 shows
 * and which request runs. The ll_jobType click opens a filter panel for the current list. Picking
 * an entry arrives as a local broadcast that sets jobStatus or taskStatus and reloads page 1. Each
 * reply either replaces the list (page 1) or appends to it. Every request subscription is held
 * until onDestroyView clears it.
 */
package com.briberel.nqkj.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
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
import com.briberel.nqkj.adapter.CF2Adapter;
import com.briberel.nqkj.adapter.com.ComTaskAdapter;
import com.briberel.nqkj.adapter.screen.Screen1Adapter;
import com.briberel.nqkj.adapter.screen.Screen2Adapter;
import com.briberel.nqkj.entity.ComJobEntity;
import com.briberel.nqkj.entity.ComJobListEntity;
import com.briberel.nqkj.entity.CompanyTask;
import com.briberel.nqkj.entity.ScreenEntity1;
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
import rx.subscriptions.CompositeSubscription;

/**
 * 企业端工作界面
 * <p>
 * Two lists in one RecyclerView: part-time jobs (tab 0, cf2Adapter over list) and part-time tasks
 * (tab 1, comTaskAdapter over list2). Each list has its own page counter and status filter, fed
 * by filter broadcasts.
 */
public class Cfragment2 extends Fragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    Unbinder unbinder;
    @BindView(R.id.recycler_screen1)
    RecyclerView recyclerScreen1;
    @BindView(R.id.ll_bg1)
    LinearLayout llBg1;
    @BindView(R.id.ll_screen1)
    LinearLayout llScreen1;
    @BindView(R.id.recycler_screen2)
    RecyclerView recyclerScreen2;
    @BindView(R.id.ll_screen2)
    LinearLayout llScreen2;
    @BindView(R.id.text_type)
    TextView textType;
    @BindView(R.id.text_task)
    TextView textTask;
    @BindView(R.id.img_up)
    ImageView imgUp;
    @BindView(R.id.ll_jobType)
    LinearLayout llJobType;
    @BindView(R.id.ll_taskList)
    LinearLayout llTaskList;
    @BindView(R.id.ll_jobList)
    LinearLayout llJobList;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    @BindView(R.id.text_message)
    TextView textMessage;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    /**
     * Page data for the two lists. Replies fill them, then call notifyDataSetChanged on cf2Adapter
     * or comTaskAdapter.
     */
    private List<ComJobEntity> list = new ArrayList<>();
    private List<TaskEntity> list2 = new ArrayList<>();
    private CF2Adapter cf2Adapter;
    /**
     * Every job and task request is added here so that onDestroyView can drop replies that would
     * otherwise reach unbound views.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ComTaskAdapter comTaskAdapter;
    private Screen1Adapter screen1Adapter;
    /**
     * Rows for the two filter panels, built from applyjobs and applytasks, with each id equal to
     * the label's index.
     */
    private List<ScreenEntity1> screens = new ArrayList<>();
    private List<ScreenEntity1> screens2 = new ArrayList<>();
    private List<String> applyjobs = new ArrayList<>();
    private List<Integer> applyIds = new ArrayList<>();
    private List<String> applytasks = new ArrayList<>();
    private Screen2Adapter screen2Adapter;
    CrosheTabView crosheTabView;
    /**
     * Found in the activity's layout rather than this fragment's view, so the host layout must
     * contain ll_tab2.
     */
    private FrameLayout llTab2;
    /**
     * Handed to Screen2Adapter and compared with a changeStyle broadcast's orderType; task filter
     * broadcasts carrying any other orderType are ignored.
     */
    private String style = "cfragment2";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null root means the layout's own root layout_* attributes are not applied against a
        // parent here.
        View view = inflater.inflate(R.layout.layout_cfragmen2, null, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadData runs before the receiver is registered, so the adapters, panels and animations
        // the receiver uses already exist.
        loadData();
        registerBoradcastReceiver();
    }

    /**
     * Both filter actions go to one receiver through Util's local registration, and onReceive
     * tells them apart by action.
     */
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("changeType");// 兼职工作筛选接收广播
        intentFilter.addAction("changeStyle");// 兼职任务筛选接收广播
        Util.registerLocalReceiver(getContext(), myBroadcastReceive, intentFilter);
    }

    public BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("changeType")) { // 顶部兼职工作筛选广播
                int type = intent.getIntExtra("type", 0);
                // Only type 1 is acted on; a changeType broadcast with any other or missing type
                // changes nothing.
                if (type == 1) {
                    isCheck = false;
                    llScreen1.setVisibility(View.GONE);
                    imgUp.setImageResource(R.mipmap.san_down);
                    // Closing the panel plays animation1 and resets the arrow and isCheck,
                    // matching the closing branch of the ll_jobType click.
                    llScreen1.startAnimation(animation1);
                    String typeString = intent.getStringExtra("typeString");
                    textType.setText(typeString);
                    int typeId = intent.getIntExtra("typeId", 0);
                    // The int id is posted as a string. For example, typeId 2 makes jobStatus "2",
                    // and getjobList(1) then replaces the whole list when its reply succeeds.
                    jobStatus = String.valueOf(typeId);
                    getjobList(1);
                }
            } else if (action.equals("changeStyle")) { // 顶部兼职任务筛选广播
                String orderType = intent.getStringExtra("orderType");
                // Keeps this receiver to task filters sent with this fragment's style.
                if (orderType.equals(style)) {
                    isCheck = false;
                    llScreen2.setVisibility(View.GONE);
                    llScreen2.startAnimation(animation1);
                    imgUp.setImageResource(R.mipmap.san_down);
                    String typeString = intent.getStringExtra("typeString");
                    textTask.setText(typeString);
                    int typeId = intent.getIntExtra("typeId", 0);
                    taskStatus = String.valueOf(typeId);
                    getTaskList(1);
                }
            }

        }
    };

    /**
     * Wires clicks, both adapters, the swipe layout and the job filter panel, then builds the task
     * panel, adds the tab bar and loads job page 1.
     */
    protected void loadData() {
        llTab2 = getActivity().findViewById(R.id.ll_tab2);
        llJobList.setOnClickListener(this);
        llTaskList.setOnClickListener(this);
        llJobType.setOnClickListener(this);
        cf2Adapter = new CF2Adapter(getContext(), list);
        comTaskAdapter = new ComTaskAdapter(getContext(), list2);
        // The job adapter is shown first, matching the initial type 0.
        recycler2.setAdapter(cf2Adapter);
        recycler2.setLayoutManager(new LinearLayoutManager(getContext()));
        // The swipe layout needs recycler2 as its target plus a header and a footer. Its callbacks
        // go to onRefresh and onLoadMore.
        mSwipeToLoadLayout.setTargetView(recycler2);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(getContext()).inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // Both panels start hidden; only the ll_jobType click or a filter broadcast changes them.
        llScreen1.setVisibility(View.GONE);
        llScreen2.setVisibility(View.GONE);
        applyjobs.clear();
        applyjobs.add("全部");
        applyjobs.add("审核中");
        applyjobs.add("招聘中");
        applyjobs.add("审核失败");
        applyjobs.add("已结束");
        screens.clear();
        // The ids run 0 to 4 in label order, so 全部 has id 0, the same as the default jobStatus
        // "0".
        for (int i = 0; i < applyjobs.size(); i++) {
            ScreenEntity1 screenEntity = new ScreenEntity1();
            screenEntity.setTitle(applyjobs.get(i));
            screenEntity.setId(i);
            screens.add(screenEntity);
        }
        screen1Adapter = new Screen1Adapter(getContext(), screens, 1);
        recyclerScreen1.setAdapter(screen1Adapter);
        recyclerScreen1.setLayoutManager(new LinearLayoutManager(getContext()));
        screen();
        tabView();
        getjobList(1);
    }

    /**
     * Builds the task filter panel the same way as the job panel. It also loads both panel
     * animations, which the click handler and the receiver need before they run.
     */
    public void screen() {
        applytasks.clear();
        applytasks.add("全部");
        applytasks.add("审核中");
        applytasks.add("发布中");
        applytasks.add("已完成");
        applytasks.add("审核失败");
        screens2.clear();
        for (int i = 0; i < applytasks.size(); i++) {
            ScreenEntity1 screenEntity = new ScreenEntity1();
            screenEntity.setTitle(applytasks.get(i));
            screenEntity.setId(i);
            screens2.add(screenEntity);
        }
        screen2Adapter = new Screen2Adapter(getContext(), screens2, style);
        recyclerScreen2.setAdapter(screen2Adapter);
        recyclerScreen2.setLayoutManager(new LinearLayoutManager(getContext()));
        // animation1 is played whenever a panel closes and animation whenever one opens.
        animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.animation1);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation);
    }

    public void tabView() {
        // Tab index 0 is the job list and 1 the task list, the same values stored in type.
        String[] titles = {"兼职工作", "兼职任务"};
        int[] Select = {R.mipmap.jianzhidegongzuo, R.mipmap.jianzhiderenwu};
        // The same icons serve as both selected and unselected images, so only the title colours
        // tell the tabs apart.
        int[] unSelect = {R.mipmap.jianzhidegongzuo, R.mipmap.jianzhiderenwu};
        crosheTabView = new CrosheTabView(getContext(), titles, unSelect, Select, getResources().getColor(R.color.yellow2), getResources().getColor(R.color.black), new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // type decides which panel ll_jobType toggles and which list onRefresh and
                // onLoadMore request.
                type = i;
                if (i == 0) {
                    textType.setVisibility(View.VISIBLE);
                    textTask.setVisibility(View.GONE);
                    recycler2.setAdapter(cf2Adapter);
                    getjobList(1);
                } else {
                    textTask.setVisibility(View.VISIBLE);
                    textType.setVisibility(View.GONE);
                    recycler2.setAdapter(comTaskAdapter);
                    getTaskList(1);
                }
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        // onDestroyView takes the tab bar out again, so a recreated view adds only its own.
        llTab2.addView(crosheTabView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The replies, broadcasts and tab bar of this view end with it.
        subscriptions.clear();
        getContext().unregisterReceiver(myBroadcastReceive);
        llTab2.removeView(crosheTabView);
        // Unbinding comes last because the lines above still run while the view fields are set.
        unbinder.unbind();
    }

    /**
     * type is 0 for jobs and 1 for tasks. page and taskPage hold the last page requested or kept
     * for each list. The status strings are posted as jobStatus and taskStatus.
     */
    int type = 0;
    int page = 1;
    String jobStatus = "0";
    int taskPage = 1;
    String taskStatus = "0";

    /**
     * Posts appKey, jobStatus and page num to AppConfig.ComJobList on an io thread and handles the
     * reply on the main thread. A status of 100 fills list, and any other status is shown as a
     * toast.
     */
    public void getjobList(final int num) {
        // page is set before the request so the reply can tell a fresh load (page 1) from a
        // load-more.
        page = num;
        // appKey is read from the BRIBEREL preferences on every call, so an expired key rewritten
        // to "000" in onNext is what the next request sends.
        String appKey = PreferenceUtils.readString(getContext(), "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("jobStatus", jobStatus);
        params.put("page", String.valueOf(num));
        // HttpUtil is set up with AppConfig.APP_URL before each request is built.
        new HttpUtil.SingletonBuilder(getContext()).baseUrl(AppConfig.APP_URL).build();
        subscriptions.add(new HttpUtil.Builder(AppConfig.ComJobList).Params(params).Obpost().
                subscribeOn(Schedulers.io()) // 订阅者在io线程
                .observeOn(AndroidSchedulers.mainThread()) // 观察者在ui线程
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
                        // A failed page is stepped back as an empty one is, so it is asked for again.
                        page--;
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // If the reply's status is 88, the stored appkey is overwritten with
                            // "000" before parsing.
                            if (Util.isLoginExpired(s)) {
                                PreferenceUtils.write(getContext(), "BRIBEREL", "appkey", "000");
                            }
                            ComJobListEntity info = new Gson().fromJson(s, ComJobListEntity.class);
                            // Any status other than 100 leaves list and page unchanged and only
                            // shows msgs.
                            if (info.getStatus() != 100) {
                                Toast.makeText(getContext(), info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // A page-1 reply replaces the list, whether it came from a tab
                                // switch, a filter change or a pull-to-refresh.
                                if (page == 1) {
                                    list.clear();
                                }
                                List<ComJobEntity> jobList = info.getDatas().getJobList().getSysJobList();
                                if (jobList != null && jobList.size() > 0) {
                                    list.addAll(jobList);
                                    llNull.setVisibility(View.GONE);
                                } else {
                                    // An empty page steps the counter back. For example, if page 3
                                    // is empty, page returns to 2 and the next load-more asks for
                                    // 3 again. An empty page 1 leaves page at 0, so the next
                                    // load-more requests page 1 and clears the list.
                                    page--;
                                }
                                // The empty view is shown only when nothing is held at all; an
                                // empty later page keeps the rows already shown.
                                if (list.size() == 0) {
                                    llNull.setVisibility(View.VISIBLE);
                                }
                                // The layout manager is kept, so a load-more keeps the scroll
                                // position; the adapter is told of the rows instead.
                                if (recycler2.getLayoutManager() == null)
                                    recycler2.setLayoutManager(new LinearLayoutManager(getContext()));
                                cf2Adapter.notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // status is compared with the string "100" as returned by
                                // JSONObject.get.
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

    /**
     * Works the same way as getjobList for tasks, using taskStatus, taskPage, list2 and
     * comTaskAdapter against AppConfig.ComTaskList.
     */
    public void getTaskList(final int num) {
        taskPage = num;
        String appKey = PreferenceUtils.readString(getContext(), "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("taskStatus", taskStatus);
        params.put("page", String.valueOf(num));
        new HttpUtil.SingletonBuilder(getContext()).baseUrl(AppConfig.APP_URL).build();
        subscriptions.add(new HttpUtil.Builder(AppConfig.ComTaskList).Params(params).Obpost().
                subscribeOn(Schedulers.io()) // 订阅者在io线程
                .observeOn(AndroidSchedulers.mainThread()) // 观察者在ui线程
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
                        // A failed request steps taskPage back, as an empty page does, so the same
                        // page is asked for again.
                        taskPage--;
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            if (Util.isLoginExpired(s)) {
                                PreferenceUtils.write(getContext(), "BRIBEREL", "appkey", "000");
                            }
                            CompanyTask info = new Gson().fromJson(s, CompanyTask.class);
                            if (info.getStatus() != 100) {
                                Toast.makeText(getContext(), info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                if (taskPage == 1) {
                                    list2.clear();
                                }
                                List<TaskEntity> beanlist = info.getDatas().getTaskList().getSysTaskList();
                                if (beanlist != null && beanlist.size() > 0) {
                                    list2.addAll(beanlist);
                                    llNull.setVisibility(View.GONE);
                                } else {
                                    taskPage--;
                                }
                                if (list2.size() == 0) {
                                    llNull.setVisibility(View.VISIBLE);
                                }
                                if (recycler2.getLayoutManager() == null)
                                    recycler2.setLayoutManager(new LinearLayoutManager(getContext()));
                                comTaskAdapter.notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e) {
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
    public void onResume() {
        super.onResume();
        // Every resume asks the tab bar to show tab 0, the job tab.
        crosheTabView.setTab(0);
    }

    /**
     * One flag is shared by both panels. It is true while the panel for the current type is open,
     * and the ll_jobType click uses it to choose between opening and closing.
     */
    private boolean isCheck = false;
    Animation animation, animation1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_jobList: // 兼职工作
                textType.setVisibility(View.VISIBLE);
                textTask.setVisibility(View.GONE);
                // The arrow is reset and isCheck cleared, so the next ll_jobType tap takes the
                // opening branch.
                imgUp.setImageResource(R.mipmap.san_down);
                isCheck = false;
                type = 0;
                crosheTabView.setTab(0);
                recycler2.setAdapter(cf2Adapter);
                getjobList(1);
                break;
            case R.id.ll_taskList: // 兼职任务
                textTask.setVisibility(View.VISIBLE);
                textType.setVisibility(View.GONE);
                imgUp.setImageResource(R.mipmap.san_down);
                isCheck = false;
                type = 1;
                crosheTabView.setTab(1);
                recycler2.setAdapter(comTaskAdapter);
                getTaskList(1);
                break;
            case R.id.ll_jobType: // 筛选
                // type picks which panel toggles. For example, with type 1 and isCheck false,
                // llScreen2 opens with the up arrow.
                if (type == 0) {
                    if (isCheck) {
                        imgUp.setImageResource(R.mipmap.san_down);
                        llScreen1.setVisibility(View.GONE);
                        llScreen1.startAnimation(animation1);
                        isCheck = false;
                    } else {
                        imgUp.setImageResource(R.mipmap.san_up);
                        llScreen1.setVisibility(View.VISIBLE);
                        llScreen1.startAnimation(animation);
                        isCheck = true;
                    }
                    // The other list's panel is always hidden, so at most one panel shows.
                    llScreen2.setVisibility(View.GONE);
                } else {
                    if (isCheck) {
                        imgUp.setImageResource(R.mipmap.san_down);
                        llScreen2.setVisibility(View.GONE);
                        llScreen2.startAnimation(animation1);
                        isCheck = false;
                    } else {
                        imgUp.setImageResource(R.mipmap.san_up);
                        llScreen2.setVisibility(View.VISIBLE);
                        llScreen2.startAnimation(animation);
                        isCheck = true;
                    }
                    llScreen1.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override// 下拉刷新
    public void onRefresh() {
        if (type == 0) {
            getjobList(1);
        } else {
            getTaskList(1);
        }
        // The refresh indicator is stopped right away rather than when the reply arrives.
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override //上拉加载
    public void onLoadMore() {
        if (type == 0) {
            // The counter is advanced before the call. getjobList/getTaskList step it back if that
            // page comes back empty or fails.
            page++;
            getjobList(page);
        } else {
            taskPage++;
            getTaskList(taskPage);
        }
        // The load-more footer is likewise stopped as soon as the request is sent.
        mSwipeToLoadLayout.setLoadingMore(false);
    }
}
