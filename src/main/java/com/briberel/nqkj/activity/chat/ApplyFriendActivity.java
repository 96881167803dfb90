package com.briberel.nqkj.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.F4Adapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.ApplyFriendEntity;
import com.briberel.nqkj.entity.UserList;
import com.briberel.nqkj.entity.UserOneBean;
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
 * One screen with two modes, chosen by the "style" extra. 1 lists incoming friend requests; any
 * other value searches users to add. Both modes fill the same list and adapter.
 */
public class ApplyFriendActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recycler_apply)
    RecyclerView recyclerApply;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.edit_apply)
    EditText editApply;
    private List<UserOneBean> list = new ArrayList<>();
    private F4Adapter f4Adapter;
    private int style;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_applyfriend);
        ButterKnife.bind(this);
        initView();
        registerBoradcastReceiver();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(myBroadcastReceive);
        super.onDestroy();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("applyRefresh");
        Util.registerLocalReceiver(this, myBroadcastReceive, myIntentFilter);
    }

    /**
     * When an "applyRefresh" broadcast arrives, this reloads the request list with an empty search
     * title, even when the screen is in search mode.
     */
    public BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("applyRefresh")) {
                getApplyFriend("");
            }
        }
    };

    public void initView() {
        // Without the extra, style is 0, which selects add-friend search mode.
        style = getIntent().getIntExtra("style", 0);
        llBack.setOnClickListener(this);
        list.clear();
        if (style == 1) {
            textHead.setText("好友申请列表");
            // The adapter's third argument is "2" in request mode and "3" in search mode.
            f4Adapter = new F4Adapter(this, list, "2");
            // Only request mode loads on open, with an empty title. Search mode waits for the
            // user's input.
            getApplyFriend("");
        } else {
            textHead.setText("添加好友");
            f4Adapter = new F4Adapter(this, list, "3");
        }
        recyclerApply.setAdapter(f4Adapter);
        recyclerApply.setLayoutManager(new LinearLayoutManager(this));

        editApply.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter is handled, so one key press sends one request,
                // not two. Returning false leaves the key to the EditText's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Text that Util.isEmpty rejects shows a prompt and sends no request.
                    if (!Util.isEmpty(editApply.getText().toString())) {
                        if (style == 1) {
                            getApplyFriend(editApply.getText().toString());
                        } else {
                            getUserList(editApply.getText().toString());
                        }
                    } else {
                        Toast.makeText(ApplyFriendActivity.this, "请输入搜索的内容", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

        mSwipeToLoadLayout.setTargetView(recyclerApply);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(this).inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Posts appKey and userType, read from the "BRIBEREL" preferences, plus the search title. An
     * empty title is what the receiver and initView send. Status 100 means success; any other
     * status toasts the server's msgs.
     */
    public void getApplyFriend(String title) {
        String appkey = PreferenceUtils.readString(ApplyFriendActivity.this, "BRIBEREL", "appkey");
        String userType = PreferenceUtils.readString(ApplyFriendActivity.this, "BRIBEREL", "userType");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appkey);
        params.put("userType", userType);
        params.put("searchTitle", title);
        // Sets the shared HTTP client's base URL before each call, so the relative endpoint
        // resolves against AppConfig.APP_URL.
        new HttpUtil.SingletonBuilder(ApplyFriendActivity.this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.ApplyFriendList)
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
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            hideProgress();
                            ApplyFriendEntity info = new Gson().fromJson(s, ApplyFriendEntity.class);
                            if (info.getStatus() == 100) {
                                // Each answer replaces the whole list; nothing is appended.
                                list.clear();
                                List<UserOneBean> applyFriendList = info.getDatas().getApplyFriendList().getApplyFriendList();
                                if (applyFriendList != null && applyFriendList.size() > 0) {
                                    list.addAll(applyFriendList);
                                    llNull.setVisibility(View.GONE);
                                } else {
                                    // A null or empty result shows the empty placeholder.
                                    llNull.setVisibility(View.VISIBLE);
                                }
                                // This branch does not notify the adapter. It attaches a fresh
                                // layout manager, which makes the RecyclerView lay out again.
                                recyclerApply.setLayoutManager(new LinearLayoutManager(ApplyFriendActivity.this));
                            } else {
                                Toast.makeText(ApplyFriendActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            // If Gson cannot map the body, it is read again as plain JSON. A
                            // non-100 status here leads to no action.
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {

                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                });
    }

    public void getUserList(String title) {
        String appkey = PreferenceUtils.readString(ApplyFriendActivity.this, "BRIBEREL", "appkey");
        String userType = PreferenceUtils.readString(ApplyFriendActivity.this, "BRIBEREL", "userType");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appkey);
        params.put("userType", userType);
        params.put("searchTitle", title);
        new HttpUtil.SingletonBuilder(ApplyFriendActivity.this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.UserList)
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
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            hideProgress();
                            UserList info = new Gson().fromJson(s, UserList.class);
                            if (info.getStatus() == 100) {
                                list.clear();
                                // In this path the placeholder is only ever hidden. An empty
                                // search leaves it as it was and clears the rows.
                                List<UserOneBean> userList = info.getDatas().getUserList().getSysUserList();
                                if (userList != null && userList.size() > 0) {
                                    list.addAll(userList);
                                    llNull.setVisibility(View.GONE);
                                }
                                // Notified even when the list is now empty, so old search results
                                // disappear.
                                f4Adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(ApplyFriendActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {

                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the current mode's query with the current text. Unlike Enter, it
        // has no empty-text check, so blank text is sent as is.
        if (style == 1) {
            getApplyFriend(editApply.getText().toString());
        } else {
            getUserList(editApply.getText().toString());
        }
        // The spinner stops at once, not when the answer arrives, because the request is
        // asynchronous.
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Loading more is stopped immediately. Each query returns its full result, and no pages
        // are requested.
        mSwipeToLoadLayout.setLoadingMore(false);
    }
}
