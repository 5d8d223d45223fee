/*
 * Defines the presenter/view pair for the course favorites feature. Each numbered Presenter
 * request has a View callback of the same name that receives the parsed result bean. The requests
 * cover the course list, video and exercise favorites, and playback data. Every parameter is a
 * String, including page and pageSize.
 */
package com.example.bg.ui.course_favorites;

import com.example.bg.base.BaseContract;
import com.example.bg.model.CourseFavoritesExerciseBean;
import com.example.bg.model.CourseListBean;
import com.example.bg.model.FavoritesVideoBean;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;

public interface CourseFavoritesContract {

    /**
     * Requests take plain string ids. In getcostommajor, majorName acts as a search filter; the
     * activity passes "" for the full list and the trimmed search text otherwise.
     */
    interface Presenter extends BaseContract.IPresenter<View>{
        /**
         * 0.课程名称列表
         *
         */
        void getcostommajor(String userId,String majorName);

        /**
         * 1.收藏或取消课程视频
         *
         */
        void addordelmycollectionppt(String umcId,String pptId);

        /**
         * 2.获取收藏课程视频列表
         *
         */
        void getmycollectionpptlist(String userId,String courseId);

        /**
         * 3.获取PPT视频播放地址
         *
         */
        void getPlayToken(String pptId);


        /**
         * 4.获取收藏课程练习列表
         */
        void getmycollectionpraclist(String userId,String courseId,String page,String pageSize);

        /**
         * 5.收藏或取消课程练习
         *
         */
        void editmycollectionexernew(String courseId,String exerId);
        /**
         * 6.获取PPT播放文件地址
         *
         */
        void getpptfilepath(String pptId);
    }

    /**
     * Callback names mirror the Presenter methods one for one. In CourseFavoritesActivity only
     * getcostommajor has a body.
     */
    interface View extends BaseContract.IView{
        /**
         * 0.课程名称列表
         *
         */
        void getcostommajor(CourseListBean courseListBean);

        /**
         * 1.收藏或取消课程视频
         *
         */
        void addordelmycollectionppt(BaseBean baseBean);

        /**
         * 2.获取收藏课程视频列表
         *
         */
        void getmycollectionpptlist(FavoritesVideoBean favoritesVideoBean);

        /**
         * 3.获取PPT视频播放地址
         *
         */
        void getPlayToken(VideoPlayBean videoPlayBean);

        /**
         * 4.获取收藏课程练习列表
         */
        void getmycollectionpraclist(CourseFavoritesExerciseBean courseFavoritesExerciseBean);

        /**
         * 5.收藏或取消课程练习
         *
         */
        void editmycollectionexernew(BaseBean baseBean);
        /**
         * 6.获取PPT播放文件地址
         *
         */
        void getpptfilepath(PPTFilePathBean pptFilePathBean);
    }
}
