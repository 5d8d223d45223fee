/*
 * Binds a course's PPT entries with name, duration in minutes, count and end time. The validity
 * block is shown or hidden by a preference, and a divider appears between rows.
 */
package com.example.bg.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.CourseDetailBean;

import java.util.List;

public class CourseIntroductionPptAdapter extends BaseQuickAdapter<CourseDetailBean.ResultsBean.PptListBean, BaseViewHolder> {


    public CourseIntroductionPptAdapter(int layoutResId, List<CourseDetailBean.ResultsBean.PptListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.ResultsBean.PptListBean item) {
        helper.setText(R.id.tv_special_name, item.getSpecialName())
                .setText(R.id.tv_ppt_time, item.getPptTime() + "分钟")
                .setText(R.id.tv_ppt_num, item.getPptNum() + "")
                .setText(R.id.tv_ppt_valid_period, item.getEndTime())
        ;

        // An isShowProductValid value of 0 hides the validity block on every row; any other value
        // shows it.
        if(SPStaticUtils.getInt("isShowProductValid")==0){
            helper.setVisible(R.id.ll_valid_period,false);
        }else{
            helper.setVisible(R.id.ll_valid_period,true);
        }
        TextView textView=helper.getView(R.id.tv_line);
        // The divider shows only between rows. With three items, rows 0 and 1 show it and row 2
        // hides it, and a single item never shows it.
        if(getData().size()>1){
            if(helper.getBindingAdapterPosition()==getData().size()-1){
                textView.setVisibility(View.GONE);
            }else{
                textView.setVisibility(View.VISIBLE);
            }
        }else{
            textView.setVisibility(View.GONE);
        }

    }
}
