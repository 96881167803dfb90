/*
 * Binds a list of ComEvaluateBean records into RecyclerView rows that show the user's avatar,
 * evaluation title, name and phone. Tapping a row opens WebActivity for that record. The context
 * given to the constructor serves both Glide image loading and activity launches. The list is kept
 * by reference, so the owner must notify the adapter for changes to appear.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.entity.ComEvaluateBean;

import java.util.List;

public class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.EvaluationView> {
    private Context context;
    private List<ComEvaluateBean> list;
    public int style;

    public EvaluationAdapter(Context context, List<ComEvaluateBean> list) {
        this.context = context;
        this.list = list;
    }

    public EvaluationAdapter.EvaluationView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluation, parent, false);
        return new EvaluationView(view);

    }

    public void onBindViewHolder(EvaluationView holder, final int position) {
        // Glide loads the avatar asynchronously into img_head, and the request is bound to the
        // adapter's context.
        Glide.with(context).load(list.get(position).getUserImg()).into(holder.img_head);
        holder.text_title.setText(list.get(position).getEvaluateTitle());
        holder.text_name.setText(list.get(position).getUserName());
        holder.text_phone.setText(list.get(position).getUserPhone());
        holder.ll_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from the list when the tap happens, using the position captured
                // at bind time, and is sent with tag "EvaluateOne" and its evaluateId as extras.
                context.startActivity(new Intent(context, WebActivity.class).putExtra("tag", "EvaluateOne").putExtra("evaluateId",list.get(position).getEvaluateId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public class EvaluationView extends RecyclerView.ViewHolder {
        private TextView text_title;
        private TextView text_name, text_phone;
        private ImageView img_head;
        private LinearLayout ll_evaluation;


        /**
         * Each view is looked up once per holder, so binds reuse the references instead of
         * searching the row again.
         */
        public EvaluationView(View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            text_title = itemView.findViewById(R.id.text_title);
            text_name = itemView.findViewById(R.id.text_name);
            text_phone = itemView.findViewById(R.id.text_phone);
            ll_evaluation = itemView.findViewById(R.id.ll_evaluation);
        }
    }
}
