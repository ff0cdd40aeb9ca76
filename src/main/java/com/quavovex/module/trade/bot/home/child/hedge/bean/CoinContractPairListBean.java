package com.quavovex.module.trade.bot.home.child.hedge.bean;

import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;

import java.util.List;

/**
 * Reply of the bcValue query; all numbers except id, price_precision and pending_max arrive as
 * strings.
 */
public class CoinContractPairListBean extends BaseErrorBeanV3 {

    public List<ResultBean> result;


    public static class ResultBean {

        public int id;
        public String leverage_min;
        public String coin_symbol;
        public String maker_fee;
        public int price_precision;
        public String pair;
        public String leverage_max;
        public String taker_fee;
        public String value;
        public String hold_max;
        public int pending_max;
        public String leverage_init;
        public String risk_level_dx;
        public String risk_level_base;
        public String open_max_per;
    }
}
