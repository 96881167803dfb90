/*
 * Shows a friends-or-groups list with badges for system messages and friend applications, plus a
 * search field and pull-to-refresh. loadData binds the adapters and the click and key listeners,
 * and logs in to the Hyphenate chat client. onResume then calls getMsg and either getFriend or
 * getGroup, chosen by type. All three requests post the stored app key and user type. getFriend
 * and getGroup also send searchTitle, so the last search applies to every later fetch of either
 * tab. Replies are handled on the main thread and write into list or groupList, which f4Adapter
 * and groupAdapter hold by reference; requests are kept in subscriptions and dropped with the
 * views.
 */
package com.briberel.nqkj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.AppContext;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.chat.ApplyFriendActivity;
import com.briberel.nqkj.activity.chat.SysMsgActivity;
import com.briberel.nqkj.adapter.F4Adapter;
import com.briberel.nqkj.adapter.GroupAdapter;
import com.briberel.nqkj.entity.FriendListEntity;
import com.briberel.nqkj.entity.FriendMsgEntity;
import com.briberel.nqkj.entity.GroupEntity;
import com.briberel.nqkj.entity.GroupListEntity;
import com.briberel.nqkj.entity.UserOneBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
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

public class Pfragment4 extends Fragment implements View.OnClickListener, OnRefreshListener {
    @BindView(R.id.recycler4)
    RecyclerView recycler4;
    @BindView(R.id.text_friend)
    TextView textFriend;
    @BindView(R.id.text_group)
    TextView textGroup;
    @BindView(R.id.ll_apply)
    LinearLayout llApply;
    @BindView(R.id.ll_sysMsg)
    LinearLayout llSysMsg;
    @BindView(R.id.text_addf)
    TextView textAddf;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    Unbinder unbinder;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.text_sysMsg)
    TextView textSysMsg;
    @BindView(R.id.text_applyMsg)
    TextView textApplyMsg;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.edit_search)
    EditText editSearch;
    private F4Adapter f4Adapter;
    private GroupAdapter groupAdapter;
    /**
     * Held by f4Adapter; getFriend clears and refills this same object instead of replacing it.
     */
    private List<UserOneBean> list = new ArrayList<>();
    /**
     * Held by groupAdapter and refilled in place by getGroup.
     */
    private List<GroupEntity> groupList = new ArrayList<>();
    /**
     * Empty until Enter is pressed in the search field; it stays set when the tab is switched, so
     * the other tab is fetched with the same filter text.
     */
    private String searchTitle = "";
//1=好友，2=群组

    private int type = 1;
    /** The requests in flight, dropped with the views in onDestroyView. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pfragment4, null, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and listeners are set up once per view creation; the first fetches come from
        // onResume, which follows this call.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen refreshes the badges and the visible tab, e.g. after
        // ApplyFriendActivity or SysMsgActivity closes.
        getMsg();
        if (type == 1) {
            getFriend();
        } else {
            getGroup();
        }
    }

    protected void loadData() {
        list.clear();
        // The friend adapter is attached first because type starts at 1; groupAdapter is built now
        // but attached only when the group tab is clicked.
        f4Adapter = new F4Adapter(getContext(), list, "1");
        groupAdapter = new GroupAdapter(getContext(), groupList);
        recycler4.setAdapter(f4Adapter);
        recycler4.setLayoutManager(new LinearLayoutManager(getContext()));
        textFriend.setOnClickListener(this);
        textGroup.setOnClickListener(this);
        llApply.setOnClickListener(this);
        llSysMsg.setOnClickListener(this);
        textAddf.setOnClickListener(this);

        mSwipeToLoadLayout.setTargetView(recycler4);

        // set the refresh header
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        // Only refresh is wired; this screen has no load-more listener.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Reacts only to the key-down of Enter, so the matching key-up does not send a
                // second request.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Sends a broadcast with action "hide" to whatever is registered for it,
                    // before the search request goes out.
                    getContext().sendBroadcast(new Intent("hide"));
                    if (!Util.isEmpty(editSearch.getText().toString())) {
                        searchTitle = editSearch.getText().toString();
                        if (type == 1) {
                            getFriend();
                        } else {
                            getGroup();
                        }
                    } else {
                        // Clearing the text and pressing Enter resets the filter, e.g. after
                        // searching "abc" the next request sends searchTitle "" instead of "abc".
                        searchTitle = "";
                        if (type == 1) {
                            getFriend();
                        } else {
                            getGroup();
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false;
            }
        });
        // Logs in to the chat client using the user id prefixed with "fengyujob" as both user name
        // and password; on success it loads groups and conversations into the client, and a
        // failure is only logged.
        EMClient.getInstance().login("fengyujob" + AppContext.getInstance().getUserInfo().getUserId(), "fengyujob" + AppContext.getInstance().getUserInfo().getUserId(), new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() unsubscribes every pending request but leaves subscriptions usable for a
        // recreated view's new requests. It runs before unbind so that no reply reaches the view
        // fields after they are set to null.
        subscriptions.clear();
        unbinder.unbind();
    }

    /**
     * Posts appkey and userType to AppConfig.FriendIndex and shows the two unread counts as
     * badges.
     */
    public void getMsg() {
        String appKey = PreferenceUtils.readString(getContext(), "BRIBEREL", "appkey");
        String userType = PreferenceUtils.readString(getContext(), "BRIBEREL", "userType");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("userType", userType);
        new HttpUtil.SingletonBuilder(getContext())
                .baseUrl(AppConfig.APP_URL)// 设置baseURL
                .build();
        subscriptions.add(new HttpUtil.Builder(AppConfig.FriendIndex)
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
                            // An expired-login reply overwrites the stored appkey with "000", and
                            // the same reply is still parsed.
                            if (Util.isLoginExpired(s)) {
                                PreferenceUtils.write(getContext(), "BRIBEREL", "appkey", "000");
                            }
                            FriendMsgEntity info = new Gson().fromJson(s, FriendMsgEntity.class);
                            // Any status other than 100 shows the server's msgs text as a toast
                            // and leaves both badges as they were.
                            if (info.getStatus() != 100) {
                                Toast.makeText(getContext(), info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // A count of exactly "0" hides the badge; any other string, e.g.
                                // "3", becomes the badge text.
                                if (info.getDatas().getIndex().getIndex().getSysMsgCount().equals("0")) {
                                    textSysMsg.setVisibility(View.GONE);
                                } else {
                                    textSysMsg.setVisibility(View.VISIBLE);
                                    textSysMsg.setText(info.getDatas().getIndex().getIndex().getSysMsgCount());
                                }
                                if (info.getDatas().getIndex().getIndex().getApplyFriendCount().equals("0")) {
                                    textApplyMsg.setVisibility(View.GONE);
                                } else {
                                    textApplyMsg.setVisibility(View.VISIBLE);
                                    textApplyMsg.setText(info.getDatas().getIndex().getIndex().getApplyFriendCount());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // When Gson cannot map the reply, it is read again as a plain JSON
                            // object only to show msgs; a status value equal to the string "100"
                            // shows nothing, and a second parse failure is only printed.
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

    /**
     * Posts appkey, userType and the current searchTitle to AppConfig.HuanFriendList and refills
     * list from the reply.
     */
    public void getFriend() {
        String appKey = PreferenceUtils.readString(getContext(), "BRIBEREL", "appkey");
        String userType = PreferenceUtils.readString(getContext(), "BRIBEREL", "userType");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("userType", userType);
        params.put("searchTitle", searchTitle);
        new HttpUtil.SingletonBuilder(getContext())
                .baseUrl(AppConfig.APP_URL)// 设置baseURL
                .build();
        subscriptions.add(new HttpUtil.Builder(AppConfig.HuanFriendList)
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
                            FriendListEntity info = new Gson().fromJson(s, FriendListEntity.class);
                            if (info.getStatus() != 100) {
                                Toast.makeText(getContext(), info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // The clear comes before the null check, so a success reply with a
                                // null or empty friend list empties list and shows llNull.
                                list.clear();
                                List<UserOneBean> userOneList = info.getDatas().getHuanFriendList().getHuanFriendList();
                                if (userOneList != null && userOneList.size() > 0) {
                                    list.addAll(userOneList);
                                }
                                // llNull is the empty state for both tabs, so it reflects
                                // whichever of getFriend and getGroup answered last.
                                if (list.size() == 0) {
                                    llNull.setVisibility(View.VISIBLE);
                                } else {
                                    llNull.setVisibility(View.GONE);
                                }
                                // Setting a new layout manager makes recycler4 lay out again,
                                // which is how the refilled list reaches the screen.
                                recycler4.setLayoutManager(new LinearLayoutManager(getContext()));
                            }
                        } catch (JsonSyntaxException e) {
                            // A reply Gson cannot map leaves list and llNull as they were; only a
                            // JSONException from the second parse is printed.
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {

                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                }));
    }

    /**
     * Sends the same parameters as getFriend to AppConfig.HuanGroupList and fills groupList
     * instead of list.
     */
    public void getGroup() {
        String appKey = PreferenceUtils.readString(getContext(), "BRIBEREL", "appkey");
        String userType = PreferenceUtils.readString(getContext(), "BRIBEREL", "userType");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("userType", userType);
        params.put("searchTitle", searchTitle);
        new HttpUtil.SingletonBuilder(getContext())
                .baseUrl(AppConfig.APP_URL)// 设置baseURL
                .build();
        subscriptions.add(new HttpUtil.Builder(AppConfig.HuanGroupList)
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
                            GroupListEntity info = new Gson().fromJson(s, GroupListEntity.class);
                            if (info.getStatus() != 100) {
                                Toast.makeText(getContext(), info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // Cleared first, so a null or empty group list in a success reply
                                // leaves groupList empty and shows llNull.
                                groupList.clear();
                                List<GroupEntity> groupEntities = info.getDatas().getHuanGroupList().getHuanFroupList();
                                if (groupEntities != null && groupEntities.size() > 0) {
                                    groupList.addAll(groupEntities);
                                }
                                if (groupList.size() == 0) {
                                    llNull.setVisibility(View.VISIBLE);
                                } else {
                                    llNull.setVisibility(View.GONE);
                                }
                                // A fresh layout manager forces recycler4 to lay out the refilled
                                // groupList.
                                recycler4.setLayoutManager(new LinearLayoutManager(getContext()));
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
                }));
    }


    @Override
    public void onClick(View view) {
        // Each tab attaches its adapter before fetching, so the reply is drawn by the adapter that
        // owns the list it fills.
        switch (view.getId()) {
            case R.id.text_friend:
                type = 1;
                recycler4.setAdapter(f4Adapter);
                getFriend();
                // The selected tab gets the bg_add drawable and the other tab a plain white
                // background.
                textFriend.setBackgroundResource(R.drawable.bg_add);
                textGroup.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                break;
            case R.id.text_group:
                type = 2;
                recycler4.setAdapter(groupAdapter);
                getGroup();
                textGroup.setBackgroundResource(R.drawable.bg_add);
                textFriend.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                break;
            case R.id.ll_apply:
                // Opens the same activity as text_addf; the two differ only in the style extra, 1
                // here and 2 there.
                startActivity(new Intent(getContext(), ApplyFriendActivity.class).putExtra("style", 1));
                break;
            case R.id.ll_sysMsg:
                startActivity(new Intent(getContext(), SysMsgActivity.class));
                break;
            case R.id.text_addf:
                startActivity(new Intent(getContext(), ApplyFriendActivity.class).putExtra("style", 2));
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Both requests only start asynchronous calls, so the indicator is stopped at once, before
        // either reply arrives.
        if (type == 1) {
            getFriend();
        } else {
            getGroup();
        }
        getMsg();
        mSwipeToLoadLayout.setRefreshing(false);
    }
}
