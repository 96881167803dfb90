/*
 * Builds the home page as a vertical list of sections, where each row hosts a nested RecyclerView
 * filled by HomeAdapter1 with a job list or by HomeAdapter2 with the news list. The sections list
 * sets the row count and drives the branch taken in onBindViewHolder. The three data lists go to
 * the child adapters as given. Rows reuse the same holder views, so each bind first resets header
 * and "more" visibility before the chosen branch hides what it does not need.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.parttime.InforActivity;
import com.briberel.nqkj.entity.JobEntity;
import com.briberel.nqkj.entity.SysInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page sections. Each entry of sections is checked against "1" and "2" to pick a nested job
 * list built from systemJobs or holidayJobs. Any other entry shows the news list.
 */
public class F1Adapter extends RecyclerView.Adapter<F1Adapter.F1View> {
    private Context context;
    /**
     * These empty defaults are replaced by the constructor arguments, which may be null.
     */
    private List<JobEntity> systemJobs = new ArrayList<>();
    private List<JobEntity> holidayJobs = new ArrayList<>();
    private List<SysInfoEntity> news = new ArrayList<>();
    private List<String> sections;
    /**
     * Only the child adapter from the latest bind is kept, because each bind overwrites these
     * fields.
     */
    private HomeAdapter1 homeAdapter1;
    private HomeAdapter2 homeAdapter2;

    public F1Adapter(Context context,List<String> sections, List<JobEntity> systemJobs, List<JobEntity> holidayJobs, List<SysInfoEntity> news) {
        this.context = context;
        this.sections = sections;
        this.systemJobs = systemJobs;
        this.holidayJobs = holidayJobs;
        this.news = news;
    }

    public F1Adapter.F1View onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_f1adapter, parent, false);
        return new F1View(view);

    }

    /**
     * Every bind builds a new child adapter and layout manager, so the nested list always reflects
     * the current systemJobs, holidayJobs or news.
     */
    public void onBindViewHolder(F1View holder, final int position) {

        // Holders are recycled, so both views are made visible again first; otherwise a row once
        // bound as the first or holiday section would keep its header or "more" link hidden.
        holder.llHead.setVisibility(View.VISIBLE);
        holder.text_more.setVisibility(View.VISIBLE);
        if (sections.get(position)=="1"){
            holder.llHead.setVisibility(View.GONE);
            // The job section shows no header, and HomeAdapter1 receives the section tag "1" along
            // with systemJobs.
            homeAdapter1 = new HomeAdapter1(context, systemJobs,"1");
            holder.recycler_f1.setAdapter(homeAdapter1);
            holder.recycler_f1.setLayoutManager(new LinearLayoutManager(context));
        } else if(sections.get(position)=="2"){
            holder.textHomeHead.setText("假期特供");
            homeAdapter1 = new HomeAdapter1(context, holidayJobs,"2");
            holder.recycler_f1.setAdapter(homeAdapter1);
            holder.recycler_f1.setLayoutManager(new LinearLayoutManager(context));
            // The holiday section keeps its header but hides the "more" link after the reset
            // above.
            holder.text_more.setVisibility(View.GONE);
        } else{
            holder.textHomeHead.setText("推荐资讯");
            homeAdapter2 = new HomeAdapter2(context, news);
            holder.recycler_f1.setAdapter(homeAdapter2);
            holder.recycler_f1.setLayoutManager(new LinearLayoutManager(context));
        }
        // The nested list returns to its first item so a recycled row does not keep another
        // section's scroll offset.
        holder.recycler_f1.smoothScrollToPosition(0);
        holder.text_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set on every row, but a click launches InforActivity only for a
                // section whose value equals "3". Any other section ignores it.
                if(sections.get(position).equals("3")){
                    context.startActivity(new Intent(context, InforActivity.class));

                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null sections list gives zero rows.
        return sections == null ? 0 : sections.size();
    }

    public class F1View extends RecyclerView.ViewHolder {
        private RecyclerView recycler_f1;
        private TextView text_more;
        private TextView textHomeHead;
        private LinearLayout llHead;


        /**
         * Caches the nested RecyclerView, the header container, its title and the "more" link for
         * reuse across binds.
         */
        public F1View(View itemView) {
            super(itemView);
            recycler_f1= itemView.findViewById(R.id.recycler_f1);
            llHead=itemView.findViewById(R.id.ll_head);
            textHomeHead=itemView.findViewById(R.id.text_homeHead);
            text_more=itemView.findViewById(R.id.text_more);

        }
    }
}
