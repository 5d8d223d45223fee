/*
 * Declares the MVP pair for the teacher answer screens. Each Presenter method starts a request,
 * and the View method with the same name receives the parsed result. The requests cover the OBS
 * domain and key, image upload, exercise and PPT questions, the PPT file path and the video play
 * token, saving a comment or a like, and three teacher comment lists fetched by user and row
 * number.
 */
package com.example.bg.ui.teacher;

import com.example.bg.base.BaseContract;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionBean;
import com.example.bg.model.TeacherCommentListBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface TeacherAnswerContract {
    interface Presenter extends BaseContract.IPresenter<TeacherAnswerContract.View> {
        void obsDomain();
        void obsKey();
        /**
         * The image parts are OkHttp multipart parts, and the upload result comes back as an
         * UploadImageBean in View.uploadImgList.
         */
        void uploadImgList(List<MultipartBody.Part> part);
        /**
         * The rowNum values are passed as strings, not ints, on every request that takes
         * one.
         */
        void getexerquestions(String userId, String exerId, String rowNum);
        void getpptquestions(String userId, String pptId, String rowNum);
        void getpptfilepath(String pptId);
        void getPlayToken(String vid);
        /**
         * Every argument is positional and every one is a String, including the three picture URLs
         * and type, so callers must keep this exact order.
         */
        void saveusercomment(String qId, String userId, String umcId, String pId, String pName, String fromPosition, String pic1Url, String pic2Url, String pic3Url, String content, String type);
        void saveusergoodnum(String qId, String userId);
        /**
         * The three comment-list requests take the same userId and rowNum arguments, and each is
         * answered by the View method of the same name with a TeacherCommentListBean.
         */
        void getteacherdjdcomment(String userId, String rowNum);
        void getteacheryjdcomment(String userId, String rowNum);
        void getteacherzwdcomment(String userId, String rowNum);
    }

    interface View extends BaseContract.IView {
        void obsDomain(ObsDomainBean obsDomainBean);
        void obsKey(ObsKeyBean obsKeyBean);
        void uploadImgList(UploadImageBean uploadImageBean);
        void getexerquestions(QuestionBean questionBean);
        void getpptquestions(QuestionBean questionBean);
        void getpptfilepath(PPTFilePathBean pptFilePathBean);
        void getPlayToken(VideoPlayBean videoPlayBean);
        /**
         * Both save calls, for the comment and for the like, return only a BaseBean.
         */
        void saveusercomment(BaseBean result);
        void saveusergoodnum(BaseBean result);
        void getteacherdjdcomment(TeacherCommentListBean listBean);
        void getteacheryjdcomment(TeacherCommentListBean listBean);
        void getteacherzwdcomment(TeacherCommentListBean listBean);
    }
}
