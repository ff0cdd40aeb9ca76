package com.quavovex.www.module_shortcut_buy.ui.fenvania.chat;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response for the chat quick replies; result holds timestamped entries, each wrapping the reply
 * lists of both order sides.
 */
public class QuickReplyBean extends BaseModelBean {
    public List<ResultBeanX> result;

    public static class ResultBeanX {
        public long timestamp;
        public ResultBean result;

        public static class ResultBean {
            public List<String> buyReplyList;//买单快捷回复
            public List<String> sellReplyList;//卖单快捷回复

            /**
             * orderType 1 is a buy order; every other value is a sell order.
             */
            public List<String> getReplyList(int orderType) {
                return orderType == 1 ? buyReplyList : sellReplyList;
            }
        }
    }
}
