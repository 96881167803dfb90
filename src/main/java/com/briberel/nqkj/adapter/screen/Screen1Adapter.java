/*
 * Lists ScreenEntity1 options in item_screen1 rows as a single-choice filter. A "changeType"
 * broadcast reports the picked option with the adapter's type, the option's id as "typeId" and its
 * title as "typeString". Selection is kept in each entity's check flag. On bind, a checked option
 * shows a visible tick with yellow2 text and an unchecked one a hidden tick with black text.
 * Before the first tap the first option is the default, and each tap moves the single selection to
 * the tapped row and rebinds every row.
 */
package com.briberel.nqkj.adapter.screen;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.entity.ScreenEntity1;

import java.util.List;

public class Screen1Adapter extends RecyclerView.Adapter<Screen1Adapter.CollView> {
    private List<ScreenEntity1> list;
    private Context context;
    private String orderType;
    /**
     * Sent back unchanged in each broadcast as the "type" extra, so the receiver gets the value
     * this adapter was built with.
     */
    private int type;
    private boolean isFirst = true;

    public Screen1Adapter(Context context, List<ScreenEntity1> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public CollView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen1, parent, false);
        return new CollView(view);
    }

    @Override
    public void onBindViewHolder(final CollView holder, final int position) {
        // Until the first tap, every bind forces the flags to position 0 checked and all others
        // cleared, overriding any state the entities already hold.
        if (isFirst) {
            if (position == 0) {
                list.get(position).setCheck(true);
            } else {
                list.get(position).setCheck(false);
            }
        }
        holder.text_screen1.setText(list.get(position).getTitle());
        holder.ll_screen1view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst = false;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                    if (i == position) {
                        list.get(i).setCheck(true);
                    }
                }
                holder.img_screen1.setVisibility(View.VISIBLE);
                holder.text_screen1.setTextColor(context.getResources().getColor(R.color.yellow2));
                // The "typeId" extra is included for every option, whatever its title.
                context.sendBroadcast(new Intent("changeType").putExtra("type", type).putExtra("typeId", list.get(position).getId()).putExtra("typeString", list.get(position).getTitle()));
                // Rebinding all rows repaints them from their flags and refreshes the position
                // each listener captured.
                notifyDataSetChanged();
            }
        });

        // Both states are set explicitly because holders are recycled between positions.
        if (list.get(position).getCheck()) {
            holder.img_screen1.setVisibility(View.VISIBLE);
            holder.text_screen1.setTextColor(context.getResources().getColor(R.color.yellow2));
        } else {
            holder.img_screen1.setVisibility(View.GONE);
            holder.text_screen1.setTextColor(context.getResources().getColor(R.color.black));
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
        private TextView text_screen1;
        private ImageView img_screen1;
        private LinearLayout ll_screen1view;

        public CollView(View itemView) {
            super(itemView);

            text_screen1 = itemView.findViewById(R.id.text_screen1);
            img_screen1 = itemView.findViewById(R.id.img_screen1);
            ll_screen1view = itemView.findViewById(R.id.ll_screen1view);
        }
    }
}
