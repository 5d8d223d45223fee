/*
 * Binds one PPT progress entry per row: its name, its finished and total counts, and a finish rate
 * shown on a round progress bar and in a running-number text. Each row's colors come from its
 * binding position modulo 4, so the colors cycle every four rows whatever the data holds. A
 * private helper maps a progress value to one of three colors on a MyProgressbar, passing 500 as
 * the second argument of setProgress.
 */
package com.example.bg.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.viewlib.NumberRunningTextView;
import com.example.bg.R;
import com.example.bg.model.LearningProgressBean;
import com.example.bg.widget.MyProgressbar;
import com.example.bg.widget.RoundProgressBar;

import java.util.List;

public class CourseLearningProgressVideoAdapter extends BaseQuickAdapter<LearningProgressBean.ResultsBean.PptListBean, BaseViewHolder> {
    public CourseLearningProgressVideoAdapter(int layoutResId, List<LearningProgressBean.ResultsBean.PptListBean> data) {
        super(layoutResId, data);
    }

    /**
     * BaseQuickAdapter calls this for each bound row. Every text and the progress are set on each
     * bind, so a recycled holder shows only the new item's values.
     */
    @Override
    protected void convert(BaseViewHolder helper, LearningProgressBean.ResultsBean.PptListBean item) {
        helper.setText(R.id.tv_class_type, item.getName())
                .setText(R.id.tv_ppt_finish_num, item.getPptFinishNum() + "个")
                .setText(R.id.tv_ppt_amount_num, item.getPptAmountNum() + "个")
                .setText(R.id.tv_learning_process, item.getPptFinishRate() + "%");
        RoundProgressBar round_progress_bar = helper.getView(R.id.round_progress_bar);
        NumberRunningTextView tv_progress = helper.getView(R.id.tv_progress);
        TextView tv_point = helper.getView(R.id.tv_point);
        // The same finish rate feeds the animated text as a string and the round bar as a number.
        // A rate of 75 puts "75" in the text and 75 into the bar's progress.
        tv_progress.setContent(String.valueOf(item.getPptFinishRate()));
        round_progress_bar.setProgress(item.getPptFinishRate());
        //通过取模来获取圆形进度颜色状态
        switch (helper.getBindingAdapterPosition() % 4) {
            case 0:
                round_progress_bar.setCricleProgressColor(mContext.getColor(R.color.learn_progress1));//圆形进度颜色
                tv_point.setBackgroundResource(R.drawable.shape_bg_learn_progress1);//刻度颜色
                break;
            case 1:
                round_progress_bar.setCricleProgressColor(mContext.getColor(R.color.learn_progress2));//圆形进度颜色
                tv_point.setBackgroundResource(R.drawable.shape_bg_learn_progress2);//刻度颜色
                break;
            case 2:
                round_progress_bar.setCricleProgressColor(mContext.getColor(R.color.learn_progress3));//圆形进度颜色
                tv_point.setBackgroundResource(R.drawable.shape_bg_learn_progress3);//刻度颜色
                break;
            case 3:
                round_progress_bar.setCricleProgressColor(mContext.getColor(R.color.learn_progress4));//圆形进度颜色
                tv_point.setBackgroundResource(R.drawable.shape_bg_learn_progress4);//刻度颜色
                break;
        }


    }

    /**
     * Sets the progress first, then picks a color by band: below 20 takes the first color, 20
     * through 99 the second, and 100 or more the third. For example, 19 takes the first color, 20
     * the second and 100 the third.
     */
    private void setstyle(int tgProgress, MyProgressbar progressBar) {
        //设置进度
        progressBar.setProgress(tgProgress, 500);
        if (tgProgress < 20) {
            progressBar.setProgressColor(mContext.getColor(R.color.learn_progress1));
        } else if (tgProgress >= 20 && tgProgress < 100) {
            progressBar.setProgressColor(mContext.getColor(R.color.learn_progress2));
        } else {
            //progress 100时改变颜色
            progressBar.setProgressColor(mContext.getColor(R.color.learn_progress3));
        }
    }

}
