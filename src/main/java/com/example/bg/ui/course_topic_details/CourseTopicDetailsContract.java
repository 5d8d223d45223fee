/*
 * Pairs the question-detail screen with its presenter. The presenter's getexerpptinfo takes the
 * user, exercise, ppt and question ids, and the view's method of the same name receives the
 * fetched TitleDetailsBean.
 */
package com.example.bg.ui.course_topic_details;

import com.example.bg.base.BaseContract;
import com.example.bg.model.TitleDetailsBean;

public interface CourseTopicDetailsContract {
    interface View extends BaseContract.IView {

        void getexerpptinfo(TitleDetailsBean result);
    }

    interface Presenter extends BaseContract.IPresenter<CourseTopicDetailsContract.View> {
        void getexerpptinfo(String userId, String exerId, String pptId,  String qid);
    }
}
