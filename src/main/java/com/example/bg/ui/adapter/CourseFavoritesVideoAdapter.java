/*
 * Binds favorited video rows with a name and a cover image, and wires a delete button as a child
 * click.
 */
package com.example.bg.ui.adapter;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.FavoritesVideoBean;

import java.util.List;

public class CourseFavoritesVideoAdapter extends BaseQuickAdapter<FavoritesVideoBean.ResultsBean, BaseViewHolder> {

    public CourseFavoritesVideoAdapter(int layoutResId, List<FavoritesVideoBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavoritesVideoBean.ResultsBean item) {
        // iv_delete is registered as a child view, so its taps reach the adapter's child-click
        // callback instead of the row click.
        helper.setText(R.id.tv_ppt_name, item.getPptName())
                .addOnClickListener(R.id.iv_delete);
        YLCircleImageView view = helper.getView(R.id.iv_img);
        // Disk caching is off, and a failed load shows the empty-image shape.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.shape_empty_img_bg)//占位图
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)
                .load(item.getPicFileName1())//设置图片路径
                .apply(options)
                .into(view);
    }
}
