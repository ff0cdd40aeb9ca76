package com.quavovex.module.trade.spot.bean;

import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;

import java.math.BigDecimal;

/**
 * Child order of a grid strategy; every field except order_side is kept as the raw string it
 * arrives as.
 */
public class CCoinGridOrderChildBean {

    private String pair;
    private String price;
    private String amount;
    private String fee;
    private String tm;
    private int order_side;

    public String getAmount() {
        return amount;
    }

    public String getFee() {
        // The stored fee is negated for display, so a stored -0.5 shows as "+0.5" and a stored 1.2
        // shows as "1.2"; null or unparsable input goes through getBigDecimalSafe.
        BigDecimal fee = BigDecimalUtils.INSTANCE.getBigDecimalSafe(this.fee).negate();
        // 返佣加上+号，费用没有负号
        return fee.compareTo(BigDecimal.ZERO) == 1 ? "+" + fee.toPlainString() : fee.toPlainString();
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

    public String getTm() {
        return tm;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFee(String fee) {
        this.fee = fee;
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

    public void setTm(String tm) {
        this.tm = tm;
    }

}
