// Replacement for the chaychan NumberRunningTextView library (com.chaychan.viewlib.NumberRunningTextView), written for this app.
package com.chaychan.viewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A TextView that counts up from 0 to a number. The shown value keeps the number of decimals the
 * content has. Content that is not a number is shown as it is; setting the same content again
 * shows it without running.
 */
public class NumberRunningTextView extends TextView {

    private static final long DURATION_MS = 1000;

    private String content;
    private ValueAnimator animator;

    public NumberRunningTextView(Context context) {
        super(context);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String content) {
        if (animator != null) {
            animator.cancel();
        }
        boolean same = content != null && content.equals(this.content);
        this.content = content;
        BigDecimal target;
        try {
            target = new BigDecimal(content.trim());
        } catch (RuntimeException e) {
            setText(content);
            return;
        }
        if (same) {
            setText(content);
            return;
        }
        final int scale = Math.max(0, target.scale());
        final BigDecimal end = target;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            BigDecimal value = end.multiply(BigDecimal.valueOf(fraction)).setScale(scale, RoundingMode.HALF_UP);
            setText(fraction >= 1f ? content : value.toPlainString());
        });
        animator.start();
    }
}
