/*
 * Declares the contract between the question screens and their presenter: the Presenter sends
 * requests, and the View receives each response bean in the method of the same name. In
 * UserQuestionActivity, a getpptfilepath response leads to a getPlayToken request, so playback
 * needs both calls in that order.
 */
package com.example.bg.ui.user_question;

import com.example.bg.base.BaseContract;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionBean;
import com.example.bg.model.QuestionDetailBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;

import java.util.Map;

public interface UserQuestionContract {

    interface View extends BaseContract.IView {

        void getmyquestion(QuestionBean bean);

        void getquestiondetail(QuestionDetailBean bean);
        void saveUserQuestion(BaseBean bean);

        void savecommentgoodnum(BaseBean bean);

        void saveusergoodnum(BaseBean bean);

        void saveusercomment(BaseBean bean);

        void delmycomment(BaseBean bean);

        void delmyquestion(BaseBean bean);

        void getpptfilepath(PPTFilePathBean bean);

        void getPlayToken(VideoPlayBean bean);

    }

    /**
     * Extends IPresenter with this contract's View as its type argument, so a presenter is tied to
     * one View.
     */
    interface Presenter extends BaseContract.IPresenter<View> {

        /**
         * page is the page index as a decimal string. "0" requests the first page.
         */
        void getmyquestion(String userId, String page);

        /**
         * page is passed as a string, as in getmyquestion, and isTeacher is a string too.
         */
        void getquestiondetail(String userId,String qid,String page,String isTeacher);
        void saveUserQuestion(Map<String, String> map);

        void savecommentgoodnum(String commentId,String userId);

        void saveusergoodnum(String qId,String userId);

        /**
         * Every field of the comment is passed as a separate string, including the three picture
         * URLs and both type flags.
         */
        void saveusercomment(String qId,String userId,String umcId,String pId,String pName,String fromPosition,String pic1Url,String pic2Url,String pic3Url,String content,String type,String teacherType);

        void delmycomment(String commentid,String userId);

        /**
         * Takes only the question ID, unlike delmycomment, which also takes the user ID.
         */
        void delmyquestion(String qid);

        /*
         * 获取视频的地址
         * */
        void getpptfilepath(String pptId);

        /*
         * 获取视频的播放token
         * */
        void getPlayToken(String encryptVideoToken);


    }
}
