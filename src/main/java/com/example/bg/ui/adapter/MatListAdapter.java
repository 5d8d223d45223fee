/*
 * Binds teaching-material rows of a course detail. Each row loads its cover picture through Glide
 * and fills the name, editor, edition and publisher labels, each with a fixed prefix.
 */
package com.example.bg.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.CourseDetailBean;
import com.example.bg.util.BaseImageUtils;

import java.util.List;

public class MatListAdapter extends BaseQuickAdapter<CourseDetailBean.ResultsBean.TchMaterialListBean, BaseViewHolder> {

    public MatListAdapter(int layoutResId, List<CourseDetailBean.ResultsBean.TchMaterialListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.ResultsBean.TchMaterialListBean item) {
        ImageView iv_cover_pic = helper.getView(R.id.iv_cover_pic);
        // The cover path goes through BaseImageUtils.getImageUrl before loading. A failed load
        // shows shape_empty_img_bg, and DiskCacheStrategy.NONE keeps Glide off its disk cache for
        // these covers.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.shape_empty_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)
                .load(BaseImageUtils.getImageUrl(item.getCoverPic()))
                .apply(options)
                .into(iv_cover_pic);
        helper.setText(R.id.tv_mat_name, item.getMatName())
                .setText(R.id.tv_writer, "主编：" + item.getWriter())
                .setText(R.id.tv_pub_no, "版次：" + item.getPubNo())
                .setText(R.id.tv_pub_name, "出版社：" + item.getPubName());
    }
}
