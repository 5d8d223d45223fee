/*
 * Chooses the look of each numbered cell in a mock-exam answer sheet from its bean's state. A
 * selected bean is always gray. A question of type 1 or 2 is white until it has a user key and
 * green after. Any other type counts as answered once it has a key or any of three answer images.
 * It is then green when scoringMethod is 2 or 3, and otherwise green or red depending on whether a
 * score is present.
 */
package com.example.bg.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.BasePracticeBean;

import java.util.List;

public class BaseAnswerSheetMockAdapter extends BaseQuickAdapter<BasePracticeBean.ResultsBean, BaseViewHolder> {

    /**
     * Stays 0 when the two-argument constructor is used, which sends answered questions of other
     * types down the score check.
     */
    private int scoringMethod;

    public BaseAnswerSheetMockAdapter(int layoutResId, @Nullable List<BasePracticeBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    public BaseAnswerSheetMockAdapter(int layoutResId, @Nullable List<BasePracticeBean.ResultsBean> data, int scoringMethod) {
        super(layoutResId, data);
        this.scoringMethod = scoringMethod;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BasePracticeBean.ResultsBean item) {
        // Joining with "" makes the position a CharSequence, so the view holder shows the number
        // itself instead of treating it as a string-resource id.
        helper.setText(R.id.tv_num, "" + item.getPosition());

        // Selection is checked first, so a selected cell is gray whatever its answer state.
        if (item.isSelected()) {
            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black)).setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_gray);
        } else {
            if (item.getQuestionType() == 1 || item.getQuestionType() == 2) {
                if (StringUtils.isEmpty(item.getUserKey())) {
                    helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black)).setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white);
                } else {
                    helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white)).setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green);
                }
            } else {
                // All four answer fields must be empty for the cell to count as unanswered. One
                // uploaded image is enough to make it answered.
                if (StringUtils.isEmpty(item.getUserKey()) && StringUtils.isEmpty(item.getUserKeyImg1())
                        && StringUtils.isEmpty(item.getUserKeyImg2()) && StringUtils.isEmpty(item.getUserKeyImg3())) {
                    helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black)).setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white);
                } else {
                    helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white));

                    if (scoringMethod == 2 || scoringMethod == 3) {
                        helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green);
                    } else {
                        // With any other scoringMethod, an answered question turns red until it
                        // has a score.
                        if (!StringUtils.isEmpty(item.getMyScore())) {
                            helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green);
                        } else {
                            helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red);
                        }
                    }
                }
            }
        }
    }
}
