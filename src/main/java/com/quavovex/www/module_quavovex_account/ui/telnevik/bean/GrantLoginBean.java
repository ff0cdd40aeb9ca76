package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response whose single nested result is a string.
 */
public class GrantLoginBean extends BaseModelBean {


    public List<ResultBean> result;

    public static class ResultBean {

        public String result;
    }

}
