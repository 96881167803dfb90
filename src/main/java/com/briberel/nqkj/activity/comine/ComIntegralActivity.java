/*
 * Shows a paged list of credit score records with the user's total score above it. getCredit posts
 * the stored app key and a page number, and its reply either replaces the list (page 1) or appends
 * to it, then refreshes the adapter that shares the same list. The page field is shared between
 * the refresh and load-more handlers and the reply callbacks. Those callbacks step it back when a
 * page is empty or fails, so the next load-more asks for it again.
 */
package com.briberel.nqkj.activity.comine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.com.ComIntegralAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.ComCreditListBean;
import com.briberel.nqkj.entity.IntegralEntity;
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

public class ComIntegralActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.relative_head)
    RelativeLayout relativeHead;
    @BindView(R.id.recycler_integer)
    RecyclerView recyclerInteger;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.text_integral)
    TextView textIntegral;
    @BindView(R.id.ll_null)
    LinearLayout llNull;

    /**
     * This list object is handed to the adapter in initView, so it is only cleared and added to,
     * never replaced, and notifyDataSetChanged then redraws from it.
     */
    private List<ComCreditListBean> list = new ArrayList<>();
    private ComIntegralAdapter comIntegralAdapter;
    /**
     * Holds the last page asked for, starting at 1; it can drop to 0 when page 1 comes back empty
     * or fails.
     */
    int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_integer);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        // Restyles the header with a transparent background, white title text and a white back
        // arrow.
        relativeHead.setBackgroundColor(getResources().getColor(R.color.transparent));
        textHead.setText("信誉分");
        // The placeholder starts hidden and is shown only by the reply handler.
        llNull.setVisibility(View.GONE);
        textHead.setTextColor(getResources().getColor(R.color.white));
        imgBack.setImageResource(R.mipmap.img_backwhite);
        comIntegralAdapter = new ComIntegralAdapter(this, list);
        recyclerInteger.setAdapter(comIntegralAdapter);
        recyclerInteger.setLayoutManager(new LinearLayoutManager(this));
        // The recycler is the swipe layout's target, so pulling it down calls onRefresh and
        // pushing past its end calls onLoadMore.
        mSwipeToLoadLayout.setTargetView(recyclerInteger);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(this)
                .inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(this)
                .inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        llBack.setOnClickListener(this);
        // The first load asks for page 1, so the list starts from a clear.
        getCredit(1);
    }

    public void getCredit(int num) {
        showProgress("加载中");
        // Setting page here keeps it in step for direct calls such as refresh, which resets paging
        // to 1 even after several load-mores.
        page = num;
        String appKey = PreferenceUtils.readString(ComIntegralActivity.this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        // The page number goes as a decimal string, for example "3".
        params.put("page", String.valueOf(num));
        //在创建一个新的api的时候，需要先创建一个HttpUtil,然后调用其build方法创建实例
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.ComCreditList)
                .Params(params)
                .Obpost()
                .subscribeOn(Schedulers.io())//运行线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // For example, a failed refresh leaves page at 0, so the next load-more asks
                    // for page 1 again.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i("Error on","LoginFragment");
                        hideProgress();
                        // A failed page is stepped back as an empty one is, so it is asked for again.
                        page--;
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            hideProgress();
                            IntegralEntity integralEntity = new Gson().fromJson(s, IntegralEntity.class);
                            // A status other than 100 only shows the server message, and the list
                            // and page stay as they were.
                            if (integralEntity.getStatus() != 100) {
                                Toast.makeText(ComIntegralActivity.this, integralEntity.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // Page 1 means a refresh, so the old rows are cleared before the
                                // new ones go in, while later pages append.
                                if (page == 1){
                                    list.clear();
                                }
                                // The total score is rewritten from each successful reply, not
                                // only from the first one.
                                textIntegral.setText(integralEntity.getDatas().getCreditList().getUserCreditCount());
                                List<ComCreditListBean> creditList = integralEntity.getDatas().getCreditList().getComCreditList();
                                if (creditList != null && creditList.size() > 0) {
                                    list.addAll(creditList);
                                }else {
                                    // Steps back so the next load-more asks for the same page
                                    // again. For example, page 3 empty gives page 2, and the next
                                    // load-more asks for 3 again.
                                    page = page - 1;
                                }
                                // The placeholder shows only for an empty first page (page 1 minus
                                // one with nothing in the list) and goes once rows are listed.
                                llNull.setVisibility(page == 0 && list.size() == 0 ? View.VISIBLE : View.GONE);
                                // Covers the case where the layout manager set in initView is
                                // absent, since a recycler without one lays out nothing.
                                if (recyclerInteger.getLayoutManager() == null)
                                    recyclerInteger.setLayoutManager(new LinearLayoutManager(ComIntegralActivity.this));
                                comIntegralAdapter.notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e) {
                            // A reply that does not fit IntegralEntity is read as raw JSON only
                            // for its msgs text, and the page and list are left untouched.
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (!jsonObject.get("status").equals("100")) {
                                    Toast.makeText(ComIntegralActivity.this, jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();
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
        // Only the back row is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        getCredit(1);
        // The spinner is stopped right after the request starts, not when the reply arrives, so
        // the progress dialog covers the wait.
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the call. getCredit stores it again, and the reply undoes it if the
        // page comes back empty or fails.
        page++;
        getCredit(page);
        // The footer is closed right away, whatever the page brings.
        mSwipeToLoadLayout.setLoadingMore(false);
    }
}
