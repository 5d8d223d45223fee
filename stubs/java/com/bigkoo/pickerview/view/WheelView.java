// Replacement for the bigkoo Android-PickerView library's wheel (part of com.bigkoo.pickerview), written for this app.
package com.bigkoo.pickerview.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/** A vertical wheel of text rows; drag, fling or tap a row, and it settles on one row. */
class WheelView extends View {

    private static final int VISIBLE_ROWS = 7;

    interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final float itemHeight;
    private final int touchSlop;
    private List<String> items = new ArrayList<>();
    private int selected;
    private float scrollY;
    private float lastY;
    private float downY;
    private VelocityTracker velocityTracker;
    private ValueAnimator settle;
    private OnItemSelectedListener listener;

    WheelView(Context context, float textSizePx, float lineSpacingMultiplier, int textColorCenter, int textColorOut, int dividerColor) {
        super(context);
        centerPaint.setTextSize(textSizePx);
        centerPaint.setColor(textColorCenter);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextSize(textSizePx);
        outPaint.setColor(textColorOut);
        outPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        itemHeight = textSizePx * Math.max(1f, lineSpacingMultiplier);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the rows and selects the first. */
    void setItems(List<String> items) {
        if (settle != null) {
            settle.cancel();
        }
        this.items = items;
        selected = 0;
        scrollY = 0;
        invalidate();
    }

    int getCurrentItem() {
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (itemHeight * 4) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (itemHeight * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float textOffset = (centerPaint.descent() + centerPaint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + i * itemHeight - scrollY;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : outPaint;
            canvas.drawText(items.get(i), getWidth() / 2f, y - textOffset, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) {
                    settle.cancel();
                }
                lastY = downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollY = clamp(scrollY - (event.getY() - lastY));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target;
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    target = Math.round((event.getY() - getHeight() / 2f + scrollY) / itemHeight);
                } else {
                    velocityTracker.computeCurrentVelocity(1000);
                    float projected = clamp(scrollY - velocityTracker.getYVelocity() * 0.2f);
                    target = Math.round(projected / itemHeight);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                settleTo(Math.max(0, Math.min(items.size() - 1, target)));
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Scrolling stops at the first and last rows. The bigkoo wheel can also be set to loop round
     * past either end, but this one has no such option.
     */
    private float clamp(float value) {
        return Math.max(0, Math.min((items.size() - 1) * itemHeight, value));
    }

    private void settleTo(int index) {
        settle = ValueAnimator.ofFloat(scrollY, index * itemHeight);
        settle.setDuration(200);
        settle.addUpdateListener(animation -> {
            scrollY = (float) animation.getAnimatedValue();
            invalidate();
        });
        scrollY = index * itemHeight;
        settle.start();
        if (index != selected) {
            selected = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }
}
