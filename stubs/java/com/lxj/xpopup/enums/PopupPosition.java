// Replaces XPopup (com.lxj.xpopup): a small working replacement written for this app.
package com.lxj.xpopup.enums;

/**
 * Which side of the anchor (atView) an attached or part-shadow popup opens on.
 */
public enum PopupPosition {
    Top, Bottom
}
