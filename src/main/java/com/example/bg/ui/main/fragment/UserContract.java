/*
 * Defines the calls between the user profile screen and its presenter. Each Presenter request
 * method is matched by a View callback of the same name that receives the parsed reply. Only
 * getMine and getMineHead have separate error callbacks on the View.
 */
package com.example.bg.ui.main.fragment;

import com.example.bg.base.BaseContract;
import com.example.bg.model.MineBean;
import com.example.bg.model.MineHeadBean;
import com.example.bg.model.SystemInfoBean;
import com.example.bg.model.UserInfoBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;

import okhttp3.MultipartBody;

public interface UserContract {
    interface View extends BaseContract.IView {
        void obsKey(ObsKeyBean obsKeyBean);
        void obsDomain(ObsDomainBean obsDomainBean);
        void uploadImg(UploadImageBean uploadImageBean);
        void userinfo(UserInfoBean userInfoBean);
        void saveuserheaderpic(BaseBean baseBean);
        void getMine(MineBean mineBean);
        void getMineError();
        void getMineHead(MineHeadBean mineHeadBean);
        void getMineHeadError();
        void getsysteminfo(SystemInfoBean systemInfoBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void obsKey();
        void obsDomain();
        /**
         * Takes a ready-built multipart part, so the caller must build the file body before
         * calling.
         */
        void uploadImg(MultipartBody.Part part);
        void userinfo(String userId);
        void saveuserheaderpic(String fileName,String userId);
        void getMine(String agencyId);
        void getMineHead(String agencyId);
        /**
         * Takes agencyId, like getMine and getMineHead.
         */
        void getsysteminfo(String agencyId);
    }
}
