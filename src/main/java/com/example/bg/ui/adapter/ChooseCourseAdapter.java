/*
 * Binds a course chooser that has three row types, each picked by the bean's item type. Type 0 is
 * a header that shows only the course name. Types 1 and 2 use the same course layout with code,
 * predicted score and category labels. They differ only in the expired banner, the button text
 * ("select course" or "renew") and the button background. Cover images are loaded with Glide
 * without disk caching, and a placeholder is used on error.
 */
package com.example.bg.ui.adapter;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.CourseListBean;
import com.example.bg.util.BaseImageUtils;

import java.util.List;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

public class ChooseCourseAdapter extends BaseMultiItemQuickAdapter<CourseListBean.ResultsBean, BaseViewHolder> {

    /**
     * Set again on every bind from the row being bound, so it only holds the image view of the
     * latest row.
     */
    private YLCircleImageView mImageView;

    /**
     * The raw list should hold CourseListBean.ResultsBean items whose item types are 0, 1 or 2, to
     * match the layouts registered here.
     */
    public ChooseCourseAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_choose_course_head);
        addItemType(1, R.layout.item_choose_course);
        addItemType(2, R.layout.item_choose_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean.ResultsBean item) {

        mImageView = helper.getView(R.id.iv_pic_file_name);

        // DiskCacheStrategy.NONE keeps these covers out of Glide's disk cache. The error drawable
        // is shown when a load fails.
        RequestOptions options = new RequestOptions().error(R.drawable.shape_empty_img_bg).diskCacheStrategy(DiskCacheStrategy.NONE);

        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_title, item.getCourseName());
                break;
            case 1:
                // Type 1 is a course that has not expired: the expired banner is hidden and the
                // button offers to select the course.
                helper.setText(R.id.tv_course_name, item.getCourseName()).setVisible(R.id.rl_course_expired, false)
                        .setText(R.id.tv_course_no, "课程代码：" + item.getCourseNo())
                        .setText(R.id.tv_total_score, "预测分：" + item.getScore())
                        .setText(R.id.tv_special_name, "分类：" + item.getDmName())
                        .setText(R.id.tv_start_learn, "选择课程")
                        .setBackgroundRes(R.id.tv_start_learn, R.drawable.shape_course_not_expired_bg);

                Glide.with(mContext).load(BaseImageUtils.getImageUrl(item.getPicFileName())).apply(options).transition(withCrossFade()).into(mImageView);
                break;
            case 2:
                // Type 2 is an expired course: the banner is shown and the button offers renewal
                // with the expired background.
                helper.setText(R.id.tv_course_name, item.getCourseName()).setVisible(R.id.rl_course_expired, true)
                        .setText(R.id.tv_course_no, "课程代码：" + item.getCourseNo())
                        .setText(R.id.tv_total_score, "预测分：" + item.getScore())
                        .setText(R.id.tv_special_name, "分类：" + item.getDmName())
                        .setText(R.id.tv_start_learn, "去续费")
                        .setBackgroundRes(R.id.tv_start_learn, R.drawable.shape_course_expired_bg);

                Glide.with(mContext).load(BaseImageUtils.getImageUrl(item.getPicFileName())).apply(options).transition(withCrossFade()).into(mImageView);
                break;
            default:
                break;
        }
    }
}
