/*
 * Binds one course card on the home page from a ShowData item. It rounds the cover corners,
 * chooses between a single cover image and a three-layer cover, fills the name, province, special
 * and price texts, and toggles the points and live badges. The card's teachers go into a nested
 * horizontal RecyclerView driven by HomeGoodsTeacherAdapter, capped at four, with a more label
 * when there are extra. Tapping a teacher opens TeacherInfoActivity with that teacher's id. The
 * mType given at construction stays fixed and only affects corner rounding (3) and name
 * indentation (2).
 */
package com.example.bg.ui.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.HomePageDataBean;
import com.example.bg.ui.teacher.TeacherInfoActivity;
import com.example.bg.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

//课程商品
public class HomeGoodsAdapter extends BaseQuickAdapter<HomePageDataBean.Data.ShowData, BaseViewHolder> {

    /**
     * Layout variant, 0 unless the three-argument constructor sets it; convert checks only 2 and
     * 3, and any other value gets the default look.
     */
    private int mType = 0;

    public HomeGoodsAdapter(int layoutResId, List<HomePageDataBean.Data.ShowData> data) {
        super(layoutResId, data);
    }

    public HomeGoodsAdapter(int layoutResId, List<HomePageDataBean.Data.ShowData> data, int type) {
        super(layoutResId, data);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDataBean.Data.ShowData item) {
        // A new list is built on each bind, so the nested teacher adapter never shares its list
        // with another row.
        List<HomePageDataBean.Data.ShowData.TeacherList> list = new ArrayList<>();

        YLCircleImageView iv_goods_image_bg = helper.getView(R.id.iv_goods_image_bg);
        YLCircleImageView iv_goods_image_context = helper.getView(R.id.iv_goods_image_context);
        YLCircleImageView iv_goods_image_text = helper.getView(R.id.iv_goods_image_text);

        // type 3: only the top corners are rounded
        if (mType == 3) {
            iv_goods_image_bg.setTopLeftRadius(SizeUtils.dp2px(5));
            iv_goods_image_bg.setTopRightRadius(SizeUtils.dp2px(5));
            iv_goods_image_bg.setBottomLeftRadius(SizeUtils.dp2px(0));
            iv_goods_image_bg.setBottomRightRadius(SizeUtils.dp2px(0));

            iv_goods_image_context.setTopLeftRadius(SizeUtils.dp2px(5));
            iv_goods_image_context.setTopRightRadius(SizeUtils.dp2px(5));
            iv_goods_image_context.setBottomLeftRadius(SizeUtils.dp2px(0));
            iv_goods_image_context.setBottomRightRadius(SizeUtils.dp2px(0));

            iv_goods_image_text.setTopLeftRadius(SizeUtils.dp2px(5));
            iv_goods_image_text.setTopRightRadius(SizeUtils.dp2px(5));
            iv_goods_image_text.setBottomLeftRadius(SizeUtils.dp2px(0));
            iv_goods_image_text.setBottomRightRadius(SizeUtils.dp2px(0));
        } else {
            iv_goods_image_bg.setRadius(SizeUtils.dp2px(5));
            iv_goods_image_context.setRadius(SizeUtils.dp2px(5));
            iv_goods_image_text.setRadius(SizeUtils.dp2px(5));
        }

        // Shared by all three cover loads: a failed load shows shape_bg_translucent_dp05, and
        // DiskCacheStrategy.NONE keeps Glide from writing these images to its disk cache.
        RequestOptions requestOptions = new RequestOptions().

                error(R.drawable.shape_bg_translucent_dp05)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // An empty or "1" coverSource puts one image in the background view and hides both overlay
        // layers. Any other value stacks the background, context and text images and makes the
        // overlays visible again, which a recycled holder needs after showing a single-image item.
        if (StringUtils.isEmpty(item.getCoverSource())) {
            Glide.with(mContext).load(item.getImage()).apply(requestOptions).into(iv_goods_image_bg);
            iv_goods_image_context.setVisibility(View.GONE);
            iv_goods_image_text.setVisibility(View.GONE);
        } else {
            if (item.getCoverSource().equals("1")) {
                Glide.with(mContext).load(item.getImage()).apply(requestOptions).into(iv_goods_image_bg);
                iv_goods_image_context.setVisibility(View.GONE);
                iv_goods_image_text.setVisibility(View.GONE);
            } else {
                Glide.with(mContext).load(item.getBackgroundImg()).apply(requestOptions).into(iv_goods_image_bg);
                Glide.with(mContext).load(item.getContextImg()).apply(requestOptions).into(iv_goods_image_context);
                Glide.with(mContext).load(item.getTextImg()).apply(requestOptions).into(iv_goods_image_text);
                iv_goods_image_context.setVisibility(View.VISIBLE);
                iv_goods_image_text.setVisibility(View.VISIBLE);
            }
        }

        TextView tv_more = helper.getView(R.id.tv_more);
        TextView tv_reduced_price = helper.getView(R.id.tv_reduced_price);
        TextView tv_market_price = helper.getView(R.id.tv_market_price);
        TextView tv_name = helper.getView(R.id.tv_name);

        if (mType == 2) {
            // Type 2 prefixes the name with five full-width (U+3000) spaces, which indents the
            // start of the title.
            tv_name.setText("\u3000\u3000\u3000\u3000\u3000" + item.getName());
        } else {
            tv_name.setText(item.getName());
        }

        // The market price gets a currency sign in front. The reduced-price text set here is
        // replaced below by the BaseUtils.changPriceSize result for the same string.
        helper.setText(R.id.tv_province_name, item.getProvinceName())
                .setText(R.id.tv_special_name, item.getSpecialName())
                .setText(R.id.tv_reduced_price, item.getReducedPrice() + "")
                .setText(R.id.tv_market_price, "\u00a5" + item.getMarketPrice());
        //中划线
        tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tv_reduced_price.setText(BaseUtils.changPriceSize(item.getReducedPrice() + ""));

        if (item.isIntegral()) {
            helper.setVisible(R.id.iv_points_deduction, true);
        } else {
            helper.setVisible(R.id.iv_points_deduction, false);
        }

        if (item.getHasLive() == 1) {
            helper.setVisible(R.id.iv_has_live, true);
        } else {
            helper.setVisible(R.id.iv_has_live, false);
        }

        // A reduced price of 0 hides both prices with INVISIBLE, so the row keeps its height.
        // Otherwise the struck-through market price shows only when it is positive and above the
        // reduced price: market 199 with reduced 99 shows both, while market 99 with reduced 99
        // shows only the reduced price.
        if (item.getReducedPrice() == 0) {
            tv_reduced_price.setVisibility(View.INVISIBLE);
            tv_market_price.setVisibility(View.INVISIBLE);
        } else {
            tv_reduced_price.setVisibility(View.VISIBLE);
            if (item.getMarketPrice() > 0 && item.getMarketPrice() > item.getReducedPrice()) {
                tv_market_price.setVisibility(View.VISIBLE);
            } else {
                tv_market_price.setVisibility(View.INVISIBLE);
            }
        }


        // More than four teachers shows the first four plus the more label, so six teachers give
        // indices 0 to 3 and the label, while exactly four show all four without it.
        // getTeacherList() is dereferenced directly, so it must not be null.
        if (item.getTeacherList().size() > 4) {
            tv_more.setVisibility(View.VISIBLE);
            list.add(item.getTeacherList().get(0));
            list.add(item.getTeacherList().get(1));
            list.add(item.getTeacherList().get(2));
            list.add(item.getTeacherList().get(3));
        } else {
            list.addAll(item.getTeacherList());
            tv_more.setVisibility(View.GONE);
        }

        // A new layout manager and teacher adapter are attached on every bind, replacing whatever
        // the recycled holder's inner list showed before.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(linearLayoutManager);

        HomeGoodsTeacherAdapter adapter = new HomeGoodsTeacherAdapter(R.layout.item_home_goods_teacher, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent teacherInfoIntent = new Intent(mContext, TeacherInfoActivity.class);
                // The inner list holds the leading entries of getTeacherList() in the same order,
                // so the clicked position also indexes the full list correctly.
                teacherInfoIntent.putExtra("teacherId", item.getTeacherList().get(position).getTeacherId());
                mContext.startActivity(teacherInfoIntent);
            }
        });
    }
}
