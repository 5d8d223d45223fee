// Replaces SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a small working replacement written for this app.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A ViewGroup around one content view. Pulling the content down while it cannot scroll up any
 * further calls the refresh listener; pulling it up while it cannot scroll down calls the
 * load-more listener. A spinner shows in the gap until finishRefresh/finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int indicatorHeight;

    private View content;
    private ProgressBar header;
    private ProgressBar footer;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableNestedScroll = true;
    private boolean enableOverScrollBounce = true;
    private boolean enableOverScrollDrag = false;

    private int state = STATE_IDLE;
    private float offset;
    private ValueAnimator settleAnimator;

    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes only reach the View superclass here. The srl attributes that the library
        // reads from XML, such as srlEnableLoadMore, have no effect in this stub. Its flags change
        // only through the setters.
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new ProgressBar(context);
        header.setIndeterminate(true);
        header.setVisibility(View.GONE);
        footer = new ProgressBar(context);
        footer.setIndeterminate(true);
        footer.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureIndicators();
    }

    private void ensureIndicators() {
        if (header.getParent() == null) {
            addViewInLayout(header, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
        }
        if (footer.getParent() == null) {
            addViewInLayout(footer, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
        }
    }

    private View content() {
        if (content == null || content.getParent() != this) {
            content = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != header && child != footer) {
                    content = child;
                    break;
                }
            }
        }
        return content;
    }

    // ---- listeners and flags ----

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * Setting a load-more listener turns loading more on, unless setEnableLoadMore was called.
     */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /**
     * When on, a scrolling child that reaches its edge hands the rest of the drag to this layout.
     */
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        enableNestedScroll = enabled;
        return this;
    }

    /**
     * When on, a pull that starts no refresh/load springs back; when off it snaps back.
     */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    /**
     * When on, the content can be pulled past an edge (and springs back) even where that edge
     * starts no refresh or load.
     */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    // ---- finishing ----

    public SmartRefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
            settleTo(0, true);
        }
        return this;
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, Math.max(0, delayed));
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
            settleTo(0, true);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore();
            }
        }, Math.max(0, delayed));
        return this;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureIndicators();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        View view = content();
        if (view != null && view.getVisibility() != GONE) {
            int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
            view.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        int indicatorSpec = MeasureSpec.makeMeasureSpec(indicatorHeight / 2, MeasureSpec.EXACTLY);
        header.measure(indicatorSpec, indicatorSpec);
        footer.measure(indicatorSpec, indicatorSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View view = content();
        if (view != null && view.getVisibility() != GONE) {
            view.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + view.getMeasuredWidth(), getPaddingTop() + view.getMeasuredHeight());
        }
        int width = r - l;
        int height = b - t;
        int size = header.getMeasuredWidth();
        int left = (width - size) / 2;
        int gap = (indicatorHeight - size) / 2;
        header.layout(left, getPaddingTop() + gap, left + size, getPaddingTop() + gap + size);
        footer.layout(left, height - getPaddingBottom() - gap - size, left + size, height - getPaddingBottom() - gap);
        applyOffset();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new LayoutParams(p);
    }

    // ---- offset ----

    private void applyOffset() {
        View view = content();
        if (view != null) {
            view.setTranslationY(offset);
        }
        header.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
        footer.setVisibility(offset < 0 ? View.VISIBLE : View.GONE);
    }

    private void setOffset(float value) {
        offset = value;
        applyOffset();
    }

    private void settleTo(float target, boolean animate) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
        if (!animate || offset == target) {
            setOffset(target);
            return;
        }
        settleAnimator = ValueAnimator.ofFloat(offset, target);
        settleAnimator.setDuration(250);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        settleAnimator.start();
    }

    private boolean canPullDown() {
        return refreshListener != null || enableOverScrollDrag;
    }

    private boolean canPullUp() {
        return (enableLoadMore && loadMoreListener != null) || enableOverScrollDrag;
    }

    /**
     * Moves the content by a finger movement of dy (down is positive), keeping it on the side the
     * pull started from.
     */
    private void dragBy(float dy) {
        float next = offset + dy * DRAG_RATE;
        if (offset > 0 && next < 0 || offset < 0 && next > 0) {
            next = 0;
        }
        if (next > 0 && !canPullDown() || next < 0 && !canPullUp()) {
            next = 0;
        }
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
        setOffset(next);
    }

    /**
     * The finger let go: starts a refresh or load when pulled far enough, else springs back.
     */
    private void release() {
        if (offset >= indicatorHeight && refreshListener != null) {
            state = STATE_REFRESHING;
            settleTo(indicatorHeight, true);
            // The listener gets this layout as a RefreshLayout, which declares no methods in this
            // stub. In the library, RefreshLayout carries finishRefresh, finishLoadMore and the
            // setters. A listener here needs the SmartRefreshLayout reference itself to finish.
            refreshListener.onRefresh(this);
        } else if (-offset >= indicatorHeight && enableLoadMore && loadMoreListener != null) {
            state = STATE_LOADING;
            settleTo(-indicatorHeight, true);
            loadMoreListener.onLoadMore(this);
        } else {
            settleTo(0, enableOverScrollBounce);
        }
    }

    // ---- touch ----

    /**
     * Whether the view under (x, y), or one inside it there, can still scroll in this direction
     * (negative: towards its top).
     */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts a pull once the finger has moved far enough, vertically, towards an edge the content
     * cannot scroll past.
     */
    private void checkStartDrag(MotionEvent ev) {
        View view = content();
        float dy = ev.getY() - downY;
        if (view == null || dragging || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
            return;
        }
        float cx = downX - view.getLeft();
        float cy = downY - view.getTop() - view.getTranslationY();
        if (dy > 0 && canPullDown() && !canScroll(view, -1, cx, cy)
                || dy < 0 && canPullUp() && !canScroll(view, 1, cx, cy)) {
            dragging = true;
            lastY = ev.getY();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content() == null || state != STATE_IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = offset != 0;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content() == null || state != STATE_IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch: follow it to see whether it becomes a pull.
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                if (dragging) {
                    dragBy(ev.getY() - lastY);
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return false;
    }

    // ---- nested scrolling: a scrolling child hands over what it cannot use ----

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return enableNestedScroll && state == STATE_IDLE && (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // dy > 0 is the finger moving up; first take back a pull-down, and the other way round.
        if (offset > 0 && dy > 0 || offset < 0 && dy < 0) {
            float before = offset;
            dragBy(-dy / DRAG_RATE);
            consumed[1] = (int) (before - offset);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed != 0) {
            dragBy(-dyUnconsumed);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return offset != 0;
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        if (state == STATE_IDLE && offset != 0 && !dragging) {
            release();
        }
    }
}
