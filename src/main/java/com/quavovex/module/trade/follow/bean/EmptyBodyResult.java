package com.quavovex.module.trade.follow.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * The result list holds ResultBean entries whose only field is a string.
 */
public class EmptyBodyResult extends BaseModelBean {

    public List<ResultBean> result;

    public static class ResultBean {
        public String result;
    }
}
