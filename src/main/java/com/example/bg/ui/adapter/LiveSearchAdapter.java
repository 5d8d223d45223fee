/*
 * Binds a live-search result row: title, time range, teacher name, and a status label and icon
 * chosen from liveStatus, isBackLive and playbackStatus. Clicks on the status label reach the
 * adapter's item-child click listener only for the statuses that register one.
 */
package com.example.bg.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.UserLiveInfoSearchBean;

import java.util.List;

public class LiveSearchAdapter extends BaseQuickAdapter<UserLiveInfoSearchBean.ResultsBean, BaseViewHolder> {

    public LiveSearchAdapter(int layoutResId, List<UserLiveInfoSearchBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLiveInfoSearchBean.ResultsBean item) {
        // The range joins the full start date with the end date from index 10 on. With "yyyy-MM-dd
        // HH:mm" the end shows as " HH:mm", keeping its leading space. An end date shorter than 10
        // characters throws.
        helper.setText(R.id.tv_live_title, item.getTitle())
                .setText(R.id.tv_live_time, item.getStartDate() + " - " + item.getEndDate().substring(10))
                .setText(R.id.tv_teacher_name, item.getTeacherName());

        // tv_live_status gets a click listener only when the session is live, replayable, or ended
        // without replay. Not-started rows register none; transcoding rows register none and drop
        // any left by a recycled row.
        switch (item.getLiveStatus()) {
            // Status codes other than 0, 1 and 2 match no case and leave the label, color and icon
            // as a recycled row last set them.
            case 0:
                helper.setText(R.id.tv_live_status, "未开始")
                        .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.black))
                        .setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_2);
                break;
            case 1:
                helper.setText(R.id.tv_live_status, "直播中")
                        .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.blue))
                        .setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_1)
                        .addOnClickListener(R.id.tv_live_status);
                break;
            case 2:
                // Replay is offered only when isBackLive is 1 and playbackStatus is 4. isBackLive
                // 1 with any other playback status means transcoding, and isBackLive other than 1
                // means ended without replay.
                if (item.getIsBackLive() == 1) {
                    if (item.getPlaybackStatus() == 4) {
                        helper.setText(R.id.tv_live_status, "回放")
                                .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.black))
                                .setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_4)
                                .addOnClickListener(R.id.tv_live_status);
                    } else {
                        helper.setText(R.id.tv_live_status, "转码中")
                                .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.gray))
                                .setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_3);
                        helper.getView(R.id.tv_live_status).setOnClickListener(null);
                        helper.getView(R.id.tv_live_status).setClickable(false);
                    }
                } else {
                    helper.setText(R.id.tv_live_status, "已结束")
                            .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.black))
                            .setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_4)
                            .addOnClickListener(R.id.tv_live_status);
                }
                break;
        }
    }
}
