/*
 * Shows one row per group entity in a RecyclerView, with the group's picture, name, title and
 * member count, and opens the group chat screen when a row is tapped. onCreateViewHolder inflates
 * the row layout, and CollView looks up its views once per inflated row. onBindViewHolder then
 * fills those views from the list entry at the given position and wires the tap. The list is held
 * by reference, so changes the caller makes show up after a notify call.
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
import com.briberel.nqkj.activity.emclient.ChatActivity;
import com.briberel.nqkj.entity.GroupEntity;
import com.briberel.nqkj.util.Constant;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.CollView> {


    private Context context;

    private List<GroupEntity> list;

    public GroupAdapter(Context context, List<GroupEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CollView onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false);
        return new CollView(view);
    }

    @Override
    public void onBindViewHolder(CollView holder, final int position) {


        // Glide loads the picture asynchronously into the recycled image view, replacing whatever
        // the previous row showed there.
        Glide.with(context).load(list.get(position).getGroupImg()).into(holder.img_group);
        holder.text_group.setText(list.get(position).getGroupName());
        holder.text_groupPhone.setText(list.get(position).getGroupTitle());
        // Wraps the member count in a fixed label, so a count of 12 shows as "总共:12人".
        holder.text_totalCount.setText("总共:"+list.get(position).getGroupUserCount()+"人");

        holder.ll_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener reads the list when tapped, at the position captured at bind time.
                // The group's chat id goes under "groupId" and its own id under "userId", and the
                // chat type marks the chat as a group. The two person fields are sent empty.
                context.startActivity(new Intent(context, ChatActivity.class)
                        .putExtra("toImg", "")
                        .putExtra("toName", "")
                        .putExtra("groupId",list.get(position).getHuanGroupId())
                        .putExtra("gropName",list.get(position).getGroupName())
                        .putExtra("chatType", Constant.CHATTYPE_GROUP)
                        .putExtra("userId",list.get(position).getGroupId()));

            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list yields an empty view instead of an exception.
        return list == null ? 0 : list.size();
    }

    public class CollView extends RecyclerView.ViewHolder {
        private ImageView img_group;
        private TextView text_group;
        private TextView text_groupPhone;
        private LinearLayout ll_company;
        private TextView text_totalCount;
        private TextView text_goGroup;

        public CollView(View itemView) {
            super(itemView);
            img_group = itemView.findViewById(R.id.img_group);
            text_group = itemView.findViewById(R.id.text_group);
            text_groupPhone = itemView.findViewById(R.id.text_groupPhone);
            ll_company = itemView.findViewById(R.id.ll_company);
            text_totalCount = itemView.findViewById(R.id.text_totalCount);

        }
    }
}
