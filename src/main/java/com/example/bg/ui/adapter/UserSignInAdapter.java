/*
 * Shows a list of plain strings, one per row, by writing each string into the tv_task view of the
 * layout given to the constructor.
 */
package com.example.bg.ui.adapter;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;

import java.util.List;

public class UserSignInAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private RequestOptions mOptions;

    public UserSignInAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_task, item)
        ;

    }

}
