/*
 * Lists company credit records in a RecyclerView with the item_red row layout, each row showing
 * time, title and credit count from a ComCredListBean-style entry. The title color and the style
 * cell's white background are set on every bind, so reused rows always get the same look.
 */
package com.briberel.nqkj.adapter.com;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.entity.ComCreditListBean;

import java.util.List;

public class ComIntegralAdapter extends RecyclerView.Adapter<ComIntegralAdapter.RedView> {
    private Context context;
    private List<ComCreditListBean> list;

    public ComIntegralAdapter(Context context, List<ComCreditListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RedView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_red, parent, false);
        return new RedView(view);
    }

    @Override
    public void onBindViewHolder(RedView holder, final int position) {
        // Time, title and count are all set on each bind, so a reused row shows only the current
        // record.
        holder.text_RTime.setText(list.get(position).getCreateTime());

        holder.text_center.setText(list.get(position).getCreditTitle());
        holder.text_center.setTextColor(context.getResources().getColor(R.color.bggray));

        holder.textRedStyle.setBackgroundColor(context.getResources().getColor(R.color.white));
        // The style cell, found by id text_redStyle, carries the credit score here on the white
        // background set just above.
        holder.textRedStyle.setText(list.get(position).getCompanyCreCount());//信用分数
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null?0: list.size();
    }

    public class RedView extends RecyclerView.ViewHolder {
        private TextView textRedStyle;
        private TextView text_center;
        private TextView text_RTime;

        /**
         * Ids come from item_red; each must exist there or binding throws on a null view.
         */
        public RedView(View itemView) {
            super(itemView);
            textRedStyle = itemView.findViewById(R.id.text_redStyle);
            text_center = itemView.findViewById(R.id.text_center);
            text_RTime = itemView.findViewById(R.id.text_RTime);
        }
    }
}
