/*
 * Declares the home screen contract: each Presenter request, taking ids or record fields as
 * strings, is answered by the View method of the same name, with AddUserLiveRecord and
 * AddUserBackLiveRecord both returning a plain BaseBean. Only getHomePageData has a separate error
 * callback, which carries a message string.
 */
package com.example.bg.ui.main.fragment;

import com.example.bg.base.BaseContract;
import com.example.bg.model.HomePageDataBean;
import com.example.bg.model.LivePlayBean;
import com.example.bg.model.LiveSignBean;
import com.example.bg.model.base.BaseBean;

public interface HomeContract {
    interface View extends BaseContract.IView {
        void getHomePageData(HomePageDataBean data);
        void getHomePageDataError(String message);
        void getLivePlaybackToken(LivePlayBean data);
        void AddUserLiveRecord(BaseBean data);
        void AddUserBackLiveRecord(BaseBean data);
        void getViewLiveSign(LiveSignBean data);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getHomePageData(String agencyId, String userId);
        void getLivePlaybackToken(String liveId);

        void AddUserLiveRecord(String channelId, String umcId, String liveId);

        void AddUserBackLiveRecord(String userId, String channelId, String platForm,String liveId);

        void getViewLiveSign(String liveId);
    }

}
