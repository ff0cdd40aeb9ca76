package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Real-name verification details, nested as result list → result.
 */
public class RealNameVerifyBean extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {
        public ResultBean result;

        public static class ResultBean {

            public String account;
            public String account_visible;
            public String country;
            public String first_name;
            public String identity;
            public String real_name;
            public String user_id;

        }

    }
}
