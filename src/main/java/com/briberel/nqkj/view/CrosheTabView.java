/*
 * Builds a row of equally wide tabs from parallel arrays of titles and icon resources, and keeps
 * one of them highlighted. The constructor makes each tab through createTab, which hands a new
 * icon and title to the overridable layoutTab and records them in lists indexed by position.
 * setTab then repaints every tab from those lists and the arrays. A tap on another tab goes to
 * setTab and then to the listener's onTabSelect, while a tap on the current tab only calls
 * onTabReselect.
 */
package com.briberel.nqkj.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip with tabs of equal width: an optional icon (0 means none) before each title, and a
 * line under the selected tab. The selected tab uses the selected icon and colour. A tap selects
 * the tab and tells the listener; setTab only moves the highlight.
 */
public class CrosheTabView extends LinearLayout {

    /**
     * Parallel to titles: both icon arrays need at least titles.length entries, because setTab
     * indexes them by each tab's position.
     */
    private String[] titles;
    private int[] unSelectIcons;
    private int[] selectIcons;
    private int selectColor;
    private int unSelectColor;
    private OnTabSelectListener listener;
    /**
     * Filled in tab order by createTab, so entry i belongs to tab i; lines stays empty when a
     * subclass's layoutTab adds no line, as the bottom menu's does.
     */
    private List<ImageView> icons = new ArrayList<>();
    private List<TextView> texts = new ArrayList<>();
    private List<View> lines = new ArrayList<>();
    /**
     * Position of the highlighted tab, and -1 until the first in-range setTab call.
     */
    private int current = -1;

    public CrosheTabView(Context context, String[] titles, int[] unSelectIcons, int[] selectIcons,
                         int selectColor, int unSelectColor, OnTabSelectListener listener) {
        super(context);
        this.titles = titles;
        this.unSelectIcons = unSelectIcons;
        this.selectIcons = selectIcons;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        this.listener = listener;
        setOrientation(HORIZONTAL);
        // Fills the container it is added to.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < titles.length; i++) {
            // Width 0 with weight 1 splits the row evenly, so four tabs in a 480px row get 120px
            // each.
            addView(createTab(i), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Does nothing for an empty titles array, which leaves current at -1.
        setTab(0);
    }

    private View createTab(final int position) {
        ImageView icon = new ImageView(getContext());
        TextView text = new TextView(getContext());
        text.setText(titles[position]);
        text.setGravity(Gravity.CENTER);
        View tab = layoutTab(icon, text);
        icons.add(icon);
        texts.add(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the current tab leaves the highlight unchanged and only reports a
                // reselect.
                if (position == current) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    setTab(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            }
        });
        return tab;
    }

    /** Lays out one tab: icon and title side by side, centred, over the line of the selected tab. */
    protected View layoutTab(ImageView icon, TextView text) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        int size = dp(18);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.rightMargin = dp(4);
        content.addView(icon, iconParams);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the content all the tab's height left over after the line.
        tab.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        View line = new View(getContext());
        line.setBackgroundColor(selectColor);
        LayoutParams lineParams = new LayoutParams(dp(40), dp(2));
        lineParams.gravity = Gravity.CENTER_HORIZONTAL;
        tab.addView(line, lineParams);
        lines.add(line);
        return tab;
    }

    /** Shows the given tab as selected, without telling the listener. */
    public void setTab(int position) {
        // An out-of-range position is ignored and keeps the current selection.
        if (position < 0 || position >= titles.length) return;
        current = position;
        for (int i = 0; i < titles.length; i++) {
            boolean selected = i == position;
            int res = selected ? selectIcons[i] : unSelectIcons[i];
            ImageView icon = icons.get(i);
            // A resource id of 0 hides the icon with GONE, so the title is centred on its own.
            if (res != 0) {
                icon.setImageResource(res);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
            texts.get(i).setTextColor(selected ? selectColor : unSelectColor);
        }
        for (int i = 0; i < lines.size(); i++) {
            // INVISIBLE rather than GONE keeps each line's 2dp of space, so the tab content
            // doesn't shift when the selection moves.
            lines.get(i).setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
    }

    protected int dp(int value) {
        // Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, truncated to 5,
        // and 18dp gives 27.5, truncated to 27.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
