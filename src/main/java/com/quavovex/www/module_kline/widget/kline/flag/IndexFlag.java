package com.quavovex.www.module_kline.widget.kline.flag;

/**
 * Sub-chart indicators, each keyed by a display value and a stored index. CLOSE uses "I" rather
 * than its name.
 */
public enum IndexFlag {
    MACD("MACD", 0),
    KDJ("KDJ", 1),
    RSI("RSI", 2),
    OBV("OBV", 3),
    DMA("DMA", 4),
    TRIX("TRIX", 5),
    VR("VR", 6),
    BRAR("BRAR", 7),
    EMV("EMV", 8),
    WR("WR", 9),
    ROC("ROC", 10),
    MTM("MTM", 11),
    PSY("PSY", 12),
    CCI("CCI", 13),
    CLOSE("I", 14);

    private int index;
    private String value;

    IndexFlag(String value, int index) {
        this.index = index;
        this.value = value;
    }

    /**
     * Unknown indexes fall back to MACD instead of returning null.
     */
    public static IndexFlag getFlagByIndex(int index) {
        for (IndexFlag flag : IndexFlag.values()) {
            if (flag.index == index)
                return flag;
        }

        return IndexFlag.MACD;
    }

    /**
     * Matches exactly and is case-sensitive. A null or unknown value gives MACD.
     */
    public static IndexFlag getFlagByValue(String value) {
        for (IndexFlag flag : IndexFlag.values()) {
            if (flag.value.equals(value))
                return flag;
        }

        return IndexFlag.MACD;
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
