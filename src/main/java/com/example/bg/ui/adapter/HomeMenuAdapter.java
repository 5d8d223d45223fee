/*
 * Binds one home-page menu entry by loading its icon from getIconUrl() with Glide and setting its
 * name text.
 */
package com.example.bg.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.HomePageDataBean;

import java.util.List;

public class HomeMenuAdapter extends BaseQuickAdapter<HomePageDataBean.Data.ShowData, BaseViewHolder> {
    public HomeMenuAdapter(int layoutResId, List<HomePageDataBean.Data.ShowData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDataBean.Data.ShowData item) {
        ImageView iv = helper.getView(R.id.iv_menu_item);
        // No RequestOptions are applied, so Glide's default caching is used and no error drawable
        // is set.
        Glide.with(mContext).load(item.getIconUrl()).into(iv);
        helper.setText(R.id.tv_menu_item, item.getName());
    }
}
