/*
 * Binds one teacher inside a course card's horizontal teacher row, showing a circular avatar from
 * getPic1() and the teacher's name; the parent HomeGoodsAdapter handles clicks.
 */
package com.example.bg.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.HomePageDataBean;

import java.util.List;

public class HomeGoodsTeacherAdapter extends BaseQuickAdapter<HomePageDataBean.Data.ShowData.TeacherList, BaseViewHolder> {
    public HomeGoodsTeacherAdapter(int layoutResId, List<HomePageDataBean.Data.ShowData.TeacherList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDataBean.Data.ShowData.TeacherList item) {
        ImageView iv_teacher_head = helper.getView(R.id.iv_teacher_head);

        RequestOptions requestOptions = new RequestOptions();
        // These options replace the empty ones above: CircleCrop crops the avatar to a circle,
        // icon_me_default_avatar shows when the load fails, and nothing is written to Glide's disk
        // cache.
        requestOptions = RequestOptions.bitmapTransform(new CircleCrop())
                .error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(item.getPic1()).apply(requestOptions).into(iv_teacher_head);

        helper.setText(R.id.tv_teacher_name, item.getTchName());
    }
}
