/*
 * Lists city address beans from item_choose, one row per AddressListBean, showing only each city's
 * title. The adapter sets no click listeners.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.entity.AddressEntity;

import java.util.List;

public class ChooseAdapter extends RecyclerView.Adapter<ChooseAdapter.ChooseView> {

    private Context context;
    /**
     * Kept by reference, so changes to the caller's list reach the rows once the adapter is
     * notified.
     */
    private List<AddressEntity.DatasBean.AddressListBeanX.AddressListBean> list;

    public ChooseAdapter(Context context, List<AddressEntity.DatasBean.AddressListBeanX.AddressListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ChooseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose, parent, false);
        return new ChooseView(view);
    }

    @Override
    public void onBindViewHolder(ChooseView holder, int position) {

        // Only the city title is bound; no other field of the bean is shown.
        holder.text_city.setText(list.get(position).getCityTitle());

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public class ChooseView extends RecyclerView.ViewHolder {
        private TextView text_city;
        public ChooseView(View itemView) {
            super(itemView);
            text_city = itemView.findViewById(R.id.text_city);
        }
    }
}
