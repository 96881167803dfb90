/*
 * Shows a paged list of records for the signed-in account, with a balance line, pull-to-refresh,
 * swipe-up load-more, and a recharge button that opens WebActivity. Every load goes through
 * getWallet, which posts the stored appKey and a page number, then adds the reply's rows to list,
 * the same list the adapter holds. The page field is shared by getWallet, its reply handler and
 * onLoadMore: page 1 clears the list first, and later pages append. onResume loads page 1 each
 * time the screen comes to the front, so returning from recharge refreshes the balance and resets
 * the list.
 */
package com.briberel.nqkj.activity.comine;

import android.content.Intent;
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
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.adapter.com.DummyAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.ComDummyListBean;
import com.briberel.nqkj.entity.DummyEntity;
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
 * Acts as its own click, refresh and load-more listener. Clicks are told apart by view id; refresh
 * and load-more each have their own callback.
 */
public class DummyActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recycler_wallet)
    RecyclerView recyclerWallet;
    @BindView(R.id.text_withdrawal)
    TextView textWithdrawal;
    @BindView(R.id.relative_head)
    RelativeLayout relativeHead;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.text_yue)
    TextView textYue;
    @BindView(R.id.text_recharge)
    TextView textRecharge;
    /**
     * Handed to DummyAdapter once in initView. Replies only clear and append to this same object
     * before notifying the adapter.
     */
    private List<ComDummyListBean> list = new ArrayList<>();
    private DummyAdapter dummyAdapter;
    /**
     * Last page requested, counted from 1. Page 1 means a fresh list; onLoadMore raises it, and an
     * empty or failed reply lowers it again.
     */
    int page=1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mywallet);
        // Binding has to come before initView, which uses the bound views at once.
        ButterKnife.bind(this);
        initView();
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
        // Also runs on first start, after onCreate, so initView has already attached the adapter
        // that the reply notifies.
        getWallet(1);
    }


    public void initView() {
        textHead.setText("虚拟币");
       // This screen offers recharge only: the recharge button is shown and given a listener, and
       // the withdrawal button is hidden.
       textRecharge.setVisibility(View.VISIBLE);
       textRecharge.setOnClickListener(this);
       textRecharge.setBackgroundColor(getResources().getColor(R.color.yellow2));
        textWithdrawal.setVisibility(View.GONE);
        llBack.setOnClickListener(this);
        relativeHead.setBackgroundColor(getResources().getColor(R.color.transparent));
        textHead.setTextColor(getResources().getColor(R.color.white));
        imgBack.setImageResource(R.mipmap.img_backwhite);
        dummyAdapter = new DummyAdapter(this, list);
        recyclerWallet.setAdapter(dummyAdapter);
        recyclerWallet.setLayoutManager(new LinearLayoutManager(this));
        // The swipe layout is told which child scrolls. Its header and footer are inflated with it
        // as parent but not attached, so they get layout params suited to it.
        mSwipeToLoadLayout.setTargetView(recyclerWallet);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(this).inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);


    }

    /**
     * Requests page num and feeds the reply into list. num is stored in page before posting,
     * because the reply handler reads page to decide whether to clear the list and whether to step
     * back on an empty result. Example: onRefresh calls getWallet(1), page becomes 1, and a good
     * reply clears list before adding the new rows.
     */
    public void getWallet(final int num) {
        showProgress("加载中");
        this.page=num;
        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");

        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("page", String.valueOf(num));
        // Configures the HTTP helper with AppConfig.APP_URL as the base before the request to
        // AppConfig.DummyList is built.
        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)
                .build();
        new HttpUtil.Builder(AppConfig.DummyList)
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
                        // The progress dialog is closed on failure too; otherwise it would stay up
                        // after a network error. The failed page is stepped back, as an empty one is,
                        // so the next load-more asks for it again.
                        hideProgress();
                        page--;
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            hideProgress();
                            DummyEntity info = new Gson().fromJson(s, DummyEntity.class);
                            if (info.getStatus() != 100) {
                                Toast.makeText(DummyActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // Only a first-page load replaces the list; later pages are added
                                // after the rows already shown.
                                if(page==1){
                                    list.clear();
                                }
                                // The balance line is refreshed on every successful page, not just
                                // page 1.
                                textYue.setText("余额" + info.getDatas().getDummyList().getCompanyXuMoney());
                                List<ComDummyListBean> dummyList = info.getDatas().getDummyList().getComDummyList();
                                // An empty or null page adds nothing and steps page back, so the
                                // next load-more asks for the same page again. For example, if
                                // page 3 comes back empty, page returns to 2 and the next swipe
                                // requests 3.
                                if(dummyList!=null&&dummyList.size()>0){
                                    list.addAll(dummyList);
                                }else{
                                    page--;
                                }

                                // initView already sets a layout manager and nothing here clears
                                // it, so this guard only acts if it has been removed.
                                if (recyclerWallet.getLayoutManager() == null)
                                    recyclerWallet.setLayoutManager(new LinearLayoutManager(DummyActivity.this));
                                dummyAdapter.notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(DummyActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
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
            case R.id.text_recharge:
                // Opens the web screen with the tag extra companyXuChong as the only data. On
                // return, onResume reloads page 1 and the balance.
                startActivity(new Intent(DummyActivity.this, WebActivity.class).putExtra("tag","companyXuChong"));
                break;
        }
    }

    @Override
    public void onRefresh() {
        getWallet(1);
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
       // Incremented before the request. The reply undoes the increment if the page comes back
       // empty or fails.
       page++;
       getWallet(page);
       // The footer is closed right away, whatever the page brings.
       mSwipeToLoadLayout.setLoadingMore(false);
    }
}
