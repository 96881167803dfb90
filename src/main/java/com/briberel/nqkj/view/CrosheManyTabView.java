package com.briberel.nqkj.view;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A CrosheTabView for more tabs than fit the screen: it scrolls sideways. At most five tabs share
 * the screen width; more are reached by scrolling, and the selected tab is scrolled into view.
 */
public class CrosheManyTabView extends HorizontalScrollView {

    private static final int MAX_VISIBLE = 5;

    private final CrosheTabView tabs;

    public CrosheManyTabView(AppCompatActivity activity, Context context, String[] titles, int[] unSelectIcons,
                             int[] selectIcons, int selectColor, int unSelectColor, final OnTabSelectListener listener) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // Fills the container it is added to.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The tab width comes from the activity's screen width.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int tabWidth = dm.widthPixels / Math.max(1, Math.min(titles.length, MAX_VISIBLE));

        tabs = new CrosheTabView(context, titles, unSelectIcons, selectIcons, selectColor, unSelectColor, new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                scrollToTab(position);
                if (listener != null) listener.onTabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {
                if (listener != null) listener.onTabReselect(position);
            }
        });
        addView(tabs, new LayoutParams(tabWidth * titles.length, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the given tab as selected and scrolls it into view, without telling the listener. */
    public void setTab(int position) {
        tabs.setTab(position);
        scrollToTab(position);
    }

    private void scrollToTab(int position) {
        final View tab = tabs.getChildAt(position);
        if (tab == null) return;
        // After layout, centre the selected tab when the strip is wider than the screen.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }
}
