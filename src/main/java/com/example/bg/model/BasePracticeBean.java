/*
 * Carries a list of exercises inside the server envelope fields code, message and ret. Each
 * ResultsBean is one exercise: its ids, the stem and analysis text, up to eight option texts a to
 * h, the right key and the user's answer, scoring numbers, uploaded answer images and view flags.
 * CourseFavoritesExerciseBean and CourseWrongBookBean use the same ResultsBean type as their list
 * element, so an exercise from either list can be handled as a practice item. Both classes are
 * Serializable, so every non-transient field travels with the object when it is serialized.
 */
package com.example.bg.model;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * A set of exercises (practice, mock exam, review, favourites or wrong book) with the user's
 * answers. It goes through Intent extras and is kept as JSON in settings, so the picked image
 * files are transient.
 */
public class BasePracticeBean implements Serializable {

    /**
     * code and ret are primitive ints, so a bean whose fields were never set reports 0 for both.
     * That 0 cannot be told apart from an explicit zero.
     */
    private int code;
    private String message;
    private int ret;
    /**
     * Java serialization of this bean writes the list object and each of its elements. It succeeds
     * only if the runtime list class is serializable, as ArrayList is, and every element is a
     * ResultsBean, which is Serializable. A null list is written as null.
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
     * Mutable holder for one exercise. Every field has a plain getter and setter with no checks,
     * so each value, including the answer and view flags, changes only when a caller sets it.
     */
    public static class ResultsBean implements Serializable {

        /**
         * Eight id fields sit side by side, from exerId to ueId. Nothing here requires any of them
         * to be set, so each may be null on its own, and no field records which one applies.
         */
        private String exerId;
        private String pptId;
        private String mockId;
        private String wrongId;
        private String prId;
        private String reviewExerGroupRecId;
        private String myCollectionId;
        private String ueId;
        private String title;
        private String econtent;
        private String keyType;
        private String topicType;
        private String jcontent;
        private String analyze;
        /**
         * Option texts for the letters a to h. An option that the exercise lacks is simply null
         * here. The matching boolean among aOption to hOption is stored separately for each
         * letter.
         */
        private String a;
        private String b;
        private String c;
        private String d;
        private String e;
        private String f;
        private String g;
        private String h;
        /**
         * rightKey, userKey and userKeyRecord are stored as raw strings. The bean never compares
         * them, so the caller must work out whether an answer is right or wrong.
         */
        private String rightKey;
        private String userKey;
        private String userKeyRecord;
        /**
         * These int fields read 0 when they were never set. For example, a position of 0 looks the
         * same as no position having been given.
         */
        private int questionType;
        private int scoringRules;
        private int picType;
        private int position;
        private int starCount;
        private int correctTimesAmount;
        private int pracTimesAmount;
        /**
         * indeterminateScore is a double, while myScore, simExamScore and score below are strings.
         * A caller that combines them must parse the strings, and Double.parseDouble throws on a
         * null or non-numeric value.
         */
        private double indeterminateScore;
        private String myScore;
        private String simExamScore;
        private String score;
        /**
         * Three upload slots and three image slots, numbered 1 to 3 like file1 to file3. Unlike
         * the File fields, these strings are not transient, so they survive serialization.
         */
        private String uploadObject1;
        private String uploadObject2;
        private String uploadObject3;
        private String userKeyImg1;
        private String userKeyImg2;
        private String userKeyImg3;
        /**
         * Images picked for a written answer; transient, because the bean is stored as JSON.
         */
        private transient File file1;
        private transient File file2;
        private transient File file3;
        private String prName;
        /**
         * selected, rating and rating2 are booleans that start false and change only through their
         * setters.
         */
        private boolean selected;
        private boolean rating;
        private boolean rating2;
        /**
         * One flag per option letter. The bean allows several of them to be true at once, so
         * nothing here enforces a single choice.
         */
        private boolean aOption;
        private boolean bOption;
        private boolean cOption;
        private boolean dOption;
        private boolean eOption;
        private boolean fOption;
        private boolean gOption;
        private boolean hOption;
        /**
         * Client-side flag set through the setAnalyze(boolean) overload; analyze itself is the analysis text.
         */
        private boolean isAnalyze;

        public String getExerId() {
            return exerId;
        }

        public void setExerId(String exerId) {
            this.exerId = exerId;
        }

        public String getPptId() {
            return pptId;
        }

        public void setPptId(String pptId) {
            this.pptId = pptId;
        }

        public String getMockId() {
            return mockId;
        }

        public void setMockId(String mockId) {
            this.mockId = mockId;
        }

        public String getWrongId() {
            return wrongId;
        }

        public void setWrongId(String wrongId) {
            this.wrongId = wrongId;
        }

        public String getPrId() {
            return prId;
        }

        public void setPrId(String prId) {
            this.prId = prId;
        }

        public String getReviewExerGroupRecId() {
            return reviewExerGroupRecId;
        }

        public void setReviewExerGroupRecId(String reviewExerGroupRecId) {
            this.reviewExerGroupRecId = reviewExerGroupRecId;
        }

        public String getMyCollectionId() {
            return myCollectionId;
        }

        public void setMyCollectionId(String myCollectionId) {
            this.myCollectionId = myCollectionId;
        }

        public String getUeId() {
            return ueId;
        }

        public void setUeId(String ueId) {
            this.ueId = ueId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEcontent() {
            return econtent;
        }

        public void setEcontent(String econtent) {
            this.econtent = econtent;
        }

        public String getKeyType() {
            return keyType;
        }

        public void setKeyType(String keyType) {
            this.keyType = keyType;
        }

        public String getTopicType() {
            return topicType;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public String getJcontent() {
            return jcontent;
        }

        public void setJcontent(String jcontent) {
            this.jcontent = jcontent;
        }

        public String getAnalyze() {
            return analyze;
        }

        public void setAnalyze(String analyze) {
            this.analyze = analyze;
        }

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }

        public String getE() {
            return e;
        }

        public void setE(String e) {
            this.e = e;
        }

        public String getF() {
            return f;
        }

        public void setF(String f) {
            this.f = f;
        }

        public String getG() {
            return g;
        }

        public void setG(String g) {
            this.g = g;
        }

        public String getH() {
            return h;
        }

        public void setH(String h) {
            this.h = h;
        }

        public String getRightKey() {
            return rightKey;
        }

        public void setRightKey(String rightKey) {
            this.rightKey = rightKey;
        }

        public String getUserKey() {
            return userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }

        public String getUserKeyRecord() {
            return userKeyRecord;
        }

        public void setUserKeyRecord(String userKeyRecord) {
            this.userKeyRecord = userKeyRecord;
        }

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public int getScoringRules() {
            return scoringRules;
        }

        public void setScoringRules(int scoringRules) {
            this.scoringRules = scoringRules;
        }

        public int getPicType() {
            return picType;
        }

        public void setPicType(int picType) {
            this.picType = picType;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getStarCount() {
            return starCount;
        }

        public void setStarCount(int starCount) {
            this.starCount = starCount;
        }

        public int getCorrectTimesAmount() {
            return correctTimesAmount;
        }

        public void setCorrectTimesAmount(int correctTimesAmount) {
            this.correctTimesAmount = correctTimesAmount;
        }

        public int getPracTimesAmount() {
            return pracTimesAmount;
        }

        public void setPracTimesAmount(int pracTimesAmount) {
            this.pracTimesAmount = pracTimesAmount;
        }

        public double getIndeterminateScore() {
            return indeterminateScore;
        }

        public void setIndeterminateScore(double indeterminateScore) {
            this.indeterminateScore = indeterminateScore;
        }

        public String getMyScore() {
            return myScore;
        }

        public void setMyScore(String myScore) {
            this.myScore = myScore;
        }

        public String getSimExamScore() {
            return simExamScore;
        }

        public void setSimExamScore(String simExamScore) {
            this.simExamScore = simExamScore;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getUploadObject1() {
            return uploadObject1;
        }

        public void setUploadObject1(String uploadObject1) {
            this.uploadObject1 = uploadObject1;
        }

        public String getUploadObject2() {
            return uploadObject2;
        }

        public void setUploadObject2(String uploadObject2) {
            this.uploadObject2 = uploadObject2;
        }

        public String getUploadObject3() {
            return uploadObject3;
        }

        public void setUploadObject3(String uploadObject3) {
            this.uploadObject3 = uploadObject3;
        }

        public String getUserKeyImg1() {
            return userKeyImg1;
        }

        public void setUserKeyImg1(String userKeyImg1) {
            this.userKeyImg1 = userKeyImg1;
        }

        public String getUserKeyImg2() {
            return userKeyImg2;
        }

        public void setUserKeyImg2(String userKeyImg2) {
            this.userKeyImg2 = userKeyImg2;
        }

        public String getUserKeyImg3() {
            return userKeyImg3;
        }

        public void setUserKeyImg3(String userKeyImg3) {
            this.userKeyImg3 = userKeyImg3;
        }

        /**
         * Java deserialization leaves file1 to file3 null because transient fields are not
         * restored. Once the bean has been read back from its serialized form, the picked images
         * must be set again before use.
         */
        public File getFile1() {
            return file1;
        }

        public void setFile1(File file1) {
            this.file1 = file1;
        }

        public File getFile2() {
            return file2;
        }

        public void setFile2(File file2) {
            this.file2 = file2;
        }

        public File getFile3() {
            return file3;
        }

        public void setFile3(File file3) {
            this.file3 = file3;
        }

        public String getPrName() {
            return prName;
        }

        public void setPrName(String prName) {
            this.prName = prName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isRating() {
            return rating;
        }

        public void setRating(boolean rating) {
            this.rating = rating;
        }

        public boolean isRating2() {
            return rating2;
        }

        public void setRating2(boolean rating2) {
            this.rating2 = rating2;
        }

        /**
         * Because is and set are followed by a lower-case a, bean introspection names this
         * property aOption. A method named isAOption would instead give AOption, since
         * Introspector.decapitalize leaves unchanged a name that starts with two capitals.
         */
        public boolean isaOption() {
            return aOption;
        }

        public void setaOption(boolean aOption) {
            this.aOption = aOption;
        }

        public boolean isbOption() {
            return bOption;
        }

        public void setbOption(boolean bOption) {
            this.bOption = bOption;
        }

        public boolean iscOption() {
            return cOption;
        }

        public void setcOption(boolean cOption) {
            this.cOption = cOption;
        }

        public boolean isdOption() {
            return dOption;
        }

        public void setdOption(boolean dOption) {
            this.dOption = dOption;
        }

        public boolean iseOption() {
            return eOption;
        }

        public void seteOption(boolean eOption) {
            this.eOption = eOption;
        }

        public boolean isfOption() {
            return fOption;
        }

        public void setfOption(boolean fOption) {
            this.fOption = fOption;
        }

        public boolean isgOption() {
            return gOption;
        }

        public void setgOption(boolean gOption) {
            this.gOption = gOption;
        }

        public boolean ishOption() {
            return hOption;
        }

        public void sethOption(boolean hOption) {
            this.hOption = hOption;
        }

        /**
         * Overloads setAnalyze(String). setAnalyze(true) picks this method and sets the flag.
         * setAnalyze(null) picks the String version instead, because null cannot convert to
         * boolean, and so clears the analysis text.
         */
        public void setAnalyze(boolean isAnalyze) {
            this.isAnalyze = isAnalyze;
        }
    }
}
