/*
 * Pairs each mock-exam request with its reply: every Presenter method starts a request, and the
 * View method of the same name receives the reply bean. The history and list screens each
 * implement View but fill only the callbacks for the requests they send. Identifiers, page numbers
 * and practice types travel as strings.
 */
package com.example.bg.ui.course_mock_exam;

import com.example.bg.base.BaseContract;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.MockExamHistoryBean;
import com.example.bg.model.MockExamListBean;
import com.example.bg.model.PractiseBean;
import com.example.bg.model.QuestionResultBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 模拟考试列表的 contract
 */
public interface CourseMockExamListContract {

    interface View extends BaseContract.IView {

        void getsimexamlist(MockExamListBean mockExamListBean);


        void obsKey(ObsKeyBean obsKeyBean);

        void obsDomain(ObsDomainBean obsDomainBean);

        void uploadImgList(UploadImageBean uploadImageBean);


        void gensimexamrecid(BaseBean baseBean);

        void newsavesimexamrec(BaseBean baseBean);


        void newpostexerrecbysimexam(QuestionResultBean questionResultBean);

        void gensimexamrecall(BasePracticeBean basePracticeBean);


        void getPractise(PractiseBean practiseBean);


        void getsimexamhistorylist(MockExamHistoryBean mockExamHistoryBean);

    }

    interface Presenter extends BaseContract.IPresenter<View> {

        /**
         * The paper-list request; courseId selects the course whose papers are listed.
         */
        void getsimexamlist(String umcId, String courseId, String practiceType);

        void obsKey();

        void obsDomain();

        /**
         * Takes multipart parts for an image upload; the reply arrives in View.uploadImgList.
         */
        void uploadImgList(List<MultipartBody.Part> parts);

        void gensimexamrecid(String umcId, String simId);

        void newsavesimexamrec(Map<String, String> testMap);

        void newpostexerrecbysimexam(Map<String, String> resultMap);

        /**
         * The history screen calls this with page "0" to fetch a record's answers.
         */
        void gensimexamrecall(String umcId, String srId, String page);

        void getPractise(String umcId, String practiceType);

        /**
         * pageNum is a decimal string; the history screen sends "0" to refresh and the next page
         * number to load more.
         */
        void getsimexamhistorylist(String umcId, String pageNum, String practiceType);

    }
}
