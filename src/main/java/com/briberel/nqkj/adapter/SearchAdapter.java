/*
 * Shows past search texts as plain text rows and turns a tap on one into a new search.
 * onCreateViewHolder builds each row in code, onBindViewHolder fills its text from the list and
 * sets its click listener, and getItemCount sizes the list from the same list. The adapter keeps
 * the list it was given rather than a copy, so changes to that list appear once the adapter is
 * notified.
 */
package com.briberel.nqkj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.SearchActivity2;
import com.briberel.nqkj.util.Util;

import java.util.List;

/**
 * Rows of the search history, one text each. Tapping a row searches that text again, as a hot
 * search tag does: it opens SearchActivity2 with the text as "jobTitle".
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchView> {

    private Context context;
    private List<String> list;

    public SearchAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SearchView onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is a single text line, built in code.
        TextView textView = new TextView(parent.getContext());
        // Full width makes the whole row respond to taps, not only the text.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int paddingSide = Util.dpToPixel(context, 15);
        int paddingTop = Util.dpToPixel(context, 12);
        textView.setPadding(paddingSide, paddingTop, paddingSide, paddingTop);
        // Size in sp follows the user's font scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        // One line keeps every row the same height; longer texts are cut off.
        textView.setSingleLine(true);
        return new SearchView(textView);
    }

    @Override
    public void onBindViewHolder(SearchView holder, final int position) {
        holder.text_record.setText(list.get(position));
        // The listener is set again on every bind because holders are reused, so each row opens
        // the search for the text it shows now.
        holder.text_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SearchActivity2.class).putExtra("jobTitle", list.get(position)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so list.get in onBindViewHolder is never reached.
        return list == null ? 0 : list.size();
    }

    public class SearchView extends RecyclerView.ViewHolder {
        private TextView text_record;

        public SearchView(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder makes the row view itself a TextView.
            text_record = (TextView) itemView;
        }
    }
}
