/*
 * Binds a list of courses with wrong-answer counts. It mixes header rows (type 0), which show a
 * course name, with course rows (types 1 and 2, same layout), which show the name, course code and
 * wrong-answer count. Course rows pick their background by position. Positions 0 and 1 get the top
 * rounded shape and no dotted line, and the last row gets the bottom shape. Any other row gets
 * back the layout's own background, which is cached in a view tag on the first bind.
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

public class CourseWrongBookAdapter extends BaseMultiItemQuickAdapter<CourseListBean.ResultsBean, BaseViewHolder> {
    public CourseWrongBookAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_choose_course_wrong_head);
        addItemType(1, R.layout.item_choose_course_wrong);
        addItemType(2, R.layout.item_choose_course_wrong);
    }


    @Override
    protected void convert(BaseViewHolder helper, CourseListBean.ResultsBean item) {
        YLCircleImageView iv_pic_file_name = helper.getView(R.id.iv_pic_file_name);
        LinearLayout ll_choose_course_bg = helper.getView(R.id.ll_choose_course_bg);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.shape_empty_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_title, item.getCourseName());
                break;
            case 1:
            case 2:
                // Cached once per view, before any override, so the tag holds the layout's default
                // background, wrapped in a one-element array.
                if (ll_choose_course_bg.getTag(R.id.ll_choose_course_bg) == null) {
                    ll_choose_course_bg.setTag(R.id.ll_choose_course_bg, new Drawable[]{ll_choose_course_bg.getBackground()});
                }
                helper.setVisible(R.id.tv_dotted_line, true);
                // The default background and the dotted line are restored first, so a recycled
                // holder drops a top or bottom shape from another position.
                ll_choose_course_bg.setBackground(((Drawable[]) ll_choose_course_bg.getTag(R.id.ll_choose_course_bg))[0]);
                // The last-row check runs afterwards and can override this. In a two-item list,
                // position 1 ends with the bottom shape while its dotted line stays hidden.
                if (helper.getBindingAdapterPosition() == 0 || helper.getBindingAdapterPosition() == 1) {
                    helper.setVisible(R.id.tv_dotted_line, false);
                    ll_choose_course_bg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_white_dp10_on));

                }
                if (helper.getBindingAdapterPosition() == getData().size() - 1) {
                    ll_choose_course_bg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_white_dp10_un));
                }
                helper.setText(R.id.tv_course_name, item.getCourseName())
                        .setText(R.id.tv_course_no, "课程代码：" + item.getCourseNo())
                        .setText(R.id.tv_wrong_num, "错题数量：" + item.getWrongCount() + "题");

                break;

        }

    }
}
