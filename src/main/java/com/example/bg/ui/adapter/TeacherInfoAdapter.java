/*
 * Binds a teacher application's course name, course code and course picture into a list row; the
 * picture fades in and falls back to an empty-image shape if the load fails.
 */
package com.example.bg.ui.adapter;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.TeacherInfoBean;
import com.example.bg.util.BaseImageUtils;

import java.util.List;

/**
 * 我的教师申请页面适配器
 */
public class TeacherInfoAdapter extends BaseQuickAdapter<TeacherInfoBean.ResultsBean, BaseViewHolder> {

    public TeacherInfoAdapter(int layoutResId, List<TeacherInfoBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherInfoBean.ResultsBean item) {
        // Only rows with a non-empty course name are filled; for any other row convert sets
        // nothing.
        if (!StringUtils.isEmpty(item.getCourseName())) {
            helper.setText(R.id.tv_course_name, item.getCourseName())
                    .setText(R.id.tv_course_no, "课程代码：" + item.getCourseNo());
            YLCircleImageView imageView = helper.getView(R.id.iv_pic_file_name);
            RequestOptions options = new RequestOptions();
            options = options.error(R.drawable.shape_empty_img_bg)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);//禁用磁盘缓存;
            // Loads through mContext rather than the row view, with disk caching off, so each load
            // comes from the source or the memory cache; the cross-fade blends the result over the
            // previous drawable.
            Glide.with(mContext)
                    .load(BaseImageUtils.getImageUrl(item.getPicFileName()))
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }
    }
}
