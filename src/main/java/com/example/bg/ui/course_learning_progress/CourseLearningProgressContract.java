/*
 * Declares the learning-progress pair: the presenter fetches progress by user and course ids, and
 * the view receives the resulting bean on success.
 */
package com.example.bg.ui.course_learning_progress;

import com.example.bg.base.BaseContract;
import com.example.bg.model.LearningProgressBean;

public interface CourseLearningProgressContract {
    interface View extends BaseContract.IView {
        /**
         * 获取学习进度 成功
         */
        void learningprogress(LearningProgressBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * 获取学习进度
         */
        void learningprogress(String userId, String courseId);

    }
}
