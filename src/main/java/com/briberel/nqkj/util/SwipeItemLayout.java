package com.briberel.nqkj.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Root of a list row that swipes open. Its first child is the row's content and fills the width;
 * the second is the menu (e.g. a delete button), laid out past the right edge and revealed by
 * swiping the row to the left. The swipe itself is driven by {@link OnSwipeItemTouchListener},
 * added to the RecyclerView that shows the rows.
 */
public class SwipeItemLayout extends ViewGroup {

    private Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    private View getMainView() {
        return getChildAt(0);
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    boolean isOpen() {
        return getScrollX() != 0;
    }

    /** Slides the menu fully into view. */
    void open() {
        smoothTo(getMenuWidth());
    }

    /** Slides the menu out of view. */
    void close() {
        smoothTo(0);
    }

    private void smoothTo(int x) {
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    /** Moves the row by dx pixels while it is dragged, kept between closed and fully open. */
    void dragBy(int dx) {
        scroller.abortAnimation();
        int x = Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
        scrollTo(x, 0);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View main = getMainView();
        if (main == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(main.getMeasuredWidth(), widthMeasureSpec);
        int height = main.getMeasuredHeight();
        if (main.getMeasuredWidth() != width) {
            main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        View menu = getMenuView();
        if (menu != null) {
            // The menu is as tall as the row and as wide as it asks to be.
            LayoutParams lp = menu.getLayoutParams();
            int menuWidthSpec = lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getMainView();
        if (main == null) return;
        int width = r - l;
        main.layout(0, 0, width, main.getMeasuredHeight());
        View menu = getMenuView();
        if (menu != null) {
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A row leaving the list is closed, so it comes back closed when reused.
        scroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /**
     * Swipes the SwipeItemLayout rows of a RecyclerView: a horizontal drag opens or closes the
     * row under the finger, and a touch anywhere while a row is open closes it instead of reaching
     * the list. Taps on an open row's menu go through to the menu.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private final int minFlingVelocity;
        private SwipeItemLayout captured;
        private boolean dragging;
        private boolean blocking;
        private float downX;
        private float downY;
        private float lastX;
        private VelocityTracker velocityTracker;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                reset();
            }
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    blocking = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    SwipeItemLayout row = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    SwipeItemLayout open = findOpenRow(rv);
                    if (open != null && open != row) {
                        // Another row is open: this gesture only closes it.
                        open.close();
                        blocking = true;
                        return true;
                    }
                    captured = row;
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (blocking) return true;
                    if (captured == null || rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) return false;
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        lastX = e.getX();
                        if (rv.getParent() != null) {
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP: {
                    boolean consume = blocking;
                    if (!blocking && captured != null && captured.isOpen()) {
                        // A tap on the open row's content closes it; a tap on its menu goes on.
                        float x = e.getX() - captured.getLeft();
                        if (x < captured.getWidth() - captured.getScrollX()) {
                            captured.close();
                            consume = true;
                        }
                    }
                    reset();
                    return consume;
                }
                case MotionEvent.ACTION_CANCEL:
                    reset();
                    return false;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (dragging && captured != null) {
                        // Finger to the left opens: the row scrolls the other way.
                        captured.dragBy((int) (lastX - e.getX()));
                        lastX = e.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging && captured != null) {
                        settle(captured);
                    }
                    reset();
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /** Opens or closes a released row by its fling speed, else by how far it is open. */
        private void settle(SwipeItemLayout row) {
            float velocity = 0;
            if (velocityTracker != null) {
                velocityTracker.computeCurrentVelocity(1000);
                velocity = velocityTracker.getXVelocity();
            }
            if (velocity < -minFlingVelocity) {
                row.open();
            } else if (velocity > minFlingVelocity) {
                row.close();
            } else if (row.getScrollX() > row.getMenuWidth() / 2) {
                row.open();
            } else {
                row.close();
            }
        }

        private SwipeItemLayout findOpenRow(RecyclerView rv) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                if (child instanceof SwipeItemLayout && ((SwipeItemLayout) child).isOpen()) {
                    return (SwipeItemLayout) child;
                }
            }
            return null;
        }

        private void trackVelocity(MotionEvent e) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(e);
        }

        private void reset() {
            captured = null;
            dragging = false;
            blocking = false;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
    }
}
