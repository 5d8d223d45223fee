// Replaces SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a small working replacement written for this app.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as the listeners receive it.
 */
public interface RefreshLayout {
}
