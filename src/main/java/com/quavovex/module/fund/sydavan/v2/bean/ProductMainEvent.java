package com.quavovex.module.fund.sydavan.v2.bean;

/**
 * Event with a type, a main index and an item index. The one-argument constructor leaves mainType
 * and itemIndex at 0, so 0 also means "not given".
 */
public class ProductMainEvent {
    private int mainType = 0;
    private int   mainIndex        = 0;
    private int   itemIndex        = 0;

    public ProductMainEvent(int mainIndex) {
        this.mainIndex = mainIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public int getMainIndex() {
        return mainIndex;
    }

    public int getMainType() {
        return mainType;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setMainIndex(int mainIndex) {

        this.mainIndex = mainIndex;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    /**
     * Argument order is type, main index, item index. Swapping the ints still compiles, so the
     * order must be checked at call sites.
     */
    public ProductMainEvent(int mainType , int mainIndex, int itemIndex) {
        this.mainType = mainType;
        this.mainIndex = mainIndex;
        this.itemIndex = itemIndex;
    }
}
