package com.quavovex.module.trade.bean;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Position list response; result is a list of open positions, one entry per pair and side.
 */
public class ReposBean extends BaseModelBean {


    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String coin_symbol;
        private String pair;
        private int contract;
        private String margin;
        private String profit;
        private String price;
        private int order_side;
        private String price_force;
        private String floatProfit;
        private int leverage;
        private int icontract_up;
        private int icontract_down;
        private String leverage_real;


        public String getCoin_symbol() {
            return coin_symbol;
        }

        public int getContract() {
            return contract;
        }

        /**
         * Quote part of pair, with every "4" removed first: "BTC4_USDT" gives "USDT". A null pair
         * throws, and a pair with no "_" throws ArrayIndexOutOfBoundsException.
         */
        public String getCurrencty() {
            //BTC4_USDT
            return pair.replace("4", "").split("_")[1];
        }

        public String getFloatProfit() {
            return floatProfit;
        }

        public int getIcontract_down() {
            return icontract_down;
        }

        public int getIcontract_up() {
            return icontract_up;
        }

        public int getLeverage() {
            return leverage;
        }

        /**
         * Rounds to two places with HALF_DOWN, so "2.345" gives 2.34 and "2.346" gives 2.35. Text
         * that is not a number makes BigDecimal throw NumberFormatException.
         */
        public Float getLeverageReal() {
            return new BigDecimal(getLeverage_real()).setScale(2, BigDecimal.ROUND_HALF_DOWN).floatValue();
        }

        public String getLeverage_real() {
            // Null or empty comes back as "0", so getLeverageReal always has a string to parse.
            if (TextUtils.isEmpty(leverage_real)) {
                return "0";
            }
            return leverage_real;
        }

        public String getMargin() {
            return margin;
        }

        public int getOrder_side() {
            return order_side;
        }

        public String getPair() {
            return pair;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_force() {
            return price_force;
        }

        public String getProfit() {
            return profit;
        }

        /**
         * Display name for pair from AliasManager, called with an empty string as its second
         * argument.
         */
        public String getShowPair() {
            return AliasManager.getAliasPair(pair, "");
        }

        /**
         * Base part of pair after every "4" is removed: "BTC4_USDT" gives "BTC". This also strips
         * any "4" inside a symbol name.
         */
        public String getSymbol() {
            return pair.replace("4", "").split("_")[0];
        }

        /**
         * Contracts that can still be closed, never below zero. Long side: contract minus
         * icontract_down; otherwise contract minus icontract_up. With 10 and 3 the result is "7";
         * with 2 and 5 it is "0".
         */
        public String canCloseNum() {
            if (isBull()) {
                //bull
                int temp = getContract() - getIcontract_down();
                if (temp > 0) {
                    return String.valueOf(temp);
                } else {
                    return String.valueOf(0);
                }
            } else {
                int temp = getContract() - getIcontract_up();
                if (temp > 0) {
                    return String.valueOf(temp);
                } else {
                    return String.valueOf(0);
                }
            }
        }

        public boolean isBull() {
            // Only order_side 1 counts as long; every other value, 0 included, goes to the short
            // branch of canCloseNum.
            return getOrder_side() == 1;
        }

        public void setCoin_symbol(String coin_symbol) {
            this.coin_symbol = coin_symbol;
        }

        public void setContract(int contract) {
            this.contract = contract;
        }

        public void setFloatProfit(String floatProfit) {
            this.floatProfit = floatProfit;
        }

        public void setIcontract_down(int icontract_down) {
            this.icontract_down = icontract_down;
        }

        public void setIcontract_up(int icontract_up) {
            this.icontract_up = icontract_up;
        }

        public void setLeverage(int leverage) {
            this.leverage = leverage;
        }

        public void setLeverage_real(String leverage_real) {
            this.leverage_real = leverage_real;
        }

        public void setMargin(String margin) {
            this.margin = margin;
        }

        public void setOrder_side(int order_side) {
            this.order_side = order_side;
        }

        public void setPair(String pair) {
            this.pair = pair;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_force(String price_force) {
            this.price_force = price_force;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        /**
         * Leaves out leverage_real, so log lines from this do not show it.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "coin_symbol='" + coin_symbol + '\'' +
                    ", pair='" + pair + '\'' +
                    ", contract=" + contract +
                    ", margin='" + margin + '\'' +
                    ", profit='" + profit + '\'' +
                    ", price='" + price + '\'' +
                    ", order_side=" + order_side +
                    ", price_force='" + price_force + '\'' +
                    ", floatProfit='" + floatProfit + '\'' +
                    ", leverage=" + leverage +
                    ", icontract_up=" + icontract_up +
                    ", icontract_down=" + icontract_down +
                    '}';
        }
    }
}
