package com.quavovex.module.fund.withdraw;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

public class WithdrawLimitBean extends BaseModelBean {

    public List<ResultBeanX> result;

    /**
     * Only the inner result of the first list entry is read by transferOutLimit.
     */
    public static class ResultBeanX {

        public ResultBean result;

        public static class ResultBean {

            public String used;
            public String limit;    // 剩余限额
            public int usdt_used;
            public String sysMaxLimit;
            public String sysMinLimit;
            public int is_real_name;    //是否实名

        }
    }
}
