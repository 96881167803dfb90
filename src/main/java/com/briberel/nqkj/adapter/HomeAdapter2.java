/*
 * Shows information items as cards with a title, a summary and a picture, and opens the web screen
 * for an item when its card is tapped. Views are found once in the holder and filled on each bind
 * from the list entry at that position. The list is kept by reference, so caller changes show
 * after a notify call.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.entity.SysInfoEntity;

import java.util.List;

public class HomeAdapter2 extends RecyclerView.Adapter<HomeAdapter2.HomeView1> {


    private Context context;

    private List<SysInfoEntity> list;

    public HomeAdapter2(Context context, List<SysInfoEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HomeView1 onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated from the adapter's context rather than the parent's. The parent only supplies
        // layout params and is not attached to.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home2, parent, false);
        return new HomeView1(view);
    }

    @Override
    public void onBindViewHolder(HomeView1 holder, final int position) {


        holder.text_title.setText(list.get(position).getInformationTitle());
        holder.text_info.setText(list.get(position).getInformationInfo());
        // Glide loads the picture asynchronously into the recycled image view, replacing the
        // previous row's picture.
        Glide.with(context).load(list.get(position).getInformationPicUrl()).into(holder.img_home2);

        holder.relative_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web screen gets the item id and the tag "InforOne", the same pair
                // InfoAdapter sends for a tapped item. The position is the one captured at bind
                // time.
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
     * Shares its name with HomeAdapter1's holder, but it is a separate nested class bound to the
     * item_home2 views.
     */
    public class HomeView1 extends RecyclerView.ViewHolder {
        private ImageView img_home2;
        private TextView text_title;
        private TextView text_info;
        private RelativeLayout relative_home;


        public HomeView1(View itemView) {
            super(itemView);
            img_home2 = itemView.findViewById(R.id.img_home2);
            text_title = itemView.findViewById(R.id.text_title);
            text_info = itemView.findViewById(R.id.text_info);
            relative_home = itemView.findViewById(R.id.relative_home);
        }
    }

}
