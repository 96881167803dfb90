/*
 * Shows a list of map search results (PoiItem) as rows with a title and an address, and turns a
 * tap on a row into a broadcast that carries that result's place. onCreateViewHolder inflates a
 * row and SysMsgView keeps its three views. onBindViewHolder fills those views from the item at
 * the bound position and attaches the click listener. getItemCount reports zero while the list is
 * null.
 */
package com.briberel.nqkj.activity.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.briberel.nqkj.R;

import java.util.List;

public class SearchCenterAdapter extends RecyclerView.Adapter<SearchCenterAdapter.SysMsgView> {
    /**
     * Stored as passed in and read at bind time and click time. It may be null, which getItemCount
     * treats as an empty list.
     */
    private List<PoiItem> list;
    private Context context;
    Bundle bundle;

    public SearchCenterAdapter(Context context, List<PoiItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SysMsgView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false applies the parent's layout params but leaves
        // it to the RecyclerView to add the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchcenter, parent, false);
        return new SysMsgView(view);
    }

    /**
     * Keeps the title, address and clickable container of one row, so binding does not search the
     * view tree again.
     */
    public class SysMsgView extends RecyclerView.ViewHolder {

        private TextView text_Aname, text_Address;
        private LinearLayout ll_maps;

        public SysMsgView(View itemView) {
            super(itemView);
            text_Aname = itemView.findViewById(R.id.text_Aname);
            text_Address = itemView.findViewById(R.id.text_Address);
            ll_maps = itemView.findViewById(R.id.ll_maps);
        }
    }

    @Override
    public void onBindViewHolder(final SysMsgView holder, final int position) {
        holder.text_Aname.setText(list.get(position).getTitle());
        holder.text_Address.setText(list.get(position).getSnippet());
        holder.ll_maps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action "selectMap" carries the snippet plus latitude and longitude as strings,
                // which WebActivity hands to the page as they are.
                context.sendBroadcast(new Intent("selectMap").putExtra("snippet",list.get(position).getSnippet())
                .putExtra("lat",String.valueOf(list.get(position).getLatLonPoint().getLatitude())).putExtra("lon",String.valueOf(list.get(position).getLatLonPoint().getLongitude())));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound until a list is supplied.
        return list == null ? 0 : list.size();
    }


}
