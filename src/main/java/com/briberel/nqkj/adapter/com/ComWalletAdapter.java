/*
 * Lists company capital records in a RecyclerView, reusing the item_wallet row layout. Each row
 * shows time, title with amount, and detail text from a ComCapitalBean. There are no click
 * actions, and a null list shows no rows.
 */
package com.briberel.nqkj.adapter.com;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.entity.ComCapitalBean;

import java.util.List;

public class ComWalletAdapter extends RecyclerView.Adapter<ComWalletAdapter.WalletView> {
    private Context context;
    private List<ComCapitalBean> list;

    public ComWalletAdapter(Context context, List<ComCapitalBean> list) {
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
        holder.text_wTime.setText(list.get(position).getCreateTime());//时间
        // The amount goes through Double.valueOf first, so a whole amount such as 20 shows as
        // "20.0" followed by 元, right after the title text.
        holder.text_wMoney.setText(list.get(position).getCapitalTitle()+ Double.valueOf(list.get(position).getCompanyCapMoney())+"元");//钱数
        holder.text_mDetail.setText(list.get(position).getCompanyCapContent());//详情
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
         * Ids come from item_wallet, the same layout as the user wallet list, so both adapters
         * depend on its three text views.
         */
        public WalletView(View itemView) {
            super(itemView);
            text_wTime = itemView.findViewById(R.id.text_wTime);
            text_wMoney = itemView.findViewById(R.id.text_wMoney);
            text_mDetail = itemView.findViewById(R.id.text_mDetail);
        }
    }
}
