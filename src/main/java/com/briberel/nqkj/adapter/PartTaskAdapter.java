/*
 * Shows a list of TaskEntity records in the same item_partjob row layout as the job list: it hides
 * the address row and shows how many times the task remains. onBindViewHolder turns the task apply
 * status ("1" to "4") and the hasTou and hasPing flags into button labels. The click handlers open
 * WebActivity or WebDActivity pages or a ChatActivity, or, after confirmation in a ConfimDialog,
 * send a "delTaskApply" broadcast limited to this app's package. The single confimDialog field
 * holds the open dialog so its button listeners can dismiss it.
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
import com.briberel.nqkj.activity.emclient.ChatActivity;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.activity.web.WebDActivity;
import com.briberel.nqkj.entity.TaskEntity;
import com.briberel.nqkj.util.ConfimDialog;
import com.briberel.nqkj.util.Constant;

import java.util.List;

public class PartTaskAdapter extends RecyclerView.Adapter<PartTaskAdapter.HomeView1> {
    private List<TaskEntity> list;
    private Context context;
    /**
     * Replaced on each cancel click; the dialog's listeners read this field when tapped and
     * dismiss the dialog it holds then.
     */
    private ConfimDialog confimDialog;

    public PartTaskAdapter(Context context, List<TaskEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HomeView1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_partjob, parent, false);
        return new HomeView1(view);
    }

    @Override
    public void onBindViewHolder(HomeView1 holder, final int position) {
        holder.text_job.setText(list.get(position).getTaskTitle());
        // The layout is shared with job rows, so the address row is hidden and the remaining-count
        // view shown on every bind.
        holder.ll_address.setVisibility(View.GONE);
        holder.text_number.setVisibility(View.VISIBLE);
        // For a remaining count of 3 this shows the fixed prefix, then 3, then the count unit.
        holder.text_number.setText("剩余：" + list.get(position).getTaskShengCount() + "次");
        holder.text_time.setText(list.get(position).getCheckTime());
        // The money goes through Double.valueOf, so it prints in Java double form: 15 shows as
        // "15.0" before the unit.
        holder.text_money.setText(Double.valueOf(list.get(position).getTaskMoney()) + "元/时");

        // The flag only chooses the label; both labels open the same complaint page on click.
        if (list.get(position).getHasTou().equals("1")) {
            holder.text_exclusive.setText("投诉任务");
        } else {
            holder.text_exclusive.setText("查看投诉");
        }

        // Hidden by default and shown only for status "1", where it becomes the cancel-claim
        // button.
        holder.text_take.setVisibility(View.GONE);
        if (list.get(position).getTaskApplyStatus().equals("1")) {
            //已领取
            holder.text_status.setText("已领取");
            holder.text_take.setVisibility(View.VISIBLE);
            holder.text_take.setText("取消领取");
            holder.text_diff.setText("专属群组");
        } else if (list.get(position).getTaskApplyStatus().equals("2")) {
            //待审核
            holder.text_status.setText("待审核");
            holder.text_diff.setText("专属群组");
        } else if (list.get(position).getTaskApplyStatus().equals("3")) {
            //已完成
            holder.text_status.setText("已完单");
            // hasPing only changes the label between evaluating and viewing an evaluation; the
            // click handler opens the same evaluation page either way.
            if (list.get(position).getHasPing().equals("1")) {
                holder.text_diff.setText("评价企业");
            } else {
                holder.text_diff.setText("查看评价");
            }
        } else if (list.get(position).getTaskApplyStatus().equals("4")) {
            holder.text_status.setText("已被拒");
            if (list.get(position).getHasPing().equals("1")) {
                holder.text_diff.setText("评价企业");
            } else {
                holder.text_diff.setText("查看评价");
            }
        }
        //投诉任务
        holder.text_exclusive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WebActivity.class).putExtra("tag", "CompanyComplainTask").putExtra("taskApplyId", list.get(position).getTaskApplyId()));
            }
        });
        //按领取状态处理
        holder.text_diff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again when tapped: "3" and "4" open the evaluation page keyed
                // by task apply id, "1" and "2" open the task's group chat, and any other code
                // does nothing.
                if (list.get(position).getTaskApplyStatus().equals("3") || list.get(position).getTaskApplyStatus().equals("4")) {
                    //评价企业
                    context.startActivity(new Intent(context, WebActivity.class).putExtra("tag", "CompanyEvaluateTask").putExtra("taskApplyId", list.get(position).getTaskApplyId()));
                } else if (list.get(position).getTaskApplyStatus().equals("1") || list.get(position).getTaskApplyStatus().equals("2")) {
                    //群聊
                    context.startActivity(new Intent(context, ChatActivity.class).putExtra("toImg", "").putExtra("toName", "").putExtra("groupId", list.get(position).getHuanGroupId()).putExtra("gropName", list.get(position).getGroupName()).putExtra("chatType", Constant.CHATTYPE_GROUP).putExtra("userId", list.get(position).getGroupId()));
                }
            }
        });
        // Only reachable while status is "1", the only status that shows this button.
        holder.text_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消领取
                confimDialog = new ConfimDialog(context, "确定要取消领取", "再想想", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confimDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confimDialog.dismiss();
                        // The task apply id and task id go out under the extra names "applyJobId"
                        // and "jobId"; the list is not changed here, so the row updates only when
                        // a receiver refreshes the data.
                        context.sendBroadcast(new Intent("delTaskApply").setPackage(context.getPackageName()).putExtra("applyJobId", list.get(position).getTaskApplyId()).putExtra("jobId", list.get(position).getTaskId()));
                    }
                });
                confimDialog.show();
            }
        });
        holder.ll_selfJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page opens in WebDActivity rather than WebActivity, keyed by task
                // apply id.
                context.startActivity(new Intent(context, WebDActivity.class).putExtra("tag", "SelfTaskApplyOne").putExtra("taskApplyId", list.get(position).getTaskApplyId()));
            }
        });
        //和企业聊天
        holder.text_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same one-to-one chat setup as job rows: the userId is the entity's user id with
                // a fixed prefix prepended and groupId is empty.
                context.startActivity(new Intent(context, ChatActivity.class).putExtra("toImg", list.get(position).getUserImg()).putExtra("toName", list.get(position).getUserName()).putExtra("groupId", "").putExtra("chatType", Constant.CHATTYPE_SINGLE).putExtra("userId", "fengyujob" + list.get(position).getUserId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    public class HomeView1 extends RecyclerView.ViewHolder {
        private TextView text_job, text_status, text_address, text_time, text_money, text_diff, text_take, text_exclusive, text_connect, text_number;
        private LinearLayout ll_address, ll_selfJob;

        public HomeView1(View itemView) {
            super(itemView);
            ll_address = itemView.findViewById(R.id.ll_address);
            ll_selfJob = itemView.findViewById(R.id.ll_selfJob);
            text_job = itemView.findViewById(R.id.text_job);
            text_status = itemView.findViewById(R.id.text_status);
            text_address = itemView.findViewById(R.id.text_address);
            text_time = itemView.findViewById(R.id.text_time);
            text_money = itemView.findViewById(R.id.text_money);
            text_diff = itemView.findViewById(R.id.text_diff);
            text_take = itemView.findViewById(R.id.text_take);
            text_number = itemView.findViewById(R.id.text_number);
            text_exclusive = itemView.findViewById(R.id.text_exclusive);
            text_connect = itemView.findViewById(R.id.text_connect);
        }
    }
}
