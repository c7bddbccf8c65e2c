package com.lanrafen.bean;

import java.util.List;

/** The speech engine's evaluation of a recording. */
public class RecordReview {
    private ResultBean result;

    public ResultBean getResult() { return result; }

    public static class ResultBean {
        private int overall;
        private List<DetailsBean> details;

        public int getOverall() { return overall; }
        public List<DetailsBean> getDetails() { return details; }

        /** A word's evaluation; the engine stand-in gives none. */
        public static class DetailsBean {
        }
    }
}
