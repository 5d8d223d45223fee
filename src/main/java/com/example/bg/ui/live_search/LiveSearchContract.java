/*
 * Declares the live-search view and presenter pair. Each of the five Presenter request methods has
 * a same-named View callback that receives its result bean, and the Presenter is bound to this
 * View type through BaseContract.IPresenter<View>.
 */
package com.example.bg.ui.live_search;

import com.example.bg.base.BaseContract;
import com.example.bg.model.LivePlayBean;
import com.example.bg.model.LiveSignBean;
import com.example.bg.model.UserLiveInfoSearchBean;
import com.example.bg.model.base.BaseBean;

public interface LiveSearchContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        void getUserliveinfoSearch(String userId, String searchType, String keywords);

        void getViewLiveSign(String liveId);

        void getLivePlaybackToken(String liveId);

        void AddUserLiveRecord(String channelId, String umcId, String liveId);

        void AddUserBackLiveRecord(String userId, String channelId, String platForm, String liveId);
    }

    interface View extends BaseContract.IView {
        void getUserliveinfoSearch(UserLiveInfoSearchBean bean);

        void getViewLiveSign(LiveSignBean bean);

        void getLivePlaybackToken(LivePlayBean bean);

        void AddUserLiveRecord(BaseBean bean);

        void AddUserBackLiveRecord(BaseBean bean);
    }
}
