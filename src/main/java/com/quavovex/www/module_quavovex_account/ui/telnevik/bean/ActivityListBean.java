package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * The activity list response; the page reads the three lists from the nested result, and any of
 * them may be null or empty.
 */
public class ActivityListBean extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {

        public ResultBean result;

        public static class ResultBean {
            public List<ActivityEndBean> expiredList;
            public List<ActivityBean> liveList;
            public List<ActivityBean> preheatList;
        }

    }
}
