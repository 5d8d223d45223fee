/*
 * Defines the profile screen's contract: each Presenter request (saving profile fields, saving the
 * picture name, a multipart image upload, and fetching the storage key or domain settings) is
 * answered by the View callback of the same name, which receives its reply bean.
 */
package com.example.bg.ui.user_info;

import com.example.bg.base.BaseContract;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;

import java.util.Map;

import okhttp3.MultipartBody;

public interface UserInfoContract {

    interface Presenter extends BaseContract.IPresenter<View> {
        void modifyuserinfo(Map<String ,String> map);
        void saveuserheaderpic(String pic,String userid);
        void uploadImg(MultipartBody.Part file);

        void obsKey();

        void obsDomain();
    }

    interface View extends BaseContract.IView {
        void modifyuserinfo(BaseBean body);
        void saveuserheaderpic(BaseBean body);
        void uploadImg(UploadImageBean body);

        void obsKey(ObsKeyBean body);

        void obsDomain(ObsDomainBean body);
    }
}
