/*
 * Binds the menu entries of the personal center screen: each row gets a name and an icon. Its
 * Prosition code then decides the divider, the background and the top margin of the icon
 * container. The last row by adapter position also shows a trailing placeholder view. Since rows
 * are recycled, each of these visibility and style choices is applied on every bind, so a row
 * doesn't carry over the look of its previous item.
 */
package com.example.bg.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.MineBean;

import java.util.List;

/**
 * 个人中心页面适配器
 */
public class UserAdapter extends BaseQuickAdapter<MineBean.ResultsBean, BaseViewHolder> {
    /**
     * Rebuilt for each styled row, so no two rows share one LayoutParams instance; it holds only
     * the params of the last bind.
     */
    private LinearLayout.LayoutParams mLayoutParams;

    public UserAdapter(int layoutResId, List<MineBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBean.ResultsBean item) {
        helper.setText(R.id.tv_name, item.getName());
        LinearLayout linearLayoutIcon = helper.getView(R.id.ll_icon);
        ImageView imageView = helper.getView(R.id.iv_icon);
        RequestOptions options = new RequestOptions();
        options = options.error(R.drawable.shape_empty_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE);//禁用磁盘缓存;
        // The icon loads straight from getImgUrl with disk caching off; a failed load shows the
        // empty-image shape.
        Glide.with(mContext).load(item.getImgUrl()).apply(options).into(imageView);
        View view = helper.getView(R.id.view);
        View viewPlaceholder = helper.getView(R.id.view_placeholder);
        // The divider view is shown only for codes "1" and "2"; "0", "3" and any other code hide
        // it.
        if (item.getProsition().equals("1") || item.getProsition().equals("2")) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // Comparing getBindingAdapterPosition with the data size marks the last row: with 5
        // entries only position 4 shows the placeholder, and every other row hides it again
        // because views are recycled.
        if (helper.getBindingAdapterPosition() == getData().size() - 1)
            viewPlaceholder.setVisibility(View.VISIBLE);
        else viewPlaceholder.setVisibility(View.GONE);
        // "0" and "1" get a 14dp top margin and
        // differ only in background. "2" and "3" have no top margin. Any other value leaves the
        // current layout params and background untouched. dp2px rounds, for example 14dp at
        // density 2.75 gives 39px.
        if (!StringUtils.isEmpty(item.getProsition())) {
            // Each case builds fresh MATCH_PARENT by WRAP_CONTENT params with 10dp left and right
            // margins, converted to pixels through SizeUtils.dp2px, and sets the background before
            // applying the params.
            switch (item.getProsition()) {
                case "0":
                    mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mLayoutParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(0));
                    linearLayoutIcon.setBackgroundResource(R.drawable.shape_bg_white_dp05);
                    linearLayoutIcon.setLayoutParams(mLayoutParams);
                    break;
                case "1":
                    mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mLayoutParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(0));
                    linearLayoutIcon.setBackgroundResource(R.drawable.shape_bg_white_dp05_on);
                    linearLayoutIcon.setLayoutParams(mLayoutParams);
                    break;
                case "2":
                    mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mLayoutParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(0), SizeUtils.dp2px(10), SizeUtils.dp2px(0));
                    // Unlike the other cases, this background is a plain color resource rather
                    // than a drawable shape.
                    linearLayoutIcon.setBackgroundResource(R.color.white);
                    linearLayoutIcon.setLayoutParams(mLayoutParams);
                    break;
                case "3":
                    mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mLayoutParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(0), SizeUtils.dp2px(10), SizeUtils.dp2px(0));
                    linearLayoutIcon.setBackgroundResource(R.drawable.shape_bg_white_dp05_un);
                    linearLayoutIcon.setLayoutParams(mLayoutParams);
                    break;
            }
        }
    }
}
