/*
 * Pairs the teacher-profile request, which takes a teacher id, with the view callback that
 * receives the resulting TeacherInfoBean.
 */
package com.example.bg.ui.teacher;

import com.example.bg.base.BaseContract;
import com.example.bg.model.TeacherInfoBean;

public interface TeacherInfoContract {
    public interface Presenter extends BaseContract.IPresenter<View> {
        public void getteacherinfo(String teacherId);
    }

    public interface View extends BaseContract.IView {
        public void getteacherinfo(TeacherInfoBean teacherInfoBean);
    }
}
