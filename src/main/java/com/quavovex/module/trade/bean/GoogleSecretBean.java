package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * 谷歌
 */

public class GoogleSecretBean extends BaseModelBean {

    public List<ResultBean> result;

    public static class ResultBean {

        public GoogleBean result;

        public static class GoogleBean {
            public String uri;
            public String secret;
        }
    }


}
