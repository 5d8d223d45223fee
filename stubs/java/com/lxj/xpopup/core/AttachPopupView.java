// Replaces XPopup (com.lxj.xpopup): a small working replacement written for this app.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * A popup whose content opens next to its anchor (atView): below it (PopupPosition.Bottom) or
 * above it (Top); without a position, on the side with more room. It lines up with the anchor's
 * left edge, or its right edge when the anchor is on the right half of the window, or its centre
 * with isCenterHorizontal, then moves by offsetX.
 */
public class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placePopup(FrameLayout.LayoutParams popupParams, FrameLayout.LayoutParams contentParams) {
        contentParams.gravity = Gravity.TOP | Gravity.START;
    }

    @Override
    protected void layoutContent(View content, int width, int height) {
        View anchor = info().atView;
        if (anchor == null) {
            return;
        }
        Rect self = locationOf(this);
        Rect rect = locationOf(anchor);
        rect.offset(-self.left, -self.top);
        int parentWidth = getWidth();
        int parentHeight = getHeight();

        PopupPosition position = info().popupPosition;
        if (position == null) {
            position = rect.top > parentHeight - rect.bottom ? PopupPosition.Top : PopupPosition.Bottom;
        }
        int y = position == PopupPosition.Top ? rect.top - height : rect.bottom;

        int x;
        if (info().isCenterHorizontal) {
            x = rect.centerX() - width / 2;
        } else if (rect.centerX() > parentWidth / 2) {
            x = rect.right - width;
        } else {
            x = rect.left;
        }
        x += info().offsetX;
        x = Math.max(0, Math.min(x, parentWidth - width));
        y = Math.max(0, Math.min(y, parentHeight - height));
        content.layout(x, y, x + width, y + height);
    }
}
