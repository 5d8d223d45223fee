/*
 * Pairs the chapter exercise screen with its presenter. Each Presenter method takes the ids or
 * parameters for one call, and the View method of the same name takes the matching result bean.
 * The obs domain and key, image upload, play token and slide path calls feed exercise content. The
 * record, save, collection and scoring calls carry practice state.
 */
package com.example.bg.ui.course_chapter_exercise;

import com.example.bg.base.BaseContract;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionResultBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface CourseChapterExerciseContract {

    interface View extends BaseContract.IView {

        void obsDomain(ObsDomainBean ObsDomainBean);

        void uploadImgList(UploadImageBean UploadImageBean);

        void genpracallbycatidbychapter(BasePracticeBean BasePracticeBean);

        void getPlayToken(VideoPlayBean VideoPlayBean);

        void getpptfilepath(PPTFilePathBean PPTFilePathBean);

        void obsKey(ObsKeyBean ObsKeyBean);

        void newpostexerrecbychapter(QuestionResultBean QuestionResultBean);

        void newsavechapterpracrec(BaseBean BaseBean);

        void editmycollectionexer(BaseBean BaseBean);

        void scoringMethod(BaseBean BaseBean);

    }

    interface Presenter extends BaseContract.IPresenter<CourseChapterExerciseContract.View> {

        void obsDomain();

        void uploadImgList(List<MultipartBody.Part> parts);

        /**
         * All three arguments are strings, including random, and are handed on as given.
         */
        void genpracallbycatidbychapter(String umcId, String catId, String random);

        void getPlayToken(String videoFileId);

        void getpptfilepath(String pptId);

        void obsKey();

        /**
         * Record, save and scoring calls take string maps, so the caller decides the key names and
         * values sent.
         */
        void newpostexerrecbychapter(Map<String, String> params);

        void newsavechapterpracrec(Map<String, String> params);

        /**
         * Collection editing needs only the umcId and the exercise id; its result comes back as a
         * plain BaseBean.
         */
        void editmycollectionexer(String umcId, String exerId);

        void scoringMethod(Map<String, String> params);

    }

}
