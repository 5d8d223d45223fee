/*
 * Colors each numbered cell of an answer-sheet grid by the state of one practice question. A
 * selected question is gray and an unanswered one is white. An answered question of type 1 or 2 is
 * green. An answered question of any other type is green or red depending on the scoring method
 * and its star count.
 */
package com.example.bg.ui.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.BasePracticeBean;

import java.util.List;

public class BaseAnswerSheetAdapter extends BaseQuickAdapter<BasePracticeBean.ResultsBean, BaseViewHolder> {

    /**
     * Stays 0 when the two-argument constructor is used, so star count alone decides the color of
     * answered questions that are not type 1 or 2.
     */
    private int scoringMethod; //打分规则

    public BaseAnswerSheetAdapter(int layoutResId, List<BasePracticeBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    public BaseAnswerSheetAdapter(int layoutResId, List<BasePracticeBean.ResultsBean> data, int scoringMethod) {
        super(layoutResId, data);
        this.scoringMethod = scoringMethod;
    }

    @Override
    protected void convert(BaseViewHolder helper, BasePracticeBean.ResultsBean item) {
        helper.setText(R.id.tv_num, item.getPosition() + "");

        // Selection overrides every answer state, and the early return skips the coloring below.
        if (item.isSelected()) {
            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_gray);
            return;
        }

        // For types 1 and 2, only whether userKey is present is checked. Any non-empty key turns
        // green, and it is not compared with a right key here.
        if (item.getQuestionType() == 1 || item.getQuestionType() == 2) {
            if (StringUtils.isEmpty(item.getUserKey())) {
                helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                        .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white);
            } else {
                helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                        .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green);
            }
        } else {
            // Other types count as answered if there is a text answer or any of the three image
            // answers.
            if (StringUtils.isEmpty(item.getUserKey()) && StringUtils.isEmpty(item.getUserKeyImg1()) && StringUtils.isEmpty(item.getUserKeyImg2()) && StringUtils.isEmpty(item.getUserKeyImg3())) {
                helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                        .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white);
            } else {
                helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white));

                // Under scoring method 3, any answer is shown green whatever its star count.
                if (scoringMethod == 3) {  //为3时已作答即视为对
                    helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green);
                } else {
                    // For example, 1 star gives green and 0 stars gives red.
                    if (item.getStarCount() > 0) {
                        helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green);
                    } else {
                        helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red);
                    }
                }
            }
        }
    }
}
