/*
 * Holds a response with an int code, a message, an int ret and one ResultsBean record made of
 * string, int, boolean and double properties. Every method is a plain getter or setter with no
 * checks or derived values. Each field reads back exactly what was last stored, or its Java
 * default. Neither class implements Serializable, so Java object serialization of either throws
 * NotSerializableException.
 */
package com.example.bg.model;

public class TitleDetailsBean {


    private int code;
    private String message;
    private int ret;
    /**
     * results is null until setResults is called, so callers must check it before reading any
     * record field.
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
     * The record is static, so it can be created and filled without an enclosing TitleDetailsBean.
     */
    public static class ResultsBean {

        private int accuracyAmount;
        private String econtent;
        private String analyze;
        /**
         * a through h are independent String fields, each with its own accessor pair. Nothing in
         * this class ties optNum to how many of them are non-null, so callers must set the count
         * and the fields separately.
         */
        private String f;
        private String catId;
        private String jcontent;
        private String courseId;
        private String exerType;
        private String userKey;
        private String d;
        private String exerId;
        /**
         * diffCoeff and freqCoeff are ints with no range check; any int, including negative
         * values, is stored unchanged.
         */
        private int diffCoeff;
        private int optNum;
        private String title;
        private String c;
        /**
         * rightKey and userKey are separate strings, and this class never compares them.
         */
        private String rightKey;
        private String keyType;
        private String b;
        private String matRef;
        private String a;

        private String e;

        private String h;
        private boolean valid;
        private String source;


        /**
         * reviewExerGroupId, exerGroupId and multiExerId are separate string fields; setting one
         * leaves the others unchanged.
         */
        private String reviewExerGroupId;

        private String exerGroupId;
        public String getE() {
            return e;
        }

        public void setE(String e) {
            this.e = e;
        }

        public String getH() {
            return h;
        }

        public void setH(String h) {
            this.h = h;
        }




        /**
         * correctTimesAmount, pracTimesAmount and accuracyAmount are each stored independently,
         * and none is computed from the others. For example, setting correctTimesAmount to 3 and
         * pracTimesAmount to 4 leaves accuracyAmount at its previous value, 0 on a new record.
         */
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

        private int correctTimesAmount;
        private int pracTimesAmount;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getOptNum() {
            return optNum;
        }

        public void setOptNum(int optNum) {
            this.optNum = optNum;
        }

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getRightKey() {
            return rightKey;
        }

        public void setRightKey(String rightKey) {
            this.rightKey = rightKey;
        }

        public String getKeyType() {
            return keyType;
        }

        public void setKeyType(String keyType) {
            this.keyType = keyType;
        }

        public String getMatRef() {
            return matRef;
        }

        public void setMatRef(String matRef) {
            this.matRef = matRef;
        }

        public int getAccuracyAmount() {
            return accuracyAmount;
        }

        public void setAccuracyAmount(int accuracyAmount) {
            this.accuracyAmount = accuracyAmount;
        }

        public String getEcontent() {
            return econtent;
        }

        public void setEcontent(String econtent) {
            this.econtent = econtent;
        }

        public String getF() {
            return f;
        }

        public void setF(String f) {
            this.f = f;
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

        public String getExerType() {
            return exerType;
        }

        public void setExerType(String exerType) {
            this.exerType = exerType;
        }

        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }

        public int getDiffCoeff() {
            return diffCoeff;
        }

        public void setDiffCoeff(int diffCoeff) {
            this.diffCoeff = diffCoeff;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getUserKey() {
            return userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }

        public String getExerId() {
            return exerId;
        }

        public void setExerId(String exerId) {
            this.exerId = exerId;
        }
        /**
         * htmlTag is declared between methods and defaults to false until setHtmlTag(true) is
         * called.
         */
        private boolean htmlTag;
        public boolean isHtmlTag() {
            return htmlTag;
        }

        public void setHtmlTag(boolean htmlTag) {
            this.htmlTag = htmlTag;
        }

        public int getFreqCoeff() {
            return freqCoeff;
        }

        public void setFreqCoeff(int freqCoeff) {
            this.freqCoeff = freqCoeff;
        }

        private int freqCoeff;
        /**
         * multiExer and multiExerId are not linked: setting multiExer to true leaves multiExerId
         * null until setMultiExerId is called.
         */
        private boolean multiExer;

        public String getMultiExerId() {
            return multiExerId;
        }

        public void setMultiExerId(String multiExerId) {
            this.multiExerId = multiExerId;
        }

        private String multiExerId;

        public boolean isMultiExer() {
            return multiExer;
        }

        public void setMultiExer(boolean multiExer) {
            this.multiExer = multiExer;
        }

        public String getG() {
            return g;
        }

        public void setG(String g) {
            this.g = g;
        }

        private String g;

        public String getExerGroupId() {
            return exerGroupId;
        }

        public void setExerGroupId(String exerGroupId) {
            this.exerGroupId = exerGroupId;
        }

        public String getPptId() {
            return pptId;
        }

        public void setPptId(String pptId) {
            this.pptId = pptId;
        }

        private String pptId;



        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getReviewExerGroupId() {
            return reviewExerGroupId;
        }

        public void setReviewExerGroupId(String reviewExerGroupId) {
            this.reviewExerGroupId = reviewExerGroupId;
        }

        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }
        /**
         * starCount starts at 0, and its setter accepts any int without clamping.
         */
        private int starCount;


        public int getStarCount() {
            return starCount;
        }

        public void setStarCount(int starCount) {
            this.starCount = starCount;
        }

        public double getIndeterminateScore() {
            return indeterminateScore;
        }

        public void setIndeterminateScore(double indeterminateScore) {
            this.indeterminateScore = indeterminateScore;
        }

        /**
         * indeterminateScore is the only double in the record, so it can hold fractional values
         * such as 0.5, while the other counts and coefficients are whole ints; it defaults to 0.0.
         */
        private double indeterminateScore;

        public int getScoringRules() {
            return scoringRules;
        }

        public void setScoringRules(int scoringRules) {
            this.scoringRules = scoringRules;
        }

        /**
         * scoringRules and questionType are ints with no check on their values; any int passed to
         * the setter is stored as given.
         */
        private int scoringRules;

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        private int questionType;


    }
}
