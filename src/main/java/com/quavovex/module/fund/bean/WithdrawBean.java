package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Reply of a withdraw request (v1 envelope): result[0].result is the id of the new withdrawal.
 */
public class WithdrawBean extends BaseModelBean {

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
