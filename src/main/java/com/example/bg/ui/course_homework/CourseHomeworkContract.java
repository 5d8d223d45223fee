/*
 * Pairs the course homework screen's requests with their replies: each Presenter method sends one
 * request, and the View method of the same name receives the parsed bean when the reply passes the
 * presenter's checks.
 */
package com.example.bg.ui.course_homework;

import com.example.bg.base.BaseContract;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;

public interface CourseHomeworkContract {
    interface View extends BaseContract.IView{

        void editmycollectionexer(BaseBean baseBean);

        void getpptfilepath(PPTFilePathBean loadVideoBean);

        void getpracallbycatidafterppt(BasePracticeBean basePracticeBean);

        void getPlayToken(VideoPlayBean videoPlayBean);
    }

    interface Presenter extends BaseContract.IPresenter<View>{

        void editmycollectionexer(String umcId , String pexerId);

        void getpptfilepath(String pptId);

        void getpracallbycatidafterppt(String umcId , String catId);

        void getPlayToken(String videoId);
    }
}
