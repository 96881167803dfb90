/*
 * Lists applications to a task in a RecyclerView; each row shows avatar, task title, name and
 * phone, student flag, apply status, VIP badge and credit score from a SysJobApplyListBean.
 * Tapping delete opens a ConfimDialog, and confirming calls getDelApply. That method posts the
 * apply id with the stored appKey on an io thread and handles the reply on the main thread. On
 * status 100 it sends a "change" broadcast and leaves the adapter's own list as it is. Tapping the
 * person area opens WebActivity with tag "TaskApplyOne" and the apply id.
 */
package com.briberel.nqkj.adapter.com;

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

public class ApplyTaskadapter extends RecyclerView.Adapter<ApplyTaskadapter.CF1View> {
    private Context context;
    private List<SysJobApplyListBean> list;
    /**
     * Shared by every row; each delete tap replaces it with a new dialog, whose own button
     * handlers dismiss it through this field.
     */
    private ConfimDialog confimDialog;

    public ApplyTaskadapter(Context context, List<SysJobApplyListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CF1View onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cf1, parent, false);
        return new CF1View(view);
    }

    @Override
    public void onBindViewHolder(CF1View holder, final int position) {
        // Glide loads the avatar into the reused ImageView, replacing any earlier load aimed at
        // that view.
        Glide.with(context).load(list.get(position).getUserImg()).into(holder.image_head);
        //任务名称
        holder.text_job.setText(list.get(position).getTaskTitle());
        //名字电话
        holder.text_namePhone.setText(list.get(position).getUserName() + "   " +
                list.get(position).getUserPhone());
        //是否是学生
        // "1" means not a student; any other value is shown as student.
        if (list.get(position).getIsStudent().equals("1")) {
            holder.text_student.setText("非学生");
        } else {
            holder.text_student.setText("学生");
        }
        //任务状态
        // Status codes "0" to "4" map to labels. Any other code sets no text on this row.
        if (list.get(position).getTaskApplyStatus().equals("0")) {
            holder.text_style.setText("全部");
        } else if (list.get(position).getTaskApplyStatus().equals("1")) {
            holder.text_style.setText("已领取");
        } else if (list.get(position).getTaskApplyStatus().equals("2")) {
            holder.text_style.setText("待审核");
        } else if (list.get(position).getTaskApplyStatus().equals("3")) {
            holder.text_style.setText("审核成功");
        } else if (list.get(position).getTaskApplyStatus().equals("4")) {
            holder.text_style.setText("审核失败");
        }
        //VIP等级
        // Visibility is set in both branches because holders are reused. Level "0" hides the
        // badge; level "2" shows "VIP2".
        if (list.get(position).getVipLevel().equals("0")) {
            holder.text_level.setVisibility(View.GONE);
        } else {
            holder.text_level.setVisibility(View.VISIBLE);
            holder.text_level.setText("VIP" + list.get(position).getVipLevel());
        }
        //信誉分
        // A score of 80 shows as "80分".
        holder.text_credit.setText(list.get(position).getUserCreditCount() + "分");
        // position is captured at bind time; the confirm handler reads the item at that index when
        // it is pressed.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first handler only dismisses; the second sends the delete for this row's
                // apply id and then dismisses.
                confimDialog=new ConfimDialog(context, "确定删除", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                           confimDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request runs asynchronously, so the dialog closes before any reply
                        // arrives.
                        getDelApply(list.get(position).getTaskApplyId());
                        confimDialog.dismiss();
                    }
                });
                confimDialog.show();
            }
        });
        holder.ll_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,WebActivity.class)
                        .putExtra("tag","TaskApplyOne")
                        .putExtra("taskApplyId",list.get(position).getTaskApplyId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public int style;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Posts a delete for one application to AppConfig.DelApplyTask. The apply id is sent under the
     * form key applyJobId, next to appKey.
     */
    public void getDelApply(String taskApplyId) {
        // Reads the key saved under "appkey" in the "BRIBEREL" preferences.
        String appKey = PreferenceUtils.readString(context, "BRIBEREL", "appkey");

        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("applyJobId", taskApplyId);

        // Sets AppConfig.APP_URL on HttpUtil's shared instance before the request below is built
        // from a path alone.
        new HttpUtil.SingletonBuilder(context).baseUrl(AppConfig.APP_URL).build();

        new HttpUtil.Builder(AppConfig.DelApplyTask)
                .Params(params)
                .Obpost()
                .subscribeOn(Schedulers.io())//初使化的时候搭建线程
                .observeOn(AndroidSchedulers.mainThread())//得到数据之后，切换到主线程展现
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
                        // Failures are only printed and logged; no toast is shown and nothing in
                        // the list changes.
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // Gson maps the reply to ApplyJob, and its msgs text is toasted
                            // whatever the status.
                            ApplyJob info = new Gson().fromJson(s, ApplyJob.class);
                            Toast.makeText(context, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            // Only status 100 sends the "change" broadcast with extra task=1; any
                            // other status just shows the toast.
                            if (info.getStatus() == 100) {
                                context.sendBroadcast(new Intent("change").putExtra("task", 1));
                            }
                        } catch (JsonSyntaxException e1) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (!jsonObject.get("status").equals("100")) {
                                    Toast.makeText(context, jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Looks up each row view once so binding does not search the layout again.
     */
    public class CF1View extends RecyclerView.ViewHolder {
        private TextView text_job;
        private TextView text_namePhone;
        private TextView text_style;
        private TextView text_student;
        private TextView text_level;
        private TextView text_credit;
        private TextView delete;
        private ImageView image_head;
        private LinearLayout ll_person;

        /**
         * These ids must all exist in item_cf1; a missing one leaves its field null and binding
         * then throws.
         */
        public CF1View(View itemView) {
            super(itemView);
            text_job = itemView.findViewById(R.id.text_job);
            text_namePhone = itemView.findViewById(R.id.text_namePhone);
            text_style = itemView.findViewById(R.id.text_style);
            text_student = itemView.findViewById(R.id.text_student);
            text_level = itemView.findViewById(R.id.text_level);
            text_credit = itemView.findViewById(R.id.text_credit);
            delete = itemView.findViewById(R.id.delete);
            image_head = itemView.findViewById(R.id.image_head);
            ll_person = itemView.findViewById(R.id.ll_person);
        }
    }
}
