package com.example.bg.ui.user_question;

import com.example.bg.base.BaseContract;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionBean;
import com.example.bg.model.QuestionDetailBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;

import java.util.Map;

/**
 * Pairs each presenter request with a view callback of the same name that receives its result.
 */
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

        /**
         * Receives the play token encrypted. UserQuestionActivity decrypts it with
         * RSAUtils.decryptPrivateKey.
         */
        void getPlayToken(VideoPlayBean bean);

    }

    interface Presenter extends BaseContract.IPresenter<View> {

        /**
         * range is the page index as a decimal string. "0" requests the first page.
         */
        void getmyquestion(String userid, String range);

        void getquestiondetail(String qid,String userid,String type,String commentid);
        void saveUserQuestion(Map<String, String> map);

        void savecommentgoodnum(String commentid,String userid);

        void saveusergoodnum(String qid,String userid);

        void saveusercomment(String qid,String touserid,String content,String type,String pic1,String pic2,String pic3,String qcpic,String userid,String flag,String crange,String courseid);

        void delmycomment(String commentid,String qid);

        /**
         * UserQuestionActivity passes the video id from getpptfilepath to getPlayToken.
         */
        void delmyquestion(String qid);

        /*
         * 获取视频的地址
         * */
        void getpptfilepath(String courseid);

        /*
         * 获取视频的播放token
         * */
        void getPlayToken(String encryptVideoToken);


    }
}
