/*
 * Builds the chat list on every resume: loadConversations reads the chat client's conversations,
 * keeps those with messages, sorts them and redraws, then fills two name caches from the server.
 * The list and both maps go to ConversationAdapter in initView and are only changed in place, so
 * each server reply just stores into a map and calls notifyDataSetChanged. Group names come from
 * one group-list request per load. Each person's profile comes from its own request, sent only
 * while that chat name is not yet cached.
 */
package com.briberel.nqkj.activity.emclient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.ConversationAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.FriendUserEntity;
import com.briberel.nqkj.entity.GroupEntity;
import com.briberel.nqkj.entity.GroupListEntity;
import com.briberel.nqkj.entity.UserOneBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.sunshine.retrofit.HttpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The signed-in user's chats, the newest first. Names and pictures come from the server: the
 * groups from the group list, each person from their profile. A row opens the chat.
 */
public class ConversationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recycler_conversation)
    RecyclerView recyclerConversation;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    /**
     * Cleared and refilled in place, never replaced, since the adapter was given this same list
     * object.
     */
    private List<EMConversation> list = new ArrayList<>();
    /** Chat name of a person ("fengyujob" + user id) to their profile. */
    private Map<String, UserOneBean> users = new HashMap<>();
    /** Chat id of a group to the group. */
    private Map<String, GroupEntity> groups = new HashMap<>();
    private ConversationAdapter conversationAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_conversation);
        ButterKnife.bind(this);
        // initView needs the bound views, so it runs after ButterKnife.bind.
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        textHead.setText("我的消息");
        llBack.setOnClickListener(this);
        // The adapter is given this activity's list and maps, which the loaders below update in
        // place before each notifyDataSetChanged.
        conversationAdapter = new ConversationAdapter(this, list, users, groups);
        recyclerConversation.setAdapter(conversationAdapter);
        recyclerConversation.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The load is handed to ChatActivity.whenSignedIn as a Runnable, so a rebuild is requested
        // on each return to this screen rather than once in onCreate.
        ChatActivity.whenSignedIn(this, new Runnable() {
            @Override
            public void run() {
                loadConversations();
            }
        });
    }

    /** Lists the chats that hold messages, by their last message, newest first. */
    public void loadConversations() {
        list.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations with zero messages are left out, so empty chats take no row and do not
            // keep the empty-state view hidden.
            if (conversation.getAllMsgCount() > 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // The arguments are swapped to give a descending order: last messages at 100 and
                // 200 give compare(a, b) = Long.compare(200, 100) = 1, so a sorts after b.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        llNull.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        // Redrawn before any name request goes out, so the sorted rows are shown without waiting
        // for the replies below.
        conversationAdapter.notifyDataSetChanged();
        // One group-list request covers every group chat, so a single flag replaces one request
        // per group.
        boolean hasGroup = false;
        for (EMConversation conversation : list) {
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                hasGroup = true;
            } else if (!users.containsKey(conversation.conversationId()) && conversation.conversationId().startsWith("fengyujob")) {
                getUserOne(conversation.conversationId());
            }
        }
        if (hasGroup) {
            getGroup();
        }
    }

    /** Posts appKey, userType and an empty searchTitle; keeps the user's groups by chat id. */
    public void getGroup() {
        // Both values come from the "BRIBEREL" preferences that LoginActivity writes after a
        // successful login.
        String appkey = PreferenceUtils.readString(ConversationActivity.this, "BRIBEREL", "appkey");
        String userType = PreferenceUtils.readString(ConversationActivity.this, "BRIBEREL", "userType");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appkey);
        params.put("userType", userType);
        params.put("searchTitle", "");
        // Sets the base url on the shared HttpUtil before the request builder below uses it.
        new HttpUtil.SingletonBuilder(ConversationActivity.this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.HuanGroupList)
                .Params(params)
                .Obpost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i("Error on", "ConversationActivity");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            GroupListEntity info = new Gson().fromJson(s, GroupListEntity.class);
                            // Status 100 is the success code; any other status shows the server's
                            // message and leaves the cache as it was.
                            if (info.getStatus() == 100) {
                                List<GroupEntity> groupEntities = info.getDatas().getHuanGroupList().getHuanFroupList();
                                // A null group list adds nothing, but the adapter is still
                                // redrawn.
                                if (groupEntities != null) {
                                    for (GroupEntity group : groupEntities) {
                                        // Keyed by group id, which the field comment ties to a
                                        // group's chat id; a later reply overwrites an entry with
                                        // the same id.
                                        groups.put(group.getGroupId(), group);
                                    }
                                }
                                conversationAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(ConversationActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** Posts appKey, userType and the person's user id; keeps their profile by chat name. */
    public void getUserOne(final String chatName) {
        String appkey = PreferenceUtils.readString(ConversationActivity.this, "BRIBEREL", "appkey");
        String userType = PreferenceUtils.readString(ConversationActivity.this, "BRIBEREL", "userType");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appkey);
        params.put("userType", userType);
        // The prefix is cut off to get the server's user id: "fengyujob42" becomes "42".
        params.put("userId", chatName.substring("fengyujob".length()));
        new HttpUtil.SingletonBuilder(ConversationActivity.this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.UserOne)
                .Params(params)
                .Obpost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i("Error on", "ConversationActivity");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // a person unknown to the server keeps their chat name as the title
                            FriendUserEntity info = new Gson().fromJson(s, FriendUserEntity.class);
                            if (info.getStatus() == 100) {
                                // Stored under the full chat name, the key loadConversations
                                // checks. On a non-100 status nothing is stored, so the next load
                                // asks again.
                                users.put(chatName, info.getDatas().getUserOne().getSysUserOne());
                                conversationAdapter.notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back row has a handler here.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
