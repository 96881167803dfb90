/*
 * Shows and sends the text messages of one chat conversation through the Hyphenate EMClient.
 * initView reads the extras and builds the adapter over the list field. Each onResume makes sure
 * this user is signed in to the chat server, and loadMessages then refills that list from the
 * stored conversation. sendMessage creates a text message to userId, and its status callback
 * reloads the list on the UI thread once the message is sent. The group detail button passes the
 * group's ids on to GroupDetailActivity.
 */
package com.briberel.nqkj.activity.emclient;

import android.content.Intent;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.AppContext;
import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.ChatAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.util.Constant;
import com.briberel.nqkj.util.Util;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat with one person or in a group. Extras: "userId" the peer's chat name or the group's chat
 * id, "chatType" 1 one person / 2 a group, "toName" and "toImg" the person, "groupId" (the
 * server's group id) and "gropName" the group.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.text_groupDetail)
    TextView textGroupDetail;
    @BindView(R.id.recycler_chat)
    RecyclerView recyclerChat;
    @BindView(R.id.edit_msg)
    EditText editMsg;
    @BindView(R.id.text_sendMsg)
    TextView textSendMsg;
    private String toImg, toName, groupId, gropName, userId;
    /**
     * Defaults to a single chat when the extra is missing; only the group value changes the title,
     * the detail button, and the message and conversation types.
     */
    private int chatType;
    private List<EMMessage> list = new ArrayList<>();
    private ChatAdapter chatAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        toImg = getIntent().getStringExtra("toImg");
        toName = getIntent().getStringExtra("toName");
        groupId = getIntent().getStringExtra("groupId");
        gropName = getIntent().getStringExtra("gropName");
        chatType = getIntent().getIntExtra(Constant.EXTRA_CHAT_TYPE, Constant.CHATTYPE_SINGLE);
        userId = getIntent().getStringExtra(Constant.EXTRA_USER_ID);
        if (chatType == Constant.CHATTYPE_GROUP) {
            textHead.setText(gropName);
            // The detail button is made visible only here, for a group chat.
            textGroupDetail.setVisibility(View.VISIBLE);
        } else {
            // A person without a name is titled with their chat id.
            textHead.setText(Util.isEmpty(toName) ? userId : toName);
        }
        llBack.setOnClickListener(this);
        textGroupDetail.setOnClickListener(this);
        textSendMsg.setOnClickListener(this);
        // The adapter is built on the list field, which loadMessages refills in place.
        chatAdapter = new ChatAdapter(this, list, toImg);
        recyclerChat.setAdapter(chatAdapter);
        recyclerChat.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is reloaded each time.
        whenSignedIn(this, new Runnable() {
            @Override
            public void run() {
                loadMessages();
            }
        });
    }

    /**
     * Runs then on the UI thread once this user is signed in to the chat server, signing in first
     * when needed.
     */
    static void whenSignedIn(final Activity activity, final Runnable then) {
        // The chat name is a fixed prefix plus the user id, and the login below uses it as both
        // name and password; getUserInfo must return a user here.
        String chatUser = "fengyujob" + AppContext.getInstance().getUserInfo().getUserId();
        if (chatUser.equals(EMClient.getInstance().getCurrentUser())) {
            then.run();
        } else {
            EMClient.getInstance().login(chatUser, chatUser, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // The callback's thread is not assumed to be the UI thread, so then is posted
                    // through runOnUiThread, because it touches views.
                    activity.runOnUiThread(then);
                }

                @Override
                public void onError(int code, String error) {
                    // A failed login only logs, so then never runs and the list stays as it was.
                    Log.d("main", "登录聊天服务器失败！");
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }

    /** Shows the conversation's messages, oldest first, scrolled to the newest. */
    public void loadMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId,
                chatType == Constant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
        list.clear();
        // When the conversation doesn't exist yet, the list stays empty.
        if (conversation != null) {
            list.addAll(conversation.getAllMessages());
        }
        chatAdapter.notifyDataSetChanged();
        // Scrolling is skipped on an empty list, where list.size() - 1 would be -1.
        if (list.size() > 0) {
            recyclerChat.scrollToPosition(list.size() - 1);
        }
    }

    /** Sends the typed text; once sent, the field is emptied and the list shows it. */
    public void sendMessage() {
        String content = editMsg.getText().toString().trim();
        // Text that trims to nothing, such as three spaces, sends nothing.
        if (Util.isEmpty(content)) {
            return;
        }
        // userId is the recipient: the peer's chat name or the group's chat id, matching chatType.
        EMMessage message = EMMessage.createTxtSendMessage(content, userId);
        if (chatType == Constant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // The callback is set before the message is handed to sendMessage. On failure the typed
        // text stays in the field and a toast says sending failed.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editMsg.setText("");
                        loadMessages();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.text_sendMsg:
                sendMessage();
                break;
            case R.id.text_groupDetail:
                // GroupDetailActivity takes the server's group id as "groupId" and the chat id as "huanId".
                startActivity(new Intent(ChatActivity.this, GroupDetailActivity.class)
                        .putExtra("groupId", groupId)
                        .putExtra("gropName", gropName)
                        .putExtra("huanId", userId));
                break;
        }
    }
}
