/*
 * Row that slides left to reveal a menu. Child 0 is the content; child 1 is the menu, laid out
 * just past the content's right edge and revealed by moving scrollX from 0 up to the menu's width.
 * Dragging, settling and closing are driven by the nested OnSwipeItemTouchListener attached to the
 * RecyclerView. It remembers one open row and closes that row when a touch lands anywhere else.
 * Animated moves run through a Scroller that computeScroll steps each frame, and a detached row
 * snaps shut.
 */
package com.fenbetra.jinaup.custom.swipe;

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
 * 侧滑菜单条目，第一个子View为内容，第二个为左滑后露出的菜单
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Runs the animated open and close; computeScroll reads a new position from it on each frame.
     */
    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    private View getContentView() {
        // Only the first two children take part; any others are neither measured nor laid out.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * How far the row can slide left: the menu's width, or 0 when there is no visible menu.
     */
    private int getMenuWidth() {
        View menu = getMenuView();
        // A GONE menu counts as width 0, so the row cannot slide.
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    /**
     * The content takes the row's width and decides its height; the menu gets the same height and
     * its own width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            // With an unspecified width, the content sizes itself. Otherwise it fills the row
            // minus padding exactly, whatever its own width. Example: a 1080 px row with 16 px
            // padding on each side gives the content exactly 1048 px.
            int contentWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width)
                    : MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int contentHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(), lp.height);
            content.measure(contentWidthSpec, contentHeightSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            }
            height = content.getMeasuredHeight();
        }
        View menu = getMenuView();
        if (menu != null) {
            LayoutParams lp = menu.getLayoutParams();
            // A fixed width is used exactly. MATCH_PARENT and WRAP_CONTENT are negative constants,
            // so they measure without a bound and the menu wraps its content.
            int menuWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // The menu is forced to the content's height so the revealed strip lines up with the
            // row.
            int menuHeightSpec = content != null
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            menu.measure(menuWidthSpec, menuHeightSpec);
            if (content == null) {
                height = menu.getMeasuredHeight();
            }
        }
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize takes an EXACTLY height as given and caps the result at an AT_MOST bound.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /**
     * The menu is laid out just past the right edge; sliding moves scrollX between 0 and the menu
     * width.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContentView();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
            // The menu starts where the content ends. Example: 16 px left padding and 1048 px
            // content put the menu's left edge at 1064.
            right = left + content.getMeasuredWidth();
        }
        View menu = getMenuView();
        if (menu != null) {
            menu.layout(right, top, right + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
        }
        // If a relayout shrinks the menu, the scroll is pulled back so no blank gap shows past it.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    private boolean isOpen() {
        // Any partial slide counts as open.
        return getScrollX() > 0;
    }

    /**
     * Moves the row by dx pixels (positive opens), kept between closed and fully open.
     */
    private void dragBy(int dx) {
        // Example: with a 300 px menu and scrollX 250, dx 80 gives 330, clamped to 300; dx -400 is
        // clamped to 0.
        int target = Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
        scrollTo(target, 0);
    }

    private void smoothScrollTo(int x) {
        // Stops any running animation so it cannot overwrite the new target on the next frame.
        scroller.forceFinished(true);
        int dx = x - getScrollX();
        if (dx == 0) {
            return;
        }
        // startScroll only records the 200 ms move. The invalidate makes the next draw call
        // computeScroll, which applies it.
        scroller.startScroll(getScrollX(), 0, dx, 0, 200);
        postInvalidateOnAnimation();
    }

    private void open() {
        smoothScrollTo(getMenuWidth());
    }

    private void close() {
        smoothScrollTo(0);
    }

    private void closeNow() {
        scroller.forceFinished(true);
        // Snaps without animation, because no frames run once the view is detached.
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the animation runs. Each frame applies its position
        // and schedules the next until it finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * A recycled row must come back closed.
     */
    @Override
    protected void onDetachedFromWindow() {
        closeNow();
        super.onDetachedFromWindow();
    }

    /**
     * True when the touch at the given point, in this layout's coordinates, lands on the revealed
     * menu.
     */
    private boolean isOnMenu(float x, float y) {
        View menu = getMenuView();
        if (menu == null || !isOpen()) {
            return false;
        }
        // The menu's bounds are in unscrolled coordinates, so the scroll is added to the touch x.
        // Example: scrollX 300 and touch x 900 give 1200, which is inside a menu from 1064 to
        // 1364.
        float scrolledX = x + getScrollX();
        return scrolledX >= menu.getLeft() && scrolledX < menu.getRight()
                && y >= menu.getTop() && y < menu.getBottom();
    }

    /**
     * Touch helper for a RecyclerView whose rows are (or contain) SwipeItemLayouts: a horizontal
     * drag slides the touched row, and touching anywhere else closes the open row first.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * How far a finger must move before the movement counts as a drag.
         */
        private final int touchSlop;
        private final int minFlingVelocity;
        private SwipeItemLayout touchedItem;
        /**
         * The row left open by the last gesture. reset does not clear it, so the next DOWN can
         * close it.
         */
        private SwipeItemLayout openItem;
        private VelocityTracker velocityTracker;
        private float downX;
        private float downY;
        private float lastX;
        private boolean dragging;
        /**
         * Set when the gesture only closed the open row, or turned into a vertical scroll; the rest
         * of it is then ignored.
         */
        private boolean ignoreGesture;
        /**
         * Set when a DOWN only closed an open row. Every later event of that gesture is
         * intercepted and dropped, so neither a row click nor a scroll happens.
         */
        private boolean swallowGesture;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return onDown(rv, e);
                case MotionEvent.ACTION_MOVE:
                    if (swallowGesture) {
                        return true;
                    }
                    if (ignoreGesture || touchedItem == null) {
                        return false;
                    }
                    trackVelocity(e);
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // A drag needs horizontal movement past the slop that also beats the vertical
                    // movement. Example: with slop 16, dx -30 and dy 10 start a drag. Intercepting
                    // then routes later events to onTouchEvent, and the parent is asked not to
                    // take the gesture.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        lastX = e.getX();
                        if (rv.getParent() != null) {
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    }
                    // Vertical movement past the slop leaves the gesture to the RecyclerView's
                    // scrolling, and ignoreGesture stops later moves from starting a drag.
                    if (Math.abs(dy) > touchSlop) {
                        ignoreGesture = true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Read before reset clears it, so the UP of a swallowed gesture is intercepted
                    // too.
                    boolean swallowed = swallowGesture;
                    reset();
                    return swallowed;
                default:
                    // Other actions, such as an extra pointer, are intercepted only while the
                    // gesture is being swallowed.
                    return swallowGesture;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (dragging && touchedItem != null) {
                        trackVelocity(e);
                        // Moving the finger left gives a positive dx, which opens. Example: lastX
                        // 500 and x 480 give dx 20, so scrollX grows by 20.
                        touchedItem.dragBy((int) (lastX - e.getX()));
                        lastX = e.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging && touchedItem != null) {
                        settle(e);
                    }
                    reset();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private boolean onDown(RecyclerView rv, MotionEvent e) {
            // A DOWN starts a new gesture, clearing any state left by one that never sent an UP.
            reset();
            downX = e.getX();
            downY = e.getY();
            lastX = downX;
            SwipeItemLayout item = findSwipeItem(rv, e.getX(), e.getY());
            if (openItem != null && openItem.isOpen()) {
                boolean onOpenMenu = item == openItem
                        && openItem.isOnMenu(e.getX() - offsetLeft(rv, openItem), e.getY() - offsetTop(rv, openItem));
                if (!onOpenMenu) {
                    // Any touch outside the open row's menu just closes it.
                    openItem.close();
                    openItem = null;
                    swallowGesture = true;
                    // Intercepting the DOWN itself means the row underneath never sees the touch.
                    return true;
                }
                // A touch on the menu goes to the menu (e.g. the delete button).
                ignoreGesture = true;
                return false;
            }
            // Forgets a remembered row that is already closed, then makes the touched row, or
            // null, the drag candidate.
            openItem = null;
            touchedItem = item;
            // Tracking starts at the DOWN so the fling speed covers the whole gesture.
            trackVelocity(e);
            return false;
        }

        /**
         * Opens the row past half the menu or on a leftward fling, otherwise closes it.
         */
        private void settle(MotionEvent e) {
            trackVelocity(e);
            // Velocity in pixels per second.
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = velocityTracker.getXVelocity();
            boolean shouldOpen;
            // A fling counts when its speed is more than 4 times the system minimum. A negative
            // velocity is a leftward finger, which is the opening direction.
            if (Math.abs(velocity) > minFlingVelocity * 4) {
                shouldOpen = velocity < 0;
            } else {
                // Example: with a 300 px menu, scrollX 160 is past 150 and opens; 140 closes.
                shouldOpen = touchedItem.getScrollX() > touchedItem.getMenuWidth() / 2;
            }
            // A row without a menu always closes, even after a fling.
            if (shouldOpen && touchedItem.getMenuWidth() > 0) {
                touchedItem.open();
                // Remembered so that the next DOWN elsewhere closes this row.
                openItem = touchedItem;
            } else {
                touchedItem.close();
            }
        }

        private void trackVelocity(MotionEvent e) {
            // Created lazily and recycled in reset, so there is at most one tracker per gesture.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(e);
        }

        private void reset() {
            dragging = false;
            ignoreGesture = false;
            swallowGesture = false;
            touchedItem = null;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        /**
         * The SwipeItemLayout under the point: the row itself, or the first one inside it.
         */
        private static SwipeItemLayout findSwipeItem(RecyclerView rv, float x, float y) {
            // findChildViewUnder takes RecyclerView coordinates and returns the direct child row
            // under the point.
            View row = rv.findChildViewUnder(x, y);
            if (row == null) {
                return null;
            }
            return findIn(row);
        }

        /**
         * Searches depth-first and returns the first match in child order.
         */
        private static SwipeItemLayout findIn(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findIn(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /**
         * Left edge of the item in the RecyclerView's coordinates.
         */
        private static float offsetLeft(RecyclerView rv, View item) {
            float left = 0;
            View view = item;
            while (view != null && view != rv) {
                // Adds each view's position and translation up to the RecyclerView. Example: a row
                // at left 0 holding the item at left 20 gives 20.
                left += view.getLeft() + view.getTranslationX();
                Object parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
                if (view != null && view != rv) {
                    // A scrolled parent shifts its children by the negative amount. The
                    // RecyclerView's own scroll is not subtracted, because its children's
                    // positions are already in its coordinates.
                    left -= view.getScrollX();
                }
            }
            return left;
        }

        /**
         * Same walk as offsetLeft, on the vertical axis.
         */
        private static float offsetTop(RecyclerView rv, View item) {
            float top = 0;
            View view = item;
            while (view != null && view != rv) {
                top += view.getTop() + view.getTranslationY();
                Object parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
                if (view != null && view != rv) {
                    top -= view.getScrollY();
                }
            }
            return top;
        }
    }
}
