package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * The response nests a list of wrappers, each holding a page of invite records.
 */
public class InviteRecordBean extends BaseModelBean {
    public List<ResultBeanX> result;

    public static class ResultBeanX {
        public ResultBean result;

        public static class ResultBean {

            /**
             * count and page describe the paging; rows holds that page's entries.
             */
            public int count;
            public int page;
            public List<InviteRecord> rows;

            public static class InviteRecord {
                //状态,0：未完成交易,1:完成交易
                public int status;
                public String register_time;
                public String user_id;
            }
        }
    }
}
