/*
 * Shows job applications from a list of SysJobApplyListBean entries in a RecyclerView and lets the
 * user open or delete each one. onBindViewHolder fills a CF1View holder from the entry at its
 * position, picks labels from the status and VIP codes, and wires two click handlers. One handler
 * opens WebActivity with either an application id or a user and job id. The other asks for
 * confirmation in a ConfimDialog and then calls getDelApply, which posts the delete request off
 * the main thread and handles the reply on it.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.entity.ApplyJob;
import com.briberel.nqkj.entity.SysJobApplyListBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.ConfimDialog;
import com.briberel.nqkj.util.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sunshine.retrofit.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CF1adapter extends RecyclerView.Adapter<CF1adapter.CF1View> {
    private Context context;
    /**
     * Used as passed in; getItemCount treats a null list as empty.
     */
    private List<SysJobApplyListBean> list;
    /**
     * A value of 1 switches rows to the viewing layout in onBindViewHolder. Any other value,
     * including the default 0, leaves rows as inflated.
     */
    public int style;
    /**
     * Holds the most recently shown dialog so its own button handlers can dismiss it; each delete
     * click replaces it.
     */
    private ConfimDialog confimDialog;

    public CF1adapter(Context context, List<SysJobApplyListBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public CF1View onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cf1, parent, false);

        return new CF1View(view);
    }


    @Override
    public void onBindViewHolder(final CF1View holder, final int position) {
        // Style 1 hides the job title and relabels the status view. The status block below still
        // overwrites that label whenever the entry has a status.
        if (style == 1) {
            holder.text_job.setVisibility(View.GONE);
            holder.text_style.setText("查看");
            holder.text_style.setTextColor(context.getResources().getColor(R.color.white));
        }
        Glide.with(context).load(list.get(position).getUserImg()).into(holder.image_head);
        holder.text_job.setText(list.get(position).getJobTitle());
        holder.text_namePhone.setText(list.get(position).getUserName() + " " + list.get(position).getUserPhone());
        // Only the exact string "1" picks the first label; any other value picks the second.
        if (list.get(position).getIsStudent().equals("1")) {
            holder.text_student.setText("非学生");
        } else {
            holder.text_student.setText("学生");
        }
        // A null status hides the status label here and, in the row click below, selects the
        // user-and-job page instead of the application page.
        if (list.get(position).getApplyJobStatus() != null) {
            // recycled holders may have had this view hidden
            holder.text_style.setVisibility(View.VISIBLE);
            // A code with no branch below, such as "3", leaves the label's text unchanged.
            if (list.get(position).getApplyJobStatus().equals("0")) {
                holder.text_style.setText("全部");
            } else if (list.get(position).getApplyJobStatus().equals("1")) {
                holder.text_style.setText("申请中");
            } else if (list.get(position).getApplyJobStatus().equals("2")) {
                holder.text_style.setText("已成功");
            } else if (list.get(position).getApplyJobStatus().equals("4")) {
                holder.text_style.setText("已派单");
            } else if (list.get(position).getApplyJobStatus().equals("5")) {
                holder.text_style.setText("派单已拒绝");
            } else if (list.get(position).getApplyJobStatus().equals("6")) {
                holder.text_style.setText("报名失败");
            }
        } else {
            holder.text_style.setVisibility(View.GONE);
        }

        // Level "0" hides the badge; any other value follows "VIP", e.g. "2" shows VIP2. Both
        // branches set visibility because holders are reused.
        if (list.get(position).getVipLevel().equals("0")) {
            holder.text_level.setVisibility(View.GONE);
        } else {
            holder.text_level.setVisibility(View.VISIBLE);
            holder.text_level.setText("VIP" + list.get(position).getVipLevel());
        }

        holder.text_credit.setText("信誉分:" + list.get(position).getUserCreditCount() + "分");

        // position is captured at bind time, and the confirm handler reads the entry at that index
        // when it is pressed.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first handler only closes the dialog; the second deletes this entry's
                // application and then closes it.
                confimDialog = new ConfimDialog(context, "确定删除", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confimDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDelApply(list.get(position).getApplyJobId());
                        confimDialog.dismiss();
                    }
                });
                confimDialog.show();
            }
        });

        holder.ll_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getApplyJobStatus() != null) {
                    // Each tag travels with its own extras: JobApplyOne with applyJobId,
                    // UserWaitworkOne with userId and jobId.
                    context.startActivity(new Intent(context, WebActivity.class)
                            .putExtra("tag", "JobApplyOne")
                            .putExtra("applyJobId", list.get(position).getApplyJobId()));
                } else {
                    context.startActivity(new Intent(context, WebActivity.class)
                            .putExtra("tag", "UserWaitworkOne")
                            .putExtra("userId", list.get(position).getUserId())
                            .putExtra("jobId", list.get(position).getJobId()));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public class CF1View extends RecyclerView.ViewHolder {
        private TextView text_job, text_namePhone, text_student, text_style, text_level, text_credit,
                delete;
        private ImageView image_head;
        private LinearLayout ll_person;

        public CF1View(View itemView) {
            super(itemView);
            text_job = itemView.findViewById(R.id.text_job);
            text_namePhone = itemView.findViewById(R.id.text_namePhone);
            text_style = itemView.findViewById(R.id.text_style);
            text_student = itemView.findViewById(R.id.text_student);
            text_level = itemView.findViewById(R.id.text_level);
            text_credit = itemView.findViewById(R.id.text_credit);
            image_head = itemView.findViewById(R.id.image_head);
            delete = itemView.findViewById(R.id.delete);
            ll_person = itemView.findViewById(R.id.ll_person);
        }
    }

    /**
     * Sends the delete request for one application without removing the entry from list; the only
     * follow-up is the toast and, on success, the broadcast in onNext.
     */
    public void getDelApply(String applyJobId) {

        // The key is read from the BRIBEREL preferences on every call and sent alongside the
        // application id.
        String appKey = PreferenceUtils.readString(context, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("applyJobId", applyJobId);
        // Runs before the request is built, so the shared client already has AppConfig.APP_URL as
        // its base when the DelApplyJob path is posted.
        new HttpUtil.SingletonBuilder(context)
                .baseUrl(AppConfig.APP_URL)
                .build();
        new HttpUtil.Builder(AppConfig.DelApplyJob)
                .Params(params)
                .Obpost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed and logged; the user sees no message.
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {

                        try {
                            // Parsing into ApplyJob comes first; a JsonSyntaxException switches to
                            // the raw JSONObject path below.
                            ApplyJob info = new Gson().fromJson(s, ApplyJob.class);
                            Toast.makeText(context, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            // The message is shown whatever the status; only status 100 broadcasts
                            // "change" with task 0 so the job list refreshes.
                            if (info.getStatus() == 100) {
                                context.sendBroadcast(new Intent("change").putExtra("task", 0));
                            }
                        } catch (JsonSyntaxException e) {
                            // fall back to raw JSON when the response doesn't fit ApplyJob
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // In this path a toast appears only when status is not the string
                                // "100", and no broadcast is ever sent.
                                if (!jsonObject.get("status").equals("100")) {
                                    Toast.makeText(context, jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                // A reply that is not a JSON object ends here and shows nothing.
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }
}
