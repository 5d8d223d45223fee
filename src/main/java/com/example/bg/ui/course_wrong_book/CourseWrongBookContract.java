/*
 * Defines the wrong-book screen's view and presenter contract: each presenter request method has a
 * view callback of the same name that takes the matching bean type.
 */
package com.example.bg.ui.course_wrong_book;

import com.example.bg.base.BaseContract;
import com.example.bg.model.CourseListBean;
import com.example.bg.model.CourseWrongBookBean;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;

public interface CourseWrongBookContract {
    interface View extends BaseContract.IView {
        void genwrongrecall(CourseWrongBookBean bean);

        void getpptfilepath(PPTFilePathBean bean);

        void delwrongexer(BaseBean bean);

        void getcostommajor(CourseListBean bean);

        void getPlayToken(VideoPlayBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * Paging values travel as strings, so the caller formats the page number and size.
         */
        void genwrongrecall(String userId, String courseId, String pageNum, String pageSize);

        void delwrongexer(String wrongId);

        void getpptfilepath(String pptId);

        /**
         * The token and mid are forwarded together in a single request.
         */
        void getcostommajor(String token, String mid);

        void getPlayToken(String videoId);
    }
}
