package com.quavovex.www.quavovex_library.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Domain list response; the single host and share fields sit alongside list forms of the same
 * data.
 */
public class DynamicDomainBean extends BaseModelBean {

    public List<ResultBean> result;

    public static class ResultBean {
        public String cmd;
        public String host;
        public String share;
        public ArrayList<String> hosts;
        public ArrayList<String> shares;
    }
}
