/*
 * Binds the exam rows for a course, setting only the province text and the exam date text of each
 * item.
 */
package com.example.bg.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.CourseDetailBean;

import java.util.List;

public class HomeExamAdapter extends BaseQuickAdapter<CourseDetailBean.ResultsBean.ExamListBean, BaseViewHolder> {
    public HomeExamAdapter(int layoutResId, List<CourseDetailBean.ResultsBean.ExamListBean> data) {
        super(layoutResId, data);
    }


    /**
     * Both values are shown exactly as the bean returns them, with no date formatting.
     */
    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.ResultsBean.ExamListBean item) {
        helper.setText(R.id.tv_province, item.getProvince())
                .setText(R.id.tv_exam_date, item.getExamDate());



    }

}
