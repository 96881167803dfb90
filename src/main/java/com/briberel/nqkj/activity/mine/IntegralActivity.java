/*
 * Shows the user's credit score and a paged list of credit records, with pull-to-refresh and
 * load-more. initView styles the header, attaches the adapter, wires the swipe layout and asks for
 * page 1. getCredit posts the stored appkey and the page number, and on the main thread its
 * subscriber updates the score text, replaces or appends rows and notifies the adapter. The page
 * field, which getCredit, onLoadMore and the callbacks share, tracks the last page that loaded.
 */
package com.briberel.nqkj.activity.mine;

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
import com.briberel.nqkj.adapter.IntegralAdapter;
import com.briberel.nqkj.base.BaseActivity;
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

public class IntegralActivity extends BaseActivity implements View.OnClickListener , OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.recycler_integer)
    RecyclerView recyclerInteger;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.relative_head)
    RelativeLayout relativeHead;
    @BindView(R.id.text_integral)
    TextView textIntegral;
    @BindView(R.id.text_message)
    TextView textMessage;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    private IntegralAdapter integralAdapter;
    /**
     * The activity owns this list and passes it to the adapter, and the response callback changes
     * it in place before notifying the adapter.
     */
    private List<IntegralEntity.DatasBean.CreditListBean.UserCreditListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_integer);
        // Binding must follow setContentView so the views exist, and initView needs the bound
        // fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        // The empty-state view is hidden at the start, and no code below shows it again.
        llNull.setVisibility(View.GONE);
        // The header is made transparent, so the title and back icon switch to white.
        relativeHead.setBackgroundColor(getResources().getColor(R.color.transparent));
        textHead.setText("信誉分");
        textHead.setTextColor(getResources().getColor(R.color.white));
        imgBack.setImageResource(R.mipmap.img_backwhite);
        // The adapter is attached while the list is still empty, and rows appear after the first
        // response calls notifyDataSetChanged.
        integralAdapter = new IntegralAdapter(this, list);
        recyclerInteger.setAdapter(integralAdapter);
        recyclerInteger.setLayoutManager(new LinearLayoutManager(this));
        mSwipeToLoadLayout.setTargetView(recyclerInteger);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(IntegralActivity.this)
                .inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(IntegralActivity.this)
                .inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        llBack.setOnClickListener(this);
        getCredit(1);
    }

    public void getCredit(int num) {
        // The progress dialog is hidden in onNext and onError.
        showProgress("加载中");
        // page is set before the request so that onNext can tell whether to clear the list or
        // append to it.
        page = num;
        // The appkey saved under the BRIBEREL preferences is sent with every page request.
        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("page", String.valueOf(num));
        new HttpUtil.SingletonBuilder(IntegralActivity.this).baseUrl(AppConfig.APP_URL).build();
        // The request runs on the io scheduler, and the subscriber runs on the main thread, where
        // it updates the views.
        new HttpUtil.Builder(AppConfig.CreditList).Params(params).Obpost() //post request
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
                hideProgress();
                // This undoes the onLoadMore increment; for example, a failed page 4 sets page
                // back to 3, and a failed refresh leaves it at 0.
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
                    // A body that does not match IntegralEntity throws JsonSyntaxException and
                    // goes to the org.json fallback below.
                    IntegralEntity info = new Gson().fromJson(s, IntegralEntity.class);
                    if (info.getStatus() != 100) {
                        Toast.makeText(IntegralActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Page 1 replaces the rows, and every later page appends to them.
                        if (page == 1) {
                            list.clear();
                        }
                        // The score text is refreshed on every successful page, not only on page
                        // 1.
                        textIntegral.setText(info.getDatas().getCreditList().getUserCreditCount());
                        List<IntegralEntity.DatasBean.CreditListBean.UserCreditListBean> creditList = info.getDatas().getCreditList().getUserCreditList();
                        if (creditList != null && creditList.size() > 0) {
                            list.addAll(creditList);
                        } else {
                            // An empty page takes back the load-more step; for example, page 3
                            // with no rows sets page to 2, so the next pull asks for page 3 again.
                            page--;
                        }
                        if (recyclerInteger.getLayoutManager() == null)
                            recyclerInteger.setLayoutManager(new LinearLayoutManager(IntegralActivity.this));
                        integralAdapter.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // The fallback compares status as the string "100", and a missing msgs
                        // makes getString throw JSONException, which is only printed.
                        if (!object.get("status").equals("100")) {
                            Toast.makeText(IntegralActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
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

    /**
     * Current page of the credit list. Both getCredit and onLoadMore change it.
     */
    int page = 1;

    @Override
    public void onRefresh() {
        // A refresh always reloads from page 1, which clears the list once the response arrives.
        getCredit(1);
        // The refresh header closes at once, without waiting for the response.
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, and lowered again when that page is empty or fails.
        page++;
        getCredit(page);
    }
}
