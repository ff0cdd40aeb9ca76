package com.quavovex.module.trade.follow.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Deal log entries sit in items, not rows.
 */
public class MyFollowDealLog extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {

        public ResultBean result;

        public static class ResultBean {

            public int count;
            public int page;
            public List<DealLogBean> items;
        }
    }
}
