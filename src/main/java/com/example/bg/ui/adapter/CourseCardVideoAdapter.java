/*
 * Binds one video-course card for each special subject. It shows the name, total length, finished
 * and total counts and finish percentage. A live tag appears when hasLive is 1. A divider view is
 * shown only at adapter positions 1 and 3. An overdue card first clears any Glide request on its
 * image and then shows a lock icon. Any other card loads one of four image URLs chosen by bgType 0
 * to 3.
 */
package com.example.bg.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.CourseListBean;

import java.util.List;

public class CourseCardVideoAdapter extends BaseQuickAdapter<CourseListBean.ResultsBean.UmcListBean, BaseViewHolder> {

    public CourseCardVideoAdapter(int layoutResId, @Nullable List<CourseListBean.ResultsBean.UmcListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseListBean.ResultsBean.UmcListBean item) {

        View view = helper.getView(R.id.view);
        // Only positions 1 and 3 show the divider. Every other position hides it on each bind, so
        // a recycled row does not keep a divider from an earlier position.
        if (helper.getBindingAdapterPosition() == 1 || helper.getBindingAdapterPosition() == 3) {
            // The null check lets the layout leave out the divider view.
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        helper.setText(R.id.tv_card_video, item.getSpecialName())
                .setText(R.id.tv_ppt_total_time, item.getPptTime())
                .setText(R.id.tv_ppt_finish_num, item.getPptFinishNum())
                .setText(R.id.tv_ppt_num, item.getPptNum())
                .setText(R.id.tv_ppt_finish_rate, item.getPptFinishRate() + "%");

        ImageView iv_card_video = helper.getView(R.id.iv_card_video);
        TextView tv_has_live = helper.getView(R.id.tv_has_live);

        // Both branches set the visibility so that a recycled row never keeps the live tag of the
        // item it showed before.
        if (item.getHasLive() == 1){
            tv_has_live.setVisibility(View.VISIBLE);
        }else {
            tv_has_live.setVisibility(View.GONE);
        }

        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        if (item.isUmcOverdue()) {
            // Clearing first cancels any Glide load still pending on this recycled image view, so
            // a late load cannot replace the lock icon set on the next line.
            Glide.with(mContext).clear(iv_card_video);
            helper.setImageResource(R.id.iv_card_video, R.drawable.icon_course_card_lock);
        } else {
            // A bgType outside 0 to 3 starts no load, so the image view keeps whatever it showed
            // before.
            switch (item.getBgType()) {
                case 0:
                    Glide.with(mContext).load(item.getImgUrl0()).apply(options).into(iv_card_video);
                    break;
                case 1:
                    Glide.with(mContext).load(item.getImgUrl1()).apply(options).into(iv_card_video);
                    break;
                case 2:
                    Glide.with(mContext).load(item.getImgUrl2()).apply(options).into(iv_card_video);
                    break;
                case 3:
                    Glide.with(mContext).load(item.getImgUrl3()).apply(options).into(iv_card_video);
                    break;
            }
        }
    }
}
