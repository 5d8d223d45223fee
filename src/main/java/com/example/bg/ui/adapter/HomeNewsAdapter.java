/*
 * Binds one home-page news row: title, creation date, an optional image, and a background and
 * divider chosen by the row's position. The position checks treat position 1 as the first item and
 * getData().size() as the last, as when a single header takes position 0.
 */
package com.example.bg.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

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

public class HomeNewsAdapter extends BaseQuickAdapter<HomePageDataBean.Data.ShowData, BaseViewHolder> {
    public HomeNewsAdapter(int layoutResId, List<HomePageDataBean.Data.ShowData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDataBean.Data.ShowData item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_create_date, item.getCreateDate());

        YLCircleImageView iv_news_image = helper.getView(R.id.iv_news_image);
        LinearLayout ll_news = helper.getView(R.id.ll_news);
        View view = helper.getView(R.id.view);

        // A holder that an empty URL left GONE is skipped only while the new item has no image
        // either, so a recycled holder shows and loads the next item's image.
        if (iv_news_image.getVisibility() == View.VISIBLE || !StringUtils.isEmpty(item.getImageUrl())) {
            if (StringUtils.isEmpty(item.getImageUrl())) {
                iv_news_image.setVisibility(View.GONE);
            } else {
                iv_news_image.setVisibility(View.VISIBLE);
            }

            // A failed load shows shape_bg_translucent_dp05, and no image is written to Glide's
            // disk cache.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.shape_bg_translucent_dp05)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(mContext).load(item.getImageUrl()).apply(options).into(iv_news_image);
        }

        // Rows other than position 0 and the last position first get a plain white background; the
        // first-row and last-row cases below then replace it.
        if (helper.getBindingAdapterPosition() != 0 && helper.getBindingAdapterPosition() != getData().size()) {
            ll_news.setBackgroundColor(mContext.getColor(R.color.white));
        }

        // With several items, every row shows the divider, position 1 gets shape_bg_white_dp10_on,
        // and the last position gets shape_bg_white_dp10_un with the divider hidden. With three
        // items, positions 1 and 3 get those backgrounds while position 2 stays white.
        if (getData().size() > 1) {
            view.setVisibility(View.VISIBLE);
            if (helper.getBindingAdapterPosition() == 1) {
                ll_news.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_white_dp10_on));
            }
            if (helper.getBindingAdapterPosition() == getData().size()) {
                view.setVisibility(View.GONE);
                ll_news.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_white_dp10_un));
            }
        } else {
            // A single item hides the divider and uses shape_bg_white_dp10.
            view.setVisibility(View.GONE);
            ll_news.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_white_dp10));
        }

    }
}
