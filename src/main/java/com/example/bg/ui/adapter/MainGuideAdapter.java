/*
 * Shows one drawable per row in iv_guide; convert hands each item straight to setImageDrawable, so
 * the list order given to the constructor is the display order.
 */
package com.example.bg.ui.adapter;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;

import java.util.List;

public class MainGuideAdapter extends BaseQuickAdapter<Drawable, BaseViewHolder> {

    public MainGuideAdapter(int layoutResId, List<Drawable> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Drawable item) {
        helper.setImageDrawable(R.id.iv_guide, item);
    }
}
