package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

public class CommissionRateBean extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {

        public ResultBean result;

        public static class ResultBean {
            public double feeRate;
            public int level;
            public int lockShare1;
            public int lockShare2;
            public double makerRate;
            public String back1;
            public String back2;

            /**
             * Positions 0 to 5 map to Lv.1 to Lv.6, and any higher position stays at Lv.6.
             */
            public String getLevelName(int position) {
                return "Lv." + (position < 6 ? position + 1 : 6);
            }

            /**
             * Positions above 5 clamp to the last entry; a negative position throws.
             */
            public String getRate2(int position) {
                String[] rate = new String[]{"0%", "5%", "6%", "7%", "8%", "10%"};
                return rate[position > 5 ? 5 : position];
            }

            public String getRate1(int position) {
                String[] rate = new String[]{"20%", "25%", "30%", "35%", "40%", "50%"};
                return rate[position > 5 ? 5 : position];
            }
        }
    }
}
