/*
 * Binds one live-session card on the home page: cover image, title, optional introduction,
 * lecturer and start time. It then sets a status label, status icon and action button chosen from
 * liveStatus, and for ended sessions also from isBackLive and playbackStatus. Each status branch
 * sets the label text and colour, the button text, colour and background, and the icon together,
 * so a recycled holder keeps nothing from a different status.
 */
package com.example.bg.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.HomePageDataBean;

import java.util.List;

//首页 直播 适配器
public class HomeLiveAdapter extends BaseQuickAdapter<HomePageDataBean.Data.ShowData, BaseViewHolder> {

    public HomeLiveAdapter(int layoutResId, List<HomePageDataBean.Data.ShowData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDataBean.Data.ShowData item) {

        YLCircleImageView iv_default = helper.getView(R.id.iv_default);
        View view = helper.getView(R.id.view);
        TextView tv_live_introduce = helper.getView(R.id.tv_live_introduce);

        // An empty introduction hides both the divider view and the introduction text; the else
        // branch shows them again for recycled holders.
        if (StringUtils.isEmpty(item.getIntroduce())) {
            view.setVisibility(View.GONE);
            tv_live_introduce.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            tv_live_introduce.setVisibility(View.VISIBLE);
        }

        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_live_default_head)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // The cover is loaded from getRoomId(), and icon_live_default_head shows when that load
        // fails.
        Glide.with(mContext).load(item.getRoomId()).apply(options).into(iv_default);

        helper.setText(R.id.tv_live_title, item.getTitle())
                .setText(R.id.tv_live_introduce, "简介：" + item.getIntroduce())
                .setText(R.id.tv_teacher_name, "讲师：" + item.getTeacherName())
                .setText(R.id.tv_start_date, "时间：" + item.getStartDate().substring(5));

        // Only liveScene 4 sets the purchase badge image here, to icon_live_status2.
        if (item.getLiveScene() == 4) {
            helper.setImageResource(R.id.iv_live_is_buy, R.drawable.icon_live_status2);
        }

        //0：未开始 1：直播中 2：已结束

        switch (item.getLiveStatus()) {
            case 0:
                // Not started: the status text is blue, the button reads enter live on the grey
                // background, and the icon is static.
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
                // The animation resource must be set first so that getDrawable() returns it as an
                // AnimationDrawable; start() then makes the live icon animate.
                helper.setImageResource(R.id.iv_live_status, R.drawable.anim_live);
                AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) helper.getView(R.id.iv_live_status)).getDrawable();
                animationDrawable.start();

                break;
            case 2:
                // Ended with playback enabled: playbackStatus 4 gives a white-and-orange playback
                // button. Any other playbackStatus shows a transcoding label with the grey
                // enter-live button.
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
                    // Ended without playback: both the label and the button read ended, and the
                    // button uses the grey background.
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
