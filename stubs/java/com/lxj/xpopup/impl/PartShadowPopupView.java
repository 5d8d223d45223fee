// Replaces XPopup (com.lxj.xpopup): a small working replacement written for this app.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * A full-width popup that opens from its anchor (atView) and dims only the part of the window on
 * that side: below the anchor (PopupPosition.Bottom) or above it (Top); without a position, on the
 * side with more room. The anchor itself stays usable.
 */
public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placePopup(FrameLayout.LayoutParams popupParams, FrameLayout.LayoutParams contentParams) {
        if (info().popupWidth <= 0) {
            contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        View anchor = info().atView;
        if (anchor == null) {
            contentParams.gravity = Gravity.TOP;
            return;
        }
        Rect rect = locationOf(anchor);
        int windowHeight = anchor.getRootView().getHeight();
        PopupPosition position = info().popupPosition;
        if (position == null) {
            position = rect.top > windowHeight - rect.bottom ? PopupPosition.Top : PopupPosition.Bottom;
        }
        if (position == PopupPosition.Top) {
            popupParams.gravity = Gravity.TOP;
            popupParams.height = Math.max(0, rect.top);
            contentParams.gravity = Gravity.BOTTOM;
        } else {
            popupParams.gravity = Gravity.TOP;
            popupParams.topMargin = rect.bottom;
            contentParams.gravity = Gravity.TOP;
        }
    }
}
