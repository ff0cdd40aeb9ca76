package com.quavovex.www.quavovex_library.eventbus;

/**
 * Depth data passed to the trade form; data_type says which field is meaningful.
 */
public class TransDepthDatas {

    /**
     * Type codes are distinct arbitrary ints; compare them only against these constants.
     */
    public final static int TYPE_PRICE = 1234;

    public final static int TYPE_AMOUNT = 2234;

    public final static int TYPE_ISBUY = 4234;

    public final static int TYPE_TICKER = 3234;

    public final static int TYPE_HIDDEN_CHENGE = 5234;

    /**
     * Price and amount stay strings, so formatting and precision pass through unchanged.
     */
    private String price;

    private String amount;

    private int data_type;

    private String ticker;

    private boolean isBuy;

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public  int getData_type() {
        return data_type;
    }

    public  void setData_type( int data_type) {
        this.data_type = data_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }
}
