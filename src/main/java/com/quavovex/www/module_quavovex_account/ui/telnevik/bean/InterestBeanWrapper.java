package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

public class InterestBeanWrapper extends BaseModelBean{

    /**
     * Each Result carries one cmd's rows plus the count the server reports.
     */
    public List<Result> result;

    public static class Result {

        public String cmd;
        public Integer count;
        public List<InterestBean> rows;
    }
}
