/*
 * Pairs the course-learning screen's requests with their callbacks: each Presenter call takes a
 * token or search and cache strings, and results come back through the View method of the same
 * name. There is an error callback carrying a message for course list failures and a separate one,
 * without arguments, for signing status.
 */
package com.example.bg.ui.main.fragment;

import com.example.bg.base.BaseContract;
import com.example.bg.model.CourseListBean;
import com.example.bg.model.LastCacheBean;
import com.example.bg.model.SigningStatusBean;
import com.example.bg.model.UserCourseInfoBean;

public interface CourseLearnContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        void getactivemajorcoursenew(String token);
        void getusercourseinfo(String token);
        void getactivemajorcourseofsearch( String keywords, String token);
        void getCache(String IdCard, String hours);
        void getSigningStatus(String token);
    }

    interface View extends BaseContract.IView {
        void getactivemajorcoursenew(CourseListBean data);
        void getusercourseinfo(UserCourseInfoBean data);
        void getactivemajorcourseError(String message);
        void getactivemajorcourseofsearch(CourseListBean data);
        void getCache(LastCacheBean data);
        void getSigningStatus(SigningStatusBean data);
        void getSigningStatusError();
    }
}
