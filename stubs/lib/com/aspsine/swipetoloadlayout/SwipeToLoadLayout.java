/*
 * Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (not served), written from the
 * app's calls, plus setTargetView(View), which the app calls and the published class lacks.
 * A vertical layout of refresh header / content / load-more footer: pulling down on the target
 * while it can't scroll up calls onRefresh, pulling up while it can't scroll down calls
 * onLoadMore; setRefreshing/setLoadingMore show and hide the header and footer.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private View header;
    private View footer;
    private View targetView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    /** 1 while pulling down to refresh, -1 while pulling up to load more, 0 otherwise. */
    private int drag;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML with the library's customary ids take those roles.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            String name = idName(child);
            // Roles are found by resource entry name among direct children only, whereas the
            // library looks these views up with findViewById on its own R.id values.
            if ("swipe_refresh_header".equals(name) && header == null) {
                header = child;
                header.setVisibility(refreshing ? VISIBLE : GONE);
            } else if ("swipe_load_more_footer".equals(name) && footer == null) {
                footer = child;
                footer.setVisibility(loadingMore ? VISIBLE : GONE);
            } else if ("swipe_target".equals(name) && targetView == null) {
                targetView = child;
            }
        }
    }

    private String idName(View child) {
        if (child.getId() == NO_ID) {
            return null;
        }
        try {
            return getResources().getResourceEntryName(child.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The view whose scroll position decides whether a pull refreshes or loads more. */
    public void setTargetView(View target) {
        this.targetView = target;
    }

    public void setRefreshHeaderView(View view) {
        header = replace(header, view, refreshing);
    }

    public void setLoadMoreFooterView(View view) {
        footer = replace(footer, view, loadingMore);
    }

    private View replace(View old, View view, boolean shown) {
        if (old != null && old != view && old.getParent() == this) {
            removeView(old);
        }
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : GONE);
            if (view.getParent() != this) {
                addView(view);
            }
        }
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** true shows the header and calls onRefresh; false hides the header. */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
        }
        if (refreshing && refreshListener != null) {
            // Here onRefresh runs at once inside setRefreshing, with no animation; the library
            // first scrolls the header into place and calls the listener once that finishes.
            refreshListener.onRefresh();
        }
    }

    /** true shows the footer and calls onLoadMore; false hides the footer. */
    public void setLoadingMore(boolean loadingMore) {
        if (this.loadingMore == loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        if (footer != null) {
            footer.setVisibility(loadingMore ? VISIBLE : GONE);
        }
        if (loadingMore && loadMoreListener != null) {
            // Likewise, onLoadMore runs immediately, with no scroll of the footer beforehand.
            loadMoreListener.onLoadMore();
        }
    }

    // ---- touch handling ----

    private boolean isContent(View child) {
        return child != header && child != footer;
    }

    private View scrollTarget() {
        if (targetView != null) {
            return targetView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (isContent(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canScroll(int direction) {
        View target = scrollTarget();
        return target != null && target.canScrollVertically(direction);
    }

    /** Decides from the distance pulled so far whether a pull starts; returns true if it does. */
    private boolean startDrag(float y) {
        if (refreshing || loadingMore) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && refreshListener != null && !canScroll(-1)) {
            drag = 1;
        } else if (dy < -touchSlop && loadMoreListener != null && !canScroll(1)) {
            drag = -1;
        }
        return drag != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return drag != 0 || startDrag(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == 0 && !startDrag(ev.getY())) {
                    return true;
                }
                float offset = ev.getY() - downY;
                offset = drag > 0 ? Math.max(0, offset) : Math.min(0, offset);
                translateContent(offset / 2);
                return true;
            case MotionEvent.ACTION_UP:
                float pulled = (ev.getY() - downY) * drag;
                int finished = drag;
                drag = 0;
                translateContent(0);
                if (pulled >= triggerDistance) {
                    if (finished > 0) {
                        setRefreshing(true);
                    } else if (finished < 0) {
                        setLoadingMore(true);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                drag = 0;
                translateContent(0);
                return true;
            default:
                return true;
        }
    }

    private void translateContent(float dy) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child)) {
                child.setTranslationY(dy);
            }
        }
    }

    // ---- measuring and layout: header on top, footer at the bottom, content in between ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int used = 0;
        int maxWidth = 0;
        View[] edges = {header, footer};
        for (View edge : edges) {
            if (edge != null && edge.getParent() == this && edge.getVisibility() != GONE) {
                measureChildWithMargins(edge, widthMeasureSpec, 0, heightMeasureSpec, used);
                MarginLayoutParams lp = (MarginLayoutParams) edge.getLayoutParams();
                used += edge.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                maxWidth = Math.max(maxWidth, edge.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
        }
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isContent(child) || child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, used);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        int width = Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int height = Math.max(used + contentHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = (b - t) - getPaddingBottom();
        if (header != null && header.getParent() == this && header.getVisibility() != GONE) {
            top = place(header, left, top);
        }
        if (footer != null && footer.getParent() == this && footer.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) footer.getLayoutParams();
            bottom -= footer.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            place(footer, left, bottom);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child) && child.getVisibility() != GONE) {
                place(child, left, top);
            }
        }
    }

    /** Lays the child out at (left, top) plus its margins; returns the top of what comes below. */
    private int place(View child, int left, int top) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int x = left + lp.leftMargin;
        int y = top + lp.topMargin;
        child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        return y + child.getMeasuredHeight() + lp.bottomMargin;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }
}
