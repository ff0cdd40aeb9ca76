package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Response wrapper whose entries each carry a single string result.
 */
public class CommonStringResultBean extends BaseModelBean {

    public List<ResultBean> result;

    public static class ResultBean {
        public String result;
    }
}
