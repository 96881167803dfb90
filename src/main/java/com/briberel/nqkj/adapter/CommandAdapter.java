/*
 * Lists SysInfoEntity messages from item_info, binding each entry's title, body text and creation
 * time into three text views. Rows have no click handling.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.entity.SysInfoEntity;

import java.util.List;

public class CommandAdapter extends RecyclerView.Adapter<CommandAdapter.CommandView> {

    private Context context;
    private List<SysInfoEntity> list;

    public int style;
    public CommandAdapter(Context context, List<SysInfoEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CommandView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info, parent, false);
        return new CommandView(view);
    }

    @Override
    public void onBindViewHolder(CommandView holder, int position) {

        // The creation time is shown exactly as the entity returns it, with no formatting or
        // parsing.
        holder.text_time.setText(list.get(position).getCreateTime());
        holder.text_info.setText(list.get(position).getInformationInfo());
        holder.text_infoHead.setText(list.get(position).getInformationTitle());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public class CommandView extends RecyclerView.ViewHolder{

        private TextView text_infoHead , text_info ,  text_time;
        /**
         * Finds the title, body and time views once per created row, so binding only sets text.
         */
        public CommandView(View itemView) {
            super(itemView);
            text_infoHead = itemView.findViewById(R.id.text_infoHead);
            text_info = itemView.findViewById(R.id.text_info);
            text_time = itemView.findViewById(R.id.text_time);

        }
    }
}
