package com.quavovex.module.trade.follow.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Paged benefit log rows sit under result, then result, then rows.
 */
public class MasterBenefitLogBean extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {

        public BenefitLogResult result;

        public static class BenefitLogResult {

            public int count;
            public int page;
            public List<BenefitLog> rows;

            /**
             * All money and rate values are strings.
             */
            public static class BenefitLog {

                public String last_finishedAt;
                public String nickname;
                public String balance;
                public String profit;
                public String profit_rate;
                public String profit_share;
            }
        }
    }
}
