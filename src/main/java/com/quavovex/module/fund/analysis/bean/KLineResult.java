package com.quavovex.module.fund.analysis.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response wrapper whose inner list holds the BTC points.
 */
public class KLineResult extends BaseModelBean {

    public List<ResultBean> result;

    public static class ResultBean {
        public List<BTCKLine> result;
    }
}
