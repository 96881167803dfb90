/*
 * Shows the signed-in company's evaluations a page at a time in a recycler inside a
 * SwipeToLoadLayout. Every load goes through getEvaluation, which records the requested page in
 * the field page, shows a progress dialog and posts appKey and page; the reply handler reads that
 * field to decide between replacing the list on page 1 and appending. Pull-to-refresh asks for
 * page 1 again, load-more asks for the next page, and ll_null shows whenever the list is empty
 * after a successful reply.
 */
package com.briberel.nqkj.activity.comine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.EvaluationAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.ComEvaluateBean;
import com.briberel.nqkj.entity.ComEvaluateEntity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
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
 * The company's evaluations of users, paged, with pull-to-refresh and load-more. A row opens
 * the evaluation's page.
 */
public class EvaluationActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recycler_evaluation)
    RecyclerView recyclerEvaluation;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.ll_null)
    LinearLayout llNull;

    /**
     * The adapter is built on this list, so replies change it in place and then notify the
     * adapter.
     */
    private List<ComEvaluateBean> list = new ArrayList<>();
    private EvaluationAdapter evaluationAdapter;
    /**
     * Page of the latest request; onNext steps it back when that page comes back empty.
     */
    int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_evaluation);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        textHead.setText("我的评价");
        // Stays hidden until a successful reply decides whether the list is empty.
        llNull.setVisibility(View.GONE);
        llBack.setOnClickListener(this);
        evaluationAdapter = new EvaluationAdapter(this, list);
        recyclerEvaluation.setAdapter(evaluationAdapter);
        recyclerEvaluation.setLayoutManager(new LinearLayoutManager(this));
        mSwipeToLoadLayout.setTargetView(recyclerEvaluation);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(this)
                .inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(this)
                .inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // The first load is page 1, which also seeds page for later load-more steps.
        getEvaluation(1);
    }

    /**
     * Loads one page of evaluations. Page 1 replaces the list; later pages append.
     */
    public void getEvaluation(int num) {
        showProgress("加载中");
        // onNext reads this field rather than num, so when requests overlap it acts on the page of
        // the latest one.
        page = num;
        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("page", String.valueOf(num));
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.ComEvaluateList)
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
                        // A network failure only logs and closes the dialog; page keeps the number
                        // of the failed request.
                        e.printStackTrace();
                        Log.i("Error on", "EvaluationActivity");
                        hideProgress();
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // The dialog closes before parsing, so it also closes when the body
                            // fails to map into ComEvaluateEntity.
                            hideProgress();
                            ComEvaluateEntity info = new Gson().fromJson(s, ComEvaluateEntity.class);
                            // A non-100 status only toasts msgs; the list and ll_null stay as they
                            // were.
                            if (info.getStatus() != 100) {
                                Toast.makeText(EvaluationActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // Only page 1 clears; for example, after pages 1 and 2 with 10
                                // rows each, a load-more whose page 3 returns 10 rows leaves 30
                                // rows.
                                if (page == 1) {
                                    list.clear();
                                }
                                List<ComEvaluateBean> evaluateList = info.getDatas().getEvaluateList().getComEvaluateList();
                                if (evaluateList != null && evaluateList.size() > 0) {
                                    list.addAll(evaluateList);
                                } else {
                                    // An empty page steps back, so the next load-more asks for it again.
                                    page--;
                                    // An empty page also ends the footer's loading state.
                                    mSwipeToLoadLayout.setLoadingMore(false);
                                }
                                llNull.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                                evaluationAdapter.notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e) {
                            // A body Gson cannot map is read raw; status is compared with the
                            // string "100", and a missing status or msgs throws JSONException,
                            // which is only printed.
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (!jsonObject.get("status").equals("100")) {
                                    Toast.makeText(EvaluationActivity.this, jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();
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
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner stops as soon as the request is sent; the progress dialog covers the wait
        // for the reply.
        getEvaluation(1);
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Steps page before asking; for example, with pages 1 and 2 shown, page becomes 3 and page
        // 3 is requested.
        page++;
        getEvaluation(page);
        mSwipeToLoadLayout.setLoadingMore(false);
    }
}
