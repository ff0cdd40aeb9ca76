package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Paged login history. hasNext tells the caller whether to request another page.
 */
public class LoginDetailResultBean extends BaseModelBean {


    public List<ResultBeanX> result;

    public static class ResultBeanX {
        public ResultBean result;

        public static class ResultBean {

            public boolean hasNext;
            public List<LoginDetail> items;

        }

    }
}
