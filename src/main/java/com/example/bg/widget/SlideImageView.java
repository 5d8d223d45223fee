/*
 * Draws a background bitmap scaled to a fixed 280 by 162 dp area, with a second bitmap drawn over
 * it at a horizontal offset set by a slider fraction. setImageBitmap supplies both bitmaps and the
 * piece's y position in source pixels. onDraw derives widthFactor from the background width and
 * scales the piece and its y position by it. setMove positions the piece, and getMoveX maps the
 * offset back to source pixels.
 */
package com.example.bg.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SlideImageView extends View {
    /**
     * The offset, in view pixels, at which the overlay piece is drawn.
     */
    private int moveX;
    private float widthFactor;
    private int moveMax;
    private int y;

    private Bitmap bitmapBg;
    private Bitmap bitmapVerify;
    private Paint paint = new Paint();
    DecimalFormat df = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));

    public SlideImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public SlideImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Height follows width at a 3:2 ratio, e.g. a width of 300 px gives a height of 200 px.
        int height = (int) ((double) width / 1.5);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapBg == null)
            return;
        // moveMax is set only here, so calling setMove before the first draw gives an offset of 0.
        this.moveMax = getWidth();
        int bmp_h, bmp_w;
        bmp_w = bitmapBg.getWidth();
        bmp_h = bitmapBg.getHeight();

        int width = SizeUtils.dp2px(280);
        int height = SizeUtils.dp2px(162);
        // The scale is rounded to four decimal places, e.g. an 840 px target width over a 560 px
        // bitmap gives 1.5.
        widthFactor = Float.parseFloat(df.format((float) width / (float) bmp_w));

        Bitmap bitmapTemp = Bitmap.createScaledBitmap(bitmapBg, width, height, true);
        canvas.drawBitmap(bitmapTemp, 0, 0, paint);

        int bmpVe_h, bmpVe_w;
        // The overlay's size and its y position are scaled by the width factor only. bitmapVerify
        // is read here without a check, so it must be set whenever bitmapBg is.
        bmpVe_w = (int) (bitmapVerify.getWidth() * widthFactor);
        bmpVe_h = (int) (bitmapVerify.getHeight() * widthFactor);

        int y_temp = (int) (y * widthFactor);
        Bitmap bitmapTemp1 = Bitmap.createScaledBitmap(bitmapVerify, bmpVe_w, bmpVe_h, true);
        canvas.drawBitmap(bitmapTemp1, moveX, y_temp, paint);
    }

    public void setImageBitmap(Bitmap bmp, Bitmap bmpVe, int y) {
        this.bitmapBg = bmp;
        this.bitmapVerify = bmpVe;
        this.y = y;
        invalidate();
    }

    public void setMove(double scale) {
        // Fractions outside 0..1 are ignored, leaving the piece where it was.
        if (scale < 0 || scale > 1)
            return;
        moveX = (int) (scale * moveMax);
        invalidate();
    }

    public int getMoveX() {
        // Converts back to source pixels, e.g. moveX 300 with widthFactor 1.5 gives 200;
        // widthFactor is set only by a draw.
        return (int) (moveX / widthFactor);
    }

    /**
     * Returns the piece to the left edge and redraws.
     */
    public void setReDraw() {
        moveX = 0;
        invalidate();
    }
}
