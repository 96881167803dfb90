/*
 * Presents second-level work entries in item_screen1 rows as a single-choice list. A "changeWork"
 * broadcast announces the chosen entry, tagged with the orderType given at construction. Each
 * SecondListBean's check flag holds the selection. A checked row shows the tick image and yellow2
 * text; an unchecked row hides the image and uses black. Until the first tap, any entry whose work
 * name is "不限" is marked checked when it is bound, and after a tap only the tapped entry stays
 * checked.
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
import com.briberel.nqkj.entity.SecondListBean;

import java.util.List;

public class MoreScreenAdapter2 extends RecyclerView.Adapter<MoreScreenAdapter2.CollView> {
    private List<SecondListBean> list;
    private Context context;
    private int orderType;
    private boolean isFirst = true;

    public MoreScreenAdapter2(Context context, List<SecondListBean> list,int orderType) {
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
        // This only sets the flag and never clears it, so other entries keep whatever check state
        // they already carry in the list.
        if (isFirst) {
            if (list.get(position).getWorkName().equals("不限")) {
                list.get(position).setCheck(true);
            }
        }
        holder.text_screen1.setText(list.get(position).getWorkName());
        holder.ll_screen1view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst = false;
                // Clears every flag and sets only the tapped position, so exactly one entry ends
                // up checked.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                    if (i == position) {
                        list.get(i).setCheck(true);
                    }
                }
                holder.img_screen1.setVisibility(View.VISIBLE);
                holder.text_screen1.setTextColor(context.getResources().getColor(R.color.yellow2));
                // The "不限" entry is sent without a "workId" extra, so that extra is present only
                // for other entries, which carry their id.
                if (list.get(position).getWorkName().equals("不限")) {
                    context.sendBroadcast(new Intent("changeWork").putExtra("orderType", orderType).putExtra("workName", list.get(position).getWorkName()));
                } else {
                    context.sendBroadcast(new Intent("changeWork").putExtra("orderType", orderType).putExtra("workId", list.get(position).getWorkId()).putExtra("workName", list.get(position).getWorkName()));
                }
                // Rebinding all rows repaints each one from its flag, so the old choice loses its
                // tick and refreshes its captured position.
                notifyDataSetChanged();
            }
        });

        // Both branches are needed because a recycled holder may still show the tick and colour of
        // another row.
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
