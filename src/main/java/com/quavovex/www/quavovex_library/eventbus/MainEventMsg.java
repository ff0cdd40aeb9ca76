package com.quavovex.www.quavovex_library.eventbus;

/**
 * Navigation message for the main screen; exit() fills index, swich, buy side and a source label.
 */
public class MainEventMsg {

    /**
     * These constants are public and not final, so any code can reassign them.
     */
    public static int TRANS_TYPE_BUY = 0;

    public static int TRANS_TYPE_SELL = 1;

    private int index;

    private int swich;

    /**
     * Defaults to the buy side unless setBuy is called.
     */
    private boolean isBuy = true;

    private String form;

    private int trans_type;

    public int getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(int trans_type) {
        this.trans_type = trans_type;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSwich() {
        return swich;
    }

    public void setSwich(int swich) {
        this.swich = swich;
    }
}
