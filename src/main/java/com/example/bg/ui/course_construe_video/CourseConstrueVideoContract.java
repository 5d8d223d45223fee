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

/**
 * Pairs each request on Presenter with a View callback of the same name that receives that
 * request's parsed response.
 */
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

    /**
     * Requests return nothing; each result comes back later through the matching View method.
     */
    interface Presenter extends BaseContract.IPresenter<View> {
        void getreviewpptlist(String liveid);

        void getreviewLivelist(String course_id);

        void setreviewpptfinishflag(String user_id, String ppt_id);

        /**
         * Same as the two-argument form but also sends live_id; both overloads report through the
         * single setreviewpptfinishflag callback.
         */
        void setreviewpptfinishflag(String user_id, String ppt_id,String live_id);

        void getPlayToken(String videoid);

        void postCache(Map<String, String> map);

        void getreviewstatus(String user_id, String liveid, String course_id);

        void getLivePlaybackToken(String streamId);

        void AddUserLiveRecord(String is_live, String user_id, String session_id);

        void getViewLiveSign(String session_id);

        void AddUserBackLiveRecord(String is_live, String user_id, String session_id,String live_play);

    }
}
