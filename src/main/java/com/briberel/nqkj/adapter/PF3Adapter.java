/*
 * Shows a fixed menu of part-time work entries, each with a label and icon chosen by position, and
 * opens the matching screen on tap. The strings in the list are never read; only the list's size
 * sets how many rows appear. Position 0 opens the job list and position 1 opens the task list.
 * Positions 2 and 3 open the job list with type 1 or type 2.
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

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.parttime.MypartJobActivity;
import com.briberel.nqkj.activity.parttime.MypartTaskActivity;

import java.util.List;

public class PF3Adapter extends RecyclerView.Adapter<PF3Adapter.PF3View> {


    private Context context;

    private List<String> list;

    public PF3Adapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public PF3View onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pf3, parent, false);
        return new PF3View(view);
    }

    @Override
    public void onBindViewHolder(PF3View holder, final int position) {

        // Each of positions 0 to 3 picks its own fixed label and icon. Positions past 3 set
        // neither, so a recycled holder keeps the values it had.
        if (position == 0) {
            holder.text_job.setText("我的兼职工作");
            holder.img_job.setImageResource(R.mipmap.jianzhidegongzuo);
        } else if (position == 1) {
            holder.text_job.setText("我的兼职任务");
            holder.img_job.setImageResource(R.mipmap.jianzhirenwu);
        } else if (position == 2) {
            holder.text_job.setText("已抢单");
            holder.img_job.setImageResource(R.mipmap.yiqiangdan);
        }else if (position == 3) {
            holder.text_job.setText("被派单");
            holder.img_job.setImageResource(R.mipmap.beipaidan);
        }

        holder.ll_mypartJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 opens the job screen with no extra. Positions 2 and 3 open the same
                // screen with "type" set to 1 or 2. A tap on a position past 3 does nothing.
                if (position == 0){
                    context.startActivity(new Intent(context, MypartJobActivity.class));
                }else if (position == 1){
                    context.startActivity(new Intent(context, MypartTaskActivity.class));
                }else if (position == 2){
                    context.startActivity(new Intent(context, MypartJobActivity.class).putExtra("type",1));
                }else if (position == 3){
                    context.startActivity(new Intent(context, MypartJobActivity.class).putExtra("type",2));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so only the first four rows get a label and a tap
        // action. A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public class PF3View extends RecyclerView.ViewHolder {
        private LinearLayout ll_mypartJob;
        private ImageView img_job;
        private TextView text_job;

        public PF3View(View itemView) {
            super(itemView);
            ll_mypartJob = itemView.findViewById(R.id.ll_mypartJob);
            img_job = itemView.findViewById(R.id.img_job);
            text_job = itemView.findViewById(R.id.text_job);
        }
    }
}
