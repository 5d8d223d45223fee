/*
 * Opens live rooms and replays from the data beans the server returns. Missing data ends in a
 * toast instead of an SDK call. A replay prefers the converted video when it is flagged and has a
 * numeric id, and otherwise falls back to the room replay with the same token.
 */
package com.example.bg.util;

import android.app.Activity;

import com.blankj.utilcode.util.StringUtils;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.example.bg.model.LivePlayBean;
import com.example.bg.model.LiveSignBean;

/**
 * Enters live rooms and replays through the live/playback SDK.
 */
public class LiveUtils {

    /**
     * 进入直播间（参数为后台签发的房间号、签名与用户信息）
     */
    public static void loginLive(Activity activity, LiveSignBean.DataBean data) {
        if (data == null || StringUtils.isEmpty(data.getRoomId())) {
            BaseUtils.showToast("直播间信息获取失败，请稍后重试");
            return;
        }
        // Room id, sign, user name and user number are passed to the SDK exactly as the bean holds
        // them.
        LiveSDK.enterRoom(activity, data.getRoomId(), data.getSign(), data.getUserName(), data.getUserNumber());
    }

    /**
     * 观看回放：已转为点播视频的（isPlLiveBack）按视频 id 播放，否则进入直播间回放
     */
    public static void loginPlayback(Activity activity, LivePlayBean.DataBean data, boolean isPlLiveBack) {
        if (data == null) {
            BaseUtils.showToast("回放信息获取失败，请稍后重试");
            return;
        }
        if (isPlLiveBack && !StringUtils.isEmpty(data.getVideoId())) {
            try {
                // The video id must parse as a long; the token is reused and the last argument is
                // passed as null.
                PBRoomUI.startPlayVideo(activity, Long.parseLong(data.getVideoId()), data.getToken(), null);
                return;
            } catch (NumberFormatException e) {
                // Not a numeric video id: fall back to the room replay.
            }
        }
        // The room replay needs a room id; without one, only a toast shows.
        if (StringUtils.isEmpty(data.getRoomId())) {
            BaseUtils.showToast("回放信息获取失败，请稍后重试");
            return;
        }
        PBRoomUI.enterPBRoom(activity, data.getRoomId(), data.getToken());
    }

}
