// Replaces XPopup (com.lxj.xpopup): a small working replacement written for this app.
package com.lxj.xpopup.enums;

/**
 * Kept on the popup's options; popups here appear and go without animation.
 */
public enum PopupAnimation {
    ScaleAlphaFromCenter, ScrollAlphaFromRightTop
}
