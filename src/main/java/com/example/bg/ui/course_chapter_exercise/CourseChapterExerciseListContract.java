/*
 * Pairs the chapter list screen with its presenter: getcoursechapter and getPractise take a umcId
 * plus a flag or type string, and the View methods of the same names receive the chapter and
 * practice beans.
 */
package com.example.bg.ui.course_chapter_exercise;

import com.example.bg.base.BaseContract;
import com.example.bg.model.CourseChapterBean;
import com.example.bg.model.PractiseBean;

public interface CourseChapterExerciseListContract {

    interface View extends BaseContract.IView {

        void getcoursechapter(CourseChapterBean CourseChapterBean);

        void getPractise(PractiseBean PractiseBean);

    }

    interface Presenter extends BaseContract.IPresenter<CourseChapterExerciseListContract.View> {

        void getcoursechapter(String umcId, String flag);

        void getPractise(String umcId, String type);

    }

}
