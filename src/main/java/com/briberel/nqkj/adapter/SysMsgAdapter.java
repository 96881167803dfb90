/*
 * Shows system messages in a RecyclerView, one row per message with its title and creation time.
 * The list is kept by reference, and a null list gives zero rows. Tapping a row opens WebActivity
 * with tag "sysMsg" and that message's id, so the web screen decides what to load for it.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.entity.SysEntity;

import java.util.List;

public class SysMsgAdapter extends RecyclerView.Adapter<SysMsgAdapter.SysMsgView> {
    private Context context;
    /**
     * Kept by reference, so edits made by the caller show up only after the adapter is notified.
     */
    private List<SysEntity.DatasBean.SysMsgListBeanX.SysMsgListBean> list;

    public SysMsgAdapter(Context context, List<SysEntity.DatasBean.SysMsgListBeanX.SysMsgListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SysMsgView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sysmsg, parent, false);
        return new SysMsgView(view);
    }

    @Override
    public void onBindViewHolder(SysMsgView holder, final int position) {
        // Both texts are set on every bind, so a reused row never keeps the previous message's
        // values.
        holder.text_msg.setText(list.get(position).getMsgtitle());
        holder.text_msgTime.setText(list.get(position).getCreateTime());
        // A new listener replaces the old one on each bind and reads the item at the bound
        // position when tapped.
        holder.ll_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("tag","sysMsg")
                        .putExtra("msgId",list.get(position).getMsgId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public class SysMsgView extends RecyclerView.ViewHolder {
        private TextView text_msg;
        private TextView text_msgTime;
        private LinearLayout ll_msg;

        public SysMsgView(View itemView) {
            super(itemView);
            // These ids must exist in item_sysmsg; a missing id leaves the field null and the next
            // bind throws.
            text_msg = itemView.findViewById(R.id.text_msg);
            text_msgTime = itemView.findViewById(R.id.text_msgTime);
            ll_msg = itemView.findViewById(R.id.ll_msg);
        }
    }
}
