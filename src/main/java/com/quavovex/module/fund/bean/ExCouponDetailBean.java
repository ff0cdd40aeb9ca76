package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Fields are public and boxed, so any missing key reads as null, and arithmetic on them needs null
 * checks.
 */
public class ExCouponDetailBean extends BaseModelBean {
    public List<ResultBean> result;

    public static class ResultBean {

        public DetailBean result;

        public static class DetailBean{

            /**
             * experienceCoupon : 0
             * contractCoupon : 0
             * spotCoupon : 0
             * maxLimit : 10
             * today : 0
             * todaySurplus : 10
             * coinNum : 0
             * faceValue : 0.02
             * openFutures : 0
             * fee : 0.002
             * minLimit : 0
             * dayMaxLimit : 0
             */

            public Integer experienceCoupon;
            public Integer contractCoupon;
            public Integer spotCoupon;
            public Integer maxLimit;
            public Integer today;
            public Integer todaySurplus;
            public Integer coinNum;
            /**
             * faceValue and fee are strings in order to keep decimals such as 0.02 and 0.002
             * exact.
             */
            public String faceValue;
            public Integer openFutures;
            public String fee;
            public Integer minLimit;
            public Integer dayMaxLimit;

        }


    }
}
