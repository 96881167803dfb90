/*
 * Shows first-level entries in item_more rows as a single-choice list. A "changeFirst" broadcast
 * carries the selected entry's second-level list as "workList". Selection lives in each
 * SysWorkListBean's check flag, and binding paints a row yellow2 when it is checked and black
 * otherwise. The isFirst flag makes the first entry the default until the user taps a row. From
 * then on, a tap clears every flag, sets the tapped one and rebinds all rows.
 */
package com.briberel.nqkj.adapter.screen;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.entity.SysWorkListBean;

import java.io.Serializable;
import java.util.List;

public class MoreScreenAdapter1 extends RecyclerView.Adapter<MoreScreenAdapter1.CollView> {
    private List<SysWorkListBean> list;
    private Context context;
    private String orderType;
    private boolean isFirst = true;

    public MoreScreenAdapter1(Context context, List<SysWorkListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CollView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        return new CollView(view);
    }

    @Override
    public void onBindViewHolder(final CollView holder, final int position) {
        // Until a row is tapped, every bind of position 0 marks it again and resends its second
        // list, for example each time it scrolls back into view.
        if (isFirst && position == 0) {
            list.get(position).setCheck(true);
            // The cast needs the returned list to be Serializable at runtime; otherwise a
            // ClassCastException is thrown.
            context.sendBroadcast(new Intent("changeFirst").putExtra("workList", (Serializable) list.get(0).getSecondList()));
        }
        holder.text_firstMore.setText(list.get(position).getFirstName());
        holder.ll_fistMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst = false;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                    if (i == position) {
                        list.get(i).setCheck(true);
                    }
                }
                holder.text_firstMore.setTextColor(context.getResources().getColor(R.color.yellow2));
                context.sendBroadcast(new Intent("changeFirst").putExtra("workList", (Serializable) list.get(position).getSecondList()));
                // Rebinding every row repaints each one from its flag, so the previous choice goes
                // back to black. It also refreshes the position that each listener captured.
                notifyDataSetChanged();
            }
        });

        // Holders are recycled, so both branches are needed to clear a colour left over from
        // another row.
        if (list.get(position).getCheck()) {
            holder.text_firstMore.setTextColor(context.getResources().getColor(R.color.yellow2));
        } else {
            holder.text_firstMore.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public class CollView extends RecyclerView.ViewHolder {
        private TextView text_firstMore;
        private LinearLayout ll_fistMore;

        public CollView(View itemView) {
            super(itemView);

            text_firstMore = itemView.findViewById(R.id.text_firstMore);
            ll_fistMore = itemView.findViewById(R.id.ll_fistMore);
        }
    }
}
