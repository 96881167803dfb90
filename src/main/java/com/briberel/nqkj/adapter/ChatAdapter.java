/*
 * Adapts a list of chat messages to item_chat rows, each row holding both a left and a right
 * bubble. onBindViewHolder reads the text body and stamps the time. It then shows only the right
 * bubble for messages sent by the signed-in user. For everyone else it shows only the left bubble,
 * with the peer picture passed to the constructor.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briberel.nqkj.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The messages of a chat: the signed-in user's on the right, the others' on the left with the
 * peer's picture.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatView> {
    private Context context;
    private List<EMMessage> list;
    /**
     * One picture serves every incoming message, so in a group chat all other senders show the
     * same face.
     */
    private String toImg;

    public ChatAdapter(Context context, List<EMMessage> list, String toImg) {
        this.context = context;
        this.list = list;
        this.toImg = toImg;
    }

    @Override
    public ChatView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        return new ChatView(view);
    }

    @Override
    public void onBindViewHolder(ChatView holder, int position) {
        EMMessage message = list.get(position);
        // Bodies that are not text, such as images or voice, show as empty bubbles.
        String content = message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
        // Formats the message time as month-day hour:minute in the device's default time zone and
        // locale.
        holder.text_msgTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(message.getMsgTime())));
        // A null sender counts as someone else's message. Both branches set both bubbles'
        // visibility because rows are recycled and may still carry the other side's state.
        if (message.getFrom() != null && message.getFrom().equals(EMClient.getInstance().getCurrentUser())) {
            holder.ll_left.setVisibility(View.GONE);
            holder.ll_right.setVisibility(View.VISIBLE);
            holder.text_right.setText(content);
        } else {
            holder.ll_right.setVisibility(View.GONE);
            holder.ll_left.setVisibility(View.VISIBLE);
            holder.text_left.setText(content);
            // Glide is tied to the adapter's context, so the load follows that context's
            // lifecycle.
            Glide.with(context).load(toImg).into(holder.img_left);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public class ChatView extends RecyclerView.ViewHolder {
        private TextView text_msgTime;
        private LinearLayout ll_left;
        private ImageView img_left;
        private TextView text_left;
        private LinearLayout ll_right;
        private TextView text_right;

        public ChatView(View itemView) {
            super(itemView);
            text_msgTime = itemView.findViewById(R.id.text_msgTime);
            ll_left = itemView.findViewById(R.id.ll_left);
            img_left = itemView.findViewById(R.id.img_left);
            text_left = itemView.findViewById(R.id.text_left);
            ll_right = itemView.findViewById(R.id.ll_right);
            text_right = itemView.findViewById(R.id.text_right);
        }
    }
}
