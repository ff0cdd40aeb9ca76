package com.quavovex.www.module_kline.widget.kline.flag;

/**
 * Main-chart overlays. CLOSE is shown as "M".
 */
public enum KlineIndexFlag {

    MA("MA", 0),
    EMA("EMA", 1),
    BOLL("BOLL", 2),
    CLOSE("M", 3);

    private String value;
    private int index;

    KlineIndexFlag(String value, int index) {
        this.value = value;
        this.index = index;
    }

    /**
     * Unknown indexes give MA rather than null.
     */
    public static KlineIndexFlag getFlagByIndex(int index) {

        for (KlineIndexFlag flag : KlineIndexFlag.values()) {
            if (flag.index == index)
                return flag;
        }

        return MA;
    }

    /**
     * Exact, case-sensitive match. An unmatched value gives MA.
     */
    public static KlineIndexFlag getFlagByValue(String value) {

        for (KlineIndexFlag flag : KlineIndexFlag.values()) {
            if (flag.value.equals(value))
                return flag;
        }

        return MA;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getValue() {
        return value;
    }
}
