/*
 * Declares the presenter and view pair for batch download: the presenter requests play tokens by
 * an ids string and an end time by gid, and the view receives the results or an end-time error.
 */
package com.example.bg.ui.video_download;

import com.example.bg.base.BaseContract;
import com.example.bg.model.VideoPlayBathBean;
import com.example.bg.model.base.BaseBean;

public interface VideoBatchDownloadContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        void getPlayTokenBatch(String ids);
        void getUmcEndTime(String gid);

    }

    interface View extends BaseContract.IView {
        void getPlayTokenBatch(VideoPlayBathBean baseBean);
        void getUmcEndTime(BaseBean baseBean);
        void getUmcEndTimeError();

    }
}
