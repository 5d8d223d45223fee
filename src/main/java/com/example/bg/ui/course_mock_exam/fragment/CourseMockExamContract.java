/*
 * Declares the calls the mock-exam fragment's presenter offers and the view callbacks that receive
 * each result: looking up the storage domain and key, uploading a photo as a multipart part, and
 * scoring a face match.
 */
package com.example.bg.ui.course_mock_exam.fragment;

import com.example.bg.base.BaseContract;
import com.example.bg.model.FaceRecognitionBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;

import okhttp3.MultipartBody;

public interface CourseMockExamContract {
    interface View extends BaseContract.IView {
        void obsDomain(ObsDomainBean obsDomainBean);

        void obsKey(ObsKeyBean obsKeyBean);

        void uploadImg(UploadImageBean uploadImageBean);

        void faceRecognition(FaceRecognitionBean faceRecognitionBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void obsDomain();

        void obsKey();

        void uploadImg(MultipartBody.Part file);

        /**
         * The fragment passes the stored profile-photo URL first and the freshly uploaded photo's
         * URL second.
         */
        void faceRecognition(String imageUrl, String imageUrlUpload);
    }
}
