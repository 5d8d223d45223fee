/*
 * Holds a code/ret/message answer with a list of live entries in results. Each ResultsBean carries
 * the channel, video and room ids as text, plus int state flags for the live. The list is stored
 * as given and handed out by reference, so changes a caller makes are seen by every later reader,
 * and it is null when never set.
 */
package com.example.bg.model;

import java.util.List;

/**
 * Lives of a review course.
 */
public class StringLiveListBean {

    private int code;
    private String message;
    private int ret;
    private List<ResultsBean> results;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Returns the stored list itself, not a copy; it may be null, so iterate only after a null
     * check.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One live. The text fields hold identifiers, title, teacher name, introduction and start date
     * exactly as received, and the int fields liveStatus, liveScene, isBackLive, isLook and
     * playbackStatus hold numeric codes kept as given.
     */
    public static class ResultsBean {

        private String id;
        private String channelId;
        private String videoId;
        private String title;
        private String teacherName;
        private String introduce;
        /**
         * The start date is text, so any ordering by time needs parsing first; comparing the
         * strings directly orders them correctly only if they all share one fixed format.
         */
        private String startDate;
        private String roomId;
        /**
         * This and the int flags after it default to 0 when not set, so an absent flag cannot be
         * told apart from an explicit 0.
         */
        private int liveStatus;
        private int liveScene;
        private int isBackLive;
        private int isLook;
        private int playbackStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public int getLiveScene() {
            return liveScene;
        }

        public void setLiveScene(int liveScene) {
            this.liveScene = liveScene;
        }

        public int getIsBackLive() {
            return isBackLive;
        }

        public void setIsBackLive(int isBackLive) {
            this.isBackLive = isBackLive;
        }

        public int getIsLook() {
            return isLook;
        }

        public void setIsLook(int isLook) {
            this.isLook = isLook;
        }

        public int getPlaybackStatus() {
            return playbackStatus;
        }

        public void setPlaybackStatus(int playbackStatus) {
            this.playbackStatus = playbackStatus;
        }
    }
}
