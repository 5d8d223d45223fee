package com.example.bg.ui.teacher;

import com.example.bg.base.BaseContract;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionDetailBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;

/**
 * Contract for the teacher answer details screen; each Presenter request reports back through the
 * View method of the same name.
 */
public interface TeacherAnswerDetailsContract {

    /**
     * The presenter calls these only on a successful response; otherwise the user sees a toast or
     * a logout dialog instead.
     */
    interface View extends BaseContract.IView {
        void saveusercomment(BaseBean modle);
        void saveusergoodnum(BaseBean modle);
        void savecommentgoodnum(BaseBean modle);
        void getquestiondetail(QuestionDetailBean modle);
        void getpptfilepath(PPTFilePathBean modle);
        void getPlayToken(VideoPlayBean modle);

    }

    interface Presenter extends BaseContract.IPresenter<View> {

        /**
         * 发表评论
         */
        void saveusercomment(String uid, String question_id, String comment_toid, String comment_type, String class_id, String answer_id, String comment_id, String comment_content, String comment_pic, String comment_volume, String answer_type);

        /**
         * 点赞主干
         */
        void saveusergoodnum(String uid, String class_id);

        /**
         * 点赞comment
         */
        void savecommentgoodnum(String uid, String comment_id);

        /**
         * 获取问答详情
         */
        void getquestiondetail(String uid, String question_id, String user_type, String answer_type);

        /**
         * 获取ppt文件路径
         */
        void getpptfilepath(String examid);

        void getPlayToken(String vid);


    }


}
