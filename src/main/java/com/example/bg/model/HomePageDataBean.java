/*
 * Holds the home page as a status, a message and an ordered list of modules under results. Each
 * Data module carries a type, a list type, a title, a sequence string, two display flags and a
 * list of ShowData items. ShowData is one wide record shared by every module type, with nested
 * TeacherList entries. Only ShowData and TeacherList implement Serializable, so single items can
 * be passed on through Java serialization, while the outer class and Data cannot.
 */
package com.example.bg.model;

import java.io.Serializable;
import java.util.List;

/**
 * Home page modules (navigation, banners, teachers, products, news, lives), kept as JSON in
 * settings. status may be missing, so it is an Integer.
 */
public class HomePageDataBean {

    /**
     * getStatus() may return null. Unboxing it into an int throws NullPointerException, so compare
     * it as an Integer or null-check it first.
     */
    private Integer status;
    private String message;
    /**
     * The module list is kept under the name results, alongside a status field rather than the
     * code and ret pair of the other beans. The getter returns the stored list itself, so changes
     * to it show up in this bean.
     */
    private List<Data> results;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Data> getResults() {
        return results;
    }

    public void setResults(List<Data> results) {
        this.results = results;
    }

    /**
     * Data is not Serializable, so a whole module cannot go through Java serialization. Its
     * ShowData items can be passed one by one.
     */
    public static class Data {

        /**
         * type is a string and listType is an int. Nothing in the class ties a given type to a
         * listType, so any layout choice based on them is made by the caller.
         */
        private String type;
        private int listType;
        private String title;
        /**
         * seq is a string, so if modules are ordered by it as text, "10" sorts before "9". A
         * numeric order needs parsing, and Integer.parseInt throws NumberFormatException on a
         * null, empty or non-numeric value.
         */
        private String seq;
        /**
         * showMore and showTitle are primitive booleans, so they read false unless they were
         * explicitly set.
         */
        private boolean showMore;
        private boolean showTitle;
        /**
         * showData may be null for a module that carries no items, so check it before iterating.
         */
        private List<ShowData> showData;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getListType() {
            return listType;
        }

        public void setListType(int listType) {
            this.listType = listType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public boolean isShowMore() {
            return showMore;
        }

        public void setShowMore(boolean showMore) {
            this.showMore = showMore;
        }

        public boolean isShowTitle() {
            return showTitle;
        }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
        }

        public List<ShowData> getShowData() {
            return showData;
        }

        public void setShowData(List<ShowData> showData) {
            this.showData = showData;
        }

        /**
         * One item of a module; which members are filled depends on the module type.
         */
        public static class ShowData implements Serializable {

            /**
             * name, iconUrl, image, jumpType and jumpUrl are plain strings. Like every field of
             * ShowData, they stay null until set, because no constructor or initializer fills
             * them.
             */
            private String name;
            private String iconUrl;
            private String image;
            private String jumpType;
            private String jumpUrl;
            /**
             * productId and teacherId are both strings kept side by side. One item may carry
             * either, both or neither, because the class enforces no rule between them.
             */
            private String productId;
            private String teacherId;
            /**
             * tchName here and teacherName further down are two separate fields. The class does
             * not copy one into the other, so a reader must pick the field that the module
             * actually fills.
             */
            private String tchName;
            private String pic1;
            private String academy;
            private String achievement;
            private String courseName;
            private String specialName;
            private String provinceName;
            /**
             * The prices are doubles that read 0.0 when unset, so an item priced at zero and an
             * item with no price look the same. Binary doubles also cannot hold every decimal
             * exactly; for example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double marketPrice;
            private double reducedPrice;
            /**
             * coverSource, backgroundImg, contextImg and textImg are four image strings stored
             * unchanged.
             */
            private String coverSource;
            private String backgroundImg;
            private String contextImg;
            private String textImg;
            /**
             * hasLive is an int while integral is a boolean, so the first is tested against a
             * number and the second is read directly. They default to 0 and false.
             */
            private int hasLive;
            private boolean integral;
            /**
             * Java serialization of a ShowData writes this list too. Its runtime list class and
             * every element must therefore be serializable, which TeacherList is.
             */
            private List<TeacherList> teacherList;
            /**
             * createDate, and startDate below, are kept as unparsed strings. Any date comparison
             * has to parse them first, using whatever format the data supplied.
             */
            private String createDate;
            private String imageUrl;
            /**
             * summary and mobileContent are stored as given. The class does no trimming and sets
             * no length limit.
             */
            private String summary;
            private String mobileContent;
            /**
             * id, channelId, videoId and roomId are string ids. None of them is checked for
             * presence, so any of them may be null on an item.
             */
            private String id;
            private String channelId;
            private String videoId;
            private String title;
            private String teacherName;
            private String introduce;
            private String startDate;
            private String roomId;
            /**
             * liveStatus, liveScene, isBackLive, isLook and playbackStatus are ints that read 0
             * when not set. A real 0 and a missing value cannot be told apart.
             */
            private int liveStatus;
            private int liveScene;
            private int isBackLive;
            private int isLook;
            private int playbackStatus;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(String teacherId) {
                this.teacherId = teacherId;
            }

            public String getTchName() {
                return tchName;
            }

            public void setTchName(String tchName) {
                this.tchName = tchName;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public String getAcademy() {
                return academy;
            }

            public void setAcademy(String academy) {
                this.academy = academy;
            }

            public String getAchievement() {
                return achievement;
            }

            public void setAchievement(String achievement) {
                this.achievement = achievement;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getSpecialName() {
                return specialName;
            }

            public void setSpecialName(String specialName) {
                this.specialName = specialName;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public double getReducedPrice() {
                return reducedPrice;
            }

            public void setReducedPrice(double reducedPrice) {
                this.reducedPrice = reducedPrice;
            }

            public String getCoverSource() {
                return coverSource;
            }

            public void setCoverSource(String coverSource) {
                this.coverSource = coverSource;
            }

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public void setBackgroundImg(String backgroundImg) {
                this.backgroundImg = backgroundImg;
            }

            public String getContextImg() {
                return contextImg;
            }

            public void setContextImg(String contextImg) {
                this.contextImg = contextImg;
            }

            public String getTextImg() {
                return textImg;
            }

            public void setTextImg(String textImg) {
                this.textImg = textImg;
            }

            public int getHasLive() {
                return hasLive;
            }

            public void setHasLive(int hasLive) {
                this.hasLive = hasLive;
            }

            public boolean isIntegral() {
                return integral;
            }

            public void setIntegral(boolean integral) {
                this.integral = integral;
            }

            public List<TeacherList> getTeacherList() {
                return teacherList;
            }

            public void setTeacherList(List<TeacherList> teacherList) {
                this.teacherList = teacherList;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getMobileContent() {
                return mobileContent;
            }

            public void setMobileContent(String mobileContent) {
                this.mobileContent = mobileContent;
            }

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

            /**
             * Must stay Serializable because ShowData holds a list of these. A non-serializable
             * element would make serializing the enclosing ShowData throw
             * NotSerializableException.
             */
            public static class TeacherList implements Serializable {

                /**
                 * Three strings per teacher. Duplicate entries in teacherList are kept as given,
                 * since nothing here checks teacherId for uniqueness.
                 */
                private String teacherId;
                private String pic1;
                private String tchName;

                public String getTeacherId() {
                    return teacherId;
                }

                public void setTeacherId(String teacherId) {
                    this.teacherId = teacherId;
                }

                public String getPic1() {
                    return pic1;
                }

                public void setPic1(String pic1) {
                    this.pic1 = pic1;
                }

                public String getTchName() {
                    return tchName;
                }

                public void setTchName(String tchName) {
                    this.tchName = tchName;
                }
            }
        }
    }
}
