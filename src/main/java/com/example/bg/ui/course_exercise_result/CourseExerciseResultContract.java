/*
 * Pairs the result screen's view and presenter types on the base contract and adds no methods.
 */
package com.example.bg.ui.course_exercise_result;

import com.example.bg.base.BaseContract;

public interface CourseExerciseResultContract {
    interface View extends BaseContract.IView{}
    interface Presenter extends BaseContract.IPresenter<View>{}

}
