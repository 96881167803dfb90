/*
 * Shows ScreenEntity1 style options in item_screen1 rows as a single-choice list. A tap sends a
 * "changeStyle" broadcast carrying the orderType string given at construction and the option's
 * title as "typeString". Each entity's check flag stores the selection, which binding turns into a
 * shown tick with yellow2 text or a hidden tick with black text. The first option is selected by
 * default until the user taps, after which exactly the tapped option is checked and all rows are
 * rebound.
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

public class Screen2Adapter extends RecyclerView.Adapter<Screen2Adapter.CollView> {
    private List<ScreenEntity1> list;
    private Context context;
    private String orderType;
    private boolean isFirst = true;

    public Screen2Adapter(Context context, List<ScreenEntity1> list,String orderType) {
        this.context = context;
        this.list = list;
        this.orderType = orderType;
    }

    @Override
    public CollView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen1, parent, false);
        return new CollView(view);
    }

    @Override
    public void onBindViewHolder(final CollView holder, final int position) {
        // While isFirst is true, each bind resets the flags to position 0 checked and the rest
        // cleared, so entities that arrive already checked are overridden.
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
                // The loop clears every flag and sets only the tapped index again. A tap at index
                // 2 of a four-item list leaves the flags as false, false, true, false.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                    if (i == position) {
                        list.get(i).setCheck(true);
                    }
                }
                holder.img_screen1.setVisibility(View.VISIBLE);
                holder.text_screen1.setTextColor(context.getResources().getColor(R.color.yellow2));
                // The "不限" option is sent without "typeId", so that extra is present only for
                // options with other titles.
                if (list.get(position).getTitle().equals("不限")) {
                    context.sendBroadcast(new Intent("changeStyle").putExtra("orderType", orderType).putExtra("typeString", list.get(position).getTitle()));
                } else {
                    context.sendBroadcast(new Intent("changeStyle").putExtra("orderType", orderType).putExtra("typeId", list.get(position).getId()).putExtra("typeString", list.get(position).getTitle()));
                }
                // Rebinding every row repaints the old selection in black with its tick hidden.
                notifyDataSetChanged();
            }
        });

        if (list.get(position).getCheck()) {
            holder.img_screen1.setVisibility(View.VISIBLE);
            holder.text_screen1.setTextColor(context.getResources().getColor(R.color.yellow2));
        } else {
            holder.img_screen1.setVisibility(View.GONE);
            // Both branches are needed because a recycled holder may still show the tick and
            // colour of another row.
            holder.text_screen1.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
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
