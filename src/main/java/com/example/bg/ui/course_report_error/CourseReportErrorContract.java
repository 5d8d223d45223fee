/*
 * Pairs the error-report screen with its presenter: each Presenter request has a View callback of
 * the same name that receives the response bean, e.g. obsKey() leads to obsKey(ObsKeyBean).
 */
package com.example.bg.ui.course_report_error;

import com.example.bg.base.BaseContract;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface CourseReportErrorContract {
    interface View extends BaseContract.IView {
        void postMyErrReport(BaseBean baseBean);

        void uploadImgList(UploadImageBean uploadImageBean);

        void obsDomain(ObsDomainBean obsDomainBean);

        void obsKey(ObsKeyBean obsKeyBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * reportType holds the pipe-joined category codes; queryMap carries the exercise ids,
         * description, image names and origin.
         */
        void postMyErrReport(String userId, String reportType, String umcId, Map<String, String> queryMap);

        void uploadImgList(List<MultipartBody.Part> partList);

        void obsDomain();

        void obsKey();
    }

}
