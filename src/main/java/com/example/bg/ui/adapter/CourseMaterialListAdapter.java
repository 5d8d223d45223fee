/*
 * Binds downloadable course material rows: the name, a class-type label, a type icon chosen from
 * the download URL, and a button label driven by the item's count. The count is capped at 100 on
 * the item itself before it is used. Taps on the button go to the adapter's child-click listener
 * through addOnClickListener, and this class only sets the button's label. The last row also shows
 * a placeholder view.
 */
package com.example.bg.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.CourseDataListBean;

import java.util.List;

public class CourseMaterialListAdapter extends BaseQuickAdapter<CourseDataListBean.ResultsBean, BaseViewHolder> {
    public CourseMaterialListAdapter(int layoutResId, List<CourseDataListBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDataListBean.ResultsBean item) {
        TextView tvProgress = helper.getView(R.id.tv_download);
        // Counts above 100 are written back to the bean as 100, so later binds and any reader of
        // getCount() see the capped value.
        if (item.getCount() > 100) {
            item.setCount(100);
        }
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_special_name, "班型：" + item.getSpecialName())
                .addOnClickListener(R.id.tv_download);
        // The icon checks have no else, so the last match wins. contains() matches anywhere in the
        // URL, so ".pptx" also matches ".ppt". getDownLoadUrl() must not be null. The icon is
        // cleared first, so a URL matching none shows no icon.
        helper.setImageDrawable(R.id.iv_type, null);
        if (item.getDownLoadUrl().contains(".pdf")) {
            helper.setImageResource(R.id.iv_type, R.drawable.icon_pdf);

        }
        if (item.getDownLoadUrl().contains(".ppt") || item.getDownLoadUrl().contains(".pptx")) {
            helper.setImageResource(R.id.iv_type, R.drawable.icon_ppt);

        }
        if (item.getDownLoadUrl().contains(".doc") || item.getDownLoadUrl().contains(".docx")) {
            helper.setImageResource(R.id.iv_type, R.drawable.icon_doc);

        }
        if (item.getDownLoadUrl().contains(".xls") || item.getDownLoadUrl().contains(".xlsx")) {
            helper.setImageResource(R.id.iv_type, R.drawable.icon_xlsx);

        }
        if (item.getDownLoadUrl().contains(".zip") || item.getDownLoadUrl().contains(".ZIP")) {
            helper.setImageResource(R.id.iv_type, R.drawable.icon_zip);

        }
        if (item.getDownLoadUrl().contains(".rar") || item.getDownLoadUrl().contains(".RAR")) {
            helper.setImageResource(R.id.iv_type, R.drawable.icon_rar);
        }
        // The percent text is set first, and the checks below overwrite it. A count of 0 shows a
        // fixed download label, 100 shows a fixed view label, and any other count shows the
        // percent, so 42 gives "42%".
        tvProgress.setText(item.getCount() + "%");
        if (item.getCount() == 0) {
            tvProgress.setText("下载");
        }
        if (item.getCount() == 100) {
            tvProgress.setText("查看");
        }
        View viewPlaceholder = helper.getView(R.id.view_placeholder);
        // Only the row at index size - 1 shows the placeholder. The else branch hides it again on
        // recycled holders. With 5 items, only position 4 shows it.
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            viewPlaceholder.setVisibility(View.VISIBLE);
        } else {
            viewPlaceholder.setVisibility(View.GONE);

        }
    }

}
