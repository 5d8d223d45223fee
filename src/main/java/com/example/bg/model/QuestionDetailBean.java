/*
 * Holds one response as an int code, a String message, an int ret and a list of ResultsBean
 * entries. The entry shares most field names with QuestionBean's record, lacks questionTime,
 * agenName, userPic, read and qcount, and adds userKey, ctime, pid, pname, cuserPic, cuserId,
 * gcuserId, teacherType, courseTeacher and a show flag. Every accessor only stores or returns a
 * field, so no value is computed from another. Neither this class nor its record implements
 * Serializable, so ObjectOutputStream rejects them with NotSerializableException, unlike
 * QuestionBean.
 */
package com.example.bg.model;

import java.util.List;

/**
 * 问题详情实体bean
 */

public class QuestionDetailBean {

    /**
     * Until set, code and ret read 0 and message and results read null; no constructor is
     * declared, so only the implicit no-argument one exists.
     */
    private int code;
    private String message;
    private int ret;
    /**
     * getResults hands back this same reference, not a copy, so edits to the returned list change
     * the bean; it stays null until setResults is called.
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
     * Static, so an entry is created on its own with new QuestionDetailBean.ResultsBean() and
     * holds no link to an outer instance.
     */
    public static class ResultsBean {

        /**
         * commentPic1 to commentPic3 and qpic1 to qpic3 are separate String slots; commentPicNum
         * and qpicNum are set independently and never checked against how many slots are filled.
         */
        private String commentPic2;
        private String fromPosition;
        private String courseId;
        private String qtype;
        private String commentId;
        private String commentPic3;
        private String ctimeDiff;
        private String umcId;
        private String qpic2;
        /**
         * userKey is stored and returned unchanged; QuestionBean's record has no such field.
         */
        private String userKey;
        private String userId;
        private String guserId;
        private String title;
        private boolean valid;
        private String quserName;
        private String qcontent;
        /**
         * ctime is separate from commentTime and ctimeDiff; setting one of the three leaves the
         * other two unchanged.
         */
        private String ctime;
        /**
         * pid and pname are two independent Strings; nothing keeps a name in step with its id.
         */
        private String pid;
        private String qpic1;
        private String commentTitle;
        private String pname;
        private int qpicNum;
        /**
         * quesTeacherType and teacherType are two distinct ints, each 0 until set; neither setter
         * reads or fills the other.
         */
        private int quesTeacherType;
        private String commentContent;
        private int goodNum;
        private String cuserPic;
        private int cgoodNum;
        private String quserPic;
        private String commentPic1;
        /**
         * courseTeacher and teacher are distinct booleans, both false by default, so code that
         * tests one does not see changes to the other.
         */
        private boolean courseTeacher;
        private int commentPicNum;
        private String pptId;
        private boolean resolved;
        private String qtimeDiff;
        private String ugName;
        private int commentCount;
        /**
         * gcuserId, guserId, cuserId and userId are four separate Strings with no link enforced
         * between them.
         */
        private String gcuserId;
        private int teacherType;
        private String sex;
        private String cuserName;
        private String exerId;
        private String wcId;
        private String qid;
        private String qtime;
        /**
         * The field itself is named isShow, so the getter is isShow() and the setter setShow;
         * JavaBeans introspection reports a property called show, while mapping that reads fields
         * by name sees isShow, so the two names can diverge when matching outside keys.
         */
        private boolean isShow;
        private String commentTime;
        private String qpic3;
        private boolean teacher;
        private String cuserId;

        /**
         * quesTeacherType accepts any int; this class gives no meaning to particular values.
         */
        public int getQuesTeacherType() {
            return quesTeacherType;
        }

        public void setQuesTeacherType(int quesTeacherType) {
            this.quesTeacherType = quesTeacherType;
        }

        public boolean isShow() {
            return isShow;
        }

        /**
         * The parameter name show differs from the field name isShow, so the plain assignment
         * needs no this prefix.
         */
        public void setShow(boolean show) {
            isShow = show;
        }

        public int getTeacherType() {
            return teacherType;
        }

        public void setTeacherType(int teacherType) {
            this.teacherType = teacherType;
        }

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

        /**
         * userId and guserId have separate accessors; setting userId leaves guserId as it was.
         */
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

        /**
         * Returns userKey exactly as last set, null if never set.
         */
        public String getUserKey() {
            return userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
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


        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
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
         * goodNum and cgoodNum are separate counters, each overwritten whole by its setter with no
         * increment helper.
         */
        public int getGoodNum() {
            return goodNum;
        }

        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        /**
         * resolved starts false, so an entry never given a value reads false here.
         */
        public boolean isResolved() {
            return resolved;
        }

        public void setResolved(boolean resolved) {
            this.resolved = resolved;
        }

        /**
         * commentCount is only the number last set; it is not counted from any comments stored
         * here.
         */
        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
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

        /**
         * setTeacher changes only teacher; courseTeacher keeps its own value.
         */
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


        public int getCgoodNum() {
            return cgoodNum;
        }

        public void setCgoodNum(int cgoodNum) {
            this.cgoodNum = cgoodNum;
        }

        public String getQuserPic() {
            return quserPic;
        }

        public void setQuserPic(String quserPic) {
            this.quserPic = quserPic;
        }


        public String getCtime() {
            return ctime;
        }

        /**
         * setCtime does not touch commentTime, so the two can hold different text for one entry.
         */
        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public boolean isCourseTeacher() {
            return courseTeacher;
        }

        public void setCourseTeacher(boolean courseTeacher) {
            this.courseTeacher = courseTeacher;
        }

        public String getCuserId() {
            return cuserId;
        }

        public void setCuserId(String cuserId) {
            this.cuserId = cuserId;
        }

        public String getCuserPic() {
            return cuserPic;
        }

        public void setCuserPic(String cuserPic) {
            this.cuserPic = cuserPic;
        }


        /**
         * Returns gcuserId, which is kept apart from guserId despite the similar name.
         */
        public String getGcuserId() {
            return gcuserId;
        }

        public void setGcuserId(String gcuserId) {
            this.gcuserId = gcuserId;
        }
    }
}
