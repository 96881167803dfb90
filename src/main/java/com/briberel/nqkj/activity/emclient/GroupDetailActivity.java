/*
 * Shows a chat group's details: a header with the member count that opens the full member list,
 * the members themselves, and a footer with the group's name, its id and a button that clears the
 * local chat history. initView reads the intent, builds the header and footer around the list, and
 * then calls getGroupUser, whose reply refills list, the same list given to the adapter. Two ids
 * are kept apart: huanGroupId goes to the server and to the member screen, while groupId is
 * displayed and names the chat conversation.
 */
package com.briberel.nqkj.activity.emclient;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.F4Adapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.GroupUser;
import com.briberel.nqkj.entity.UserOneBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.ConfimDialog;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.view.HeadRecyclerView.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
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

public class GroupDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * groupId is filled from the huanId extra, not the groupId extra. It is shown in the footer
     * and used to look up the conversation to clear.
     */
    private String gropName, groupId;
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recycler_group)
    WrapRecyclerView recyclerGroup;
    private View view, footview;
    List<UserOneBean> list = new ArrayList<>();
    private F4Adapter f4Adapter;
    private TextView text_groupName, text_groupId, text_members, text_clear;
    /**
     * Holds the intent's groupId extra. This id is sent to the server and passed on to the member
     * screen.
     */
    private String huanGroupId;
    private LinearLayout ll_member;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private ConfimDialog confimDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_group);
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


    public void initView() {
        huanGroupId = getIntent().getStringExtra("groupId");
        gropName = getIntent().getStringExtra("gropName");
        groupId = getIntent().getStringExtra("huanId");
        textHead.setText(gropName);
        llBack.setOnClickListener(this);
        // Header and footer are inflated without a parent, which drops their root layout params,
        // so a full-width, wrap-height params object is set on each by hand.
        view = LayoutInflater.from(this).inflate(R.layout.view_grouphead, null, false);
        text_members = view.findViewById(R.id.text_members);
        ll_member = view.findViewById(R.id.ll_member);
        ll_member.setOnClickListener(this);
        // The same params object is shared by header and footer.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        footview = LayoutInflater.from(this).inflate(R.layout.view_groupfoot, null, false);
        footview.setLayoutParams(params);
        text_groupName = footview.findViewById(R.id.text_groupName);
        text_groupName.setText(gropName);
        text_groupId = footview.findViewById(R.id.text_groupId);
        text_groupId.setText(groupId);
        text_clear = footview.findViewById(R.id.text_clear);
        text_clear.setOnClickListener(this);
        f4Adapter = new F4Adapter(this, list, "5");
        recyclerGroup.addHeaderView(view);
        recyclerGroup.addFootView(footview);

        recyclerGroup.setAdapter(f4Adapter);
        recyclerGroup.setLayoutManager(new LinearLayoutManager(GroupDetailActivity.this));
        // Members are loaded once, when the screen is created, so the count is not refreshed on
        // return from the member screen.
        getGroupUser();
    }

    /**
     * Posts the stored appKey and userType together with huanGroupId, and replaces list with the
     * returned members. A failed request is only logged, so the list stays as it was and the user
     * sees no message.
     */
    public void getGroupUser() {

        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        String userType = PreferenceUtils.readString(this, "BRIBEREL", "userType");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("userType", userType);
        params.put("huanGroupId", huanGroupId);
        new HttpUtil.SingletonBuilder(GroupDetailActivity.this)
                .baseUrl(AppConfig.APP_URL)
                .build();
        new HttpUtil.Builder(AppConfig.GroupUser)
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
                            GroupUser info = new Gson().fromJson(s, GroupUser.class);
                            if (info.getStatus() != 100) {
                                Toast.makeText(GroupDetailActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // The whole member list is replaced on each success, and the
                                // header count comes from the new size. For example, 8 members
                                // gives 共8人.
                                list.clear();
                                list.addAll(info.getDatas().getGroupUserList().getHuanGroupUserList());
                                text_members.setText("共" + list.size() + "人");
                                recyclerGroup.setLayoutManager(new LinearLayoutManager(GroupDetailActivity.this));
                            }
                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(GroupDetailActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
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
            case R.id.ll_member:
                startActivity(new Intent(GroupDetailActivity.this, GroupMemberlActivity.class).putExtra("groupId", huanGroupId));
                break;
            // Clearing needs confirmation. The first listener only closes the dialog; the second
            // clears the group conversation's stored messages and then closes it.
            case R.id.text_clear:
                confimDialog = new ConfimDialog(this, "确认清空聊天记录", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confimDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat);
                        // getConversation can return null when no conversation with that id is
                        // stored. Nothing is cleared then, but the toast still shows.
                        if (conversation != null) {
                            conversation.clearAllMessages();
                        }
                        Toast.makeText(GroupDetailActivity.this,"已清空",Toast.LENGTH_SHORT).show();
                        confimDialog.dismiss();
                    }
                });
                confimDialog.show();
                break;
        }
    }

}
