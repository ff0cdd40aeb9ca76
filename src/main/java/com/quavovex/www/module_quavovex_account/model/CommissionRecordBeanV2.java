package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Paged commission rows; back_amount is left as a string.
 */
public class CommissionRecordBeanV2 extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {


        public ResultBean result;

        public static class ResultBean {

            public int page;
            public int count;
            public List<Commission> rows;

            public static class Commission {
                public String user_id;
                public String createdAt;
                public String back_amount;
                public String coin_symbol;
                public String comment;
            }
        }
    }
}
