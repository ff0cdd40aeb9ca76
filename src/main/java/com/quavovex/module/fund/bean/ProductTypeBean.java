package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response wrapper whose result lists a count for each cmd.
 */
public class ProductTypeBean extends BaseModelBean {

    public List<Result> result;

    public static class Result {

        public Integer count;
        public String cmd;
    }
}
