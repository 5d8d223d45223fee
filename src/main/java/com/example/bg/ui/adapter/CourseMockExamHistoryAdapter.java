/*
 * Binds one mock exam history row: the exam name, the time divided by 60 as a whole number, the
 * exam date cut to its first 19 characters, and either the score or a not-rated label.
 */
package com.example.bg.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.MockExamHistoryBean;

import java.util.List;

public class CourseMockExamHistoryAdapter extends BaseQuickAdapter<MockExamHistoryBean.ResultsBean, BaseViewHolder> {
    public CourseMockExamHistoryAdapter(int layoutResId, List<MockExamHistoryBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MockExamHistoryBean.ResultsBean item) {
        // This is integer division, so the remainder is dropped. A time of 150 shows 2.
        long time = item.getTime() / 60L;
        // getSrDate() must have at least 19 characters, otherwise substring throws
        // StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_sr_name, item.getSrName())
                .setText(R.id.tv_quiz_time, "" + time)
                .setText(R.id.tv_exam_time, "考试时间：" + item.getSrDate().substring(0, 19));
        // Only scoring method 2 with isRated 0 shows the fixed not-rated label. Every other
        // combination shows the score.
        if (item.getScoringMethod() == 2) {
            //评分模式
            if (item.getIsRated() == 0) {
                helper.setText(R.id.tv_score, "教师未评");
            } else {
                helper.setText(R.id.tv_score, item.getScore() + "");
            }

        } else {
            helper.setText(R.id.tv_score, item.getScore() + "");

        }

    }
}
