package com.example.bg.ui.course_exercise_result;

import com.example.bg.base.BasePresenter;

public class CourseExerciseResultPresenter extends BasePresenter<CourseExerciseResultContract.View>
        implements CourseExerciseResultContract.Presenter {

    /**
     * Wraps the result view in the base presenter and adds no behaviour of its own, so the result
     * screens do all their work themselves.
     */
    public CourseExerciseResultPresenter(CourseExerciseResultContract.View view) {
        super(view);
    }

}
