/*
 * Holds one response made of code, message, ret and a results payload, all as plain mutable fields
 * behind getters and setters, with no logic of its own. The payload, ResultsBean, carries course
 * counts, rates, prices, share strings and flags, plus two lists: examList of ExamListBean entries
 * and courseWareList of CourseWareListBean entries. Callers fill an instance through setters and
 * read it back through getters. No method checks, derives or links any value, so every field holds
 * exactly what was last set.
 */
package com.example.bg.model;

import java.io.Serializable;
import java.util.List;

/**
 * This class and its three nested classes implement Serializable, but a whole instance only
 * serializes when the List objects given to examList and courseWareList are serializable too,
 * since List itself is not. No serialVersionUID is declared, so the JVM computes one from the
 * class shape. Adding, removing or retyping any field changes that id, and forms serialized before
 * the change then fail to deserialize.
 */
public class UserCourseInfoBean implements Serializable {

    /**
     * code and ret are primitive ints, so an instance that never had them set reads 0, and a
     * caller cannot tell an unset value from an explicit 0.
     */
    private int code;
    private String message;
    private int ret;
    /**
     * Starts as null and is never created here, so getResults() on a fresh instance returns null
     * and callers must check it before reading any nested value.
     */
    private ResultsBean results;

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

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    /**
     * Static nested, so it holds no reference to an enclosing UserCourseInfoBean and can be built
     * or serialized alone. WaterMarKnewBean in the same package declares an unrelated nested class
     * with the same simple name, so code using both must qualify them.
     */
    public static class ResultsBean  implements Serializable{

        private String adv;
        private String adv2;
        /**
         * agencyFee, qualityPrice, reviewFee and reviewPrice are doubles, so any arithmetic on
         * them carries binary rounding; for example 0.1 + 0.2 gives 0.30000000000000004, so sums
         * should be rounded before display or comparison rather than compared with ==.
         */
        private double agencyFee;
        private int average;
        private int collectionTotalPage;
        private int countExerId;
        private int countPptId;
        private int countWrongId;
        private String courseId;
        /**
         * diffDay is a plain int that nothing computes from examDate or startTime; it holds only
         * what was set.
         */
        private int diffDay;
        /**
         * examDate and startTime are kept as unparsed Strings. ExamListBean has its own fields
         * with the same names, and nothing keeps the two in step.
         */
        private String examDate;
        private int exerNumAmount;
        /**
         * exerRate and scoreRate are ints set directly; no method works them out from finishNum,
         * exerNumAmount, score or totalScore, so they can disagree with those counts.
         */
        private int exerRate;
        private int finishNum;
        private int finishSimExamCount;
        /**
         * The four flags isPPT, isPractice, isReview and isSimExam have accessors named isIsPPT,
         * setIsPPT and so on. Under JavaBeans naming, the property names derived from those
         * accessors match the field names, so renaming either side changes the property name that
         * introspection reports.
         */
        private boolean isPPT;
        private boolean isPractice;
        private boolean isReview;
        private boolean isSimExam;
        private int liveNum;
        private String pptDownloadUrl;
        private int pptFinishNum;
        private int pptNumAmount;
        private int pptTime;
        private double qualityPrice;
        private int questionCount;
        private boolean recentlyExam;
        private double reviewFee;
        private double reviewPrice;
        private int score;
        private int scoreRate;
        private String shareSiteName;
        private String shareSiteUrl;
        private String shareTitleUrl;
        private String shareTxt;
        private String shareUrl;
        private boolean showRed;
        private int simExamCount;
        private String srId;
        private String startTime;
        private int totalScore;
        private String umcrId;
        private int wrongTotalPage;
        /**
         * Both lists start as null. Callers iterating them must handle null, because neither the
         * class nor its setters ever supply an empty list.
         */
        private List<CourseWareListBean> courseWareList;
        private List<ExamListBean> examList;

        public String getSrId() {
            return srId;
        }

        public void setSrId(String srId) {
            this.srId = srId;
        }

        public String getUmcrId() {
            return umcrId;
        }

        public void setUmcrId(String umcrId) {
            this.umcrId = umcrId;
        }

        public String getExamDate() {
            return examDate;
        }

        public void setExamDate(String examDate) {
            this.examDate = examDate;
        }

        public int getSimExamCount() {
            return simExamCount;
        }

        public void setSimExamCount(int simExamCount) {
            this.simExamCount = simExamCount;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public int getFinishSimExamCount() {
            return finishSimExamCount;
        }

        public void setFinishSimExamCount(int finishSimExamCount) {
            this.finishSimExamCount = finishSimExamCount;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public double getAgencyFee() {
            return agencyFee;
        }

        public void setAgencyFee(double agencyFee) {
            this.agencyFee = agencyFee;
        }

        public double getReviewFee() {
            return reviewFee;
        }

        public void setReviewFee(double reviewFee) {
            this.reviewFee = reviewFee;
        }

        public double getQualityPrice() {
            return qualityPrice;
        }

        public void setQualityPrice(double qualityPrice) {
            this.qualityPrice = qualityPrice;
        }

        public double getReviewPrice() {
            return reviewPrice;
        }

        public void setReviewPrice(double reviewPrice) {
            this.reviewPrice = reviewPrice;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public int getFinishNum() {
            return finishNum;
        }

        public void setFinishNum(int finishNum) {
            this.finishNum = finishNum;
        }

        public int getExerNumAmount() {
            return exerNumAmount;
        }

        public void setExerNumAmount(int exerNumAmount) {
            this.exerNumAmount = exerNumAmount;
        }

        public int getExerRate() {
            return exerRate;
        }

        public void setExerRate(int exerRate) {
            this.exerRate = exerRate;
        }

        public int getAverage() {
            return average;
        }

        public void setAverage(int average) {
            this.average = average;
        }

        public int getScoreRate() {
            return scoreRate;
        }

        public void setScoreRate(int scoreRate) {
            this.scoreRate = scoreRate;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareTxt() {
            return shareTxt;
        }

        public void setShareTxt(String shareTxt) {
            this.shareTxt = shareTxt;
        }

        public int getLiveNum() {
            return liveNum;
        }

        public void setLiveNum(int liveNum) {
            this.liveNum = liveNum;
        }

        public boolean isShowRed() {
            return showRed;
        }

        public void setShowRed(boolean showRed) {
            this.showRed = showRed;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getPptFinishNum() {
            return pptFinishNum;
        }

        public void setPptFinishNum(int pptFinishNum) {
            this.pptFinishNum = pptFinishNum;
        }

        public int getPptNumAmount() {
            return pptNumAmount;
        }

        public void setPptNumAmount(int pptNumAmount) {
            this.pptNumAmount = pptNumAmount;
        }

        public String getPptDownloadUrl() {
            return pptDownloadUrl;
        }

        public void setPptDownloadUrl(String pptDownloadUrl) {
            this.pptDownloadUrl = pptDownloadUrl;
        }

        public int getPptTime() {
            return pptTime;
        }

        public void setPptTime(int pptTime) {
            this.pptTime = pptTime;
        }

        public boolean isRecentlyExam() {
            return recentlyExam;
        }

        public void setRecentlyExam(boolean recentlyExam) {
            this.recentlyExam = recentlyExam;
        }

        public String getAdv() {
            return adv;
        }

        public void setAdv(String adv) {
            this.adv = adv;
        }

        public String getAdv2() {
            return adv2;
        }

        public void setAdv2(String adv2) {
            this.adv2 = adv2;
        }

        public int getCountExerId() {
            return countExerId;
        }

        public void setCountExerId(int countExerId) {
            this.countExerId = countExerId;
        }

        public int getCountPptId() {
            return countPptId;
        }

        public void setCountPptId(int countPptId) {
            this.countPptId = countPptId;
        }

        public int getWrongTotalPage() {
            return wrongTotalPage;
        }

        public void setWrongTotalPage(int wrongTotalPage) {
            this.wrongTotalPage = wrongTotalPage;
        }

        public int getCollectionTotalPage() {
            return collectionTotalPage;
        }

        public void setCollectionTotalPage(int collectionTotalPage) {
            this.collectionTotalPage = collectionTotalPage;
        }

        public String getShareTitleUrl() {
            return shareTitleUrl;
        }

        public void setShareTitleUrl(String shareTitleUrl) {
            this.shareTitleUrl = shareTitleUrl;
        }

        public String getShareSiteName() {
            return shareSiteName;
        }

        public void setShareSiteName(String shareSiteName) {
            this.shareSiteName = shareSiteName;
        }

        public int getDiffDay() {
            return diffDay;
        }

        public void setDiffDay(int diffDay) {
            this.diffDay = diffDay;
        }

        public int getCountWrongId() {
            return countWrongId;
        }

        public void setCountWrongId(int countWrongId) {
            this.countWrongId = countWrongId;
        }

        public String getShareSiteUrl() {
            return shareSiteUrl;
        }

        public void setShareSiteUrl(String shareSiteUrl) {
            this.shareSiteUrl = shareSiteUrl;
        }

        public boolean isIsPPT() {
            return isPPT;
        }

        public void setIsPPT(boolean isPPT) {
            this.isPPT = isPPT;
        }

        public boolean isIsPractice() {
            return isPractice;
        }

        public void setIsPractice(boolean isPractice) {
            this.isPractice = isPractice;
        }

        public boolean isIsSimExam() {
            return isSimExam;
        }

        public void setIsSimExam(boolean isSimExam) {
            this.isSimExam = isSimExam;
        }

        public boolean isIsReview() {
            return isReview;
        }

        public void setIsReview(boolean isReview) {
            this.isReview = isReview;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }



        public List<ExamListBean> getExamList() {
            return examList;
        }

        /**
         * Stores the caller's list reference itself, and the getter returns that same reference,
         * so a later clear() or add() on either side also changes this bean's contents.
         */
        public void setExamList(List<ExamListBean> examList) {
            this.examList = examList;
        }

        public List<CourseWareListBean> getCourseWareList() {
            return courseWareList;
        }

        /**
         * Works the same way as setExamList: the list is kept by reference, not copied.
         */
        public void setCourseWareList(List<CourseWareListBean> courseWareList) {
            this.courseWareList = courseWareList;
        }

        /**
         * One exam entry of three Strings. Its examDate and startTime are separate from
         * ResultsBean's fields of the same names.
         */
        public static class ExamListBean  implements Serializable{
            private String examDate;
            private String province;
            private String startTime;

            public String getExamDate() {
                return examDate;
            }

            public void setExamDate(String examDate) {
                this.examDate = examDate;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }
        }

        /**
         * One courseware entry. Its courseId is stored per entry and is never compared with the
         * enclosing ResultsBean's courseId, so entries in one list may carry different values.
         */
        public static class CourseWareListBean implements Serializable{

            /**
             * count defaults to 0 and is independent of the size of courseWareList and of
             * ResultsBean.countPptId.
             */
            private int count;
            private String id;
            private String courseId;
            private String createTime;
            /**
             * The accessors follow this field's capitalisation exactly, getDownLoadUrl and
             * setDownLoadUrl, so the property name is downLoadUrl. That is separate from, and
             * spelled differently from, ResultsBean's pptDownloadUrl.
             */
            private String downLoadUrl;
            private String name;
            private String state;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getDownLoadUrl() {
                return downLoadUrl;
            }

            public void setDownLoadUrl(String downLoadUrl) {
                this.downLoadUrl = downLoadUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }
        }
    }
}
