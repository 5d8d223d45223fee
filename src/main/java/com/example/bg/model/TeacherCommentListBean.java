/*
 * Holds a response with an int code, a message, an int ret and a list of ResultsBean records, each
 * a wide set of string, int, boolean and Object properties. All methods are plain accessors, with
 * no checks: getters return the stored field and setters replace it, so callers see exactly what
 * was last set. Several fields are declared below or between their accessors, which Java permits
 * because member order does not affect method access.
 */
package com.example.bg.model;

import java.io.Serializable;
import java.util.List;

public class TeacherCommentListBean implements Serializable{

    private int code;
    private String message;
    private int ret;
    /**
     * results is null until setResults is called, and getResults hands back this same list
     * reference rather than a copy, so edits through it change this bean.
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

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * The record is static and Serializable, so it can be written on its own. That works only
     * while the Object-typed fields isSelfAnswers and cuserId hold null or serializable values;
     * otherwise NotSerializableException is thrown.
     */
    public static class ResultsBean implements Serializable {

        private String commentId;
        private String exerId;
        private String commentTitle;
        private String umcId;
        /**
         * goodNum is an int that starts at 0, and no method increments it; it changes only through
         * setGoodNum.
         */
        private int goodNum;
        private String commentContent;
        private String fromPosition;
        private String courseId;
        private String qcontent;
        private String qid;
        /**
         * ctimeDiff and qtimeDiff are kept as given strings; nothing here computes them from qtime
         * or from any other field.
         */
        private String ctimeDiff;
        private String agenName;
        /**
         * The boolean teacher is read through isTeacher, following the is-prefix convention, and
         * defaults to false.
         */
        private boolean teacher;
        private String ugName;
        private String userId;
        private String pptId;
        private String quserName;
        private String qpic1;
        private String title;
        private String qtype;

        /**
         * Reads the valid field declared further down; it is false until setValid(true) is called.
         */
        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        private String agenId;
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

        public String getCtimeDiff() {
            return ctimeDiff;
        }

        public void setCtimeDiff(String ctimeDiff) {
            this.ctimeDiff = ctimeDiff;
        }

        /**
         * qpicNum is an int count held apart from the qpic1, qpic2 and qpic3 strings. Nothing
         * keeps it equal to how many of those are non-null; for example, setting qpic1 and qpic2
         * leaves qpicNum at 0 on a new record.
         */
        public int getQpicNum() {
            return qpicNum;
        }

        public void setQpicNum(int qpicNum) {
            this.qpicNum = qpicNum;
        }

        private int qpicNum;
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

        /**
         * commentCount is stored, not counted from any list, so it changes only when
         * setCommentCount is called.
         */
        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        /**
         * resolved and commentCount are declared after their accessors; their defaults are false
         * and 0.
         */
        private boolean resolved;
        private int commentCount;

        public String getQtimeDiff() {
            return qtimeDiff;
        }

        public void setQtimeDiff(String qtimeDiff) {
            this.qtimeDiff = qtimeDiff;
        }

        private String qtimeDiff;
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
         * commentPicNum, like qpicNum, is a stored int that is not derived from any picture field.
         */
        public int getCommentPicNum() {
            return commentPicNum;
        }

        public void setCommentPicNum(int commentPicNum) {
            this.commentPicNum = commentPicNum;
        }

        private int commentPicNum;
        private String qtime;
        private String sex;
        private String wcId;
        private boolean valid;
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

        /**
         * qpic2 and qpic3 sit below their accessors and start as null, as does qpic1.
         */
        private String qpic2;
        private String qpic3;
        public String getGuserId() {
            return guserId;
        }

        public void setGuserId(String guserId) {
            this.guserId = guserId;
        }



        private String guserId;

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



        private String cuserName;

        public String getQuserPic() {
            return quserPic;
        }

        public void setQuserPic(String quserPic) {
            this.quserPic = quserPic;
        }

        private String quserPic;

        public String getAgenId() {
            return agenId;
        }

        public void setAgenId(String agenId) {
            this.agenId = agenId;
        }

        /**
         * isSelfAnswers is typed Object, and its getter is named getIsSelfAnswers rather than an
         * is-prefixed boolean getter. Callers must cast the result and handle null.
         */
        public Object getIsSelfAnswers() {
            return isSelfAnswers;
        }

        public void setIsSelfAnswers(Object isSelfAnswers) {
            this.isSelfAnswers = isSelfAnswers;
        }

        private Object isSelfAnswers;

        /**
         * cuserId is typed Object, while userId and guserId are Strings, so reading it needs a
         * cast and a null check.
         */
        public Object getCuserId() {
            return cuserId;
        }

        public void setCuserId(Object cuserId) {
            this.cuserId = cuserId;
        }

        private Object cuserId;

        /**
         * report is a primitive boolean, so an unset record reads as false from isReport.
         */
        private boolean report;

        public boolean isReport() {
            return report;
        }

        public void setReport(boolean report) {
            this.report = report;
        }


    }
}
