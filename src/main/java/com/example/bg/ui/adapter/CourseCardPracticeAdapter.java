/*
 * Binds one practice card per course practice entry. Each card has a name, two progress bars and
 * two number views for the correct rate and the finish rate, and a card image. The two rates
 * arrive as strings and are parsed as whole numbers for the progress bars. An overdue entry shows
 * a lock icon and keeps the progress colors it already had. Otherwise bgType 0 to 3 picks one of
 * four image URLs and a matching progress color.
 */
package com.example.bg.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.viewlib.NumberRunningTextView;
import com.example.bg.R;
import com.example.bg.model.CourseListBean;
import com.example.bg.widget.MyProgressbar;

import java.util.List;

public class CourseCardPracticeAdapter extends BaseQuickAdapter<CourseListBean.ResultsBean.PracList, BaseViewHolder> {

    public CourseCardPracticeAdapter(int layoutResId, @Nullable List<CourseListBean.ResultsBean.PracList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseListBean.ResultsBean.PracList item) {

        helper.setText(R.id.tv_card_practice, item.getName());

        MyProgressbar progress_correct_rate = helper.getView(R.id.progress_correct_rate);
        MyProgressbar progress_practice_finish_rate = helper.getView(R.id.progress_practice_finish_rate);

        // Integer.parseInt throws NumberFormatException unless the rate is plain integer text. For
        // example, "85" works but "85.5" or an empty string does not.
        progress_correct_rate.setProgress(Integer.parseInt(item.getCorrectRate()), 500);
        progress_practice_finish_rate.setProgress(Integer.parseInt(item.getPracticeFinishRate()), 500);

        NumberRunningTextView tv_correct_rate = helper.getView(R.id.tv_correct_rate);
        NumberRunningTextView tv_practice_finish_rate = helper.getView(R.id.tv_practice_finish_rate);

        // The number views get the original strings, not the parsed ints, so they show exactly the
        // text the server sent.
        tv_correct_rate.setContent(String.valueOf(item.getCorrectRate()));
        tv_practice_finish_rate.setContent(String.valueOf(item.getPracticeFinishRate()));

        ImageView iv_card_practice = helper.getView(R.id.iv_card_practice);
        // Disk caching is turned off for the card images, so they are not kept in Glide's disk
        // cache.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);

        // The overdue branch sets no progress color, so a recycled row keeps the color from the
        // item it showed before.
        if (item.isUmcOverdue()) {
            helper.setImageResource(R.id.iv_card_practice, R.drawable.icon_course_card_lock);
        } else {
            // Each bgType pairs an image URL with a color: 0 uses imgUrl0 and course_label, and 3
            // uses imgUrl3 and course_label3. A value outside 0 to 3 changes neither the image nor
            // the colors.
            switch (item.getBgType()) {
                case 0:
                    Glide.with(mContext).load(item.getImgUrl0()).apply(options).into(iv_card_practice);
                    progress_correct_rate.setProgressColor(mContext.getColor(R.color.course_label));
                    progress_practice_finish_rate.setProgressColor(mContext.getColor(R.color.course_label));
                    break;
                case 1:
                    Glide.with(mContext).load(item.getImgUrl1()).apply(options).into(iv_card_practice);
                    progress_correct_rate.setProgressColor(mContext.getColor(R.color.course_label1));
                    progress_practice_finish_rate.setProgressColor(mContext.getColor(R.color.course_label1));
                    break;
                case 2:
                    Glide.with(mContext).load(item.getImgUrl2()).apply(options).into(iv_card_practice);
                    progress_correct_rate.setProgressColor(mContext.getColor(R.color.course_label2));
                    progress_practice_finish_rate.setProgressColor(mContext.getColor(R.color.course_label2));
                    break;
                case 3:
                    Glide.with(mContext).load(item.getImgUrl3()).apply(options).into(iv_card_practice);
                    progress_correct_rate.setProgressColor(mContext.getColor(R.color.course_label3));
                    progress_practice_finish_rate.setProgressColor(mContext.getColor(R.color.course_label3));
                    break;
            }
        }
    }
}
