/*
 * Shows a list of red packets with their creation time; a packet whose status is "2" shows its
 * type and amount and the open background, and any other status shows "?" with the button
 * background. Tapping an unopened packet changes that holder's views at once and sends an
 * "openRed" broadcast, limited to this app's package, with the packet id and amount. The receiver
 * handles the open itself; this adapter does not change the record.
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
import com.briberel.nqkj.entity.SysRedbaoBean;

import java.util.List;

public class RedAdapter extends RecyclerView.Adapter<RedAdapter.RedView> {

    private Context context;
    private List<SysRedbaoBean> list;

    public RedAdapter(Context context, List<SysRedbaoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RedView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context instead of the stored one; the stored context is used
        // only to send the broadcast.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_red, parent, false);
        return new RedView(view);
    }

    @Override
    public void onBindViewHolder(final RedView holder, final int position) {
        holder.text_RTime.setText(list.get(position).getCreateTime());
        // Status "2" is compared with equals, so getRedbaoStatus must be non-null; every other
        // value, including empty, shows the unopened state.
        if (list.get(position).getRedbaoStatus().equals("2")) {
            holder.textRedStyle.setText("已打开");
            // Shows the type, a space, the amount and a currency suffix, so type "A" with money 5
            // reads "A 5" plus the suffix.
            holder.text_center.setText(list.get(position).getRedbaoType() + " " + list.get(position).getRedbaoMoney() + "元");
            holder.textRedStyle.setBackgroundResource(R.drawable.bg_open);
        } else {
            holder.textRedStyle.setText("未打开");
            holder.text_center.setText("?");
            holder.textRedStyle.setBackgroundResource(R.drawable.mine_button);
        }
        holder.llRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the record's status, not the views, so an already opened packet
                // does nothing on tap.
                if (!list.get(position).getRedbaoStatus().equals("2")) {
                    holder.textRedStyle.setText("已打开");
                    holder.text_center.setText(list.get(position).getRedbaoType() + " " + list.get(position).getRedbaoMoney() + "元");
                    holder.textRedStyle.setBackgroundResource(R.drawable.bg_open);
                    // Holder views are updated before the broadcast so the row looks opened at
                    // once instead of waiting for the receiver.
                    context.sendBroadcast(new Intent("openRed").setPackage(context.getPackageName()).putExtra("redId", list.get(position).getRedbaoId()).putExtra("money", list.get(position).getRedbaoMoney()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    public class RedView extends RecyclerView.ViewHolder {
        private LinearLayout llRed;
        private TextView textRedStyle, text_center, text_RTime;

        public RedView(View itemView) {
            super(itemView);
            llRed = itemView.findViewById(R.id.ll_red);
            textRedStyle = itemView.findViewById(R.id.text_redStyle);
            text_center = itemView.findViewById(R.id.text_center);
            text_RTime = itemView.findViewById(R.id.text_RTime);
        }
    }
}
