/*
 * Wraps one page of favourite exercises: the envelope fields code, message and ret, and a
 * ResultsBean whose list reuses BasePracticeBean.ResultsBean.
 */
package com.example.bg.model;

import java.util.List;

/**
 * Favourite exercises. One page of exercises: the total count and the exercises of this page.
 */
public class CourseFavoritesExerciseBean {

    private int code;
    private String message;
    private int ret;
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

        /**
         * total and the size of list are independent. For example, with total 25 and a page of 10
         * items, list.size() is 10 while getTotal() returns 25, so paging must use total, not the
         * list size.
         */
        private int total;
        /**
         * The elements are BasePracticeBean.ResultsBean, so they can go straight into a
         * BasePracticeBean's results without conversion.
         */
        private List<BasePracticeBean.ResultsBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<BasePracticeBean.ResultsBean> getList() {
            return list;
        }

        public void setList(List<BasePracticeBean.ResultsBean> list) {
            this.list = list;
        }
    }
}
