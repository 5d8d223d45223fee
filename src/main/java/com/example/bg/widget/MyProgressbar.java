/*
 * Draws a horizontal filled rounded bar whose length follows an animated percentage. Its size and
 * colour come from XML attributes. setProgress clamps the target to 0..100 and runs a
 * ValueAnimator from 0 that stores each value in mPercent and invalidates, and onDraw scales the
 * bar width by that percent.
 */
package com.example.bg.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;

import com.example.bg.R;

/**
 * description：自定义进度条控件
 */
public class MyProgressbar extends View {
    /**
     * 进度条宽度
     */
    private int mProgressbarWidth;
    /**
     * 进度条高度
     */
    private int mProgressbarHeight;
    /**
     * 前景色
     */
    private int mProgressColor;
    /**
     * 当前进度百分比
     */
    private int mPercent = 0;

    /**
     * 画笔
     */
    private Paint mPaint;

    public MyProgressbar(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads the styled attributes. The other two leave width and height at
     * 0, so the view then measures as empty.
     */
    public MyProgressbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyProgressbar);
        mProgressColor = typedArray.getColor(R.styleable.MyProgressbar_progressbar_color, Color.TRANSPARENT);
        mProgressbarWidth = (int) typedArray.getDimension(R.styleable.MyProgressbar_progressbar_width, 0);
        mProgressbarHeight = (int) typedArray.getDimension(R.styleable.MyProgressbar_progressbar_height, 0);
        typedArray.recycle();
    }

    public MyProgressbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always takes the attribute size.
        setMeasuredDimension(mProgressbarWidth, mProgressbarHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A fresh paint is built on every draw, so a colour set through setProgressColor takes
        // effect at the next redraw.
        initPaint();

        // For example, 40 percent of a 200 px bar draws a rectangle 80 px wide, and 0 percent
        // draws nothing visible.
        float factor = mPercent / 100f;

        RectF oval = new RectF(0, 0, factor * mProgressbarWidth, mProgressbarHeight);
        // The corners use a fixed radius of 15 px in both directions.
        canvas.drawRoundRect(oval, 15, 15, mPaint); //圆角矩形
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mProgressColor);
        mPaint.setAntiAlias(true);
    }

    /**
     * 设置进度条颜色
     *
     * @param progressColor 进度条颜色
     */
    public void setProgressColor(int progressColor) {
        // Does not invalidate; the colour appears when the view next draws, such as during a
        // running animation.
        this.mProgressColor = progressColor;
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     * @param duration 时长
     */
    public void setProgress(int progress, int duration) {
        int totalProgress = 100;
        // Multiplying and dividing by 100 keeps the value as a percentage. Values outside 0..100
        // are then clamped, e.g. -5 becomes 0 and 150 becomes 100.
        progress = progress * 100 / totalProgress;
        if (progress < 0) {
            progress = 0;
        }
        int mProgress;
        if (progress <= 100) {
            mProgress = progress;
        } else {
            mProgress = 100;
        }
        // Each call animates from 0 again rather than from the current percent, accelerating
        // toward the target over duration milliseconds.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, mProgress);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

}
