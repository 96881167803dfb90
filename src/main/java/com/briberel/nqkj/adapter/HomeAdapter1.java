/*
 * Lists job entries as cards with a picture, text and a flow of tag chips. Jobs whose end time
 * still lies ahead also get a live hours, minutes and seconds countdown. A Handler ticks once a
 * second and redraws the whole list while any bound row still has time left, and onBindViewHolder
 * recomputes each remaining time from the clock on every draw. The style string picks which of two
 * card bodies is shown and whether a tap does anything. In style "1", a tap checks the stored app
 * key and either asks the user to log in or opens the job's detail page.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.login.LoginActivity;
import com.briberel.nqkj.activity.web.WebDActivity;
import com.briberel.nqkj.entity.JobEntity;
import com.briberel.nqkj.util.ConfimDialog;
import com.briberel.nqkj.util.DateUtil;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
import com.google.android.flexbox.FlexboxLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeAdapter1 extends RecyclerView.Adapter<HomeAdapter1.HomeView1> {


    private Context context;

    private List<JobEntity> list;

    private String style;

    /**
     * Scratch list reused by every bind for the current row's tags. Its content only holds for the
     * bind in progress.
     */
    List<String> listst = new ArrayList<>();

    /**
     * Holds the dialog shown last, so the cancel button of either dialog dismisses that one.
     */
    private ConfimDialog confimDialog;
    /**
     * Shared between the handler and the binds: a bind sets it when its row has time left, and
     * each tick clears it.
     */
    private Boolean countingDown = false;

    public HomeAdapter1(Context context, List<JobEntity> list, String style) {
        this.context = context;
        this.list = list;
        this.style = style;
        // The handler field initializer has already run before this constructor body, so the first
        // tick can be queued here.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    //呼叫当前Handler的sendMessage方法时，会回调handleMessage方法
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The first tick fires one second after construction. If no row with time left has
            // been bound by then, countingDown is still false and no further tick is queued.
            if (countingDown) {
                // Cleared here and set again by each bind of a row with time left, so the loop
                // ends once no shown row has time left or the list is no longer drawn.
                countingDown = false;
                //重新发送延时1秒的信息，形成循环
                handler.sendEmptyMessageDelayed(1, 1000);
                // Rebinding every row is what moves each shown countdown on by one second.
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public HomeView1 onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_home1, parent, false);
        return new HomeView1(view);
    }

    @Override
    public void onBindViewHolder(HomeView1 holder, final int position) {


        // The current time is formatted and then parsed back with the same pattern as the end
        // time, so both dates have second precision and compare on equal terms.
        String time = DateUtil.getCurDate("yyyy-MM-dd HH:mm:ss");

        // DateUtil.timedate must return the yyyy-MM-dd HH:mm:ss shape. If either parse throws, the
        // catch below leaves the time row's visibility unchanged on this bind.
        String overtime = DateUtil.timedate(list.get(position).getJobOverTime());


        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
        Date d1;
        try {
            d1 = df.parse(overtime);
            Date d2 = df.parse(time);

            long diff = d1.getTime() - d2.getTime();// 这样得到的差值是毫秒级别

            // 剩余时间拆分为时、分、秒显示倒计时
            if (diff > 0) {
                // Example: a diff of 90,061,000 ms gives days 1, hours 1, minutes 1 and seconds
                // 1. hours is what remains after whole days. The hours field shows all the hours
                // left, whole days included.
                long days = (diff / (1000 * 60 * 60 * 24));
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))
                        / (1000 * 60);
                long seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes
                        * (1000 * 60)) / (1000);


                holder.text_hh.setText("" + (days * 24 + hours));
                holder.text_minutes.setText("" + minutes);
                // text_millions receives the seconds part.
                holder.text_millions.setText("" + seconds);
                // One row with time left keeps the tick loop running for the whole list, and starts
                // it again when the list is drawn anew after it ended.
                countingDown = true;
                // Queues a tick only if none is waiting, so binding many rows in one pass still
                // keeps a single one-second loop.
                if (!handler.hasMessages(1)) handler.sendEmptyMessageDelayed(1, 1000);
                holder.ll_time.setVisibility(View.VISIBLE);
            } else {
                holder.ll_time.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }


        // Style "1" shows the first body with the job title. Any other value shows the second
        // body, and text_job is not set.
        if ("1".equals(style)) {
            holder.ll_view1.setVisibility(View.VISIBLE);
            holder.ll_view2.setVisibility(View.GONE);
            holder.text_job.setText(list.get(position).getJobTitle());
        } else {
            holder.ll_view1.setVisibility(View.GONE);
            holder.ll_view2.setVisibility(View.VISIBLE);
        }

        // On each bind, the width is reset to fill the row and the height to wrap its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.ll_view1.setLayoutParams(params);

        // Cleared before filling because every bind shares this list. A null tag list yields no
        // chips.
        listst.clear();
        if (list.get(position).getJobTabList() != null) {
            listst.addAll(list.get(position).getJobTabList());

        }


        Glide.with(context).load(list.get(position).getJiaPicUrl()).into(holder.img_home1);
        holder.text_title.setText(list.get(position).getJiaTitle());
        holder.text_info.setText(list.get(position).getJiaInfo());
        holder.text_time.setText(list.get(position).getJobZhaoTime());
        holder.text_address.setText(list.get(position).getJobAddress());

        // A recycled holder still holds the previous row's chips, so they are removed before this
        // row's chips are added.
        holder.flexbox.removeAllViews();
        for (int i = 0; i < listst.size(); i++) {
            holder.flexbox.addView(createNewFlexItemTextView(listst.get(i)));
        }


        // Only in style "1" does the first body get a tap action.
        if (style.equals("1")) {
            holder.ll_view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored key picks the outcome. An empty key brings up the not-logged-in
                    // dialog, "000" brings up the login-expired dialog, and any other value opens
                    // the job page with tag "JobOne" and the job id.
                    String appKey = PreferenceUtils.readString(context, "BRIBEREL", "appkey");
                    if (Util.isEmpty(appKey)) {
                        confimDialog = new ConfimDialog(context, "暂未登录，请去登录", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confimDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The confirm button opens the login screen.
                                context.startActivity(new Intent(context, LoginActivity.class));

                            }
                        });
                        confimDialog.show();
                    } else if (appKey.equals("000")) {
                        confimDialog = new ConfimDialog(context, "登录失效，请重新登录", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confimDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                context.startActivity(new Intent(context, LoginActivity.class));

                            }
                        });
                        confimDialog.show();
                    } else {

                        context.startActivity(new Intent(context, WebDActivity.class).putExtra("tag", "JobOne").putExtra("JobId", list.get(position).getJobId()));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty view instead of an exception.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds every view looked up once per inflated row, so a bind only sets values.
     */
    public class HomeView1 extends RecyclerView.ViewHolder {
        private LinearLayout ll_view1;
        private LinearLayout ll_view2;
        private FlexboxLayout flexbox;
        private ImageView img_home1;
        private TextView text_title;
        private TextView text_info;
        private TextView text_job;
        private TextView text_address;
        private TextView text_time;
        private TextView text_hh;
        private TextView text_minutes;
        private TextView text_millions;
        private LinearLayout ll_time;


        public HomeView1(View itemView) {
            super(itemView);
            ll_view1 = itemView.findViewById(R.id.ll_view1);
            ll_view2 = itemView.findViewById(R.id.ll_view2);
            flexbox = itemView.findViewById(R.id.flexbox);
            ll_time = itemView.findViewById(R.id.ll_time);
            text_job = itemView.findViewById(R.id.text_job);

            img_home1 = itemView.findViewById(R.id.img_home1);
            text_title = itemView.findViewById(R.id.text_title);
            text_info = itemView.findViewById(R.id.text_info);
            text_address = itemView.findViewById(R.id.text_address);
            text_time = itemView.findViewById(R.id.text_time);
            text_hh = itemView.findViewById(R.id.text_hh);
            text_millions = itemView.findViewById(R.id.text_millions);
            text_minutes = itemView.findViewById(R.id.text_minutes);
        }
    }

    /**
     * Builds one tag chip: centered text at size 12 in gray on a gray and white background.
     * Padding is 4 dp at the sides and 2 dp at top and bottom, each converted with Util.dpToPixel.
     */
    private TextView createNewFlexItemTextView(String tag) {

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(tag);
        textView.setTextSize(12);

        textView.setTextColor(context.getResources().getColor(R.color.gray));
        textView.setBackgroundResource(R.drawable.alert_gray_white);
        int padding = Util.dpToPixel(context, 2);
        int paddingLeftAndRight = Util.dpToPixel(context, 4);
        ViewCompat.setPaddingRelative(textView, paddingLeftAndRight, padding,
                paddingLeftAndRight, padding);

        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int margin = Util.dpToPixel(context, 3);
        int marginTop = Util.dpToPixel(context, 3);
        // Margins are 3 dp left, top and right, with none below. The top margin spaces chips that
        // wrap onto a new line.
        layoutParams.setMargins(margin, marginTop, margin, 0);

        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
