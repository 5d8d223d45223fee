/*
 * Defines this screen's presenter, which takes a courseId and userId, and its view, which receives
 * the loaded CourseDetailBean.
 */
package com.example.bg.ui.course_introduction;

import com.example.bg.base.BaseContract;
import com.example.bg.model.CourseDetailBean;

public interface CourseIntroductionContract {

    interface View extends BaseContract.IView {
        void getusercoursepresentation(CourseDetailBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getusercoursepresentation(String courseId, String userId);
    }
}
