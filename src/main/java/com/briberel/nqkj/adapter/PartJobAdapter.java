/*
 * Binds a list of JobEntity records to item_partjob rows in a RecyclerView, showing title, area,
 * time, hourly pay and a wrapping row of tag chips built by createNewFlexItemTextView.
 * onBindViewHolder maps the apply status code ("1" to "6") to a status label and to the text and
 * visibility of the secondary and accept buttons. Each click handler reads the row's record again
 * when tapped, then opens a WebActivity page, opens a ChatActivity, or asks for confirmation
 * through a ConfimDialog. Confirmed actions are not carried out here: they go out as broadcasts
 * limited to this app's package, carrying the apply id and job id, for a receiver elsewhere to act
 * on.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.emclient.ChatActivity;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.entity.JobEntity;
import com.briberel.nqkj.util.ConfimDialog;
import com.briberel.nqkj.util.Constant;
import com.briberel.nqkj.util.Util;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class PartJobAdapter extends RecyclerView.Adapter<PartJobAdapter.HomeView1> {
    private List<JobEntity> list;
    private Context context;
    /**
     * Shared by every row: each confirming click builds a new dialog and stores it here, and that
     * dialog's button listeners read this field when tapped, so they dismiss the dialog opened
     * most recently.
     */
    private ConfimDialog confimDialog;

    /**
     * The list reference is kept as given; getItemCount treats null as empty, and onBindViewHolder
     * indexes into it by adapter position.
     */
    public PartJobAdapter(Context context, List<JobEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HomeView1 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach=false gives the row layout params from the RecyclerView
        // without adding it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_partjob, parent, false);
        return new HomeView1(view);
    }

    @Override
    public void onBindViewHolder(HomeView1 holder, final int position) {
        holder.text_job.setText(list.get(position).getJobTitle());
        holder.text_address.setText(list.get(position).getAreaName());
        holder.text_time.setText(list.get(position).getJobZhaoTime());
        // Pay is the raw job money followed by a per-hour unit suffix.
        holder.text_money.setText(list.get(position).getJobMoney() + "元/时");

        // A reused holder still holds the chips of the row it showed before; without clearing, a
        // row with 3 tags reused for one with 2 would show 5 chips.
        holder.flexbox.removeAllViews();
        // One chip per entry of getJobTabList, in list order; the tab list must be non-null.
        for (int i = 0; i < list.get(position).getJobTabList().size(); i++) {
            holder.flexbox.addView(createNewFlexItemTextView(list.get(position).getJobTabList().get(i)));
        }
        // Holders are reused, so the accept button is hidden first and shown again only for status
        // "4" below, and the other button is shown until status "5" hides it.
        holder.text_take.setVisibility(View.GONE);
        holder.text_diff.setVisibility(View.VISIBLE);

        // The status is compared with equals, so getApplyJobStatus must be non-null; codes outside
        // "1" to "6" change neither label nor button text.
        if (list.get(position).getApplyJobStatus().equals("1")) {
            //已报名
            holder.text_status.setText("已报名");
            holder.text_diff.setText("取消报名");
        } else if (list.get(position).getApplyJobStatus().equals("2")) {
            //已录取
            holder.text_status.setText("已录取");
            holder.text_diff.setText("专属群组");
        } else if (list.get(position).getApplyJobStatus().equals("3")) {
            //已完成
            holder.text_status.setText("已完成");
            holder.text_diff.setText("评价企业");
        } else if (list.get(position).getApplyJobStatus().equals("4")) {
            holder.text_status.setText("被派单");
            holder.text_diff.setText("拒绝接单");
            // Status "4" is the only case with two actions: the secondary button refuses the
            // dispatched job and this accept button confirms it.
            holder.text_take.setVisibility(View.VISIBLE);
            holder.text_take.setText("确认接单");
        } else if (list.get(position).getApplyJobStatus().equals("5")) {
            holder.text_status.setText("已拒绝");
            // Status "5" hides the secondary button, so its click handler's branches cannot be
            // reached for this row.
            holder.text_diff.setVisibility(View.GONE);
        } else if (list.get(position).getApplyJobStatus().equals("6")) {
            //报名失败
            holder.text_status.setText("报名失败");
        }
        //投诉企业
        holder.text_exclusive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "tag" extra selects which page WebActivity shows; the complaint page is
                // keyed by the apply id.
                context.startActivity(new Intent(context, WebActivity.class).putExtra("tag", "CompanyComplain").putExtra("applyJobId", list.get(position).getApplyJobId()));
            }
        });
        //按报名状态处理
        holder.text_diff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status "3" opens the evaluation page; status "2" opens a group chat whose
                // groupId comes from getHuanGroupId and whose userId comes from getGroupId, with
                // empty image and name; statuses "1" and "4" ask for confirmation first; any other
                // status does nothing on click.
                if (list.get(position).getApplyJobStatus().equals("3")) {
                    //评价企业
                    context.startActivity(new Intent(context, WebActivity.class).putExtra("tag", "CompanyEvaluate").putExtra("applyJobId", list.get(position).getApplyJobId()));
                } else if (list.get(position).getApplyJobStatus().equals("2")) {
                    //群聊
                    context.startActivity(new Intent(context, ChatActivity.class).putExtra("toImg", "").putExtra("toName", "").putExtra("groupId", list.get(position).getHuanGroupId()).putExtra("gropName", list.get(position).getGroupName()).putExtra("chatType", Constant.CHATTYPE_GROUP).putExtra("userId", list.get(position).getGroupId()));
                } else if (list.get(position).getApplyJobStatus().equals("1")) {
                    //取消报名
                    confimDialog = new ConfimDialog(context, "确定要取消报名", "再想想", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first listener is the dismiss-only choice, so declining leaves
                            // the application untouched.
                            confimDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confimDialog.dismiss();
                            // setPackage keeps the broadcast inside this app; the list is not
                            // changed here, so the row shows its old status until a receiver
                            // updates the data and rebinds.
                            context.sendBroadcast(new Intent("delJobApply").setPackage(context.getPackageName()).putExtra("applyJobId", list.get(position).getApplyJobId()).putExtra("jobId", list.get(position).getJobId()));
                        }
                    });
                    confimDialog.show();
                } else if (list.get(position).getApplyJobStatus().equals("4")) {
                    //拒绝接单
                    confimDialog = new ConfimDialog(context, "确定要拒绝接单", "再想想", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confimDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confimDialog.dismiss();
                            // Same confirmation pattern as cancelling, but the "delJobZhiPai"
                            // action tells the receiver the dispatched job is refused.
                            context.sendBroadcast(new Intent("delJobZhiPai").setPackage(context.getPackageName()).putExtra("applyJobId", list.get(position).getApplyJobId()).putExtra("jobId", list.get(position).getJobId()));
                        }
                    });
                    confimDialog.show();
                }
            }
        });
        holder.ll_selfJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere in this row section opens the application detail page for the
                // same apply id.
                context.startActivity(new Intent(context, WebActivity.class).putExtra("tag", "SelfJobApplyOne").putExtra("applyJobId", list.get(position).getApplyJobId()));
            }
        });
        //和企业聊天
        holder.text_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-to-one chat: the userId is the entity's user id with a fixed prefix
                // prepended, so user id 42 becomes that prefix followed by "42", and groupId is
                // left empty.
                context.startActivity(new Intent(context, ChatActivity.class).putExtra("toImg", list.get(position).getUserImg()).putExtra("toName", list.get(position).getUserName()).putExtra("groupId", "").putExtra("chatType", Constant.CHATTYPE_SINGLE).putExtra("userId", "fengyujob" + list.get(position).getUserId()));
            }
        });
        //确认接单
        holder.text_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is made visible only for status "4", so accepting is only reachable
                // for dispatched jobs.
                confimDialog = new ConfimDialog(context, "确定要接单吗？", "再想想", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confimDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confimDialog.dismiss();
                        // "OkJobZhiPai" carries the same two ids as the refusal broadcast; only
                        // the action name tells the receiver to accept.
                        context.sendBroadcast(new Intent("OkJobZhiPai").setPackage(context.getPackageName()).putExtra("applyJobId", list.get(position).getApplyJobId()).putExtra("jobId", list.get(position).getJobId()));
                    }
                });
                confimDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding is never called for it.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each child view once per inflated row so binding does not repeat findViewById.
     */
    public class HomeView1 extends RecyclerView.ViewHolder {
        private TextView text_job, text_status, text_address, text_time, text_money, text_diff, text_take, text_exclusive, text_connect;
        private FlexboxLayout flexbox;
        private LinearLayout ll_selfJob;

        public HomeView1(View itemView) {
            super(itemView);
            flexbox = itemView.findViewById(R.id.flexbox);
            text_job = itemView.findViewById(R.id.text_job);
            text_status = itemView.findViewById(R.id.text_status);
            text_address = itemView.findViewById(R.id.text_address);
            text_time = itemView.findViewById(R.id.text_time);
            text_money = itemView.findViewById(R.id.text_money);
            text_diff = itemView.findViewById(R.id.text_diff);
            text_take = itemView.findViewById(R.id.text_take);
            text_exclusive = itemView.findViewById(R.id.text_exclusive);
            text_connect = itemView.findViewById(R.id.text_connect);
            ll_selfJob = itemView.findViewById(R.id.ll_selfJob);
        }
    }

    /**
     * Builds one tag chip: spacing is given in dp and converted with Util.dpToPixel so it scales
     * with density, while setTextSize(12) is in sp.
     */
    private TextView createNewFlexItemTextView(String tag) {
        final TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(tag);
        textView.setTextSize(12);
        textView.setTextColor(context.getResources().getColor(R.color.gray));
        textView.setBackgroundResource(R.drawable.alert_gray_white);
        int paddingVertical = Util.dpToPixel(context, 2);
        int paddingHorizontal = Util.dpToPixel(context, 4);
        // Relative padding puts the 4dp horizontal padding on start and end, so it also fits
        // right-to-left layouts.
        ViewCompat.setPaddingRelative(textView, paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        final FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = Util.dpToPixel(context, 3);
        int marginTop = Util.dpToPixel(context, 3);
        // 3dp on the sides and top with no bottom margin, so wrapped chip lines are separated only
        // by the top margin of the next line.
        params.setMargins(margin, marginTop, margin, 0);

        textView.setLayoutParams(params);
        return textView;
    }
}
