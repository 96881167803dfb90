/*
 * Lists a company's published tasks in a RecyclerView; each row shows title, total count, publish
 * time and a status label from a TaskEntity. Rows with status "1" or "4" show the ll_status area
 * with only the delete text; every other row hides it. Tapping a row opens WebActivity with tag
 * "TaskDetail" and the task id. Tapping delete confirms through a ConfimDialog and then calls
 * delTask. delTask posts the task id with the stored appKey on an io thread and, on status 100,
 * removes the entry from the shared list and redraws every row on the main thread.
 */
package com.briberel.nqkj.adapter.com;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.entity.ComJobListEntity;
import com.briberel.nqkj.entity.TaskEntity;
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

public class ComTaskAdapter extends RecyclerView.Adapter<ComTaskAdapter.CF2View> {
    private Context context;
    private List<TaskEntity> list;

    public ComTaskAdapter(Context context, List<TaskEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CF2View onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cf2, parent, false);
        return new CF2View(view);
    }

    @Override
    public void onBindViewHolder(final CF2View holder, final int position) {
        // The count and time are prefixed with fixed labels, so a total of 10 shows as "任务总数:10".
        holder.text_job.setText(list.get(position).getTaskTitle());//任务标题
        holder.text_work.setText("任务总数:"+list.get(position).getTaskTotalCount());
        holder.text_time.setText("发布时间"+list.get(position).getCheckTime());

        // These three are hidden on every bind because nothing here makes them visible, and a
        // holder may come from reuse.
        holder.ll_shang.setVisibility(View.GONE);
        holder.textDecision.setVisibility(View.GONE);
        holder.textFast.setVisibility(View.GONE);

        // Codes "0" to "4" pick a label; any other code hides ll_status and leaves the label text
        // as it was.
        if (list.get(position).getTaskStatus().equals("0")) {
            holder.text_type.setText("全部");
        } else if (list.get(position).getTaskStatus().equals("1")) {
            holder.text_type.setText("审核中");
        } else if (list.get(position).getTaskStatus().equals("2")) {
            holder.text_type.setText("发布中");
        } else if (list.get(position).getTaskStatus().equals("3")) {
            holder.text_type.setText("已结束");
        } else if (list.get(position).getTaskStatus().equals("4")) {
            holder.text_type.setText("审核失败");
        } else {
            holder.ll_status.setVisibility(View.GONE);
        }

        // This block settles ll_status for every row after the chain above. For example, status
        // "2" shows 发布中 with no delete, while "4" shows 审核失败 with delete visible.
        if (list.get(position).getTaskStatus().equals("1") || list.get(position).getTaskStatus().equals("4")) {
            holder.ll_status.setVisibility(View.VISIBLE);
            // Inside the status area only the delete text stays visible; the other two are hidden.
            holder.text_shang.setVisibility(View.GONE);
            holder.text_danbao.setVisibility(View.GONE);
            holder.text_delete.setVisibility(View.VISIBLE);
        } else {
            holder.ll_status.setVisibility(View.GONE);
        }
        // The row listener reads the task id at the bound position when tapped.
        holder.ll_cf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("tag","TaskDetail")
                        .putExtra("taskId",list.get(position).getTaskId()));
            }
        });
        holder.text_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first handler only dismisses; the second starts the delete for this row and
                // then dismisses.
                confimDialog=new ConfimDialog(context,"确定删除", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confimDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bound position is passed along so the reply handler knows which
                        // entry to remove.
                        delTask(position,list.get(position).getTaskId());
                        confimDialog.dismiss();
                    }
                });
                confimDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
    /**
     * Shared by every row; each delete tap replaces it, and both button handlers dismiss through
     * it.
     */
    private ConfimDialog confimDialog;
    /**
     * Deletes one task using the stored appKey. On status 100 the task leaves the list and all
     * rows are redrawn.
     */
    public void delTask(final int position, String taskId) {
        // Reads the key saved under "appkey" in the "BRIBEREL" preferences.
        String appKey = PreferenceUtils.readString(context, "BRIBEREL", "appkey");

        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("taskId", taskId);

        // Sets AppConfig.APP_URL on HttpUtil's shared instance before the request below is built
        // from a path alone.
        new HttpUtil.SingletonBuilder(context).baseUrl(AppConfig.APP_URL).build();

        // Posts form keys appKey and taskId to AppConfig.DelTaskOne.
        new HttpUtil.Builder(AppConfig.DelTaskOne)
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
                        // Failures are only printed and logged; the list and rows stay unchanged.
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // Gson maps the reply to ComJobListEntity, and msgs is toasted for any
                            // status.
                            ComJobListEntity info = new Gson().fromJson(s, ComJobListEntity.class);
                            Toast.makeText(context, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            if (info.getStatus() == 100) {
                                // Removes by the index captured at bind time. For example, with 3
                                // rows, deleting position 1 leaves 2, and notifyDataSetChanged
                                // rebinds them all so the listeners get their new positions.
                                list.remove(position);
                                ComTaskAdapter.this.notifyDataSetChanged();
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

    public class CF2View extends RecyclerView.ViewHolder {
        private TextView text_job;
        private TextView text_type;
        private TextView text_work;
        private TextView text_time;
        private LinearLayout ll_status;
        private TextView text_delete;
        private TextView text_shang;
        private TextView text_danbao;
        private LinearLayout ll_shang;
        private TextView text_sMoney;
        private TextView textFast;
        private TextView textDecision;
        private LinearLayout ll_cf2;

        /**
         * Every view is looked up once; text_decision, text_fast and ll_shang are fetched here so
         * bind can hide them.
         */
        public CF2View(View itemView) {
            super(itemView);
            textDecision = itemView.findViewById(R.id.text_decision );
            textFast = itemView.findViewById(R.id.text_fast);
            text_job = itemView.findViewById(R.id.text_job);
            text_type = itemView.findViewById(R.id.text_type);
            text_work = itemView.findViewById(R.id.text_work);
            text_time = itemView.findViewById(R.id.text_time);
            ll_status = itemView.findViewById(R.id.ll_status);
            text_delete = itemView.findViewById(R.id.text_delete);
            text_shang = itemView.findViewById(R.id.text_shang);
            text_danbao = itemView.findViewById(R.id.text_danbao);
            ll_shang = itemView.findViewById(R.id.ll_shang);
            text_sMoney = itemView.findViewById(R.id.text_sMoney);
            ll_cf2 = itemView.findViewById(R.id.ll_cf2);
        }
    }
}
