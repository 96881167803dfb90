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
 * Bottom tab menu of a tab host: one tab per title, an icon above its title, all tabs the same
 * width. The selected tab shows its selected icon and colour. A tap selects the tab and tells the
 * listener; setTab only moves the highlight.
 */
public class CrosheBottomTabMenuView extends LinearLayout {

    private String[] titles;
    private int[] normalIcons;
    private int[] selectedIcons;
    private int selectedColor;
    private int normalColor;
    private OnTabSelectListener listener;
    private List<ImageView> icons = new ArrayList<>();
    private List<TextView> texts = new ArrayList<>();
    private int current = -1;

    public CrosheBottomTabMenuView(Context context, String[] titles, int[] normalIcons, int[] selectedIcons,
                                   int selectedColor, int normalColor, OnTabSelectListener listener) {
        super(context);
        this.titles = titles;
        this.normalIcons = normalIcons;
        this.selectedIcons = selectedIcons;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.listener = listener;
        setOrientation(HORIZONTAL);
        // Fills the container it is added to.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < titles.length; i++) {
            addView(createTab(i), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        setTab(0);
    }

    private View createTab(final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(getContext());
        int size = dp(22);
        tab.addView(icon, new LayoutParams(size, size));

        TextView text = new TextView(getContext());
        text.setText(titles[position]);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(2);
        tab.addView(text, textParams);

        icons.add(icon);
        texts.add(text);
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

    /** Shows the given tab as selected, without telling the listener. */
    public void setTab(int position) {
        if (position < 0 || position >= titles.length) return;
        current = position;
        for (int i = 0; i < titles.length; i++) {
            boolean selected = i == position;
            int res = selected ? selectedIcons[i] : normalIcons[i];
            ImageView icon = icons.get(i);
            if (res != 0) {
                icon.setImageResource(res);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
            texts.get(i).setTextColor(selected ? selectedColor : normalColor);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
