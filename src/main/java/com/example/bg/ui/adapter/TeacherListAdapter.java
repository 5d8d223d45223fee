/*
 * Shows the teachers of a course detail as rows: avatar first, then name, course, academy and
 * achievement, with the academy line hidden when empty.
 */
package com.example.bg.ui.adapter;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.CourseDetailBean;
import com.example.bg.util.BaseImageUtils;

import java.util.List;

/**
 * 课程详情教师列表适配器
 */
public class TeacherListAdapter extends BaseQuickAdapter<CourseDetailBean.ResultsBean.TeacherListBean, BaseViewHolder> {

    public TeacherListAdapter(int layoutResId, List<CourseDetailBean.ResultsBean.TeacherListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.ResultsBean.TeacherListBean item) {
        YLCircleImageView yl_teacher_head = helper.getView(R.id.iv_teacher_head);
        RequestOptions options = new RequestOptions();
        options = options.error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);//禁用磁盘缓存;
        // The avatar URL comes from BaseImageUtils.getImageUrl applied to getPic1; disk caching is
        // off and the default avatar is the error fallback, so a missing or unreachable picture
        // still leaves an image in the round view.
        Glide
                .with(mContext)
                .load(BaseImageUtils.getImageUrl(item.getPic1()))
                .apply(options)
                .into(yl_teacher_head);
        helper.setText(R.id.tv_teacher_name, item.getTchName())
                .setText(R.id.tv_courses, item.getCourseName())
                .setText(R.id.tv_teacher_academy, item.getAcademy())
                .setText(R.id.tv_teacher_achievement, item.getAchievement());
        // The academy text is set even when empty; setVisible then makes it INVISIBLE rather than
        // GONE, so the row height stays the same, and the else branch undoes this for recycled
        // rows.
        if (StringUtils.isEmpty(item.getAcademy()))
            helper.setVisible(R.id.tv_teacher_academy, false);
        else helper.setVisible(R.id.tv_teacher_academy, true);

    }
}
