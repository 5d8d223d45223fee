/*
 * Declares the live-list screen's contract. Presenter methods issue requests, and each View method
 * of the same name receives the parsed response bean.
 */
package com.example.bg.ui.main.fragment;

import com.example.bg.base.BaseContract;
import com.example.bg.model.LivePlayBean;
import com.example.bg.model.LiveSignBean;
import com.example.bg.model.UserLiveListBean;
import com.example.bg.model.UserLiveNewListBean;
import com.example.bg.model.base.BaseBean;

public interface LiveContract {
    //视图层方法
    interface View extends BaseContract.IView {
        void getUserlivelist(UserLiveListBean bean);
        void getUserlivenewlist(UserLiveNewListBean bean);
        void AddUserLiveRecord(BaseBean bean);
        void AddUserBackLiveRecord(BaseBean bean);
        void getViewLiveSign(LiveSignBean bean);
        void getLivePlaybackToken(LivePlayBean bean);
    }

    //逻辑层方法
    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * startTime and endTime are plain strings, so their format is agreed between caller and
         * server and not checked by this type.
         */
        void getUserlivelist(String userId,String startTime,String endTime);
        /**
         * All filter and paging arguments, including page, startTime and endTime, are passed as
         * strings.
         */
        void getUserlivenewlist(String userId,String page,String isOpen,String isTry,String keywords,String liveStatus,String chargeStatus,String startTime,String endTime);
        /**
         * These four request signatures match the ones HomePresenter implements, so the same
         * argument order applies, for example userId before channelId in the back-record call.
         */
        void AddUserLiveRecord(String channelId,String umcId,String liveId);
        void AddUserBackLiveRecord(String userId,String channelId,String platForm,String liveId);
        void getViewLiveSign(String liveId);
        void getLivePlaybackToken(String liveId);
    }
}
