/*
 * Defines the two sides of one model-view-presenter pair. Each Presenter request method has a View
 * callback with the same name, six in each interface. The presenter starts a request and passes
 * the parsed response bean back through that callback.
 */
package com.example.bg.ui.teacher;

import com.example.bg.base.BaseContract;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionDetailBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;

public interface TeacherAnswerDetailsContract {

    /**
     * These callbacks receive only responses that the presenter has already accepted. Three of
     * them take a plain BaseBean, and the other three take typed beans.
     */
    interface View extends BaseContract.IView {
        void saveusercomment(BaseBean modle);
        void saveusergoodnum(BaseBean modle);
        void savecommentgoodnum(BaseBean modle);
        void getquestiondetail(QuestionDetailBean modle);
        void getpptfilepath(PPTFilePathBean modle);
        void getPlayToken(VideoPlayBean modle);

    }

    /**
     * Every argument here is a String, including page and isTeacher. The presenter passes the
     * arguments on to the server call without changing them.
     */
    interface Presenter extends BaseContract.IPresenter<View> {

        /**
         * 发表评论
         */
        void saveusercomment(String qId, String userId, String umcId, String pId, String pName, String fromPosition, String pic1Url, String pic2Url, String pic3Url, String content, String type);

        /**
         * 点赞主干
         */
        void saveusergoodnum(String qId, String userId);

        /**
         * 点赞comment
         */
        void savecommentgoodnum(String commentId, String userId);

        /**
         * 获取问答详情
         */
        void getquestiondetail(String userId, String qid, String page, String isTeacher);

        /**
         * 获取ppt文件路径
         */
        void getpptfilepath(String examid);

        /**
         * Requests a play token for vid. Its answer comes back through View.getPlayToken.
         */
        void getPlayToken(String vid);


    }


}
