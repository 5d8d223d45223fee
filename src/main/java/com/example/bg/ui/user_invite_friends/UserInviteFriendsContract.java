/*
 * Pairs the invite screen and its presenter: the presenter takes user and account ids plus width
 * and height as strings, and the view receives the QrCodeBean.
 */
package com.example.bg.ui.user_invite_friends;

import com.example.bg.base.BaseContract;
import com.example.bg.model.QrCodeBean;

public interface UserInviteFriendsContract {
    interface View extends BaseContract.IView{
        void createQrCodeBufferedImage(QrCodeBean qrCodeBean);
    }
    interface Presenter extends BaseContract.IPresenter<UserInviteFriendsContract.View> {
        void createQrCodeBufferedImage(String user_id, String account_id, String width, String height);
    }
}
