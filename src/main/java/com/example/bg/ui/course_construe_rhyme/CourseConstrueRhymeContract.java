/*
 * Defines the contract for the construe-rhyme practice screens. View declares one callback per
 * server result bean, and Presenter declares the requests, paired with those callbacks by
 * identical method names such as getreviewstatus.
 */
package com.example.bg.ui.course_construe_rhyme;

import com.example.bg.base.BaseContract;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.PractiseBean;
import com.example.bg.model.QuestionResultBean;
import com.example.bg.model.StringYaTiListBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.BaseListBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface CourseConstrueRhymeContract {
    /**
     * Implemented by CourseConstrueRhymeListActivity, which fills in getreviewstatus,
     * getreviewexergrouplist and getPractise and leaves the other callbacks empty.
     */
    interface View extends BaseContract.IView {
        void editmycollectionexer(BaseBean baseBean);
        void genreviewprac(BasePracticeBean basePracticeBean);
        void newpostexerrecbyreview(QuestionResultBean questionResultBean);
        void newsavereviewpracrec(BaseBean baseBean);
        void obsDomain(ObsDomainBean obsDomainBean);
        void obsKey(ObsKeyBean obsKeyBean);
        void uploadImgList(UploadImageBean uploadImageBean);
        void getreviewexergrouplist(StringYaTiListBean stringYaTiListBean);
        void getreviewstatus(BaseListBean baseListBean);
        void getPractise(PractiseBean practiseBean);
        void scoringMethod(BaseBean baseBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {

        void editmycollectionexer(String umcId, String exerId);

        void genreviewprac(String umcrId, String reviewExerGroupId, String page);

        /**
         * The record-posting, saving and scoring requests take their fields as a string map rather
         * than as typed parameters.
         */
        void newpostexerrecbyreview(Map<String, String> map);

        void newsavereviewpracrec(Map<String, String> map);

        void obsDomain();

        void obsKey();

        /**
         * Takes ready-made multipart parts, so the caller builds them before the upload.
         */
        void uploadImgList(List<MultipartBody.Part> body);

        /**
         * ret is text: the list activity passes the ret of the review-status result converted to a
         * string.
         */
        void getreviewexergrouplist(String ret);

        void getreviewstatus(String umcId, String courseId, String cstId);

        void getPractise(String umcId, String type);

        void scoringMethod(Map<String, String> map);
    }
}
