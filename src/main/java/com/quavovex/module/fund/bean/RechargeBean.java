package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Reply of transfer/transferIn (v1 envelope): result[0].result is the deposit address, or a JSON
 * text with "account" and "memo" for chains that need a memo.
 */
public class RechargeBean extends BaseModelBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String result;

        public String getResult() {
            return result;
        }
    }
}
