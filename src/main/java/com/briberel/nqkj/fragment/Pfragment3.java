/*
 * Builds a pull-to-refresh list screen whose header holds two nested lists, and fills one of those
 * lists from a single network request. onCreateView inflates and binds the layout, then
 * onActivityCreated calls loadData, which wires the header, the adapters and the swipe layout
 * before calling getjob. getjob posts the stored app key and, on the main thread, copies the
 * returned system jobs into list. f2Adapter holds that same list object, so it must be changed in
 * place with clear and addAll, never reassigned. Refresh and load-more only hide their indicators
 * after a delay posted through mHandler.
 */
package com.briberel.nqkj.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.CollAdapter;
import com.briberel.nqkj.adapter.F2Adapter;
import com.briberel.nqkj.adapter.PF3Adapter;
import com.briberel.nqkj.entity.JobEntity;
import com.briberel.nqkj.entity.LikeEntity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.ConfimDialog;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
import com.briberel.nqkj.view.HeadRecyclerView.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sunshine.retrofit.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Pfragment3 extends Fragment implements View.OnClickListener,OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.recycler3)
    WrapRecyclerView recycler3;
    Unbinder unbinder;
    private CollAdapter collAdapter;
    /**
     * One handler posts both delayed indicator stops, so a single removeCallbacksAndMessages(null)
     * in onDestroyView cancels whichever one is still pending.
     */
    private Handler mHandler = new Handler();
    private View viewhead;
    private PF3Adapter pf3Adapter;
    private F2Adapter f2Adapter;
    private ConfimDialog confimDialog;
    /**
     * Shared by reference with f2Adapter; getjob refills this same object so the adapter sees the
     * new items.
     */
    private List<JobEntity> list = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private List<String> menuRows = new ArrayList<>();
    private RecyclerView recycler_head3;
    private RecyclerView recycler_job;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against a
        // container; ButterKnife then fills the @BindView fields from this view.
        View view = inflater.inflate(R.layout.layout_pfragment3,null,false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadData runs here rather than in onCreateView's caller chain earlier, because it needs
        // recycler3 and mSwipeToLoadLayout already bound.
        loadData();
    }

    protected void loadData() {
        viewhead = LayoutInflater.from(getContext()).inflate(R.layout.view_f3head,null);
        recycler3.addHeaderView(viewhead);
        // Both inner lists are looked up inside viewhead, not the fragment root, because they
        // belong to the header layout.
        recycler_head3 = viewhead.findViewById(R.id.recycler_head3);
        recycler_job = viewhead.findViewById(R.id.recycler_job);
        // Cleared before exactly four empty strings are added, so a repeated loadData keeps four
        // entries rather than growing to eight.
        menuRows.clear();
        menuRows.add("");
        menuRows.add("");
        menuRows.add("");
        menuRows.add("");
        pf3Adapter = new PF3Adapter(getContext(),menuRows);
        recycler_job.setAdapter(pf3Adapter);
        recycler_job.setLayoutManager(new LinearLayoutManager(getContext()));

        // list is still empty here; the grid only gets items once getjob's reply fills it.
        f2Adapter = new F2Adapter(getContext(),list);
        f2Adapter.setValue(3);
        recycler_head3.setAdapter(f2Adapter);
        recycler_head3.setLayoutManager(new GridLayoutManager(getContext(),2));

        recycler3.setAdapter(collAdapter);
        // Tells the swipe layout which child scrolls, so its pull and load-more gestures act on
        // recycler3.
        mSwipeToLoadLayout.setTargetView(recycler3);

        // set the refresh header
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        // set the loadMore footer
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(getContext()).inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        recycler3.setLayoutManager(new LinearLayoutManager(getContext()));
        // The header was inflated without a parent, so it gets full width and wrap-content height
        // set explicitly here.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        viewhead.setLayoutParams(params);
        recycler3.smoothScrollToPosition(0);


        // Sent last, after f2Adapter exists, because onNext calls
        // f2Adapter.notifyDataSetChanged().
        getjob();

    }

    /**
     * Reads appkey from the "BRIBEREL" preferences and posts it to AppConfig.JobCaiList; the
     * request runs on the io scheduler and its callbacks on the main thread, so onNext may touch
     * views directly.
     */
    public void getjob(){
        String appKey = PreferenceUtils.readString(getContext(),"BRIBEREL","appkey");
        Map<String,String> params = new HashMap<>();
        params.put("appKey",appKey);
        new HttpUtil.SingletonBuilder(getContext())
                .baseUrl(AppConfig.APP_URL)// 设置baseURL
                .build();
        new HttpUtil.Builder(AppConfig.JobCaiList)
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
                        // On failure only a stack trace and a log line are written; list and the
                        // grid keep whatever they showed before.
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }


                    @Override
                    public void onNext(String s) {
                        try{
                            // An expired-login reply overwrites the stored appkey with "000", yet
                            // the same reply is still parsed below.
                            if (Util.isLoginExpired(s)){
                                PreferenceUtils.write(getContext(),"BRIBEREL","appkey","000");
                            }
                            LikeEntity info = new Gson().fromJson(s, LikeEntity.class);
                            // Only status 100 replaces the grid contents; any other status leaves
                            // list untouched and shows no message.
                            if (info.getStatus() == 100){
                                // Clear then addAll keeps the object f2Adapter holds; e.g. 6
                                // earlier jobs and a reply with 4 leave exactly 4.
                                list.clear();
                                list.addAll(info.getDatas().getJobCaiList().getSystemJobList());
                                recycler_head3.setLayoutManager(new GridLayoutManager(getContext(),2));
                                f2Adapter.notifyDataSetChanged();
                            }
                        }catch (JsonSyntaxException e){

                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The delayed stops of the refresh and load-more indicators go with the layout.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }

    @Override
    public void onRefresh() {
        // 模拟请求网络
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 2000 ms the refresh indicator is hidden; nothing is fetched again here.
                mSwipeToLoadLayout.setRefreshing(false);
            }
        },2000);

    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same 2000 ms delay for the load-more footer; list is not extended.
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        },2000);
    }
}
