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

/**
 * Bottom tab menu of a tab host: one tab per title, an icon above its title, all tabs the same
 * width. The selected tab shows its selected icon and colour. A tap selects the tab and tells the
 * listener; setTab only moves the highlight.
 */
public class CrosheBottomTabMenuView extends CrosheTabView {

    public CrosheBottomTabMenuView(Context context, String[] titles, int[] normalIcons, int[] selectedIcons,
                                   int selectedColor, int normalColor, OnTabSelectListener listener) {
        super(context, titles, normalIcons, selectedIcons, selectedColor, normalColor, listener);
    }

    /** Lays out one tab: the icon above its title, with no line. */
    @Override
    protected View layoutTab(ImageView icon, TextView text) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int size = dp(22);
        tab.addView(icon, new LayoutParams(size, size));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(2);
        tab.addView(text, textParams);
        return tab;
    }
}
