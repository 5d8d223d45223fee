/*
 * Declares the paired callbacks for a screen's presenter and view. Each Presenter method takes ID
 * strings or a string map, and the View method with the same name receives the resulting bean.
 * Presenter is bound to this View through BaseContract.IPresenter, so an implementation hands back
 * its results only through these View callbacks.
 */
package com.example.bg.ui.course_construe_video;

import com.example.bg.base.BaseContract;
import com.example.bg.model.LivePlayBean;
import com.example.bg.model.LiveSignBean;
import com.example.bg.model.StringLiveListBean;
import com.example.bg.model.StringPptListBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.BaseListBean;

import java.util.Map;

public interface CourseConstrueVideoContract {
    interface View extends BaseContract.IView {
        void getreviewpptlist(StringPptListBean bean);

        void getreviewLivelist(StringLiveListBean bean);

        void setreviewpptfinishflag(BaseBean bean);

        void getPlayToken(VideoPlayBean bean);

        void postCache(BaseBean bean);

        void getreviewstatus(BaseListBean bean);

        void getLivePlaybackToken(LivePlayBean bean);

        void AddUserLiveRecord(BaseBean bean);

        void getViewLiveSign(LiveSignBean bean);

        void AddUserBackLiveRecord(BaseBean bean);

    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getreviewpptlist(String umcrId);

        void getreviewLivelist(String umcrId);

        void setreviewpptfinishflag(String umcrId, String pptId);

        /**
         * Same as the two-argument form but also sends isStart; both overloads report through the
         * single setreviewpptfinishflag callback.
         */
        void setreviewpptfinishflag(String umcrId, String pptId,String isStart);

        void getPlayToken(String videoid);

        /**
         * The map is free-form; this contract fixes no keys, so the caller and the server call
         * must agree on them.
         */
        void postCache(Map<String, String> map);

        /**
         * Takes three separate IDs and is the only request here whose result is a BaseListBean
         * rather than a single-item bean.
         */
        void getreviewstatus(String umcId, String courseId, String cstId);

        void getLivePlaybackToken(String streamId);

        void AddUserLiveRecord(String chanelid, String umcid, String liveId);

        void getViewLiveSign(String liveId);

        void AddUserBackLiveRecord(String userId, String channelId, String platForm,String liveId);

    }
}
