package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Reply of strategy/agreeInfo (v1 envelope): result[0].result is 1 when the user has agreed to
 * the bot terms.
 */
public class StrategyAgreeInfoBean extends BaseModelBean {

    public List<ResultBean> result;

    public static class ResultBean {

        public Integer result;
    }
}
