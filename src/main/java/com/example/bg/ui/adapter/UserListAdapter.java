/*
 * Shows users as rows with a circle-cropped avatar and a name, and shows a separator view on each
 * row except the first.
 */
package com.example.bg.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.UserNameByMobileBean;
import com.example.bg.util.BaseImageUtils;

import java.util.List;

/**
 * 用户列表
 */
public class UserListAdapter extends BaseQuickAdapter<UserNameByMobileBean.Results, BaseViewHolder> {

    public UserListAdapter(int layoutResId, List<UserNameByMobileBean.Results> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, UserNameByMobileBean.Results item) {


        ImageView imageView = helper.getView(R.id.iv_user_head);
        RequestOptions mOptions = new RequestOptions();
        // CircleCrop makes the bitmap round, so a plain ImageView is enough; the error drawable is
        // the default avatar.
        mOptions = mOptions.bitmapTransform(new CircleCrop()).error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);//禁用磁盘缓存;
        // The image URL is built by BaseImageUtils.getImageUrl from getAgencyId, not from a
        // picture field.
        Glide.with(mContext)
                .load(BaseImageUtils.getImageUrl(item.getAgencyId()))
                .apply(mOptions)
                .into(imageView);

        helper.setText(R.id.tv_user_name, item.getUserName());

        View view = helper.getView(R.id.view);
        // Position 0 hides the separator; the else branch brings it back on recycled rows that
        // were once first.
        if (helper.getBindingAdapterPosition() == 0)
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.VISIBLE);
    }
}
