/*
 * Fills each row of the given layout with one task string, placed in its tv_task text view,
 * keeping the list order supplied.
 */
package com.example.bg.ui.adapter;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;

import java.util.List;

public class UserSignInTaskAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private RequestOptions mOptions;

    public UserSignInTaskAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_task, item)
        ;

    }

}
