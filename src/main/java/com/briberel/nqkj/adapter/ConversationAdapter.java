/*
 * Adapts chat conversations to item_conversation rows. Each bind looks the chat id up in the
 * groups map for group chats and in the users map otherwise, falling back to the id as the name.
 * It then shows the last message's text and time. A tap repeats those lookups and starts
 * ChatActivity with toImg, toName, groupId, chatType and userId, plus gropName for groups, so map
 * entries added later are used on the next tap.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.emclient.ChatActivity;
import com.briberel.nqkj.entity.GroupEntity;
import com.briberel.nqkj.entity.UserOneBean;
import com.briberel.nqkj.util.Constant;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Chats: the person's or group's name and picture (from the maps, by chat id; the id itself while
 * unknown), the last message and its time. A tap opens the chat with the extras ChatActivity reads.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationView> {
    private Context context;
    private List<EMConversation> list;
    /**
     * Keyed by conversation id: the peer's id for single chats and the group's chat id for groups.
     */
    private Map<String, UserOneBean> users;
    private Map<String, GroupEntity> groups;

    public ConversationAdapter(Context context, List<EMConversation> list, Map<String, UserOneBean> users, Map<String, GroupEntity> groups) {
        this.context = context;
        this.list = list;
        this.users = users;
        this.groups = groups;
    }

    @Override
    public ConversationView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
        return new ConversationView(view);
    }

    @Override
    public void onBindViewHolder(ConversationView holder, int position) {
        final EMConversation conversation = list.get(position);
        final String id = conversation.conversationId();
        String name = id;
        String img = "";
        // Any type other than GroupChat, chat rooms included, is looked up as a single user.
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            GroupEntity group = groups.get(id);
            if (group != null) {
                name = group.getGroupName();
                img = group.getGroupImg();
            }
        } else {
            UserOneBean user = users.get(id);
            if (user != null) {
                name = user.getUserName();
                img = user.getUserImg();
            }
        }
        holder.text_conName.setText(name);
        Glide.with(context).load(img).into(holder.img_conversation);
        EMMessage last = conversation.getLastMessage();
        // Only text bodies show their words; other kinds leave the preview blank.
        holder.text_conMsg.setText(last.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
        // Same month-day hour:minute pattern as the chat rows, in the device's default time zone.
        holder.text_conTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(last.getMsgTime())));
        // A fresh listener on every bind replaces the one left by the row's previous conversation.
        holder.ll_conversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookups are repeated here rather than captured at bind, so a map entry
                // filled in after binding is used on tap.
                if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                    GroupEntity group = groups.get(id);
                    // Group chats pass empty toImg and toName, the entity's HuanGroupId as groupId
                    // (empty if the group is unknown), and the group name under the key gropName,
                    // falling back to the conversation id.
                    context.startActivity(new Intent(context, ChatActivity.class)
                            .putExtra("toImg", "")
                            .putExtra("toName", "")
                            .putExtra("groupId", group != null ? group.getHuanGroupId() : "")
                            .putExtra("gropName", group != null ? group.getGroupName() : id)
                            .putExtra("chatType", Constant.CHATTYPE_GROUP)
                            .putExtra("userId", id));
                } else {
                    UserOneBean user = users.get(id);
                    // Single chats send no gropName extra and an empty groupId, plus the user's
                    // picture and name, or empty strings when the user is not in the map.
                    context.startActivity(new Intent(context, ChatActivity.class)
                            .putExtra("toImg", user != null ? user.getUserImg() : "")
                            .putExtra("toName", user != null ? user.getUserName() : "")
                            .putExtra("groupId", "")
                            .putExtra("chatType", Constant.CHATTYPE_SINGLE)
                            .putExtra("userId", id));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public class ConversationView extends RecyclerView.ViewHolder {
        private LinearLayout ll_conversation;
        private ImageView img_conversation;
        private TextView text_conName;
        private TextView text_conTime;
        private TextView text_conMsg;

        public ConversationView(View itemView) {
            super(itemView);
            ll_conversation = itemView.findViewById(R.id.ll_conversation);
            img_conversation = itemView.findViewById(R.id.img_conversation);
            text_conName = itemView.findViewById(R.id.text_conName);
            text_conTime = itemView.findViewById(R.id.text_conTime);
            text_conMsg = itemView.findViewById(R.id.text_conMsg);
        }
    }
}
