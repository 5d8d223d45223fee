// Replaces XPopup (com.lxj.xpopup): a small working replacement written for this app.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup whose content sits at the bottom of the window, full width.
 */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placePopup(FrameLayout.LayoutParams popupParams, FrameLayout.LayoutParams contentParams) {
        if (info().popupWidth <= 0) {
            contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        contentParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
