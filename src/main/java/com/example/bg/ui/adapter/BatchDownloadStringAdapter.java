/*
 * Binds the rows of a list of videos to download in bulk: each row has a title, a length in
 * minutes and a checkbox icon. The icon shows downloaded before it looks at selected, so a
 * downloaded row never shows as just checked or unchecked. The adapter only reflects the beans'
 * flags and changes none of them.
 */
package com.example.bg.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.StringPptListBean;

import java.util.List;

public class BatchDownloadStringAdapter extends BaseQuickAdapter<StringPptListBean.ResultsBean, BaseViewHolder> {

    public BatchDownloadStringAdapter(int layoutResId, @Nullable List<StringPptListBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StringPptListBean.ResultsBean item) {

        helper.setText(R.id.tv_title, item.getPptName())
                .setText(R.id.tv_ppt_time, "时长：" + item.getPptTime() + "分钟");

        ImageView iv_selector = helper.getView(R.id.iv_selector);
        if (item.isDownload()) {
            iv_selector.setImageResource(R.drawable.icon_protocol_checked2);
        } else {
            if (item.isSelected()) {
                iv_selector.setImageResource(R.drawable.icon_protocol_checked);
            } else {
                iv_selector.setImageResource(R.drawable.icon_protocol_unchecked);
            }
        }
    }
}
