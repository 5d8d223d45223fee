/*
 * Binds a course list. Type 0 is a header that shows only a course name, while types 1 and 2 share
 * one row layout with course name, code and wrong-question count. Row backgrounds are switched by
 * position, and the layout's original background is kept in its tag so it can be put back on a
 * reused view.
 */
package com.example.bg.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.CourseListBean;

import java.util.List;

public class CourseFavoritesAdapter extends BaseMultiItemQuickAdapter<CourseListBean.ResultsBean, BaseViewHolder> {

    public CourseFavoritesAdapter( List data) {
        super(data);
        addItemType(0, R.layout.item_choose_course_wrong_head);
        addItemType(1, R.layout.item_choose_course_wrong);
        addItemType(2, R.layout.item_choose_course_wrong);
    }


    @Override
    protected void convert(BaseViewHolder helper, CourseListBean.ResultsBean item) {
        YLCircleImageView view = helper.getView(R.id.iv_pic_file_name);
        LinearLayout llLayout = helper.getView(R.id.ll_choose_course_bg);

        RequestOptions options = new RequestOptions()
                .error(R.drawable.shape_empty_img_bg)//占位图
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_title, item.getCourseName());
                break;
            case 1:
            case 2:
                // The first bind of each inflated layout saves that layout's own background in the
                // tag. Later binds may replace the background, and without this the original could
                // not be restored.
                if (llLayout.getTag() == null) {
                    llLayout.setTag(new Object[]{llLayout.getBackground()});
                }
                // Rows at positions 0 and 1 lose the dotted line and get the "on" background;
                // other rows get the dotted line and the layout's own background back.
                if (helper.getBindingAdapterPosition() == 0 || helper.getBindingAdapterPosition() == 1) {
                    helper.setVisible(R.id.tv_dotted_line, false);
                    llLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_white_dp10_on));
                } else {
                    helper.setVisible(R.id.tv_dotted_line, true);
                    llLayout.setBackground((Drawable) ((Object[]) llLayout.getTag())[0]);
                }

                // The last row always ends with the "un" background, applied after the steps
                // above. In a two-row list, position 1 first gets "on" and then "un".
                if (helper.getBindingAdapterPosition() == getData().size() - 1) {
                    llLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_white_dp10_un));
                }

                helper.setText(R.id.tv_course_name, item.getCourseName())
                        .setText(R.id.tv_course_no, "课程代码：" + item.getCourseNo())
                        .setText(R.id.tv_wrong_num, "错题数量：" + item.getWrongCount() + "题")
                ;

                // The wrong-question count is filled in but stays hidden.
                helper.setVisible(R.id.tv_wrong_num, false);

                break;
        }
    }
}
