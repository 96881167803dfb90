/*
 * Lists a company's TaskEntity rows with the item_f2 layout, showing the title, publish time, task
 * money and remaining count, with the address and flexbox areas hidden. Tapping a row opens
 * WebActivity on the "TaskOne" page for that task's id. The public value field, with its getter
 * and setter, is only stored for callers; binding never reads it.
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
import com.briberel.nqkj.entity.TaskEntity;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class CompanyCollectAdapter extends RecyclerView.Adapter<CompanyCollectAdapter.HomeView1> {

    private Context context;
    private List<TaskEntity> list;

    public int value;

    public CompanyCollectAdapter(Context context, List<TaskEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HomeView1 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's, still unattached so
        // RecyclerView adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_f2, parent, false);
        return new HomeView1(view);
    }

    @Override
    public void onBindViewHolder(HomeView1 holder, final int position) {
        // The same fixed visibilities are set on every bind, so a recycled row is reset: address
        // and flexbox hidden, textDanbao and the receive area shown.
        holder.ll_address.setVisibility(View.GONE);
        holder.text_time.setText("发布时间:" + list.get(position).getCheckTime());
        holder.text_job.setText(list.get(position).getTaskTitle());
        // Money is parsed and printed as a Double. For example, "12" shows "12.0元". getTaskMoney
        // must hold a decimal number string.
        holder.textQdan.setText(Double.valueOf(list.get(position).getTaskMoney()) + "元");
        holder.textDanbao.setVisibility(View.VISIBLE);
        holder.ll_receive.setVisibility(View.VISIBLE);
        holder.flexbox.setVisibility(View.GONE);

        // For example, taskShengCount 3 shows "剩余次数:3".
        holder.text_left.setText("剩余次数:" + list.get(position).getTaskShengCount());
        // canDuoLing "1" hides text_receive and any other value shows it. The value must not be
        // null, since equals is called on it.
        if (list.get(position).getCanDuoLing().equals("1")){
            holder.text_receive.setVisibility(View.GONE);
        }else {
            holder.text_receive.setVisibility(View.VISIBLE);
        }

        holder.ll_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the task page: WebActivity with tag "TaskOne" and the task id.
                context.startActivity(new Intent(context , WebActivity.class)
                .putExtra("tag" , "TaskOne")
                .putExtra("taskId" , list.get(position).getTaskId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the item_f2 views: text_job is R.id.text_jobTitle and textQdan is R.id.text_qdan, so
     * ids and field names differ.
     */
    public class HomeView1 extends RecyclerView.ViewHolder {
        private TextView text_job, textQdan, textDanbao, text_time ,text_left , text_receive;
        private LinearLayout ll_view1;
        private LinearLayout ll_address , ll_receive;
        private FlexboxLayout flexbox;

        public HomeView1(View itemView) {
            super(itemView);
            ll_view1 = itemView.findViewById(R.id.ll_view1);
            ll_address = itemView.findViewById(R.id.ll_address);
            ll_receive = itemView.findViewById(R.id.ll_receive);
            textQdan = itemView.findViewById(R.id.text_qdan);
            textDanbao = itemView.findViewById(R.id.text_danbao);
            text_time = itemView.findViewById(R.id.text_time);
            text_job = itemView.findViewById(R.id.text_jobTitle);
            flexbox = itemView.findViewById(R.id.flexbox);
            text_left = itemView.findViewById(R.id.text_left);
            text_receive = itemView.findViewById(R.id.text_receive);
        }
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
