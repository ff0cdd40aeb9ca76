package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Position update pushed to the client; copyTobean merges part of it into a ReposBean.ResultBean.
 */
public class CRepoPushBean extends BaseModelBean {
    private String pair;
    private int order_side;
    private String price;
    private String coin_symbol;
    private String fee_rate;
    private String margin;
    private String imargin;
    private int contract;
    private int leverage;
    private String profit;
    private String price_up;
    private String price_down;
    private String price_force;
    /**
     * int counts default to 0 when the push omits them, which overwrites the target's value on
     * copy.
     */
    private int icontract_up;
    private int icontract_down;
    private String price_alert;

    public String getPair() {
        return pair;
    }

    public int getOrder_side() {
        return order_side;
    }

    public String getPrice() {
        return price;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public String getFee_rate() {
        return fee_rate;
    }

    public String getMargin() {
        return margin;
    }

    public String getImargin() {
        return imargin;
    }

    public int getContract() {
        return contract;
    }

    public int getLeverage() {
        return leverage;
    }

    public String getProfit() {
        return profit;
    }

    public String getPrice_up() {
        return price_up;
    }

    public String getPrice_down() {
        return price_down;
    }

    public String getPrice_force() {
        return price_force;
    }

    public int getIcontract_up() {
        return icontract_up;
    }

    public int getIcontract_down() {
        return icontract_down;
    }

    public String getPrice_alert() {
        return price_alert;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setOrder_side(int order_side) {
        this.order_side = order_side;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setFee_rate(String fee_rate) {
        this.fee_rate = fee_rate;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public void setImargin(String imargin) {
        this.imargin = imargin;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setPrice_up(String price_up) {
        this.price_up = price_up;
    }

    public void setPrice_down(String price_down) {
        this.price_down = price_down;
    }

    public void setPrice_force(String price_force) {
        this.price_force = price_force;
    }

    public void setIcontract_up(int icontract_up) {
        this.icontract_up = icontract_up;
    }

    public void setIcontract_down(int icontract_down) {
        this.icontract_down = icontract_down;
    }

    public void setPrice_alert(String price_alert) {
        this.price_alert = price_alert;
    }

    /**
     * Copies only 11 fields; fee_rate, imargin, price_up, price_down and price_alert stay as they
     * were on the target. Null strings in this push replace the target's values.
     */
    public void copyTobean(ReposBean.ResultBean bean) {
        bean.setCoin_symbol(coin_symbol);
        bean.setContract(contract);
        bean.setProfit(profit);
        bean.setIcontract_down(icontract_down);
        bean.setIcontract_up(icontract_up);
        bean.setLeverage(leverage);
        bean.setMargin(margin);
        bean.setOrder_side(order_side);
        bean.setPair(pair);
        bean.setPrice(price);
        bean.setPrice_force(price_force);
    }
}
