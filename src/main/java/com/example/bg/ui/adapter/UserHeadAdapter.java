package com.example.bg.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.MineHeadBean;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 学生个人中心页面适配器
 */
public class UserHeadAdapter extends BaseQuickAdapter<MineHeadBean.ResultsBean, BaseViewHolder> {
    private LinearLayout.LayoutParams mLayoutParams;

    public UserHeadAdapter(int layoutResId, List<MineHeadBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MineHeadBean.ResultsBean item) {
        helper.setText(R.id.tv_name, item.getName());

        LinearLayout linearLayoutIcon = helper.getView(R.id.ll_icon);
        ImageView imageView = helper.getView(R.id.iv_icon);

        RequestOptions options = new RequestOptions();
        options = options.error(R.drawable.shape_empty_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE);//禁用磁盘缓存;
        // The icon falls back to the empty-image shape, with disk caching off.
        Glide.with(mContext).load(item.getImgUrl()).apply(options).into(imageView);

        //未读消息角标
        new QBadgeView(mContext)
                .bindTarget(linearLayoutIcon)
                .setBadgeNumber(item.getNoticeNum())
                .setBadgeBackground(mContext.getResources().getDrawable(R.drawable.icon_read))
                .setShowShadow(false);//是否绘制阴影。
    }
}
