/*
 * Defines the presenter and view interfaces for the question screens. Each Presenter method sends
 * a request, and the View method with the same name receives its parsed response, as
 * QuestionListActivity uses them: for example, a getexerquestions request comes back through
 * getexerquestions(QuestionBean). All request parameters are passed as strings, ids and page
 * numbers included.
 */
package com.example.bg.ui.question;

import com.example.bg.base.BaseContract;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionBean;
import com.example.bg.model.QuestionDetailBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;

public interface QuestionListContract {

    interface Presenter extends BaseContract.IPresenter<View> {

        void saveusercomment(String commentUser,
                             String qid,
                             String commentContent,
                             String commentPic,
                             String commentPic2,
                             String commentPic3,
                             String commentVideo,
                             String commentName,
                             String commentHeadPic,
                             String sendTime,
                             String readflag);

        /**
         * QuestionListActivity passes a question's qid as the first argument, despite the
         * parameter name.
         */
        void saveusergoodnum(String commentId,
                             String userId);

        void savecommentgoodnum(String commentId,
                                String userId);

        void getquestiondetail(String userId,
                               String qid,
                               String pageIndex);

        void delmyquestion(String qid);

        void delmycomment(String userId,
                          String commentId);

        /**
         * The page index travels as a string; QuestionListActivity always sends "0".
         */
        void getexerquestions(String userId,
                              String exerId,
                              String pageIndex);

        void getpptquestions(String userId,
                             String pptId,
                             String pageIndex);

        void getpptfilepath(String pptId);

        /**
         * Takes the bVideoId that getpptfilepath delivers to the view; QuestionListActivity calls
         * it only after storing that id.
         */
        void getPlayToken(String bVideoId);
    }


    interface View extends BaseContract.IView {

        void saveusercomment(BaseBean bean);

        void saveusergoodnum(BaseBean bean);

        void savecommentgoodnum(BaseBean bean);

        void getquestiondetail(QuestionDetailBean bean);

        void delmyquestion(BaseBean bean);

        void delmycomment(BaseBean bean);

        /**
         * Both list callbacks deliver a QuestionBean whose results fill the same adapter.
         */
        void getexerquestions(QuestionBean bean);

        void getpptquestions(QuestionBean bean);

        void getPlayToken(VideoPlayBean bean);

        void getpptfilepath(PPTFilePathBean bean);
    }

}
