/*
 * Binds PPT video rows with a name and a duration in minutes, highlighting the row whose item is
 * marked selected.
 */
package com.example.bg.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.StringPptListBean;

import java.util.List;

public class CourseConstrueVideoAdapter extends BaseQuickAdapter<StringPptListBean.ResultsBean, BaseViewHolder> {

    public CourseConstrueVideoAdapter(int layoutResId, List<StringPptListBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StringPptListBean.ResultsBean item) {
        helper.setText(R.id.tv_ppt_name, item.getPptName())
                .setText(R.id.tv_ppt_time, "时长：" + item.getPptTime() + "分钟");

        ImageView imageView=  helper.getView(R.id.iv_play);
        // The playing animation is set and started on every bind; only its visibility depends on
        // selection.
        imageView.setImageResource(R.drawable.anim_live);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();


        // Selected rows turn orange with the animation visible. Other rows turn black and use
        // INVISIBLE, which keeps the icon's space so names stay aligned.
        if(item.isSelected()){
            helper.setTextColor(R.id.tv_ppt_name, mContext.getColor(R.color.orange));
            imageView.setVisibility(View.VISIBLE);
        }else{
            helper.setTextColor(R.id.tv_ppt_name, mContext.getColor(R.color.black));
            imageView.setVisibility(View.INVISIBLE);
        }



    }
}
