/*
 * Gives a RecyclerView one item_with row per string in the list. Binding writes nothing into the
 * rows, so every row shows the layout as it was inflated.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briberel.nqkj.R;

import java.util.List;

public class WithAdapter extends RecyclerView.Adapter<WithAdapter.CollView> {
    private Context context;
    private List<String> list;

    public WithAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CollView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_with, parent, false);
        return new CollView(view);
    }

    @Override
    public void onBindViewHolder(CollView holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; otherwise the row count follows the list size.
        return list == null ? 0 : list.size();
    }

    public class CollView extends RecyclerView.ViewHolder {

        /**
         * Holds no child views; the holder only wraps the inflated row.
         */
        public CollView(View itemView) {
            super(itemView);
        }
    }
}
