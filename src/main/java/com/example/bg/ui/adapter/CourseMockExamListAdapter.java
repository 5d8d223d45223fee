/*
 * Binds mock exam list rows: the name, a start button wired through addOnClickListener, the open
 * window, attempts taken against the limit, and the last score. The start button is shown only
 * when isOpened is 1. The suffix after the score turns orange in the not-rated state. Its original
 * colors are therefore cached in a view tag on the first bind and restored on later binds of
 * recycled holders.
 */
package com.example.bg.ui.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.MockExamListBean;

import java.util.List;

public class CourseMockExamListAdapter extends BaseQuickAdapter<MockExamListBean.ResultsBean, BaseViewHolder> {
    public CourseMockExamListAdapter(int layoutResId, List<MockExamListBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MockExamListBean.ResultsBean item) {

        helper.setText(R.id.tv_exam_name, item.getExamName())
                .setText(R.id.tv_start_exam, "开始考试")
                .addOnClickListener(R.id.tv_start_exam);
        TextView tv_last_score = helper.getView(R.id.tv_last_score);
        TextView tv_start_exam = helper.getView(R.id.tv_start_exam);
        TextView tv_score_end = helper.getView(R.id.tv_score_end);
        // The tag is keyed by the view's own id and set once per view, before this bind changes
        // any color. It therefore holds the layout's original ColorStateList.
        if (tv_score_end.getTag(R.id.tv_score_end) == null) {
            tv_score_end.setTag(R.id.tv_score_end, tv_score_end.getTextColors());
        }
        if (StringUtils.isEmpty(item.getStartTime())) {
            helper.setText(R.id.tv_open_time, "不限时");

        } else {
            // Both getStartTime() and getEndTime() must have at least 16 characters. Only the
            // start time is checked for empty, so an empty or short end time with a non-empty
            // start throws.
            helper.setText(R.id.tv_open_time, item.getStartTime().substring(0, 16) + " 至 " + item.getEndTime().substring(0, 16));

        }
        // A simExamCount of 0 means there is no limit. Otherwise the limit follows a slash, so 3
        // taken against a limit of 5 shows 3 and then /5.
        if (item.getSimExamCount() == 0) {
            //不限制考试次数
            helper.setText(R.id.tv_tested_count, item.getSimCount() + "次")
                    .setText(R.id.tv_total, "/不限次");

        } else {
            //限制考试次数
            helper.setText(R.id.tv_tested_count, item.getSimCount() + "次")
                    .setText(R.id.tv_total, "/" + item.getSimExamCount() + "次");

        }
        // getLastScore() must parse as a double, otherwise parseDouble throws. A negative value
        // selects the not-rated branch, so "-1" hides the score while "0" still shows it.
        if (Double.parseDouble(item.getLastScore()) >= 0) {
            tv_last_score.setVisibility(View.VISIBLE);
            tv_last_score.setText(item.getLastScore());
            // Restores the cached colors, because an earlier bind of this holder may have set
            // orange.
            tv_score_end.setTextColor((ColorStateList) tv_score_end.getTag(R.id.tv_score_end));
            if (item.getScoringMethod() == 2) {
                helper.setText(R.id.tv_score_end, "分，分数由教师评分");

            } else {
                helper.setText(R.id.tv_score_end, "分");

            }

        } else {
            tv_last_score.setVisibility(View.GONE);
            helper.setText(R.id.tv_score_end, "教师未评分");
            helper.setTextColor(R.id.tv_score_end, mContext.getColor(R.color.orange));

        }
        //控制开始考试按钮是否显示
        if (item.getIsOpened() == 1) {
            tv_start_exam.setVisibility(View.VISIBLE);
        } else {
            tv_start_exam.setVisibility(View.GONE);
        }



        // The placeholder is visible only on the last row, and the else branch hides it again on
        // recycled holders.
        View viewPlaceholder = helper.getView(R.id.view_placeholder);
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            viewPlaceholder.setVisibility(View.VISIBLE);
        } else {
            viewPlaceholder.setVisibility(View.GONE);

        }


    }

}
