/*
 * Pairs the view callbacks with the presenter requests that feed them: each Presenter method has a
 * View method of the same name, which QuestionPublishPresenter calls with the server's reply bean.
 */
package com.example.bg.ui.question;

import com.example.bg.base.BaseContract;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface QuestionPublishContract {
  interface View extends BaseContract.IView {

    void saveUserQuestion(BaseBean baseBean);

    void uploadImgList(UploadImageBean baseBean);

    void obsDomain(ObsDomainBean baseBean);

    void obsKey(ObsKeyBean baseBean);
  }

  interface Presenter extends BaseContract.IPresenter<QuestionPublishContract.View> {
    /**
     * Takes the request fields as one map of string parameters rather than as separate arguments.
     */
    void saveUserQuestion(Map<String, String> params);

    void uploadImgList(List<MultipartBody.Part> files);

    void obsDomain();

    void obsKey();
  }
}
