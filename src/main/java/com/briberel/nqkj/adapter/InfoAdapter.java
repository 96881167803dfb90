/*
 * Lists information items as text rows showing creation time, summary and title, and tapping a row
 * opens the web screen for that item. It uses the same data type and tap action as HomeAdapter2
 * but shows no picture. Views are looked up once per holder and filled on each bind.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.entity.SysInfoEntity;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoView> {


    private Context context;

    private List<SysInfoEntity> list;

    public int style;

    public InfoAdapter(Context context, List<SysInfoEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public InfoView onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info, parent, false);
        return new InfoView(view);
    }

    @Override
    public void onBindViewHolder(InfoView holder, final int position) {


        // The creation time is shown as the entity returns it, with no formatting here.
        holder.text_time.setText(list.get(position).getCreateTime());
        holder.text_info.setText(list.get(position).getInformationInfo());
        holder.text_infoHead.setText(list.get(position).getInformationTitle());

        holder.ll_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. If the list changes without a notify
                // call, a tap may read another entry or go out of range.
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("informationId", list.get(position).getInformationId())
                        .putExtra("tag", "InforOne"));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields an empty view instead of an exception.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's three text views and its tappable container once per inflated row.
     */
    public class InfoView extends RecyclerView.ViewHolder {
        private TextView text_infoHead;
        private TextView text_info;
        private TextView text_time;
        private LinearLayout ll_info;

        public InfoView(View itemView) {
            super(itemView);
            text_infoHead = itemView.findViewById(R.id.text_infoHead);
            text_info = itemView.findViewById(R.id.text_info);
            text_time = itemView.findViewById(R.id.text_time);
            ll_info = itemView.findViewById(R.id.ll_info);
        }
    }
}
