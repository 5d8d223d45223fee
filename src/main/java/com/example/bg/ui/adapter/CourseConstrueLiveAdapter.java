/*
 * Binds one row per live session: cover image, title, introduction, teacher, start time, a
 * purchase/replay badge, and a status label with a matching button style. Each branch sets the
 * views it controls in both directions, so a recycled row does not keep the previous session's
 * state. The badge depends on the "isOpen" preference and liveScene, while the status block
 * depends on liveStatus, isBackLive and playbackStatus.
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
import com.example.bg.model.StringLiveListBean;

import java.util.List;

public class CourseConstrueLiveAdapter extends BaseQuickAdapter<StringLiveListBean.ResultsBean, BaseViewHolder> {
    public CourseConstrueLiveAdapter(int layoutResId, List<StringLiveListBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StringLiveListBean.ResultsBean item) {
        YLCircleImageView view = helper.getView(R.id.iv_default);
        View viewL = helper.getView(R.id.view);
        TextView textView = helper.getView(R.id.tv_live_introduce);

        // The introduction text and its divider are hidden together when there is no introduction
        // and both made visible again otherwise, since rows are reused.
        if(StringUtils.isEmpty(item.getIntroduce())){
            viewL.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }else{
            viewL.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }
        // Failed loads fall back to the default head drawable, and disk caching is off, so each
        // bind loads from the source again.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_live_default_head)//占位图
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)
                .load(item.getRoomId())//设置图片路径
                .apply(options)
                .into(view);

        // Only the start date's sixth character onward is shown, since substring(5) drops the
        // first five; a date string shorter than five characters throws.
        helper.setText(R.id.tv_live_title, item.getTitle())
                .setText(R.id.tv_live_introduce, "简介：" + item.getIntroduce())
                .setText(R.id.tv_teacher_name, "讲师：" + item.getTeacherName())
                .setText(R.id.tv_start_date, "时间：" + item.getStartDate().substring(5))
        ;

        // When "isOpen" is "0" the badge is hidden. Otherwise liveScene 4 shows status2; for other
        // scenes, isLook 0 shows status3 and any other isLook shows status1.
        if(SPStaticUtils.getString("isOpen").equals("0")){
            helper.setVisible(R.id.iv_live_is_buy, false);
        }else{
            helper.setVisible(R.id.iv_live_is_buy, true);
            if(item.getLiveScene()==4){
                helper.setImageResource(R.id.iv_live_is_buy, R.drawable.icon_live_status2);
            }else{
                if(item.getIsLook()==0){//学员不能回放
                    helper.setImageResource(R.id.iv_live_is_buy, R.drawable.icon_live_status3);
                }else{
                    helper.setImageResource(R.id.iv_live_is_buy, R.drawable.icon_live_status1);
                }
            }
        }

        // Status values other than 0, 1 and 2 set nothing here, so such rows keep whatever the
        // reused views last showed.
        switch (item.getLiveStatus()){
            case 0://未开始
                helper.setText(R.id.tv_live_status, "未开始")
                        .setText(R.id.btn_live_status, "进入直播")
                        .setTextColor(R.id.btn_live_status, mContext.getColor(R.color.white))
                        .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.blue_light))
                        .setBackgroundRes(R.id.btn_live_status, R.drawable.shape_bg_gray_ccc_dp50)
                ;
                helper.setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_4);
                break;
            case 1://直播中
                helper.setText(R.id.tv_live_status, "直播中")
                        .setText(R.id.btn_live_status, "进入直播")
                        .setTextColor(R.id.btn_live_status, mContext.getColor(R.color.white))
                        .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.orange))
                        .setBackgroundRes(R.id.btn_live_status, R.drawable.shape_bg_orange_dp40)
                ;

                // The status icon is swapped to the animation drawable first, then read back from
                // the ImageView and started; the cast holds only while anim_live is an
                // AnimationDrawable.
                helper.setImageResource(R.id.iv_live_status, R.drawable.anim_live);
                AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) helper.getView(R.id.iv_live_status)).getDrawable();
                animationDrawable.start();
                break;
            case 2://回放

                // A replay-enabled session shows the orange "回放" button only once playbackStatus
                // is 4. Any other playbackStatus is labelled as transcoding, with a grey "进入直播"
                // button.
                if (item.getIsBackLive() == 1) {

                    if(item.getPlaybackStatus()==4){
                        helper.setText(R.id.tv_live_status, "已结束")
                                .setText(R.id.btn_live_status, "回放")
                                .setTextColor(R.id.btn_live_status, mContext.getColor(R.color.orange))
                                .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.gray_999))
                                .setBackgroundRes(R.id.btn_live_status, R.drawable.layer_bg_white_orange)
                        ;
                        helper.setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_5);
                    }else{
                        helper.setText(R.id.tv_live_status, "转码中")
                                .setText(R.id.btn_live_status, "进入直播")
                                .setTextColor(R.id.btn_live_status, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.gray_999))
                                .setBackgroundRes(R.id.btn_live_status, R.drawable.shape_bg_gray_ccc_dp50)
                        ;
                        helper.setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_3);
                    }


                } else {
                    // Without replay the session reads as ended, and its grey button is labelled
                    // ended too.
                    helper.setText(R.id.tv_live_status, "已结束")
                            .setText(R.id.btn_live_status, "已结束")
                            .setTextColor(R.id.btn_live_status, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.gray_999))
                            .setBackgroundRes(R.id.btn_live_status, R.drawable.shape_bg_gray_ccc_dp50)
                    ;
                    helper.setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_5);
                }

                break;

        }
    }
}
