// Replaces XPopup (com.lxj.xpopup): a small working replacement written for this app.
package com.lxj.xpopup.interfaces;

/**
 * The confirm button of a confirm popup was clicked.
 */
public interface OnConfirmListener {
    void onConfirm();
}
