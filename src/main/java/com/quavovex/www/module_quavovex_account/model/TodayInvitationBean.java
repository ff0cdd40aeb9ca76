package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Invitation statistics. The fields are public and set directly by the deserializer, with no
 * accessors.
 */
public class TodayInvitationBean extends BaseModelBean {


    public List<ResultBeanX> result;

    public static class ResultBeanX {
        public ResultBean result;

        /**
         * All counts and amounts are strings, so any arithmetic needs parsing and must handle null
         * or non-numeric values.
         */
        public static class ResultBean {
            public String invite_code;
            public String today_back;
            public String today_inv;
            public String today_trade_usdt;
            public String today_trade_user;
            public String total_back;
            public String total_inv;
        }
    }
}
