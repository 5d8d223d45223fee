// Replaces BRVAH 2.x (com.chad.library.adapter.base): a small working replacement written for this app.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * A row that can show its sub rows below it (see BaseQuickAdapter.expand/collapse).
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
