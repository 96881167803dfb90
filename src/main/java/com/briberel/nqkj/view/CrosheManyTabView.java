package com.briberel.nqkj.view;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip for more tabs than fit the screen: it scrolls sideways. At most five tabs share the
 * screen width; more are reached by scrolling. Each tab has an optional icon (0 means none) before
 * its title and a line under it when selected. A tap selects the tab and tells the listener;
 * setTab only moves the highlight.
 */
public class CrosheManyTabView extends HorizontalScrollView {

    private static final int MAX_VISIBLE = 5;

    private String[] titles;
    private int[] unSelectIcons;
    private int[] selectIcons;
    private int selectColor;
    private int unSelectColor;
    private OnTabSelectListener listener;
    private LinearLayout tabs;
    private List<ImageView> icons = new ArrayList<>();
    private List<TextView> texts = new ArrayList<>();
    private List<View> lines = new ArrayList<>();
    private int current = -1;

    public CrosheManyTabView(AppCompatActivity activity, Context context, String[] titles, int[] unSelectIcons,
                             int[] selectIcons, int selectColor, int unSelectColor, OnTabSelectListener listener) {
        super(context);
        this.titles = titles;
        this.unSelectIcons = unSelectIcons;
        this.selectIcons = selectIcons;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        this.listener = listener;
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // Fills the container it is added to.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The tab width comes from the activity's screen width.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int tabWidth = dm.widthPixels / Math.max(1, Math.min(titles.length, MAX_VISIBLE));

        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < titles.length; i++) {
            tabs.addView(createTab(i), new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setTab(0);
    }

    private View createTab(final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);

        // Icon and title side by side, centred in the tab.
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        int size = dp(18);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(size, size);
        iconParams.rightMargin = dp(4);
        content.addView(icon, iconParams);
        TextView text = new TextView(getContext());
        text.setText(titles[position]);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        content.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        View line = new View(getContext());
        line.setBackgroundColor(selectColor);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(dp(30), dp(2));
        lineParams.gravity = Gravity.CENTER_HORIZONTAL;
        tab.addView(line, lineParams);

        icons.add(icon);
        texts.add(text);
        lines.add(line);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /** Shows the given tab as selected and scrolls it into view, without telling the listener. */
    public void setTab(int position) {
        if (position < 0 || position >= titles.length) return;
        current = position;
        for (int i = 0; i < titles.length; i++) {
            boolean selected = i == position;
            int res = selected ? selectIcons[i] : unSelectIcons[i];
            ImageView icon = icons.get(i);
            if (res != 0) {
                icon.setImageResource(res);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
            texts.get(i).setTextColor(selected ? selectColor : unSelectColor);
            lines.get(i).setVisibility(selected ? VISIBLE : INVISIBLE);
        }
        final View tab = tabs.getChildAt(position);
        // After layout, centre the selected tab when the strip is wider than the screen.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
