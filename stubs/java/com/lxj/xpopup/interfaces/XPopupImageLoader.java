// Replaces XPopup (com.lxj.xpopup): a small working replacement written for this app.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

/**
 * Loads the picture of an image viewer popup into its ImageView.
 */
public interface XPopupImageLoader {
    void loadImage(Object uri, ImageView imageView);
}
