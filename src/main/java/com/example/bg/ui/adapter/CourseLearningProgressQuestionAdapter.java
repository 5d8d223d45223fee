/*
 * Binds learning-progress rows for a practice category: title, finished/total count, correct rate,
 * a running-number percentage and a colored progress bar. The row icon and some labels are chosen
 * by keywords in the category name. setstyle sets the bar value and picks its color by range.
 */
package com.example.bg.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.viewlib.NumberRunningTextView;
import com.example.bg.R;
import com.example.bg.model.LearningProgressBean;
import com.example.bg.widget.MyProgressbar;

import java.util.List;

public class CourseLearningProgressQuestionAdapter extends BaseQuickAdapter<LearningProgressBean.ResultsBean.PracListBean, BaseViewHolder> {

    public CourseLearningProgressQuestionAdapter(int layoutResId, List<LearningProgressBean.ResultsBean.PracListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearningProgressBean.ResultsBean.PracListBean item) {
        helper.setText(R.id.tv_class_type, item.getName())
                .setText(R.id.tv_learning_process, "学习进度：" + item.getExamFinishNum() + "/" + item.getExamAmountNum() + " 题")
                .setText(R.id.tv_correct, "正确率")
                .setText(R.id.tv_correct_rate, item.getCorrectRate() + "%")
        ;

        MyProgressbar myProgressbar = helper.getView(R.id.progress_bar);
        NumberRunningTextView numberRunningTextView = helper.getView(R.id.tv_progress);
        ImageView iv = helper.getView(R.id.iv_type);
        // Completion rate is handed to the running-number view as text and drives the progress bar.
        numberRunningTextView.setContent(String.valueOf(item.getPracticeFinishRate()));
        setstyle(item.getPracticeFinishRate(), myProgressbar);

        // A default chapter icon is set first, so a reused row whose name matches no keyword does
        // not keep the previous row's icon.
        iv.setImageResource(R.drawable.icon_learning_chapter);
        iv.setBackgroundResource(R.drawable.shape_bg_learn_progress5);
        // The keyword checks run in order and each match overwrites the icon. A name containing
        // several keywords ends with the last match's icon, e.g. "章节" plus "密训" shows the
        // secret-training icon.
        if(item.getName().contains("章节")){
            iv.setImageResource(R.drawable.icon_learning_chapter);
            iv.setBackgroundResource(R.drawable.shape_bg_learn_progress5);
        }
        if(item.getName().contains("模拟")){
            iv.setImageResource(R.drawable.icon_learning_model);
            iv.setBackgroundResource(R.drawable.shape_bg_learn_progress6);
            // Mock-exam rows also rewrite the labels: progress is counted in sets, and the rate
            // slot shows the average score instead of the correct rate.
            helper.setText(R.id.tv_class_type, item.getName())
                    .setText(R.id.tv_learning_process, "学习进度：" + item.getExamFinishNum() + "/" + item.getExamAmountNum() + " 套")
                    .setText(R.id.tv_correct, "平均分")
                    .setText(R.id.tv_correct_rate, ""+item.getAverageScore())
            ;
        }
        if(item.getName().contains("串讲")){
            iv.setImageResource(R.drawable.icon_learning_string_bet);
            iv.setBackgroundResource(R.drawable.shape_bg_learn_progress7);
        }
        if(item.getName().contains("密训")){
            iv.setImageResource(R.drawable.icon_learning_secret_training);
            iv.setBackgroundResource(R.drawable.shape_bg_learn_progress8);
        }
    }

    /**
     * Values below 20 take learn_progress1, 20 to 99 take learn_progress2, and 100 or more take
     * learn_progress3; e.g. 45 gives learn_progress2. Each early return keeps a later color from
     * overwriting the chosen one.
     */
    private void setstyle(int progress, MyProgressbar progressBar) {

        progressBar.setProgress(progress, 500);

        if (progress < 20) {
            progressBar.setProgressColor(mContext.getColor(R.color.learn_progress1));
            return;
        }
        if (progress >= 20 && progress < 100) {
            progressBar.setProgressColor(mContext.getColor(R.color.learn_progress2));
            return;
        }
        progressBar.setProgressColor(mContext.getColor(R.color.learn_progress3));
    }
}
