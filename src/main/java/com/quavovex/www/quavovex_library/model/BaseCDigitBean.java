package com.quavovex.www.quavovex_library.model;

/**
 * Decimal places per pair for volume, value and price display.
 */
public class BaseCDigitBean {

    private String pair;
    private int vol_unit;
    private int value_unit;
    private int price_unit;

    public String getPair() {
        return pair;
    }

    public int getPrice_unit() {
        return price_unit;
    }

    public int getValue_unit() {
        return value_unit;
    }

    public int getVol_unit() {
        return vol_unit;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setPrice_unit(int price_unit) {
        this.price_unit = price_unit;
    }

    public void setValue_unit(int value_unit) {
        this.value_unit = value_unit;
    }

    public void setVol_unit(int vol_unit) {
        this.vol_unit = vol_unit;
    }
}
