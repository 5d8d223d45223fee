/*
 * Pairs the notice requests a presenter makes with the callbacks its view receives: getnotifylist
 * asks for a user's notices and getnotifyshow for one notice's details, each answered through the
 * View method of the same name. Both activities implement View and leave empty the callback they
 * never trigger.
 */
package com.example.bg.ui.user_notice;

import com.example.bg.base.BaseContract;
import com.example.bg.model.NoticeDetailsBean;
import com.example.bg.model.NoticeListBean;

public interface UserNoticeListContract {
    interface Presenter extends BaseContract.IPresenter<UserNoticeListContract.View> {
        /**
         * 获取通知列表
         * @param id
         */
        void getnotifylist(String id);

        /**
         * 获取通知详情
         * @param id
         * @param unId
         * @param userId
         */
        void getnotifyshow(String id, String unId, String userId);
    }

    interface View extends BaseContract.IView {
        /**
         * 通知列表返回
         * @param listBean
         */
        void getnotifylist(NoticeListBean listBean);

        /**
         * 通知详情返回
         * @param listBean
         */
        void getnotifyshow(NoticeDetailsBean listBean);
    }
}
