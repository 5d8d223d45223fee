/*
 * Serializable record of one content item: identifiers, display fields, a numeric download status
 * and a nested progress holder with one optional bean per content kind. Instances sort in
 * ascending contentSort order through compareTo, so a list of them can be ordered with
 * Collections.sort. ProgressBean and its seven nested beans are plain mutable holders with no
 * logic. Every field keeps its Java default (null, 0 or false) until a setter runs, and nothing
 * here checks that contentType matches the progress slot that is filled.
 */
package com.example.bg.model.download;

import java.io.Serializable;

/**
 * The class is mutable and unsynchronized. No serialVersionUID is declared, so the JVM derives one
 * from the class shape; adding, removing or retyping a field makes earlier serialized instances
 * fail to read with InvalidClassException.
 */
public class BatchContentData implements Serializable, Comparable<BatchContentData> {

    /**
     * Identifier fields are stored exactly as given; none is validated, trimmed or null-checked
     * here.
     */
    private String id;
    private String collectId;
    private String rootId;
    private String parentId;
    /**
     * Layer, type and sort are primitives, so an instance whose setters never ran reads 0 rather
     * than null.
     */
    private int contentLayer;
    private int contentType;
    private int contentSort;
    private String contentId;
    private String contentName;
    /**
     * Stays null until setProgress is called, so callers of getProgress must handle null.
     */
    private ProgressBean progress;
    private String contentSource;
    /**
     * The numeric status code is kept as-is; this class defines no constants or allowed range for
     * it.
     */
    private int downLoadStatus;

    public int getDownLoadStatus() {
        return downLoadStatus;
    }

    public void setDownLoadStatus(int downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getContentLayer() {
        return contentLayer;
    }

    public void setContentLayer(int contentLayer) {
        this.contentLayer = contentLayer;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getContentSort() {
        return contentSort;
    }

    public void setContentSort(int contentSort) {
        this.contentSort = contentSort;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public ProgressBean getProgress() {
        return progress;
    }

    public void setProgress(ProgressBean progress) {
        this.progress = progress;
    }

    /**
     * Items with the same contentSort compare as 0. Because equals is not overridden, they are
     * still unequal, and a TreeSet or TreeMap would keep only one of them.
     */
    @Override
    public int compareTo(BatchContentData o) {
        // The subtraction gives the sign: sorts 3 and 5 yield -2, so the first comes first; 5 and
        // 3 yield 2. Equal sorts yield 0, and Collections.sort, being stable, keeps their existing
        // list order.
        return this.getContentSort() - o.getContentSort();
    }

    /**
     * Holds one slot per content kind; any number of slots may be set or left null, because no
     * setter clears the others. This class and every nested bean must stay Serializable. Java
     * serialization of a BatchContentData with a non-null progress walks into these objects and
     * throws NotSerializableException on any that is not.
     */
    public static class ProgressBean implements Serializable {
        private VideoProgressBean video;
        private AudioProgressBean audio;
        private PaperProgressBean paper;
        private PracticeProgressBean practice;
        private FileProgressBean file;
        private TrainProgressBean train;
        private LiveProgressBean live;

        public VideoProgressBean getVideo() {
            return video;
        }

        public void setVideo(VideoProgressBean video) {
            this.video = video;
        }

        public AudioProgressBean getAudio() {
            return audio;
        }

        public void setAudio(AudioProgressBean audio) {
            this.audio = audio;
        }

        public PaperProgressBean getPaper() {
            return paper;
        }

        public void setPaper(PaperProgressBean paper) {
            this.paper = paper;
        }

        public PracticeProgressBean getPractice() {
            return practice;
        }

        public void setPractice(PracticeProgressBean practice) {
            this.practice = practice;
        }

        public FileProgressBean getFile() {
            return file;
        }

        public void setFile(FileProgressBean file) {
            this.file = file;
        }

        public TrainProgressBean getTrain() {
            return train;
        }

        public void setTrain(TrainProgressBean train) {
            this.train = train;
        }

        public LiveProgressBean getLive() {
            return live;
        }

        public void setLive(LiveProgressBean live) {
            this.live = live;
        }

        /**
         * videoSize is a long, so values past 2,147,483,647 fit, while the other three fields are
         * ints. No field is checked against another; for example, progressMax may exceed
         * totalDuration.
         */
        public static class VideoProgressBean implements Serializable {
            private int progressMax;
            private long videoSize;
            private int totalDuration;
            private int playMax;

            public long getVideoSize() {
                return videoSize;
            }

            public void setVideoSize(long videoSize) {
                this.videoSize = videoSize;
            }

            public int getProgressMax() {
                return progressMax;
            }

            public void setProgressMax(int progressMax) {
                this.progressMax = progressMax;
            }

            public int getTotalDuration() {
                return totalDuration;
            }

            public void setTotalDuration(int totalDuration) {
                this.totalDuration = totalDuration;
            }

            public int getPlayMax() {
                return playMax;
            }

            public void setPlayMax(int playMax) {
                this.playMax = playMax;
            }
        }

        /**
         * Has the same four fields as VideoProgressBean, including the name videoSize, but is a
         * separate type. The two cannot be assigned to each other, and changes to one are not
         * reflected in the other.
         */
        public static class AudioProgressBean implements Serializable {
            private int progressMax;
            private long videoSize;
            private int totalDuration;
            private int playMax;

            public int getProgressMax() {
                return progressMax;
            }

            public void setProgressMax(int progressMax) {
                this.progressMax = progressMax;
            }

            public long getVideoSize() {
                return videoSize;
            }

            public void setVideoSize(long videoSize) {
                this.videoSize = videoSize;
            }

            public int getTotalDuration() {
                return totalDuration;
            }

            public void setTotalDuration(int totalDuration) {
                this.totalDuration = totalDuration;
            }

            public int getPlayMax() {
                return playMax;
            }

            public void setPlayMax(int playMax) {
                this.playMax = playMax;
            }
        }

        /**
         * Counts are ints while totalScore and testScore are doubles, so a score such as 7.5 keeps
         * its fraction. No bound ties exerciseAnswer to exerciseTotal or testScore to totalScore.
         */
        public static class PaperProgressBean implements Serializable {
            private int exerciseTotal;
            private int exerciseAnswer;
            private double totalScore;
            private double testScore;

            public int getExerciseTotal() {
                return exerciseTotal;
            }

            public void setExerciseTotal(int exerciseTotal) {
                this.exerciseTotal = exerciseTotal;
            }

            public int getExerciseAnswer() {
                return exerciseAnswer;
            }

            public void setExerciseAnswer(int exerciseAnswer) {
                this.exerciseAnswer = exerciseAnswer;
            }

            public double getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(double totalScore) {
                this.totalScore = totalScore;
            }

            public double getTestScore() {
                return testScore;
            }

            public void setTestScore(double testScore) {
                this.testScore = testScore;
            }
        }

        /**
         * rightRatio is an int, so any ratio stored here is already whole; this class does no
         * rounding or range check.
         */
        public static class PracticeProgressBean implements Serializable {
            private int exerciseTotal;
            private int exerciseAnswer;
            private int rightRatio;

            public int getExerciseTotal() {
                return exerciseTotal;
            }

            public void setExerciseTotal(int exerciseTotal) {
                this.exerciseTotal = exerciseTotal;
            }

            public int getExerciseAnswer() {
                return exerciseAnswer;
            }

            public void setExerciseAnswer(int exerciseAnswer) {
                this.exerciseAnswer = exerciseAnswer;
            }

            public int getRightRatio() {
                return rightRatio;
            }

            public void setRightRatio(int rightRatio) {
                this.rightRatio = rightRatio;
            }
        }

        /**
         * fileSize is kept as a String, so any numeric use needs the caller to parse it.
         */
        public static class FileProgressBean implements Serializable {
            private String fileUrl;
            private boolean isDownload;
            private String fileSize;
            private String fileType;

            /**
             * The field is named isDownload, but this accessor pair describes a bean property
             * named download. Tools that map by field see isDownload and tools that map by
             * accessor see download, so renaming either side can change externally visible names.
             */
            public boolean isDownload() {
                return isDownload;
            }

            public void setDownload(boolean download) {
                isDownload = download;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public String getFileSize() {
                return fileSize;
            }

            public void setFileSize(String fileSize) {
                this.fileSize = fileSize;
            }

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }
        }

        /**
         * isCompleted has the same field/accessor naming split as FileProgressBean. It is stored
         * separately from completedRatio, and nothing here sets one from the other.
         */
        public static class TrainProgressBean implements Serializable {
            private int totalSection;
            private int completedRatio;
            private boolean isCompleted;

            public int getTotalSection() {
                return totalSection;
            }

            public void setTotalSection(int totalSection) {
                this.totalSection = totalSection;
            }

            public int getCompletedRatio() {
                return completedRatio;
            }

            public void setCompletedRatio(int completedRatio) {
                this.completedRatio = completedRatio;
            }

            public boolean isCompleted() {
                return isCompleted;
            }

            public void setCompleted(boolean completed) {
                isCompleted = completed;
            }
        }

        /**
         * Times are longs, and liveStatus, transcodeStatus and saleType are free Strings with no
         * allowed set defined here. liveStart, liveEnd and liveTime are not derived from one
         * another.
         */
        public static class LiveProgressBean implements Serializable {
            private String teacherId;
            private String teacherName;
            private String liveStatus;
            private long liveStart;
            private long liveEnd;
            private long liveTime;
            private int progress;
            private boolean playBack;
            private String transcodeStatus;
            private long baijiaRoom;
            private String saleType;

            public String getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(String teacherId) {
                this.teacherId = teacherId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getLiveStatus() {
                return liveStatus;
            }

            public void setLiveStatus(String liveStatus) {
                this.liveStatus = liveStatus;
            }

            public long getLiveStart() {
                return liveStart;
            }

            public void setLiveStart(long liveStart) {
                this.liveStart = liveStart;
            }

            public long getLiveEnd() {
                return liveEnd;
            }

            public void setLiveEnd(long liveEnd) {
                this.liveEnd = liveEnd;
            }

            public long getLiveTime() {
                return liveTime;
            }

            public void setLiveTime(long liveTime) {
                this.liveTime = liveTime;
            }

            public int getProgress() {
                return progress;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            public boolean isPlayBack() {
                return playBack;
            }

            public void setPlayBack(boolean playBack) {
                this.playBack = playBack;
            }

            public String getTranscodeStatus() {
                return transcodeStatus;
            }

            public void setTranscodeStatus(String transcodeStatus) {
                this.transcodeStatus = transcodeStatus;
            }

            public long getBaijiaRoom() {
                return baijiaRoom;
            }

            public void setBaijiaRoom(long baijiaRoom) {
                this.baijiaRoom = baijiaRoom;
            }

            public String getSaleType() {
                return saleType;
            }

            public void setSaleType(String saleType) {
                this.saleType = saleType;
            }
        }
    }
}
