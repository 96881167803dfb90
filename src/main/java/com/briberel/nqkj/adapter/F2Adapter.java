/*
 * Renders job rows showing address, recruiting time, title, distance and a wrapping row of tag
 * chips created at bind time. The public value field, normally set through setValue before
 * binding, picks a display mode. Mode 1 shows the reward badge and the hourly pay and hides
 * textDanbao. Mode 3 hides the pay, textDanbao and both time views. Any other value changes none
 * of those views. Tapping a row opens WebDActivity for that job.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebDActivity;
import com.briberel.nqkj.entity.JobEntity;
import com.briberel.nqkj.util.Util;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class F2Adapter extends RecyclerView.Adapter<F2Adapter.HomeView1> {
    private Context context;
    private List<JobEntity> list;
    /**
     * Every bind reads this, so a change shows only on rows bound after it, for example after the
     * owner calls notifyDataSetChanged.
     */
    public  int value;

    public F2Adapter(Context context, List<JobEntity> list) {
        this.context = context;
        this.list = list;
    }

    public F2Adapter.HomeView1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_f2, parent, false);
        return new HomeView1(view);

    }

    public void onBindViewHolder(F2Adapter.HomeView1 holder, final int position) {
        holder.text_address.setText(list.get(position).getAreaName());
        holder.text_time.setText(list.get(position).getJobZhaoTime());
        holder.text_job.setText(list.get(position).getJobTitle());//设置标题
        if(value==1){
            //判断有无奖励，有奖励才显示
            Double money=Double.valueOf(list.get(position).getShangMoney());
            if(money!=0) {
                holder.textShang.setVisibility(View.VISIBLE);
                holder.textShang.setBackgroundResource(R.drawable.bg_litterred_10);
            }else {
                holder.textShang.setVisibility(View.GONE);
            }
            // The pay goes through Double.valueOf before the unit text is appended, so an amount
            // of 15 displays as "15.0" followed by the unit.
            holder.textQdan.setText(Double.valueOf(list.get(position).getJobMoney())+"元/时");
            holder.textDanbao.setVisibility(View.GONE);
        }else if(value==3) {
            // Mode 3 hides pay, textDanbao and the time icon and text. It does not touch
            // textShang, which keeps whatever the layout or a previous bind set.
            holder.textQdan.setVisibility(View.GONE);

            holder.textDanbao.setVisibility(View.GONE);
            holder.img_time.setVisibility(View.GONE);
            holder.text_time.setVisibility(View.GONE);

        }
        // Chips are cleared first because holders are recycled; without this a row would collect
        // tags from every job it had shown.
        holder.flexbox.removeAllViews();
        holder.text_nearBy.setText(list.get(position).getDistances());
        List<String> stList=list.get(position).getJobTabList();
        // A null tag list leaves the flexbox empty. Each tag string becomes one chip.
        if(stList!=null){
            for(int i=0;i<stList.size();i++){
                holder.flexbox.addView(createNewFlexItemTextView(stList.get(i)));
            }
        }
        holder.ll_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The job is read from the list when the tap happens and is sent with tag "JobOne"
                // and its JobId.
                context.startActivity(new Intent(context, WebDActivity.class).putExtra("tag", "JobOne").putExtra("JobId", list.get(position).getJobId()));


            }
        });


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public int getValue() {
        return value;
    }

    /**
     * This only stores the mode; it neither rebinds nor notifies the adapter.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public class HomeView1 extends RecyclerView.ViewHolder {
        private LinearLayout ll_view1;
        private TextView text_address;
        private TextView text_time;
        private TextView text_job;
        private TextView textQdan;
        private TextView textShang;
        private TextView text_nearBy;
        private ImageView img_time;
        private FlexboxLayout flexbox;
        private LinearLayout ll_receive;
        private TextView textDanbao;


        /**
         * Caches all row views once per holder. ll_receive is looked up here but is not used in
         * any bind.
         */
        public HomeView1(View itemView) {
            super(itemView);
            ll_view1 = itemView.findViewById(R.id.ll_view1);
            ll_receive = itemView.findViewById(R.id.ll_receive);
            textShang=itemView.findViewById(R.id.text_shang);
            textQdan= itemView.findViewById(R.id.text_qdan);
            text_nearBy = itemView.findViewById(R.id.text_nearBy);
            textDanbao = itemView.findViewById(R.id.text_danbao);
            text_address = itemView.findViewById(R.id.text_address);
            text_time = itemView.findViewById(R.id.text_time);
            text_job = itemView.findViewById(R.id.text_jobTitle);
            img_time = itemView.findViewById(R.id.img_time);
            flexbox = itemView.findViewById(R.id.flexbox);

        }
    }
    /**
     * Builds one chip: centered 12sp gray text on the alert_gray_white background, wrap-content in
     * both directions so FlexboxLayout can wrap chips onto new lines.
     */
    private TextView createNewFlexItemTextView(String tag) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(tag);
        textView.setTextSize(12);
        textView.setTextColor(context.getResources().getColor(R.color.gray));
        textView.setBackgroundResource(R.drawable.alert_gray_white);
        // For example, a 2dp top and bottom padding and a 4dp start and end padding are converted
        // through Util.dpToPixel before use.
        int topAndBottomPixel = Util.dpToPixel(context, 2);
        int leftAndRightPixel = Util.dpToPixel(context, 4);
        // Relative padding uses start and end instead of left and right, so it mirrors in
        // right-to-left layouts.
        ViewCompat.setPaddingRelative(textView, leftAndRightPixel, topAndBottomPixel, leftAndRightPixel, topAndBottomPixel);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int margin = Util.dpToPixel(context, 3);
        int marginTop = Util.dpToPixel(context, 3);
        // Margins of 3dp go on the left, top and right, with none at the bottom, so rows of chips
        // are spaced only by their top margins.
        layoutParams.setMargins(margin, marginTop, margin, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
