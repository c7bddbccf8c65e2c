package com.lanrafen.bean;

import java.util.List;

/**
 * The speech engine's evaluation of one recording: the overall score and a score per word.
 */
public class RecordReview {
    private ResultBean result;

    public ResultBean getResult() { return result; }

    public static class ResultBean {
        private int overall;
        private List<DetailsBean> details;

        public int getOverall() { return overall; }
        public List<DetailsBean> getDetails() { return details; }

        public static class DetailsBean {
            private String text;
            private int score;

            public String getText() { return text; }
            public int getScore() { return score; }
        }
    }
}
