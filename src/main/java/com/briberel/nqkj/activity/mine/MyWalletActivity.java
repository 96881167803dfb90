/*
 * Shows the user's wallet balance and a paged list of capital records loaded from the server, and
 * handles the withdrawal button. initView reads the intent extras, wires the pull-to-refresh and
 * load-more layout, and requests page 1. getWallet posts the app key and page number; on success
 * page 1 replaces the list and later pages are appended. The shared page counter is advanced by
 * onLoadMore and rolled back when a request fails or returns no records. Withdrawal either prompts
 * to set a payment password first or opens the withdrawal web page.
 */
package com.briberel.nqkj.activity.mine;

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
import com.briberel.nqkj.adapter.WalletAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.UserCapitalBean;
import com.briberel.nqkj.entity.WalletEntity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.ConfimDialog;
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
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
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
    /**
     * Renders the same list instance that getWallet mutates in place, so notifyDataSetChanged is
     * enough to show new records.
     */
    private WalletAdapter walletAdapter;
    private List<UserCapitalBean> list = new ArrayList<>();
    ConfimDialog confimDialog;
    /**
     * One-based number of the last requested page, read by the request callbacks and advanced by
     * onLoadMore.
     */
    int page = 1;
    /**
     * Taken from the intent (default 0) and only forwarded to ModifyPayActivity.
     */
    private int status;
    /**
     * Static, so every instance shares the value read from the launching intent; "0" makes the
     * withdrawal button ask for a payment password first.
     */
    public static String hasSetPayPwd;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mywallet);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true).init();
    }

    public void initView() {
        textHead.setText("我的钱包");
        status = getIntent().getIntExtra("status", 0);
        hasSetPayPwd = getIntent().getStringExtra("hasSetPayPwd");
        llBack.setOnClickListener(this);
        textWithdrawal.setOnClickListener(this);
        // Header is restyled to a transparent background with a white title and white back arrow.
        relativeHead.setBackgroundColor(getResources().getColor(R.color.transparent));
        textHead.setTextColor(getResources().getColor(R.color.white));
        imgBack.setImageResource(R.mipmap.img_backwhite);
        walletAdapter = new WalletAdapter(this, list);
        recyclerWallet.setAdapter(walletAdapter);
        recyclerWallet.setLayoutManager(new LinearLayoutManager(this));
        // Header and footer are inflated with attachToRoot false so the swipe layout adds and
        // positions them itself.
        mSwipeToLoadLayout.setTargetView(recyclerWallet);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(this).inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        getWallet(1);
    }

    /**
     * 钱包列表
     */
    public void getWallet(int num) {
        // The progress indicator shown here is hidden in either onError or onNext.
        showProgress("加载中");
        // Stored before the request so the callbacks compare against the page actually requested.
        page = num;
        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("page", String.valueOf(num));
        // The singleton base URL is configured before the request builder runs, so the request
        // path resolves against AppConfig.APP_URL.
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.CapitalList)
                .Params(params).Obpost()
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
                        // Undoes the page advance so the next load-more asks for the same page
                        // again, e.g. a failed page 3 leaves page at 2.
                        page--;
                        mSwipeToLoadLayout.setLoadingMore(false);
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            hideProgress();
                            // Ends the footer's loading state whether or not the response reports
                            // success.
                            mSwipeToLoadLayout.setLoadingMore(false);
                            WalletEntity info = new Gson().fromJson(s, WalletEntity.class);
                            // Status 100 marks success; any other status only shows the server's
                            // message and leaves the list unchanged.
                            if (info.getStatus() != 100) {
                                Toast.makeText(MyWalletActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // Page 1 replaces the list rather than appending, so a refresh
                                // does not duplicate records.
                                if (page == 1) {
                                    list.clear();
                                }
                                textYue.setText("余额" + info.getDatas().getCapitalList().getUserMoney());
                                List<UserCapitalBean> capitalBeanList = info.getDatas().getCapitalList().getUserCapitalList();
                                if (capitalBeanList != null && capitalBeanList.size() > 0) {
                                    list.addAll(capitalBeanList);
                                } else {
                                    // An empty page rolls the counter back: after an empty page 3
                                    // it returns to 2, so load-more requests 3 again; after an
                                    // empty page 1 it becomes 0, so load-more requests page 1 and
                                    // clears the list.
                                    page--;
                                }
                                if (recyclerWallet.getLayoutManager() == null)
                                    recyclerWallet.setLayoutManager(new LinearLayoutManager(MyWalletActivity.this));
                                walletAdapter.notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e) {
                            // When the body does not match WalletEntity, it is read as plain JSON
                            // and its msgs is shown unless status equals the string "100".
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(MyWalletActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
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
            case R.id.text_withdrawal:
                //提现
                if (hasSetPayPwd.equals("0")) {
                    confimDialog = new ConfimDialog(this, "暂未设置支付密码，前去设置", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confimDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confimDialog.dismiss();
                            startActivity(new Intent(MyWalletActivity.this, ModifyPayActivity.class)
                                    .putExtra("status", status).putExtra("hasSetPayPwd", hasSetPayPwd));
                        }
                    });
                    confimDialog.show();
                } else {
                    // Any flag value other than "0" opens the withdrawal web page.
                    startActivity(new Intent(this, WebActivity.class).putExtra("tag", "withdrawal"));
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        getWallet(1);
        // The header is hidden as soon as the request starts; the list updates later, when onNext
        // runs.
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; getWallet stores it again and its callbacks roll it back on
        // failure or an empty page.
        page++;
        getWallet(page);
    }
}
