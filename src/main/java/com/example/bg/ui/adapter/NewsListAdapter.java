/*
 * Binds news rows with title, summary and creation date, and shows a placeholder view under the
 * last row only.
 */
package com.example.bg.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.MoreNewsBean;

import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<MoreNewsBean.Data, BaseViewHolder> {

    public NewsListAdapter(int layoutResId, List<MoreNewsBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreNewsBean.Data item) {
        // createDate is cut to its first 10 characters, the date part of a "yyyy-MM-dd ..." value,
        // so it must be at least that long.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_summary, item.getSummary())
                .setText(R.id.tv_create_date, item.getCreateDate().substring(0, 10));
        View view = helper.getView(R.id.view_placeholder);
        // The placeholder is toggled both ways because rows are recycled; with 5 items, only
        // position 4 shows it.
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
