/*
 * Holds one course-list response as plain data. It has three scalar status fields and a list of
 * ResultsBean items, and each item nests a list of UmcListBean entries and a list of PracList
 * entries. Values go in through setters or the constructor and come back unchanged through
 * getters. No method computes, validates or copies anything, so each list getter hands out the
 * very list object that was set. ResultsBean also reports an item type through MultiItemEntity,
 * which lets one list of these items feed a multi-layout adapter from the
 * BaseRecyclerViewAdapterHelper library.
 */
package com.example.bg.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs every object reachable from here to be serializable. The nested bean
 * types, Strings and the Boolean wrappers all are, so whether writing succeeds depends on the List
 * objects passed to the list setters; an ArrayList works, for example.
 */
public class CourseListBean implements Serializable {

    /**
     * The three status fields are stored as received and never read by any code in this class.
     * Because code and ret are ints, a value that was never set reads back as 0 rather than null.
     */
    private int code;
    private String message;
    private int ret;

    /**
     * Null until setResults is called, so callers that iterate it must handle null as well as an
     * empty list.
     */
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
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One course entry that doubles as a row of a multi-type list. Its scalar fields describe the
     * entry, umcList and pracList carry nested entries, and itemType tells the adapter which row
     * layout to bind.
     */
    public static class ResultsBean implements Serializable, MultiItemEntity {
        /**
         * HEAD, MY and EXPIRED are the three item-type values defined here (0, 1 and 2). Nothing
         * in this class restricts itemType to them.
         */
        public static final int HEAD = 0;
        public static final int MY = 1;
        public static final int EXPIRED = 2;

        /**
         * Reads the umcId field declared further down with the other item fields. UmcListBean and
         * PracList each keep an umcId of their own, and setting one level does not change the
         * others.
         */
        public String getUmcId() {
            return umcId;
        }

        public void setUmcId(String umcId) {
            this.umcId = umcId;
        }

        /**
         * Returned by getItemType. Because it is an int, an instance made without running the
         * constructor below keeps Java's default 0, which equals HEAD.
         */
        private int itemType;

        /**
         * The only constructor, so there is no no-argument constructor and callers must choose the
         * type up front; for example, new ResultsBean(MY) gives getItemType() == 1.
         */
        public ResultsBean(int itemType) {
            this.itemType = itemType;
        }

        private String reviewUmcId;//答卷,密卷合并
        private String secretDataCstId;//密卷

        /**
         * These count fields are ints, so unlike the same-named fields in UmcListBean they need no
         * parsing, and a count that was never set reads as 0.
         */
        private int collectionExerNum;
        private int collectionPPTNum;
        private String cstid;
        private int exerNum;
        private int finishExerNum;
        private int pptNum;
        /**
         * Primitive booleans: an unset flag reads as false and can never be null, unlike the
         * Boolean flags in PracList.
         */
        private boolean review;//答卷
        private String reviewId;//答卷
        private String reviewName;//答卷
        private boolean entryWay;

        /**
         * bgType exists at this level, in UmcListBean and in PracList. Each is stored separately
         * and none is copied to another.
         */
        private int bgType;
        private String courseId;
        private String courseName;
        private String courseNo;
        private String dmName;
        private int homeOrderNumber;
        private String image;
        private String picFileName;
        private String productId;
        /**
         * score and totalScore are plain ints with no checked relation between them. A caller that
         * divides them must cast first: 45 / 50 is 0 in int arithmetic but 45 / 50.0 is 0.9, and a
         * totalScore of 0 makes int division throw ArithmeticException.
         */
        private int score;
        private String specialName;
        private int totalScore;
        private String umcId;
        private boolean umcOverdue;
        private int wrongCount;
        /**
         * Nested entries of this item. Null until set, and getUmcList returns this same list
         * object rather than a copy.
         */
        private List<UmcListBean> umcList;
        /**
         * Nested practice entries, stored and returned by reference like umcList; null until
         * setPracList runs.
         */
        private List<PracList> pracList;

        public String getReviewUmcId() {
            return reviewUmcId;
        }

        public void setReviewUmcId(String reviewUmcId) {
            this.reviewUmcId = reviewUmcId;
        }

        public String getSecretDataCstId() {
            return secretDataCstId;
        }

        public void setSecretDataCstId(String secretDataCstId) {
            this.secretDataCstId = secretDataCstId;
        }

        public int getCollectionExerNum() {
            return collectionExerNum;
        }

        public void setCollectionExerNum(int collectionExerNum) {
            this.collectionExerNum = collectionExerNum;
        }

        public int getCollectionPPTNum() {
            return collectionPPTNum;
        }

        public void setCollectionPPTNum(int collectionPPTNum) {
            this.collectionPPTNum = collectionPPTNum;
        }

        /**
         * Boolean properties use the is-prefix accessor form of the JavaBeans convention, so tools
         * that bind by property name see review, umcOverdue and entryWay without the prefix.
         */
        public boolean isReview() {
            return review;
        }

        public void setReview(boolean review) {
            this.review = review;
        }

        public String getReviewId() {
            return reviewId;
        }

        public void setReviewId(String reviewId) {
            this.reviewId = reviewId;
        }

        public String getReviewName() {
            return reviewName;
        }

        public void setReviewName(String reviewName) {
            this.reviewName = reviewName;
        }

        public int getBgType() {
            return bgType;
        }

        public void setBgType(int bgType) {
            this.bgType = bgType;
        }

        public List<PracList> getPracList() {
            return pracList;
        }

        public void setPracList(List<PracList> pracList) {
            this.pracList = pracList;
        }

        /**
         * Implements MultiItemEntity. The library's multi-type adapter calls this for each
         * position and uses the value to look up the layout registered for that type.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Any int is accepted, so a value with no layout registered in the adapter is not caught
         * here.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseNo() {
            return courseNo;
        }

        public void setCourseNo(String courseNo) {
            this.courseNo = courseNo;
        }

        public int getWrongCount() {
            return wrongCount;
        }

        public void setWrongCount(int wrongCount) {
            this.wrongCount = wrongCount;
        }

        public String getCstid() {
            return cstid;
        }

        public void setCstid(String cstid) {
            this.cstid = cstid;
        }

        public String getDmName() {
            return dmName;
        }

        public void setDmName(String dmName) {
            this.dmName = dmName;
        }

        public int getExerNum() {
            return exerNum;
        }

        public void setExerNum(int exerNum) {
            this.exerNum = exerNum;
        }

        public int getFinishExerNum() {
            return finishExerNum;
        }

        public void setFinishExerNum(int finishExerNum) {
            this.finishExerNum = finishExerNum;
        }

        public int getHomeOrderNumber() {
            return homeOrderNumber;
        }

        public void setHomeOrderNumber(int homeOrderNumber) {
            this.homeOrderNumber = homeOrderNumber;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPicFileName() {
            return picFileName;
        }

        public void setPicFileName(String picFileName) {
            this.picFileName = picFileName;
        }

        public int getPptNum() {
            return pptNum;
        }

        public void setPptNum(int pptNum) {
            this.pptNum = pptNum;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getSpecialName() {
            return specialName;
        }

        public void setSpecialName(String specialName) {
            this.specialName = specialName;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public boolean isUmcOverdue() {
            return umcOverdue;
        }

        public void setUmcOverdue(boolean umcOverdue) {
            this.umcOverdue = umcOverdue;
        }

        public boolean isEntryWay() {
            return entryWay;
        }

        public void setEntryWay(boolean entryWay) {
            this.entryWay = entryWay;
        }

        public List<UmcListBean> getUmcList() {
            return umcList;
        }

        public void setUmcList(List<UmcListBean> umcList) {
            this.umcList = umcList;
        }

        /**
         * One nested entry under ResultsBean.umcList. Many names repeat the parent's fields with
         * different types, most notably counts and scores held as String.
         */
        public static class UmcListBean implements Serializable {
            /**
             * hasLive is an int, not a boolean, so checks on it compare numbers; a value that was
             * never set reads as 0.
             */
            private int hasLive;
            /**
             * imgUrl0 to imgUrl3 are four independent slots with index-numbered accessors and no
             * backing array. Code that walks them must call each getter in turn, and any slot may
             * be null.
             */
            private String imgUrl0;
            private String imgUrl1;
            private String imgUrl2;
            private String imgUrl3;

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            /**
             * endTime is kept as raw text with no parsing or format check here, so callers that
             * need a time must parse it themselves and handle null.
             */
            private String endTime;

            public String getImgUrl0() {
                return imgUrl0;
            }

            public void setImgUrl0(String imgUrl0) {
                this.imgUrl0 = imgUrl0;
            }

            public String getImgUrl1() {
                return imgUrl1;
            }

            public void setImgUrl1(String imgUrl1) {
                this.imgUrl1 = imgUrl1;
            }

            public String getImgUrl2() {
                return imgUrl2;
            }

            public void setImgUrl2(String imgUrl2) {
                this.imgUrl2 = imgUrl2;
            }

            public String getImgUrl3() {
                return imgUrl3;
            }

            public void setImgUrl3(String imgUrl3) {
                this.imgUrl3 = imgUrl3;
            }

            public int getBgType() {
                return bgType;
            }

            public void setBgType(int bgType) {
                this.bgType = bgType;
            }

            private int bgType;


            public int getHasLive() {
                return hasLive;
            }

            public void setHasLive(int hasLive) {
                this.hasLive = hasLive;
            }

            /**
             * These fields are returned exactly as given. The String-typed counts and scores below
             * need parsing before arithmetic: Integer.parseInt("12") gives 12, while null or
             * non-numeric text makes it throw NumberFormatException.
             */
            private String courseId;
            private String courseName;
            private String courseNo;
            private String cstid;
            private String dmName;
            private String exerNum;
            private String finishExerNum;
            private boolean haveCat;
            private String homeOrderNumber;
            private String image;
            private String picFileName;
            /**
             * pptFinishNum and pptFinishRate are text as well, so their format is whatever the
             * sender supplied; nothing here converts them to numbers.
             */
            private String pptFinishNum;
            private String pptFinishRate;
            private String pptNum;
            private String pptTime;
            private String prname;
            private String productId;
            private String pvid;
            private String reviewname;
            private String rvid;
            private String score;
            private String specialName;
            private String totalScore;
            /**
             * type is separate from the parent's itemType and is not what the adapter interface
             * reads.
             */
            private int type;
            private String umcId;
            /**
             * Primitive here and so never null, while PracList holds the same-named flag as a
             * nullable Boolean.
             */
            private boolean umcOverdue;

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getCourseNo() {
                return courseNo;
            }

            public void setCourseNo(String courseNo) {
                this.courseNo = courseNo;
            }

            public String getCstid() {
                return cstid;
            }

            public void setCstid(String cstid) {
                this.cstid = cstid;
            }

            public String getDmName() {
                return dmName;
            }

            public void setDmName(String dmName) {
                this.dmName = dmName;
            }

            public String getExerNum() {
                return exerNum;
            }

            public void setExerNum(String exerNum) {
                this.exerNum = exerNum;
            }

            public String getFinishExerNum() {
                return finishExerNum;
            }

            public void setFinishExerNum(String finishExerNum) {
                this.finishExerNum = finishExerNum;
            }

            public boolean isHaveCat() {
                return haveCat;
            }

            public void setHaveCat(boolean haveCat) {
                this.haveCat = haveCat;
            }

            public String getHomeOrderNumber() {
                return homeOrderNumber;
            }

            public void setHomeOrderNumber(String homeOrderNumber) {
                this.homeOrderNumber = homeOrderNumber;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getPicFileName() {
                return picFileName;
            }

            public void setPicFileName(String picFileName) {
                this.picFileName = picFileName;
            }

            public String getPptFinishRate() {
                return pptFinishRate;
            }

            public void setPptFinishRate(String pptFinishRate) {
                this.pptFinishRate = pptFinishRate;
            }

            public String getPptNum() {
                return pptNum;
            }

            public void setPptNum(String pptNum) {
                this.pptNum = pptNum;
            }

            public String getPptFinishNum() {
                return pptFinishNum;
            }

            public void setPptFinishNum(String pptFinishNum) {
                this.pptFinishNum = pptFinishNum;
            }

            public String getPptTime() {
                return pptTime;
            }

            public void setPptTime(String pptTime) {
                this.pptTime = pptTime;
            }

            public String getPrname() {
                return prname;
            }

            public void setPrname(String prname) {
                this.prname = prname;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getPvid() {
                return pvid;
            }

            public void setPvid(String pvid) {
                this.pvid = pvid;
            }

            public String getReviewname() {
                return reviewname;
            }

            public void setReviewname(String reviewname) {
                this.reviewname = reviewname;
            }

            public String getRvid() {
                return rvid;
            }

            public void setRvid(String rvid) {
                this.rvid = rvid;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getSpecialName() {
                return specialName;
            }

            public void setSpecialName(String specialName) {
                this.specialName = specialName;
            }

            public String getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(String totalScore) {
                this.totalScore = totalScore;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUmcId() {
                return umcId;
            }

            public void setUmcId(String umcId) {
                this.umcId = umcId;
            }

            public boolean isUmcOverdue() {
                return umcOverdue;
            }

            public void setUmcOverdue(boolean umcOverdue) {
                this.umcOverdue = umcOverdue;
            }
        }

        /**
         * One nested entry under ResultsBean.pracList. Unlike UmcListBean, its two flags are
         * Boolean objects, so they have a third state, null, when never set.
         */
        public static class PracList implements Serializable {

            /**
             * averageScore and correctRate are text, and converting them is left to callers; for
             * example, Double.parseDouble("87.5") gives 87.5.
             */
            private String averageScore;
            private String correctRate;
            private String cstId;
            /**
             * Nullable: assigning getHavaCat() to a boolean when it returns null throws
             * NullPointerException during unboxing, so a test such as
             * Boolean.TRUE.equals(getHavaCat()) avoids that case.
             */
            private Boolean havaCat;
            private String name;
            private String practiceFinishRate;
            private String umcId;
            private Boolean umcOverdue;
            private String imgUrl0;
            private String imgUrl1;
            private String imgUrl2;
            private String imgUrl3;
            /**
             * bgType and practiceType are primitive ints and read as 0 when never set.
             */
            private int bgType;
            private int practiceType;

            public Boolean getHavaCat() {
                return havaCat;
            }

            public void setHavaCat(Boolean havaCat) {
                this.havaCat = havaCat;
            }

            public Boolean getUmcOverdue() {
                return umcOverdue;
            }

            public void setUmcOverdue(Boolean umcOverdue) {
                this.umcOverdue = umcOverdue;
            }

            public String getImgUrl0() {
                return imgUrl0;
            }

            public void setImgUrl0(String imgUrl0) {
                this.imgUrl0 = imgUrl0;
            }

            public String getImgUrl1() {
                return imgUrl1;
            }

            public void setImgUrl1(String imgUrl1) {
                this.imgUrl1 = imgUrl1;
            }

            public String getImgUrl2() {
                return imgUrl2;
            }

            public void setImgUrl2(String imgUrl2) {
                this.imgUrl2 = imgUrl2;
            }

            public String getImgUrl3() {
                return imgUrl3;
            }

            public void setImgUrl3(String imgUrl3) {
                this.imgUrl3 = imgUrl3;
            }

            public int getBgType() {
                return bgType;
            }

            public void setBgType(int bgType) {
                this.bgType = bgType;
            }

            public int getPracticeType() {
                return practiceType;
            }

            public void setPracticeType(int practiceType) {
                this.practiceType = practiceType;
            }

            public String getAverageScore() {
                return averageScore;
            }

            public void setAverageScore(String averageScore) {
                this.averageScore = averageScore;
            }

            public String getCorrectRate() {
                return correctRate;
            }

            public void setCorrectRate(String correctRate) {
                this.correctRate = correctRate;
            }

            public String getCstId() {
                return cstId;
            }

            public void setCstId(String cstId) {
                this.cstId = cstId;
            }

            /**
             * Returns the same field as getHavaCat; both accessors exist, and either may return
             * null.
             */
            public Boolean isHavaCat() {
                return havaCat;
            }

            /**
             * Reads the same field as getUmcOverdue, with the same null case.
             */
            public Boolean isUmcOverdue() {
                return umcOverdue;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPracticeFinishRate() {
                return practiceFinishRate;
            }

            public void setPracticeFinishRate(String practiceFinishRate) {
                this.practiceFinishRate = practiceFinishRate;
            }

            public String getUmcId() {
                return umcId;
            }

            public void setUmcId(String umcId) {
                this.umcId = umcId;
            }
        }
    }
}
