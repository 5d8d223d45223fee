/*
 * Carries one course in a code, message and ret envelope whose results is a single ResultsBean
 * rather than a list. That ResultsBean holds the course's own strings (brief, courseName,
 * courseNo, pic, tchName), an int display flag and five lists of nested item types. The item types
 * cover exams, ppt sets, practice sets, teaching materials and teachers. Each nested type is a
 * flat holder of strings and ints with getters and setters and no logic, so any filtering, sorting
 * or date handling happens in the caller.
 */
package com.example.bg.model;

import java.util.List;

/**
 * Presentation of one course: brief, exams, lessons, practice sets, teaching materials and teachers.
 */
public class CourseDetailBean {

    private int code;
    private String message;
    private int ret;
    /**
     * results is one object, not a list. A caller reads getResults() directly and must null-check
     * it before reaching its lists.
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

    public static class ResultsBean {

        private String brief;
        private String courseName;
        private String courseNo;
        private String pic;
        private String tchName;
        /**
         * isShowProductValid is an int, not a boolean, so callers test it against a number. It
         * reads 0 when it was never set.
         */
        private int isShowProductValid;
        /**
         * Any of these five lists is null until set, so iterate over them only after a null check.
         * The getters return the stored list itself, so changes a caller makes to it show up in
         * this bean.
         */
        private List<ExamListBean> examList;
        private List<PptListBean> pptList;
        private List<PracListBean> pracList;
        private List<TchMaterialListBean> tchMaterialList;
        private List<TeacherListBean> teacherList;

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTchName() {
            return tchName;
        }

        public void setTchName(String tchName) {
            this.tchName = tchName;
        }

        public int getIsShowProductValid() {
            return isShowProductValid;
        }

        public void setIsShowProductValid(int isShowProductValid) {
            this.isShowProductValid = isShowProductValid;
        }

        public List<ExamListBean> getExamList() {
            return examList;
        }

        public void setExamList(List<ExamListBean> examList) {
            this.examList = examList;
        }

        public List<PptListBean> getPptList() {
            return pptList;
        }

        public void setPptList(List<PptListBean> pptList) {
            this.pptList = pptList;
        }

        public List<PracListBean> getPracList() {
            return pracList;
        }

        public void setPracList(List<PracListBean> pracList) {
            this.pracList = pracList;
        }

        public List<TchMaterialListBean> getTchMaterialList() {
            return tchMaterialList;
        }

        public void setTchMaterialList(List<TchMaterialListBean> tchMaterialList) {
            this.tchMaterialList = tchMaterialList;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public void setTeacherList(List<TeacherListBean> teacherList) {
            this.teacherList = teacherList;
        }

        /**
         * examDate and province are plain strings. The bean does no date parsing, so any format
         * check belongs to whoever reads them.
         */
        public static class ExamListBean {

            private String examDate;
            private String province;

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
        }

        public static class PptListBean {

            /**
             * specialName and endTime are strings. pptNum and pptTime are ints that read 0 when
             * not set.
             */
            private String specialName;
            private String endTime;
            private int pptNum;
            private int pptTime;

            public String getSpecialName() {
                return specialName;
            }

            public void setSpecialName(String specialName) {
                this.specialName = specialName;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getPptNum() {
                return pptNum;
            }

            public void setPptNum(int pptNum) {
                this.pptNum = pptNum;
            }

            public int getPptTime() {
                return pptTime;
            }

            public void setPptTime(int pptTime) {
                this.pptTime = pptTime;
            }
        }

        /**
         * Has the same shape as PptListBean but uses parcNum and parcItem as its counts. The two
         * classes are separate types, so one cannot be passed where the other is expected.
         */
        public static class PracListBean {

            private String specialName;
            private String endTime;
            private int parcNum;
            private int parcItem;

            public String getSpecialName() {
                return specialName;
            }

            public void setSpecialName(String specialName) {
                this.specialName = specialName;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getParcNum() {
                return parcNum;
            }

            public void setParcNum(int parcNum) {
                this.parcNum = parcNum;
            }

            public int getParcItem() {
                return parcItem;
            }

            public void setParcItem(int parcItem) {
                this.parcItem = parcItem;
            }
        }

        /**
         * Describes one teaching material by coverPic, matName, pubName, pubNo and writer, all
         * strings stored with no checks.
         */
        public static class TchMaterialListBean {

            private String coverPic;
            private String matName;
            private String pubName;
            private String pubNo;
            private String writer;

            public String getCoverPic() {
                return coverPic;
            }

            public void setCoverPic(String coverPic) {
                this.coverPic = coverPic;
            }

            public String getMatName() {
                return matName;
            }

            public void setMatName(String matName) {
                this.matName = matName;
            }

            public String getPubName() {
                return pubName;
            }

            public void setPubName(String pubName) {
                this.pubName = pubName;
            }

            public String getPubNo() {
                return pubNo;
            }

            public void setPubNo(String pubNo) {
                this.pubNo = pubNo;
            }

            public String getWriter() {
                return writer;
            }

            public void setWriter(String writer) {
                this.writer = writer;
            }
        }

        /**
         * Has the same teacher fields as HomePageDataBean's ShowData (teacherId, tchName, pic1,
         * academy, achievement, courseName) but is a separate class. Moving a teacher between the
         * two means copying each field.
         */
        public static class TeacherListBean {

            /**
             * teacherId is a string. Nothing here keeps it unique across the entries of
             * teacherList, so duplicates are kept as given.
             */
            private String teacherId;
            private String tchName;
            private String pic1;
            private String academy;
            private String achievement;
            private String courseName;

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
        }
    }
}
