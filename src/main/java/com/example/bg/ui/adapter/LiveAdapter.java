/*
 * Binds one live-session row: convert toggles the introduction block, loads the round image
 * through Glide, and fills the title, introduction, teacher and start-time labels. It then picks a
 * purchase badge from the stored "isOpen" value and styles the status label, button and icon from
 * liveStatus. All state is per row. For statuses 0, 1 and 2, every branch sets the same label,
 * button and icon properties, so a recycled row does not keep an earlier item's look.
 */
package com.example.bg.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.UserLiveNewListBean;

import java.util.List;

public class LiveAdapter extends BaseQuickAdapter<UserLiveNewListBean.DataBean.LiveBean, BaseViewHolder> {

    public LiveAdapter(int layoutResId, List<UserLiveNewListBean.DataBean.LiveBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLiveNewListBean.DataBean.LiveBean item) {
        // The divider view and introduction text are shown or hidden together. StringUtils.isEmpty
        // treats null and "" alike, so either hides both and a reused row never shows a stale
        // "简介：" line.
        YLCircleImageView circle = helper.getView(R.id.iv_default);
        View view = helper.getView(R.id.view);
        TextView tv_live_introduce = helper.getView(R.id.tv_live_introduce);
        if (StringUtils.isEmpty(item.getIntroduce())) {
            view.setVisibility(View.GONE);
            tv_live_introduce.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            tv_live_introduce.setVisibility(View.VISIBLE);
        }

        // The error drawable covers a failed load, and DiskCacheStrategy.NONE makes Glide skip its
        // disk cache, so each bind fetches the image again.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_live_default_head)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)
                .load(item.getRoomId())
                .apply(options)
                .into(circle);

        // getStartDate must be at least 16 characters long, or substring throws
        // StringIndexOutOfBoundsException. The tv_start_date text set here is overwritten by the
        // trimmed value computed next.
        helper.setText(R.id.tv_live_title, item.getTitle())
                .setText(R.id.tv_live_introduce, "简介：" + item.getIntroduce())
                .setText(R.id.tv_teacher_name, "讲师：" + item.getTeacherName())
                .setText(R.id.tv_start_date, "时间：" + item.getStartDate().substring(0, 16));
        // Keeps the first 16 characters and drops a trailing colon. With "yyyy-MM-dd HH:mm:ss" the
        // cut is "yyyy-MM-dd HH:mm" and index 15 is a minute digit. With a one-digit hour,
        // "yyyy-MM-dd H:mm:ss", index 15 is the colon before the seconds, so only 15 characters
        // are shown.
        String str = item.getStartDate().substring(0, 16);
        if (str.substring(15, 16).equals(":")) {
            helper.setText(R.id.tv_start_date, "时间：" + str.substring(0, 15));
        } else {
            helper.setText(R.id.tv_start_date, "时间：" + str);
        }
        // A stored "isOpen" of "0" hides the purchase badge, and any other value shows it. The
        // checks run in order, so liveScene 4 wins over isLook: scene 4 gives icon_live_status2,
        // otherwise isLook 0 gives icon_live_status3, and anything else gives icon_live_status1.
        if (SPStaticUtils.getString("isOpen").equals("0")) {
            helper.setVisible(R.id.iv_live_is_buy, false);
        } else {
            helper.setVisible(R.id.iv_live_is_buy, true);
            if (item.getLiveScene() == 4) {
                helper.setImageResource(R.id.iv_live_is_buy, R.drawable.icon_live_status2);
            } else if (item.getIsLook() == 0) {
                helper.setImageResource(R.id.iv_live_is_buy, R.drawable.icon_live_status3);
            } else {
                helper.setImageResource(R.id.iv_live_is_buy, R.drawable.icon_live_status1);
            }
        }
        // liveStatus 0 means not started, 1 live and 2 ended. A value outside these matches no
        // case, so the status views keep whatever a recycled row last set.
        switch (item.getLiveStatus()) {
            case 0:
                helper.setText(R.id.tv_live_status, "未开始")
                        .setText(R.id.btn_live_status, "进入直播")
                        .setTextColor(R.id.btn_live_status, mContext.getColor(R.color.white))
                        .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.blue_light))
                        .setBackgroundRes(R.id.btn_live_status, R.drawable.shape_bg_gray_ccc_dp50);
                helper.setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_4);
                break;
            case 1:
                helper.setText(R.id.tv_live_status, "直播中")
                        .setText(R.id.btn_live_status, "进入直播")
                        .setTextColor(R.id.btn_live_status, mContext.getColor(R.color.white))
                        .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.orange))
                        .setBackgroundRes(R.id.btn_live_status, R.drawable.shape_bg_orange_dp40);
                // The cast assumes anim_live inflates to an AnimationDrawable. start() is needed
                // because the frame animation does not run by itself once it is set on the view.
                helper.setImageResource(R.id.iv_live_status, R.drawable.anim_live);
                AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) helper.getView(R.id.iv_live_status)).getDrawable();
                animationDrawable.start();
                break;
            case 2:
                // An ended session offers replay only when isBackLive is 1 and playbackStatus is
                // 4. isBackLive 1 with any other playback status shows "转码中" with a gray enter
                // button. isBackLive other than 1 shows "已结束" on both the label and the button.
                if (item.getIsBackLive() == 1) {
                    if (item.getPlaybackStatus() == 4) {
                        helper.setText(R.id.tv_live_status, "已结束")
                                .setText(R.id.btn_live_status, "回放")
                                .setTextColor(R.id.btn_live_status, mContext.getColor(R.color.orange))
                                .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.gray_999))
                                .setBackgroundRes(R.id.btn_live_status, R.drawable.layer_bg_white_orange);
                        helper.setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_5);
                    } else {
                        helper.setText(R.id.tv_live_status, "转码中")
                                .setText(R.id.btn_live_status, "进入直播")
                                .setTextColor(R.id.btn_live_status, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.gray_999))
                                .setBackgroundRes(R.id.btn_live_status, R.drawable.shape_bg_gray_ccc_dp50);
                        helper.setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_3);
                    }
                } else {
                    helper.setText(R.id.tv_live_status, "已结束")
                            .setText(R.id.btn_live_status, "已结束")
                            .setTextColor(R.id.btn_live_status, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.gray_999))
                            .setBackgroundRes(R.id.btn_live_status, R.drawable.shape_bg_gray_ccc_dp50);
                    helper.setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_5);
                }
                break;
        }
    }
}
