package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.utils.TradeUtils;

/**
 * Single pending-order update pushed to the client, later merged into a PendingBean item.
 */
public class CPendPushBean extends BaseModelBean {
    private String id;
    private String coin_symbol;
    private int contract;
    private int contract_deal;
    private int deal_count;
    private int order_from;
    private int order_side;
    private int order_type;
    private String pair;
    private String price;
    private String price_deal;
    private int status;
    private long createdAt;
    private long updatedAt;
    private String fee_rate_maker;
    private String fee_rate_taker;
    public String getId() {
        return id;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public int getContract() {
        return contract;
    }

    public int getContract_deal() {
        return contract_deal;
    }

    public int getDeal_count() {
        return deal_count;
    }

    public int getOrder_from() {
        return order_from;
    }

    public int getOrder_side() {
        return order_side;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPair() {
        return pair;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_deal() {
        return price_deal;
    }

    public int getStatus() {
        return status;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

    public void setContract_deal(int contract_deal) {
        this.contract_deal = contract_deal;
    }

    public void setDeal_count(int deal_count) {
        this.deal_count = deal_count;
    }

    public void setOrder_from(int order_from) {
        this.order_from = order_from;
    }

    public void setOrder_side(int order_side) {
        this.order_side = order_side;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_deal(String price_deal) {
        this.price_deal = price_deal;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setFee_rate_maker(String fee_rate_maker) {
        this.fee_rate_maker = fee_rate_maker;
    }

    public void setFee_rate_taker(String fee_rate_taker) {
        this.fee_rate_taker = fee_rate_taker;
    }


    /**
     * The rule for which statuses count as pending lives in TradeUtils; this only forwards status.
     */
    public boolean isEffectivePending() {
        return TradeUtils.isEffectivePending(status);
    }

    public boolean isRemove() {
        // statuses 3 and 5 take the order out of the pending list
        return status == 5 || status == 3;
    }

    public String getFee_rate_maker() {
        return fee_rate_maker;
    }

    public String getFee_rate_taker() {
        return fee_rate_taker;
    }

    /**
     * Writes into the caller's bean and returns that same object, so calls can be chained. Fee
     * rates and updatedAt are not copied, so the target keeps its old values for them.
     */
    public PendingBean.ResultBean.ItemsBean copyToBean(PendingBean.ResultBean.ItemsBean bean) {
        bean.setId(this.id);
        bean.setCoin_symbol(coin_symbol);
        bean.setContract(contract);
        bean.setContract_deal(contract_deal);
        bean.setDeal_count(deal_count);
        bean.setOrder_from(order_from);
        bean.setOrder_side(order_side);
        bean.setOrder_type(order_type);
        bean.setPair(pair);
        bean.setPrice(price);
        bean.setPrice_deal(price_deal);
        bean.setStatus(status);
        // The target stores createdAt as a string, so the long becomes its decimal text, e.g.
        // 1700000000000 becomes "1700000000000".
        bean.setCreatedAt(String.valueOf(createdAt));

        return bean;
    }
}
