/*
 * Binds each ComJobEntity in the list to a layout_cf2 row showing its title, type and headcount,
 * publish time, assure label, urgent mark, sent count and shang amount, with button visibility set
 * by job status. Tapping the row opens the job page in WebActivity, and the decision button opens
 * DecisionActivity. The 转担保, shang and 删除 buttons open a PayDialog or ConfimDialog, and the
 * dialog's confirm callback calls toAssure, addShang or delJob. Each of those posts the appKey and
 * jobId to the server and handles the reply on the main thread. On status 100 it edits the shared
 * list in place and notifies the adapter so rows are bound again.
 */
package com.briberel.nqkj.adapter;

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
import com.briberel.nqkj.activity.comine.DecisionActivity;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.entity.ComJobEntity;
import com.briberel.nqkj.entity.ComJobListEntity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.ConfimDialog;
import com.briberel.nqkj.util.PayDialog;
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

public class CF2Adapter extends RecyclerView.Adapter<CF2Adapter.CF2View> {

    private Context context;
    /**
     * Held by reference as passed in: addShang, toAssure and delJob change or remove its entries,
     * and getItemCount reads its size, so the caller's list sees the same edits.
     */
    private List<ComJobEntity> list;
    /**
     * Holds the most recently opened pay dialog. Each 转担保 or shang click replaces it, and that
     * dialog's own listeners read this field at click time to dismiss it.
     */
    private PayDialog payDialog;
    /**
     * Same pattern for the delete confirmation dialog: each 删除 click replaces it before showing.
     */
    private ConfimDialog confimDialog;

    public CF2Adapter(Context context, List<ComJobEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CF2View onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cf2, parent, false);
        return new CF2View(inflate);
    }

    @Override
    public void onBindViewHolder(CF2View holder, final int position) {

        holder.text_job.setText(list.get(position).getJobTitle());
        // For example, workName "A" and jobWorkPerson "3" give "类型:A    招聘人数:3".
        holder.text_work.setText("类型:" + list.get(position).getWorkName() + "    招聘人数:" + list.get(position).getJobWorkPerson());
        holder.text_time.setText("发布时间" + list.get(position).getCheckTime());

        // isAssure "1" shows 已担保 and any other value shows 转担保. The same field later decides
        // whether the 转担保 click does anything. getIsAssure must not return null, since equals is
        // called on it.
        if (list.get(position).getIsAssure().equals("1")){
            holder.text_danbao.setText("已担保");
        }else {
            holder.text_danbao.setText("转担保");
        }
        // Only isUrgent "1" shows the fast mark. GONE rather than INVISIBLE, so the row closes the
        // gap.
        if (list.get(position).getIsUrgent().equals("1")){
            holder.textFast.setVisibility(View.VISIBLE);
        }else {
            holder.textFast.setVisibility(View.GONE);
        }
        // canJia "0" hides the shang button, but status "3" below hides it again whatever canJia
        // says.
        if (list.get(position).getCanJia().equals("0")){
            holder.text_shang.setVisibility(View.GONE);
        }else {
            holder.text_shang.setVisibility(View.VISIBLE);
        }
        //智能推职
        holder.textDecision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the job title and id as the extras "jobName" and "jobId".
                context.startActivity(new Intent(context , DecisionActivity.class)
                .putExtra("jobName" , list.get(position).getJobTitle())
                .putExtra("jobId" , list.get(position).getJobId()));
            }
        });

        // For example, hasTuiCount 4 shows "已推4".
        holder.text_type.setText("已推" + list.get(position).getHasTuiCount());

        // Each bind starts from no 删除, 转担保 shown and the status bar shown, since a recycled
        // row keeps another job's buttons; only statuses "1", "3" and "4" change them.
        holder.text_delete.setVisibility(View.GONE);
        holder.text_danbao.setVisibility(View.VISIBLE);
        holder.ll_status.setVisibility(View.VISIBLE);
        // Worked cases: status "1" adds 删除 to the defaults; status "3" leaves 删除 as the only one
        // of the three buttons shown; status "4" hides ll_status as a whole. "0", "2" and any
        // unlisted value keep the defaults.
        if (list.get(position).getJobStatus().equals("0")) {

        } else if (list.get(position).getJobStatus().equals("1")) {
            holder.text_delete.setVisibility(View.VISIBLE);
        } else if (list.get(position).getJobStatus().equals("2")) {

        } else if (list.get(position).getJobStatus().equals("3")) {
            holder.text_shang.setVisibility(View.GONE);
            holder.text_danbao.setVisibility(View.GONE);
            holder.text_delete.setVisibility(View.VISIBLE);
        } else if (list.get(position).getJobStatus().equals("4")) {
            holder.ll_status.setVisibility(View.GONE);
        }


        // The shang amount string is parsed on every bind, so getShangMoney must hold a decimal
        // number string for Double.valueOf to accept it.
        Double jiaGe = Double.valueOf(list.get(position).getShangMoney());

        // Numeric compare after unboxing: "0" or "0.00" both give 0.0 and hide the panel. "5"
        // gives 5.0 and shows "5.0元", because a Double prints with its decimal part.
        if (jiaGe== 0){
            holder.ll_shang.setVisibility(View.GONE);
        }else {
            holder.text_sMoney.setText(jiaGe+"元");
            holder.ll_shang.setVisibility(View.VISIBLE);
        }
        // The listener is set on every bind but acts only for jobs not yet assured, so for an
        // assured job the click does nothing.
        holder.text_danbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!list.get(position).getIsAssure().equals("1")) {
                    // Mode 0 with the job id. The first listener only closes the dialog; the
                    // second requests assurance for this row and then closes it.
                    payDialog = new PayDialog(context, 0, list.get(position).getJobId(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toAssure(position, list.get(position).getJobId());
                            payDialog.dismiss();
                        }
                    });
                    payDialog.show();
                }
            }
        });
        holder.text_shang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mode 1 with the job id. Confirm reads the entered amount from the dialog and
                // passes it to addShang as a string.
                payDialog = new PayDialog(context, 1, list.get(position).getJobId(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Read before dismiss, while the dialog still holds the input.
                        String money = payDialog.getShangMoney();
                        addShang(position , list.get(position).getJobId() , money);
                        payDialog.dismiss();
                    }
                });
                payDialog.show();
            }
        });
        holder.text_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cancel listener only closes the dialog; the confirm listener calls delJob
                // for this row and then closes it.
                confimDialog = new ConfimDialog(context, "确定删除", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        confimDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                     delJob(position , list.get(position).getJobId());
                     confimDialog.dismiss();
                    }
                });
                confimDialog.show();
            }
        });

        //点击进入岗位详情
        holder.ll_cf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the job detail page: WebActivity with tag "JobDetail" and the job id.
                context.startActivity(new Intent(context ,WebActivity.class)
                        .putExtra("tag" , "JobDetail")
                        .putExtra("jobId" , list.get(position).getJobId()));
            }
        });


    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so no rows are created or bound.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's views once when RecyclerView creates the holder, so binding only sets
     * text, visibility and listeners. The private fields are read directly by the enclosing
     * adapter, which Java allows for an inner class.
     */
    public class CF2View extends RecyclerView.ViewHolder {
        private TextView textDecision , textFast , text_job,text_type, text_work, text_time ,text_delete , text_shang , text_danbao ,text_sMoney;
        private LinearLayout ll_status  , ll_shang , ll_cf2;

        public CF2View(View itemView) {
            super(itemView);
            textDecision = itemView.findViewById(R.id.text_decision);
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
            ll_cf2 = itemView.findViewById(R.id.ll_cf2);
            text_sMoney = itemView.findViewById(R.id.text_sMoney);
        }
    }


    /**
     * Adds a shang amount to one job. shangMoney is the raw dialog text; it is sent as is and also
     * parsed locally on success, so it must be a decimal number string.
     */
    public void addShang(int position , String jobId , String shangMoney){
        // Every request carries the appKey read from the "BRIBEREL" preferences.
        String appKey = PreferenceUtils.readString(context, "BRIBEREL", "appkey");
        // Sent as three named fields: appKey, jobId and shangMoney.
        Map<String,String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("jobId" , jobId);
        params.put("shangMoney" , shangMoney);
        /**
         * 初始化Retrofit请求
         */
        new HttpUtil.SingletonBuilder(context) //传入上下文
                .baseUrl(AppConfig.APP_URL)
                .build();
        // Posts to AddShangMoney. The request runs on an io thread and the Subscriber callbacks
        // run on the main thread, which the Toast and notify calls need.
        new HttpUtil.Builder(AppConfig.AddShangMoney)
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
                        // Stream errors are only printed and logged: no toast is shown and the
                        // list stays as it was.
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            ComJobListEntity info = new Gson().fromJson(s, ComJobListEntity.class);
                            // Any status other than 100 shows msgs and leaves the list unchanged.
                            if (info.getStatus() != 100) {
                                Toast.makeText(context, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // The server adds the amount to the job's reward.
                                list.get(position).setShangMoney(String.valueOf(Double.valueOf(list.get(position).getShangMoney()) + Double.valueOf(shangMoney)));
                                // For example, a stored "10" plus "5" becomes "15.0". Rebinding
                                // this row then shows "15.0元" and makes ll_shang visible.
                                notifyItemChanged(position);
                            }
                        } catch (JsonSyntaxException e) {
                            // When Gson cannot map the reply, it is read as plain JSON and msgs is
                            // shown when status is not the string "100". The list is never changed
                            // on this path.
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(context, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }



    /**
     * Asks the server to assure one job. On success, the job is marked assured and the row is
     * redrawn and then the whole list.
     */
    public void toAssure(int position , String jobId) {
        // Same appKey lookup as addShang; only appKey and jobId are posted.
        String appKey = PreferenceUtils.readString(context, "BRIBEREL", "appkey");
        Map<String,String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("jobId" , jobId);
        new HttpUtil.SingletonBuilder(context) //传入上下文
                .baseUrl(AppConfig.APP_URL)
                .build();
        // Posts to ToAssure with the same io-thread request and main-thread callbacks as addShang.
        new HttpUtil.Builder(AppConfig.ToAssure)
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
                        // Errors are only printed and logged, so the job stays not assured and the
                        // 转担保 button stays active.
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            ComJobListEntity info = new Gson().fromJson(s, ComJobListEntity.class);
                            if (info.getStatus() != 100) {
                                Toast.makeText(context, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // Storing "1" makes the rebind show 已担保 and turns later 转担保 clicks
                                // on this job into no-ops.
                                list.get(position).setIsAssure("1");
                                notifyItemChanged(position);
                                notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e) {
                            // Same plain-JSON fallback as addShang: msgs is shown for a non-"100"
                            // status, and isAssure is not changed.
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(context, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * Deletes one job on the server. The msgs toast is shown for success and failure alike. On
     * status 100, the job leaves the list and every row is bound again at its new position.
     */
    public void delJob(int position , String jobId){
        // Same appKey lookup; only appKey and jobId are posted.
        String appKey = PreferenceUtils.readString(context, "BRIBEREL", "appkey");
        Map<String,String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("jobId" , jobId);
        /**
         * 初始化Retrofit请求
         */
        new HttpUtil.SingletonBuilder(context) //传入上下文
                .baseUrl(AppConfig.APP_URL)
                .build();
        // Posts to DelJobOne with the same thread setup as the other requests.
        new HttpUtil.Builder(AppConfig.DelJobOne)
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
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            ComJobListEntity info = new Gson().fromJson(s, ComJobListEntity.class);

                            Toast.makeText(context, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            if (info.getStatus() == 100) {
                                // Removal shifts later jobs down. For example, removing position 2
                                // from 5 jobs leaves 4, and the job at old position 3 now sits at
                                // 2, where its click listeners must point.
                                list.remove(position);
                                notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e) {
                            // When Gson cannot map the reply, the job stays in the list and only a
                            // non-"100" status shows msgs.
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(context, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }


}
