/*
 * Binds a course's practice entries with name, count, number of sets and end time. It uses the
 * same preference-driven validity block and between-row divider as the PPT list.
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

public class CourseIntroductionPracAdapter extends BaseQuickAdapter<CourseDetailBean.ResultsBean.PracListBean, BaseViewHolder> {

    public CourseIntroductionPracAdapter(int layoutResId, List<CourseDetailBean.ResultsBean.PracListBean> data) {

        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.ResultsBean.PracListBean item) {
        helper.setText(R.id.tv_special_name, item.getSpecialName())
                .setText(R.id.tv_parc_num, item.getParcNum() + "")
                .setText(R.id.tv_parc_valid_period, item.getEndTime())
        ;
        // A positive set count reads as sets, e.g. 3 gives "3套题"; zero or less shows a dash.
        if (item.getParcItem() > 0) {
            helper.setText(R.id.tv_parc_item, item.getParcItem() + "套题");
        } else {
            helper.setText(R.id.tv_parc_item, "—");
        }

        // An isShowProductValid value of 0 hides the validity block; any other value shows it.
        if(SPStaticUtils.getInt("isShowProductValid")==0){
            helper.setVisible(R.id.ll_valid_period,false);
        }else{
            helper.setVisible(R.id.ll_valid_period,true);
        }
        TextView textView=helper.getView(R.id.tv_line);
        // With more than one row the divider hides only on the last one; a single row never shows
        // it.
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
