package com.quavovex.module.trade.bean;

public class AutoBorrowPreBean {
    private String amount;
    /**
     * Marked transient, so Java serialization and Gson both skip it, and it has no accessors; it
     * never reaches or leaves the wire.
     */
    private transient String coin;
    private String force_price;
    private String interest_rate_hour;
    /**
     * Keeps the field's spelling as it stands, since Gson matches it to the JSON key by name.
     */
    private String margin_radio;

    public String getAmount() {
        return amount;
    }

    public String getForce_price() {
        return force_price;
    }

    public String getInterest_rate_hour() {
        return interest_rate_hour;
    }

    public String getMargin_radio() {
        return margin_radio;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setForce_price(String force_price) {
        this.force_price = force_price;
    }

    public void setInterest_rate_hour(String interest_rate_hour) {
        this.interest_rate_hour = interest_rate_hour;
    }

    public void setMargin_radio(String margin_radio) {
        this.margin_radio = margin_radio;
    }
}
