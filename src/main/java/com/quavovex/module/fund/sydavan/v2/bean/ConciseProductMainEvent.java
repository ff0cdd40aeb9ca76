package com.quavovex.module.fund.sydavan.v2.bean;

/**
 * Event carrying a main index and an item index; itemIndex stays 0 when the one-argument
 * constructor is used.
 */
public class ConciseProductMainEvent {
    private int mainIndex = 0;
    private int itemIndex = 0;

    public ConciseProductMainEvent(int mainIndex) {
        this.mainIndex = mainIndex;
    }

    public int getItemIndex() {

        return itemIndex;
    }

    public int getMainIndex() {

        return mainIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setMainIndex(int mainIndex) {
        this.mainIndex = mainIndex;
    }

    /**
     * Sets both indexes; neither is range-checked.
     */
    public ConciseProductMainEvent(int mainIndex, int itemIndex) {

        this.mainIndex = mainIndex;
        this.itemIndex = itemIndex;
    }
}
