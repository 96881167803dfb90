/*
 * Shows a company wallet screen: the balance and a paged list of capital records fetched from the
 * server by app key and page number. Each onResume and pull-to-refresh reloads page 1, and
 * load-more advances the shared page counter before asking for the next page. The getWallet
 * callback clears the list on page 1, appends otherwise, and steps the counter back when a page
 * comes back empty or fails. Recharge opens a web page; withdrawal does the same, but first sends
 * users with no payment password to set one.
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
import com.briberel.nqkj.activity.mine.ModifyPayActivity;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.adapter.com.ComWalletAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.ComCapitalBean;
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
 * The activity is its own click, refresh and load-more listener, registered in initView.
 */
public class ComWalletActivity extends BaseActivity implements View.OnClickListener,OnRefreshListener,OnLoadMoreListener {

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

    /**
     * Records shown by walletAdapter, which receives this list when it is created; getWallet
     * clears and appends to it in place before notifying the adapter.
     */
    private List<ComCapitalBean> list = new ArrayList<>();
    @BindView(R.id.text_yue)
    TextView textYue;
    @BindView(R.id.text_recharge)
    TextView textRecharge;
    private ComWalletAdapter walletAdapter;
    /**
     * Read from the launching intent in initView; onClick compares it with "0" to choose between
     * the withdrawal page and the payment-password screen, and forwards it to that screen. Being
     * static, it is shared by every instance.
     */
    public static String hasSetPayPwd;
    /**
     * Intent extra defaulting to 0; its only use here is being passed on to ModifyPayActivity.
     */
    private int status;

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
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }
    /**
     * Called from onCreate after ButterKnife.bind, since every view field it touches is filled by
     * that binding. It loads no data; onResume does that.
     */
    public void initView() {
        textHead.setText("企业钱包");
        status = getIntent().getIntExtra("status", 0);
        hasSetPayPwd = getIntent().getStringExtra("hasSetPayPwd");
        textRecharge.setVisibility(View.VISIBLE);
        textRecharge.setOnClickListener(this);
        textWithdrawal.setOnClickListener(this);
        llBack.setOnClickListener(this);
        relativeHead.setBackgroundColor(getResources().getColor(R.color.transparent));
        textHead.setTextColor(getResources().getColor(R.color.white));
        imgBack.setImageResource(R.mipmap.img_backwhite);
        walletAdapter = new ComWalletAdapter(this, list);
        recyclerWallet.setAdapter(walletAdapter);
        recyclerWallet.setLayoutManager(new LinearLayoutManager(this));//设置布局管理器
        mSwipeToLoadLayout.setTargetView(recyclerWallet);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(this).inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
    }

    /**
     * Page last asked for, starting at 1; onLoadMore and getWallet both write it. Example: after
     * page 1, load-more sets it to 2; if page 2 is empty it drops back to 1, and the next
     * load-more asks for 2 again.
     */
    int page = 1;
    /**
     * Posts appKey and num on an IO thread and handles the reply on the main thread. num is stored
     * in page before the request so the later callback can tell a first-page reload from an
     * appended page.
     */
    public void getWallet(final int num) {
        showProgress("加载中");
        page = num;
        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("page", String.valueOf(num));
        // Builds the shared HttpUtil with the app's base URL before the request builder below is
        // used.
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.CompanyCapitalList).Params(params).Obpost()
                .subscribeOn(Schedulers.io())                   // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())                // 请求完成后,在主线程中执行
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
                        // A failed page is stepped back as an empty one is, so it is asked for again.
                        page--;
                        e.printStackTrace();
                        Log.i("Error on","LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            hideProgress();
                            WalletEntity info = new Gson().fromJson(s, WalletEntity.class);
                            // 100 is the success status; any other status shows the server's msgs
                            // text and leaves the list and balance unchanged.
                            if (info.getStatus() != 100) {
                                Toast.makeText(ComWalletActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // Page 1 means a reload, so old records are dropped before the new
                                // ones are added.
                                if (page == 1) {
                                    list.clear();
                                }
                                // The balance is refreshed from every successful page, not only
                                // the first.
                                textYue.setText("余额"+info.getDatas().getCapitalList().getUserMoney());
                                List<ComCapitalBean> capitalBeanList = info.getDatas().getCapitalList().getComCapitalList();
                                if (capitalBeanList != null && capitalBeanList.size()>0) {
                                    list.addAll(capitalBeanList);
                                }else {
                                    // An empty or missing page undoes the step made by onLoadMore
                                    // and stops the footer. On page 1 this leaves page at 0, so
                                    // the next load-more asks for page 1 again, which clears and
                                    // reloads the list.
                                    page--;
                                    mSwipeToLoadLayout.setLoadingMore(false);
                                }
                                // Re-attaches a layout manager if none is set, so the notify below
                                // has one to lay out with.
                                if (recyclerWallet.getLayoutManager() == null)
                                    recyclerWallet.setLayoutManager(new LinearLayoutManager(ComWalletActivity.this));
                                walletAdapter.notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(ComWalletActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWallet(1);

    }

    /**
     * Kept in a field so the dialog's own button listeners, created before the dialog exists, can
     * dismiss it.
     */
    ConfimDialog confimDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.text_recharge:
                startActivity(new Intent(this, WebActivity.class).putExtra("tag", "ToPayIndex"));
                break;
            case R.id.text_withdrawal:
                // Only the exact string "0" counts as no payment password; any other value goes
                // straight to the withdrawal page.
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
                            startActivity(new Intent(ComWalletActivity.this, ModifyPayActivity.class).putExtra("status", status).putExtra("hasSetPayPwd", hasSetPayPwd));
                        }
                    });
                    confimDialog.show();
                } else {
                    startActivity(new Intent(this, WebActivity.class).putExtra("tag", "withdrawal"));
                }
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
        // The counter moves before the request; getWallet steps it back if that page turns out
        // empty or fails.
        page++;
        getWallet(page);
        // The footer is hidden as soon as the request starts, not when its reply arrives.
        mSwipeToLoadLayout.setLoadingMore(false);

    }
}
