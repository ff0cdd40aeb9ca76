package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * 爆仓价
 */

public class ForceBaseInfoBean extends BaseModelBean {

    public List<Result> result;

    public static class Result {

        public String lendValue;
        public String positionValue;
        public String forceRate;
        public String base_funds;
        public String positionCoin;
    }

}
