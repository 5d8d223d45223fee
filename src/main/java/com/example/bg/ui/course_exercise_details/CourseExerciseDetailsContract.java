/*
 * Declares four presenter requests and four View callbacks with the same names that receive their
 * results. newsavechapterpracrec takes a prebuilt string map, and the other three take ID strings.
 */
package com.example.bg.ui.course_exercise_details;

import com.example.bg.base.BaseContract;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;

import java.util.Map;

public interface CourseExerciseDetailsContract {
    interface View extends BaseContract.IView {
        void newsavechapterpracrec(BaseBean bean);

        void  editmycollectionexer(BaseBean bean);

        void getpptfilepath(PPTFilePathBean bean);
        void getPlayToken(VideoPlayBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void newsavechapterpracrec(Map<String, String> map);

        void editmycollectionexer(String umcId,String exerId);

        void getpptfilepath(String pptId);
        void getPlayToken(String videoId);

    }
}
