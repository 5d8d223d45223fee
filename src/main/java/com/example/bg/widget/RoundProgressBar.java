/*
 * A square custom view that draws a progress ring: a full background circle in mRoundColor, then a
 * progress arc that starts at 12 o'clock, either outlined (STROKE) or as a filled pie (FILL).
 * Colours, text size, ring width, max and style are read from the RoundProgressBar styleable
 * attributes in the constructor. setProgress clamps the value into 0..max and asks for a redraw,
 * and onDraw derives the sweep and the percentage text from mProgress and mMax, showing the text
 * only in STROKE style. One Paint is reused for every part, so each part sets its own style, width
 * and colour before it draws.
 */
package com.example.bg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.example.bg.R;

/**
 * description：圆形进度条：底色圆环、进度圆弧（STROKE）或扇形（FILL），中间可显示百分比
 */
public class RoundProgressBar extends View {

    /**
     * These are the values of the style attribute. onDraw outlines the arc for any value but FILL,
     * yet shows the text only for STROKE.
     */
    private static final int STROKE = 0;
    private static final int FILL = 1;

    private Paint mPaint;
    /**
     * 圆环颜色
     */
    private int mRoundColor;
    /**
     * 进度颜色
     */
    private int mRoundProgressColor;
    /**
     * 百分比文字颜色、大小
     */
    private int mTextColor;
    private float mTextSize;
    /**
     * 圆环宽度
     */
    private float mRoundWidth;
    /**
     * 最大进度、当前进度
     */
    private int mMax;
    private int mProgress;
    /**
     * 是否显示中间的百分比
     */
    private boolean mTextIsDisplayable;
    /**
     * 空心（STROKE）或实心（FILL）
     */
    private int mStyle;

    private final RectF mOval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        mRoundColor = typedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
        mRoundProgressColor = typedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        mTextColor = typedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
        // The fallback sizes of 15 and 5 are raw pixels, not dp.
        mTextSize = typedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        mRoundWidth = typedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        mMax = typedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        mTextIsDisplayable = typedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        mStyle = typedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);
        typedArray.recycle();
    }

    /**
     * 正方形：未指定大小时默认 60dp，取宽高中较小的一边
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = SizeUtils.dp2px(60);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        // For example, at 3 px per dp with no size given by the parent, both sides resolve to 180
        // and the view becomes 180 by 180.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getWidth() / 2f;
        // Half the stroke is taken off so the ring stays inside the view: a width of 180 and a
        // ring of 5 give a centre of 90 and a radius of 87.5.
        float radius = centre - mRoundWidth / 2;

        // 底色圆环
        mPaint.setColor(mRoundColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRoundWidth);
        canvas.drawCircle(centre, centre, radius, mPaint);

        // 百分比
        int percent = mMax > 0 ? (int) (((float) mProgress / mMax) * 100) : 0;
        if (mTextIsDisplayable && mStyle == STROKE) {
            mPaint.setStrokeWidth(0);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(mTextSize);
            String text = percent + "%";
            float textWidth = mPaint.measureText(text);
            // The baseline sits half a text size below the centre, which roughly centres the text
            // vertically.
            canvas.drawText(text, centre - textWidth / 2, centre + mTextSize / 2, mPaint);
        }

        // 进度
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setColor(mRoundProgressColor);
        mOval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        // Progress 25 of max 100 gives a 90 degree sweep, drawn clockwise from 12 o'clock (-90).
        float sweep = mMax > 0 ? 360f * mProgress / mMax : 0;
        if (mStyle == FILL) {
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            if (mProgress != 0) canvas.drawArc(mOval, -90, sweep, true, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(mOval, -90, sweep, false, mPaint);
        }
    }

    /**
     * 设置进度（0 到 max 之间，超出时取边界值），可在子线程调用
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) progress = 0;
        // Clamping keeps the sweep within 0..360: 150 with max 100 becomes 100, and -5 becomes 0.
        if (progress > mMax) progress = mMax;
        mProgress = progress;
        // postInvalidate, unlike invalidate, may be called off the UI thread; the redraw happens
        // on the next frame.
        postInvalidate();
    }

    /**
     * 设置进度颜色
     */
    public void setCricleProgressColor(int cricleProgressColor) {
        mRoundProgressColor = cricleProgressColor;
        postInvalidate();
    }
}
