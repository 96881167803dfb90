/*
 * Lists a user's credit records, each with its time, title and credit count, reusing the item_red
 * row layout. On every bind, the title is set to gray text and the count view to a white
 * background.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.entity.IntegralEntity;

import java.util.List;

public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.RedView> {


    private Context context;

    /**
     * Entries of the nested user credit list inside an IntegralEntity response.
     */
    private List<IntegralEntity.DatasBean.CreditListBean.UserCreditListBean> list;


    public IntegralAdapter(Context context, List<IntegralEntity.DatasBean.CreditListBean.UserCreditListBean> list) {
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


        holder.text_RTime.setText(list.get(position).getCreateTime());
        holder.text_center.setText(list.get(position).getCreditTitle());
        // The colors are set on each bind, so every row, new or recycled, shows them whatever the
        // layout defines.
        holder.text_center.setTextColor(context.getResources().getColor(R.color.bggray));
        holder.textRedStyle.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.textRedStyle.setText(list.get(position).getCreditCount());
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty view instead of an exception.
        return list == null ? 0 : list.size();
    }

    public class RedView extends RecyclerView.ViewHolder {

        private TextView textRedStyle;
        private TextView text_center;
        private TextView text_RTime;


        public RedView(View itemView) {
            super(itemView);
            // The credit count goes into the view with id text_redStyle.
            textRedStyle = itemView.findViewById(R.id.text_redStyle);
            text_center = itemView.findViewById(R.id.text_center);
            text_RTime = itemView.findViewById(R.id.text_RTime);

        }
    }
}
