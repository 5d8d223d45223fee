/*
 * Declares the course-material list pair: the presenter fetches materials by user and course ids,
 * and the view receives the resulting list bean on success.
 */
package com.example.bg.ui.course_material;

import com.example.bg.base.BaseContract;
import com.example.bg.model.CourseDataListBean;

public interface CourseMaterialListContract {
    interface View extends BaseContract.IView {
        /**
         * 获取课程资料列表 成功
         */
        void getusercoursedata(CourseDataListBean mCourseDataListBean);
    }
    interface Presenter extends BaseContract.IPresenter<View>{
        /**
         * 获取课程资料列表
         */
        void getusercoursedata(String userId,String courseId);
    }
}
