/*
 * A non-cancellable loading dialog: the constructor inflates dialog_loading and loads the
 * round_loading animation once, show starts it on loading_iv after the window appears, and dismiss
 * clears it before the window goes.
 */
package com.example.bg.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.example.bg.R;

/**
 * description：加载进度弹窗（旋转的加载图标）
 */
public class ProgressDialog extends Dialog {

    private ImageView mIvLoading;
    private Animation mAnimation;

    public ProgressDialog(Context context) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_loading);
        // The loading state is closed only by hideLoading, not by the back key or an outside tap.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mIvLoading = findViewById(R.id.loading_iv);
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.round_loading);
    }

    @Override
    public void show() {
        super.show();
        mIvLoading.startAnimation(mAnimation);
    }

    @Override
    public void dismiss() {
        // Clearing the animation first lets the next show start it afresh on the same image.
        mIvLoading.clearAnimation();
        super.dismiss();
    }
}
