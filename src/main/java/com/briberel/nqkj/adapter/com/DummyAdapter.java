/*
 * Binds a list of ComDummyListBean records into item_wallet rows of a RecyclerView, one row per
 * record, showing a time, an amount line and a detail text. The adapter only reads the list it is
 * given, and the WalletView holder looks up its three TextViews once so that binding does no view
 * searches.
 */
package com.briberel.nqkj.adapter.com;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.entity.ComDummyListBean;

import java.util.List;

public class DummyAdapter extends RecyclerView.Adapter<DummyAdapter.WalletView> {

    private Context context;
    private List<ComDummyListBean> list;


    public DummyAdapter(Context context, List<ComDummyListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public WalletView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet, parent, false);
        return new WalletView(view);
    }

    @Override
    public void onBindViewHolder(WalletView holder, final int position) {
        holder.text_wTime.setText(list.get(position).getCreateTime());
        // The amount line is the title followed by the money value passed through Double.valueOf,
        // so a title "Fee" with money 5 shows as "Fee5.0".
        holder.text_wMoney.setText(list.get(position).getDummyTitle()+Double.valueOf(list.get(position).getDummyMoney()));
        holder.text_mDetail.setText(list.get(position).getDummyContent());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public class WalletView extends RecyclerView.ViewHolder {
        private TextView text_wTime,text_wMoney,text_mDetail;

        public WalletView(View itemView) {
            super(itemView);
            text_wTime = itemView.findViewById(R.id.text_wTime);
            text_wMoney = itemView.findViewById(R.id.text_wMoney);
            text_mDetail = itemView.findViewById(R.id.text_mDetail);
        }
    }
}
