/*
 * Shows the user's red envelope list with pull-to-refresh and paged load-more, plus a pop-up for
 * opening a single envelope. The intent's "type" extra picks which pair of list and open endpoints
 * is used. getRed posts the appKey and page number, then replaces the list on page 1 or appends to
 * it on later pages, and stores the total money that openRed later sends back. A local "openRed"
 * broadcast supplies an envelope id and amount and shows the pop-up. Tapping the pop-up's open
 * area calls openRed, which on success switches to the opened panel and updates the balance.
 */
package com.briberel.nqkj.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.briberel.nqkj.adapter.RedAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.OpenRed;
import com.briberel.nqkj.entity.RedEntity;
import com.briberel.nqkj.entity.SysRedbaoBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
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
 * The activity is its own click, refresh and load-more listener; initView attaches it to the swipe
 * layout, the back button and the pop-up's views.
 */
public class MyRedEnvelopeActivtiy extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener{
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.relative_head)
    RelativeLayout relativeHead;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.recycler_red)
    RecyclerView recyclerRed;

    @BindView(R.id.ll_opened)
    LinearLayout llOpened;
    @BindView(R.id.ll_hongbao)
    LinearLayout llHongbao;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_closeOpen)
    ImageView imgCloseOpen;
    @BindView(R.id.ll_open)
    LinearLayout llOpen;
    /**
     * Built over the list field below, so getRed changes that same list in place and then calls
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private RedAdapter redAdapter;
    private List<SysRedbaoBean> list = new ArrayList<>();
    @BindView(R.id.text_red)
    TextView textRed;//余额
    @BindView(R.id.text_hongbao)
    TextView textHongbao;//本次获得的红包
    /**
     * redbaoId and money are set only by the broadcast receiver; openRed sends redbaoId to the
     * server, and money is shown as the amount won after a successful open.
     */
    private String redbaoId;
    private String money;

    @BindView(R.id.text_message)
    TextView textMessage;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    /**
     * Read once in initView to choose url and openUrl; later requests reuse those two fields.
     */
    private int type;
    private String url;
    private String openUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myred_envelope);
        // Views must be bound before initView and before the receiver is registered, because both
        // use the bound fields.
        ButterKnife.bind(this);
        initView();
        registerBoradcastReceiver();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }
    /**
     * Listens only for the "openRed" action, registered through Util.registerLocalReceiver.
     */
    public void registerBoradcastReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("openRed");
        Util.registerLocalReceiver(this, myBroadcastReceive, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceive);
    }
    /**
     * Stores the "redId" and "money" extras and shows the pop-up in its unopened state, with the
     * open area visible and the opened panel hidden.
     */
    public BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("openRed")){
                redbaoId = intent.getStringExtra("redId");
                money = intent.getStringExtra("money");
                llHongbao.setVisibility(View.VISIBLE);
                llOpen.setVisibility(View.VISIBLE);
                llOpened.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Runs once from onCreate and ends with the first page request.
     */
    public void initView(){
        llNull.setVisibility(View.GONE);
        // A type of 1 selects the ComRedBao endpoints; any other value selects the RedBao ones,
        // including the default 0 when the extra is missing.
        type = getIntent().getIntExtra("type",0);
        if(type == 1){
            url = AppConfig.ComRedBaoList;
            openUrl = AppConfig.ComRedBaoOne;
        }else {
            url = AppConfig.RedBaoList;
            openUrl = AppConfig.RedBaoOne;
        }
        relativeHead.setBackgroundColor(getResources().getColor(R.color.transparent));
        textHead.setText("我的红包");
        textHead.setTextColor(getResources().getColor(R.color.white));
        imgBack.setImageResource(R.mipmap.img_backwhite);
        redAdapter = new RedAdapter(this,list);
        recyclerRed.setAdapter(redAdapter);
        recyclerRed.setLayoutManager(new LinearLayoutManager(this));
        // The swipe layout wraps the recycler view and gets a refresh header and a load-more
        // footer before the listeners are attached.
        mSwipeToLoadLayout.setTargetView(recyclerRed);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_twitter_header,mSwipeToLoadLayout,false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(this).inflate(R.layout.layout_classic_footer,mSwipeToLoadLayout,false));
        mSwipeToLoadLayout .setOnRefreshListener(this);
        mSwipeToLoadLayout .setOnLoadMoreListener(this);
        llBack.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        imgCloseOpen.setOnClickListener(this);
        llOpen.setOnClickListener(this);
        getRed(1);
    }
    /**
     * Current page number. onLoadMore raises it by one, and getRed lowers it again when a page
     * comes back empty or the request fails.
     */
    int page =1;
    /**
     * num is 1 for the first load and for refresh, or the already increased page for load-more.
     */
    public void getRed(int num){
        showProgress("加载中");
        page = num;
        String appKey = PreferenceUtils.readString(MyRedEnvelopeActivtiy.this,"BRIBEREL","appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("page", String.valueOf(num));
        // Sets the base URL on the shared HTTP helper before the relative list URL is posted.
        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)
                .build();
        // The POST runs on the IO scheduler and results come back on the main thread, so the
        // callbacks can update views directly.
        new HttpUtil.Builder(url)
                .Params(params)
                .Obpost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String >() {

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
                        // Steps page back so the next load-more asks for the same page again. For
                        // example, loading page 3 fails, page returns to 2, and the next swipe
                        // requests 3 again.
                        page -= 1;
                        mSwipeToLoadLayout.setLoadingMore(false);
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String  s) {
                        try {
                            hideProgress();
                            mSwipeToLoadLayout.setLoadingMore(false);
                            // If the body does not match RedEntity, Gson throws
                            // JsonSyntaxException and the catch below reads the raw JSON for a
                            // message.
                            RedEntity info = new Gson().fromJson(s, RedEntity.class);
                            // Only status 100 counts as success; any other status just shows the
                            // server's msgs text.
                            if(info.getStatus() != 100) {
                                Toast.makeText(MyRedEnvelopeActivtiy.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }else {
                                // Page 1 means a first load or a refresh, so old entries are
                                // dropped before the new ones are added.
                                if(page == 1){
                                    list.clear();
                                }
                                // Kept for openRed, which sends it back with the envelope id.
                                redbaoTotalMoney = info.getDatas().getRedBaoList().getRedbaoTotalMoney();
                                // The total is parsed as a double before display, so "12.50" is
                                // shown as 余额12.5.
                                textRed.setText("余额" + Double.valueOf(info.getDatas().getRedBaoList().getRedbaoTotalMoney()));
                                List<SysRedbaoBean> redbaoList = info.getDatas().getRedBaoList().getSysRedbaoList();
                                if (redbaoList != null && redbaoList.size() > 0) {
                                    list.addAll(redbaoList);
                                    llNull.setVisibility(View.GONE);
                                }else {
                                    // An empty page undoes the increase. If page 1 itself is
                                    // empty, page becomes 0, which triggers the empty view below.
                                    page -= 1;
                                }
                                // page is 0 only when page 1 came back empty, so this shows the
                                // 暂无红包 placeholder only when nothing has loaded.
                                if(page == 0 && list.size() == 0){
                                    llNull.setVisibility(View.VISIBLE);
                                    textMessage.setText("暂无红包");
                                }
                                if (recyclerRed.getLayoutManager() == null)
                                    recyclerRed.setLayoutManager(new LinearLayoutManager(MyRedEnvelopeActivtiy.this));
                                redAdapter.notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e) {
                            // Fallback for a body that does not fit the entity: it shows msgs
                            // unless the status value equals the string "100".
                            try {
                                JSONObject object = new JSONObject(s);
                                if(!object.get("status").equals("100")){
                                    Toast.makeText(MyRedEnvelopeActivtiy.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }
    /**
     * Stays null until a getRed call succeeds; openRed sends whatever value it holds.
     */
    String redbaoTotalMoney;
    /**
     * Called from the pop-up's open area after the broadcast has set redbaoId and money.
     */
    public void openRed(){
        showProgress("加载中");
        String appKey = PreferenceUtils.readString(this,"BRIBEREL","appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("redbaoId", redbaoId);
        params.put("redbaoTotalMoney", redbaoTotalMoney);
        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)
                .build();
        // Posts to openUrl, which initView chose from the type extra.
        new HttpUtil.Builder(openUrl)
                .Params(params)
                .Obpost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String >() {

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
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String  s) {
                        try {
                            hideProgress();
                            OpenRed info = new Gson().fromJson(s, OpenRed.class);
                            if(info.getStatus() != 100) {
                                Toast.makeText(MyRedEnvelopeActivtiy.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }else {
                                // Switches the pop-up from the open area to the opened panel,
                                // which shows the amount.
                                llOpened.setVisibility(View.VISIBLE);
                                llOpen.setVisibility(View.GONE);
                                // The amount comes from the broadcast's money extra, not from this
                                // response.
                                textHongbao.setText(money);
                                // The balance is refreshed from the response's own total, not from
                                // redbaoTotalMoney.
                                textRed.setText("余额"+Double.valueOf(info.getDatas().getRedBaoOne().getRedbaoTotalMoney()));
                            }
                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if(!object.get("status").equals("100")){
                                    Toast.makeText(MyRedEnvelopeActivtiy.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }
    /**
     * Both close icons only hide the pop-up container and send no request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_open:
                openRed();
                break;
            case R.id.img_closeOpen:
                llHongbao.setVisibility(View.GONE);
                break;
            case R.id.img_close:
                llHongbao.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads page 1 and clears the refresh indicator as soon as the request starts; the progress
     * dialog covers the wait.
     */
    @Override
    public void onRefresh() {
        getRed(1);
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // getRed assigns page again from its argument, so this increase stays only if the new page
        // loads with entries.
        page += 1;
        getRed(page);
    }
}
