/*
 * Shows CompanyEntity rows from item_coll, each with the company image loaded by Glide, its name
 * and its VIP level. Tapping a row opens CompanyCollectActivity for that company, passing its id
 * and name as extras.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.mine.CompanyCollectActivity;
import com.briberel.nqkj.entity.CompanyEntity;

import java.util.List;

public class CollAdapter extends RecyclerView.Adapter<CollAdapter.CollView> {

    private Context context;
    private List<CompanyEntity> list;

    public CollAdapter(Context context, List<CompanyEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CollView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coll, parent, false);
        return new CollView(view);
    }

    @Override
    public void onBindViewHolder(CollView holder, final int position) {

        // Glide loads whatever getCompanyImg returns into img_company asynchronously. A recycled
        // row issues a new request for its new company, which replaces the old image.
        Glide.with(context).load(list.get(position).getCompanyImg()).into(holder.img_company);
        holder.text_company.setText(list.get(position).getCompanyName());
        // For example, vipLevel 2 shows "VIP2".
        holder.text_level.setText("VIP" + list.get(position).getVipLevel());
        holder.ll_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras "companyId" and "companyName" carry the company at the position captured
                // when this row was bound.
                context.startActivity(new Intent(context , CompanyCollectActivity.class)
                .putExtra("companyId" , list.get(position).getCompanyId())
                .putExtra("companyName" , list.get(position).getCompanyName()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class CollView extends RecyclerView.ViewHolder {
        private TextView text_company, text_level;
        private ImageView img_company;
        private LinearLayout ll_company;

        public CollView(View itemView) {
            super(itemView);
            img_company = itemView.findViewById(R.id.img_company);
            text_company = itemView.findViewById(R.id.text_company);
            text_level = itemView.findViewById(R.id.text_level);
            ll_company = itemView.findViewById(R.id.ll_company);
        }
    }
}
