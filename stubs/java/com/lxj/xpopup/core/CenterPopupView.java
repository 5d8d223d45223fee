// Replaces XPopup (com.lxj.xpopup): a small working replacement written for this app.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup whose content sits in the middle of the window.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placePopup(FrameLayout.LayoutParams popupParams, FrameLayout.LayoutParams contentParams) {
        contentParams.gravity = Gravity.CENTER;
    }
}
