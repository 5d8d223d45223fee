/*
 * Lists notice attachments by name with a download action, registered as a child click target,
 * whose label follows the item's progress count.
 */
package com.example.bg.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.NoticeDetailsBean;

import java.util.List;

/**
 * 通知详情页面附件/结果附件适配器
 */
public class UserDetailsAdapter extends BaseQuickAdapter<NoticeDetailsBean.ResultsBean.MaterialFilesBean, BaseViewHolder> {

    public UserDetailsAdapter(int layoutResId, List<NoticeDetailsBean.ResultsBean.MaterialFilesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeDetailsBean.ResultsBean.MaterialFilesBean item) {
        TextView tv_download = helper.getView(R.id.tv_download);
        // The clamp writes back into the item, so a count of 130 is stored and shown as 100.
        if (item.getCount() > 100) item.setCount(100);
        helper.setText(R.id.tv_name, item.getName())
                .addOnClickListener(R.id.tv_download);//下载点击事件
        // Counts between the two ends show as a percentage, so 42 gives "42%"; the checks below
        // replace 0 with 下载 and 100 with 查看.
        tv_download.setText(item.getCount() + "%");//设定下载文字描述
        if (item.getCount() == 0) {//如果下载进度为0，则将文字描述改为下载
            tv_download.setText("下载");
        }
        if (item.getCount() == 100) {//如果下载进度完成，则将文字描述改为查看
            tv_download.setText("查看");
        }

    }

}
