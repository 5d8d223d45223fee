/*
 * Binds review exercise groups, each row showing the group name, a progress/total count and a
 * progress bar, with its go-to-questions button wired as a child click.
 */
package com.example.bg.ui.adapter;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.StringYaTiListBean;

import java.util.List;

public class CourseConstrueRhymeListAdapter extends BaseQuickAdapter<StringYaTiListBean.ResultsBean, BaseViewHolder> {
    public CourseConstrueRhymeListAdapter(int layoutResId, List<StringYaTiListBean.ResultsBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, StringYaTiListBean.ResultsBean item) {
        // addOnClickListener registers tv_go_question, so its taps go to the adapter's child-click
        // callback rather than to the row click.
        helper.setText(R.id.tv_string_name,item.getReviewExerGroupName())
                .setText(R.id.tv_point,item.getProgress()+"/"+item.getExerNum())
                .addOnClickListener(R.id.tv_go_question);

        ProgressBar progressBar = helper.getView(R.id.progress_bar);
        // Progress fills the secondary layer, e.g. 5 of 20 fills a quarter of the bar.
        progressBar.setMax(item.getExerNum());
        progressBar.setSecondaryProgress(item.getProgress());
    }
}
