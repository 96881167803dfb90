/*
 * Lists the user's capital records in a RecyclerView, one item_wallet row per UserCapitalBean
 * showing time, a money line and detail text. Rows are filled only in onBindViewHolder, and there
 * are no click actions.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.entity.UserCapitalBean;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.WalletView> {
    private Context context;
    private List<UserCapitalBean> list;

    public WalletAdapter(Context context, List<UserCapitalBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public WalletView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet, parent, false);
        return new WalletView(view);
    }

    @Override
    public void onBindViewHolder(WalletView holder, int position) {
        holder.text_wTime.setText(list.get(position).getCreateTime());
        // The amount goes through Double.valueOf before it is joined to the title, so a whole
        // amount such as 5 shows as "5.0" followed by 元.
        holder.text_wMoney.setText(list.get(position).getCapitalTitle()+ Double.valueOf(list.get(position).getCapitalMoney())+"元");
        holder.text_mDetail.setText(list.get(position).getCapitalContent());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public class WalletView extends RecyclerView.ViewHolder {
        private TextView text_wTime;
        private TextView text_wMoney;
        private TextView text_mDetail;

        /**
         * Looks up the three text views once so each bind can set them directly.
         */
        public WalletView(View itemView) {
            super(itemView);
            text_wTime = itemView.findViewById(R.id.text_wTime);
            text_wMoney = itemView.findViewById(R.id.text_wMoney);
            text_mDetail = itemView.findViewById(R.id.text_mDetail);
        }
    }
}
