/*
 * Binds user notice rows with a heading, content, time, an unread marker and a trailing
 * placeholder on the last row.
 */
package com.example.bg.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.NoticeListBean;

import java.util.List;

/**
 * 用户消息适配器
 */
public class UserNoticeListAdapter extends BaseQuickAdapter<NoticeListBean.ResultsBean, BaseViewHolder> {

    public UserNoticeListAdapter(int layoutResId, List<NoticeListBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeListBean.ResultsBean item) {
        // When both ids equal "0" the course name is the heading; any other pair uses the title,
        // while content and time are bound the same way in both cases.
        if (item.getUnId().equals("0") && item.getNoticeId().equals("0")) {
            helper.setText(R.id.tv_content_name, item.getCourseName())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_create_time, item.getCreateTime());
        } else {
            helper.setText(R.id.tv_content_name, item.getTitle())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_create_time, item.getCreateTime());

        }

        // Read items hide the unread marker (INVISIBLE through setVisible) and unread ones show
        // it.
        if (item.isRead())
            helper.setVisible(R.id.tv_read, false);
        else helper.setVisible(R.id.tv_read, true);


        View view = helper.getView(R.id.view_placeholder);
        // Only the last row, for example position 9 of 10, shows the placeholder; the others hide
        // it again after recycling.
        if (helper.getBindingAdapterPosition() == getData().size() - 1)
            view.setVisibility(View.VISIBLE);
        else view.setVisibility(View.GONE);
    }
}
