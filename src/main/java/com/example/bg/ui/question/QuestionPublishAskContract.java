/*
 * Pairs the presenter requests for the follow-up screen with the view callbacks that receive each
 * result. obsDomain, obsKey, saveusercomment and uploadImgList each have a request method and a
 * matching callback of the same name.
 */
package com.example.bg.ui.question;

import com.example.bg.base.BaseContract;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface QuestionPublishAskContract {
    interface Presenter extends BaseContract.IPresenter<QuestionPublishAskContract.View> {

        //获取obs存储域名
        void obsDomain();

        //获取obs配置参数
        void obsKey();

        //发表点评
        void saveusercomment(String qId, String userId, String umcId, String pId, String pName, String fromPosition, String pic1Url, String pic2Url, String pic3Url, String content, String type, String teacherType);

        //上传图片列表
        void uploadImgList(List<MultipartBody.Part> body);

    }

    /**
     * Callbacks the presenter invokes with each response, named after the request that produced
     * it.
     */
    interface View extends BaseContract.IView {
        //获取obs存储域名
        void obsDomain(ObsDomainBean obsDomainBean);

        void obsKey(ObsKeyBean obsKeyBean);

        void saveusercomment(BaseBean baseBean);

        void uploadImgList(UploadImageBean uploadImageBean);
    }
}
