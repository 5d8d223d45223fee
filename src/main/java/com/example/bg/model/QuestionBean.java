/*
 * Holds one response as an int code, a String message, an int ret and a list of ResultsBean
 * records. Each record is a flat group of String, int and boolean values reached only through
 * getters and setters. Nothing is computed: each setter stores its argument as given and each
 * getter returns the stored value, so a bean reads the same until a setter changes it. Both the
 * outer type and the nested record implement Serializable, so the bean and its records can go
 * through Java serialization together. No accessor validates, converts or copies, and the calls
 * may come in any order.
 */
package com.example.bg.model;

import java.io.Serializable;
import java.util.List;

/**
 * Until set, code and ret read 0 and message and results read null, so reading 0 cannot tell an
 * unset code from one set to 0.
 */
public class QuestionBean implements Serializable{

    /**
     * code and ret are never compared or combined here; what any value of them means is left to
     * the callers.
     */
    private int code;
    private String message;
    private int ret;
    /**
     * Java serialization of this bean writes the list too, so it succeeds only if the List object
     * given to setResults is itself serializable; an ArrayList of ResultsBean qualifies.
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
     * Returns the very list last passed to setResults, not a copy, so adding or removing entries
     * through it changes this bean; null if setResults was never called.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * Stores the reference as given, null included, so later changes made through the caller's
     * list show up in getResults.
     */
    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One entry of the results list; each field stands alone and no setter checks or updates any
     * other field.
     */
    public static class ResultsBean implements Serializable{

        /**
         * commentPic1, commentPic2 and commentPic3 are three separate slots; nothing ties them to
         * commentPicNum, so a count of 2 with all three slots set is stored as given.
         */
        private String commentPic2;
        private String qid;
        private String questionTime;
        /**
         * questionTime, qtime, qtimeDiff, commentTime and ctimeDiff are plain Strings with no
         * parsing or format check, so ordering records by time needs conversion by the caller.
         */
        private String ctimeDiff;
        private String userId;
        private String wcId;
        private String sex;
        private String exerId;
        private String fromPosition;
        private String agenName;
        private String courseId;
        private String qtype;
        private String commentId;
        private String commentPic3;
        private String umcId;
        private String qpic2;
        /**
         * teacher, valid, resolved and read start false, so an unset flag cannot be told from one
         * set to false.
         */
        private boolean teacher;
        private String guserId;
        private String qcontent;
        private String qpic1;
        private String quserName;
        private String qtime;
        private String qtimeDiff;
        private String commentTitle;
        /**
         * qpicNum is likewise an int kept apart from the qpic1, qpic2 and qpic3 slots, starting at
         * 0.
         */
        private int qpicNum;
        private int quesTeacherType;
        private String commentContent;
        /**
         * goodNum, cgoodNum, commentCount and qcount take any int, negatives included, and read 0
         * until set.
         */
        private int goodNum;
        private int cgoodNum;
        private String quserPic;
        private String commentPic1;
        private String userPic;
        private String title;
        private boolean valid;
        private int commentPicNum;
        private String pptId;
        private String commentTime;
        private boolean resolved;
        private String ugName;
        private boolean read;
        private int commentCount;

        /**
         * qpic3, qcount and cuserName follow the same pattern as the fields above: plain storage
         * defaulting to null or 0.
         */
        private String qpic3;
        private int qcount;
        private String cuserName;

        public int getQuesTeacherType() {
            return quesTeacherType;
        }

        public void setQuesTeacherType(int quesTeacherType) {
            this.quesTeacherType = quesTeacherType;
        }

        public String getQuserPic() {
            return quserPic;
        }

        public void setQuserPic(String quserPic) {
            this.quserPic = quserPic;
        }

        /**
         * Boolean accessors use the is prefix, so JavaBeans introspection sees properties named
         * valid, resolved, read and teacher.
         */
        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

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

        public String getQuserName() {
            return quserName;
        }

        public void setQuserName(String quserName) {
            this.quserName = quserName;
        }

        public String getAgenName() {
            return agenName;
        }

        public void setAgenName(String agenName) {
            this.agenName = agenName;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public String getCtimeDiff() {
            return ctimeDiff;
        }

        public void setCtimeDiff(String ctimeDiff) {
            this.ctimeDiff = ctimeDiff;
        }

        public String getCommentPic1() {
            return commentPic1;
        }

        public void setCommentPic1(String commentPic1) {
            this.commentPic1 = commentPic1;
        }

        public String getCommentPic2() {
            return commentPic2;
        }

        public void setCommentPic2(String commentPic2) {
            this.commentPic2 = commentPic2;
        }

        public String getCommentPic3() {
            return commentPic3;
        }

        public void setCommentPic3(String commentPic3) {
            this.commentPic3 = commentPic3;
        }

        public int getQpicNum() {
            return qpicNum;
        }

        public void setQpicNum(int qpicNum) {
            this.qpicNum = qpicNum;
        }

        public String getFromPosition() {
            return fromPosition;
        }

        public void setFromPosition(String fromPosition) {
            this.fromPosition = fromPosition;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getPptId() {
            return pptId;
        }

        public void setPptId(String pptId) {
            this.pptId = pptId;
        }

        /**
         * qid is a String, so matching two records by it needs equals on the text rather than ==.
         */
        public String getQid() {
            return qid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        public String getExerId() {
            return exerId;
        }

        public void setExerId(String exerId) {
            this.exerId = exerId;
        }


        public String getCommentTitle() {
            return commentTitle;
        }

        public void setCommentTitle(String commentTitle) {
            this.commentTitle = commentTitle;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getQpic1() {
            return qpic1;
        }

        public void setQpic1(String qpic1) {
            this.qpic1 = qpic1;
        }

        public String getQpic2() {
            return qpic2;
        }

        public void setQpic2(String qpic2) {
            this.qpic2 = qpic2;
        }

        public String getQpic3() {
            return qpic3;
        }

        public void setQpic3(String qpic3) {
            this.qpic3 = qpic3;
        }

        public String getQcontent() {
            return qcontent;
        }

        public void setQcontent(String qcontent) {
            this.qcontent = qcontent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getQtype() {
            return qtype;
        }

        public void setQtype(String qtype) {
            this.qtype = qtype;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getWcId() {
            return wcId;
        }

        public void setWcId(String wcId) {
            this.wcId = wcId;
        }

        public String getQtime() {
            return qtime;
        }

        public void setQtime(String qtime) {
            this.qtime = qtime;
        }

        /**
         * There is no increment method, so adding one to goodNum means reading it with getGoodNum
         * and setting the sum, which is not atomic if threads share the bean.
         */
        public int getGoodNum() {
            return goodNum;
        }

        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        public boolean isResolved() {
            return resolved;
        }

        public void setResolved(boolean resolved) {
            this.resolved = resolved;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public String getQuestionTime() {
            return questionTime;
        }

        public void setQuestionTime(String questionTime) {
            this.questionTime = questionTime;
        }

        public int getQcount() {
            return qcount;
        }

        public void setQcount(int qcount) {
            this.qcount = qcount;
        }

        public String getQtimeDiff() {
            return qtimeDiff;
        }

        public void setQtimeDiff(String qtimeDiff) {
            this.qtimeDiff = qtimeDiff;
        }

        public int getCommentPicNum() {
            return commentPicNum;
        }

        public void setCommentPicNum(int commentPicNum) {
            this.commentPicNum = commentPicNum;
        }

        public String getGuserId() {
            return guserId;
        }

        public void setGuserId(String guserId) {
            this.guserId = guserId;
        }

        public boolean isTeacher() {
            return teacher;
        }

        public void setTeacher(boolean teacher) {
            this.teacher = teacher;
        }

        public String getUgName() {
            return ugName;
        }

        public void setUgName(String ugName) {
            this.ugName = ugName;
        }

        public String getCuserName() {
            return cuserName;
        }

        public void setCuserName(String cuserName) {
            this.cuserName = cuserName;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public int getCgoodNum() {
            return cgoodNum;
        }

        public void setCgoodNum(int cgoodNum) {
            this.cgoodNum = cgoodNum;
        }

        /**
         * commentCount is not derived from any comment data held here; it is only the number last
         * set.
         */
        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }
    }
}
