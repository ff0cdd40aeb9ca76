package com.quavovex.module.trade.bean;

import java.util.List;

/**
 * One exam question with its possible answers.
 */
public class FuturesExamBean {

    public Integer id;
    public String title;
    public Integer type;
    public String createdAt;
    public String updatedAt;
    public List<Answer> answer;

    public static class Answer {

        public String desc;
        public Integer right;
        /**
         * Starts unchecked so the UI has a non-null state before the user chooses.
         */
        public Boolean checked = false;
    }
}
