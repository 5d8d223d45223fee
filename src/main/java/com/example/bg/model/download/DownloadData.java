package com.example.bg.model.download;

/**
 * Extra information kept with a downloaded video (stored as JSON in the download's extraInfo):
 * the owning course and user, when the right to watch it ends (epoch millis), and where it came from.
 */
public class DownloadData {

    private String umcId;
    private String userId;
    private long endTime;
    private String source;
    private int coverType;
    private String customCover;

    public String getUmcId() {
        return umcId;
    }

    public void setUmcId(String umcId) {
        this.umcId = umcId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public String getCustomCover() {
        return customCover;
    }

    public void setCustomCover(String customCover) {
        this.customCover = customCover;
    }
}
