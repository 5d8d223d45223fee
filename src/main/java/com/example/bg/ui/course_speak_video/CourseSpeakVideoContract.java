/*
 * Pairs the course video screen's Presenter requests with the View callbacks that receive their
 * results. Each Presenter method has a View method of the same name that takes the parsed response
 * bean. The two setpptfinishflag request forms both report back through the single View callback.
 */
package com.example.bg.ui.course_speak_video;

import com.example.bg.base.BaseContract;
import com.example.bg.model.CatiPartBean;
import com.example.bg.model.CourseChapterBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;

import java.util.Map;

public interface CourseSpeakVideoContract {

	interface View extends BaseContract.IView {

		/**
		 * Receives the playback token result requested by getPlayToken on the Presenter.
		 */
		void getPlayToken(VideoPlayBean videoPlayBean);

		void postCache(BaseBean baseBean);

		void setpptIsDown(BaseBean baseBean);

		void getcoursechapter(CourseChapterBean courseChapterBean);

		void setpptfinishflag(BaseBean baseBean);

		void addordelmycollectionppt(BaseBean baseBean);

		/**
		 * Receives the part data for the umcId, catId and courseId that were sent with
		 * getcatipart.
		 */
		void getcatipart(CatiPartBean catiPartBean);
	}

	interface Presenter extends BaseContract.IPresenter<View> {

		void getPlayToken(String id);

		void postCache(Map<String,String> map);

		void setpptIsDown(String isDown, String umcId,String catId);

		void getcoursechapter(String umcId,String flag);

		void setpptfinishflag(String crId, String umcId,String catId);

		/**
		 * This overload also sends isStart. In both forms, ids and flags are passed as strings.
		 */
		void setpptfinishflag(String crId, String umcId,String catId,String isStart);

		/**
		 * Sends one umcId and one pptId, and the result comes back through addordelmycollectionppt
		 * on the View.
		 */
		void addordelmycollectionppt(String umcId, String pptId);

		void getcatipart(String umcId, String catId, String courseId);
	}
}
