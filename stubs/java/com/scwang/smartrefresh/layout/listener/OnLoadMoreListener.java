// Replaces SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a small working replacement written for this app.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the user pulls the content up past the trigger distance at its bottom.
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
