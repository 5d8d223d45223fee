/*
 * Colors each numbered cell of a detailed answer sheet by comparing the user's answer with the
 * right key. Selected cells are gray and unanswered ones are white. For types 1 and 2, an exact
 * match is green. Under scoring rules 1 or 2, a partial match found by BaseUtils.isContainsAnswer
 * is orange, and anything else is red. For other types, practice questions (empty mockId) are
 * judged by star count, and mock questions by whether the score is more than half the exam score.
 */
package com.example.bg.ui.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.util.BaseUtils;

import java.util.List;

public class BaseAnswerSheetDetailsAdapter extends BaseQuickAdapter<BasePracticeBean.ResultsBean, BaseViewHolder> {

    public BaseAnswerSheetDetailsAdapter(int layoutResId, List<BasePracticeBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasePracticeBean.ResultsBean item) {
        helper.setText(R.id.tv_num, item.getPosition() + "");

        if (item.isSelected()) {
            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_gray);
        } else {
            if (item.getQuestionType() == 1 || item.getQuestionType() == 2) {
                if (StringUtils.isEmpty(item.getUserKey())) {
                    helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                            .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white);
                } else {
                    // Partial credit, shown in orange, only applies under scoring rules 1 and 2.
                    // Every other rule value is strictly right or wrong.
                    if (item.getScoringRules() == 1 || item.getScoringRules() == 2) {
                        if (item.getUserKey().equals(item.getRightKey())) {
                            if (item.getUserKey().equals(item.getRightKey())) {
                                helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                                        .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green);
                            } else {
                                helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                                        .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red);
                            }
                        } else {
                            if (item.getScoringRules() == 1 || item.getScoringRules() == 2) {
                                // 部分答对显示橙色
                                if (BaseUtils.isContainsAnswer(item.getUserKey(), item.getRightKey())) {
                                    helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                                            .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_orange);
                                } else {
                                    helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                                            .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red);
                                }
                            }
                        }
                    } else {
                        // This uses exact string equality, so a user key "BA" against a right key
                        // "AB" is shown red.
                        if (item.getUserKey().equals(item.getRightKey())) {
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green);
                        } else {
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red);
                        }
                    }
                }
            } else {
                // Other types count as answered if there is a text answer or any of the three
                // image answers.
                if (StringUtils.isEmpty(item.getUserKey()) && StringUtils.isEmpty(item.getUserKeyImg1()) && StringUtils.isEmpty(item.getUserKeyImg2()) && StringUtils.isEmpty(item.getUserKeyImg3())) {
                    helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                            .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white);
                } else {
                    helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white));

                    // An empty mockId sends the question down the star-count test. Any non-empty
                    // mockId uses the score comparison below.
                    if (StringUtils.isEmpty(item.getMockId())) {
                        // 打分规则
                        if (item.getStarCount() > 3) {
                            // The threshold is strict. For example, 4 stars gives green and 3
                            // stars gives red.
                            helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green);
                        } else {
                            helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red);
                        }
                    } else {
                        // Both values are strings and must parse as numbers, otherwise parseDouble
                        // throws. For example, with an exam score of "10" the threshold is 5.0, so
                        // "5" gives red and "5.5" gives green.
                        if (Double.parseDouble(item.getMyScore()) > (Double.parseDouble(item.getSimExamScore()) / 2.0)) { // 大于二分一的分数即为对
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
