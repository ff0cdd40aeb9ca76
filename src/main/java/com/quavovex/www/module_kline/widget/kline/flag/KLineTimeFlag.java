package com.quavovex.www.module_kline.widget.kline.flag;

/**
 * K-line periods. TIME and MIN1 share "1min", so both map to the same period string.
 */
public enum KLineTimeFlag {

    TIME("1min", 0),
    MIN1("1min", 1),
    MIN5("5min", 2),
    MIN15("15min", 3),
    MIN30("30min", 4),
    HOUR1("1hour", 5),
    HOUR2("2hour", 6),
    HOUR4("4hour", 7),
    HOUR6("6hour", 8),
    HOUR12("12hour", 9),
    DAY("day", 10),
    WEEK("week", 11);

    private String value;
    private int index;

    KLineTimeFlag(String value, int index) {
        this.value = value;
        this.index = index;
    }

    /**
     * Unknown indexes give MIN15. Because the loop runs in declaration order, a duplicated index
     * resolves to the first constant.
     */
    public static KLineTimeFlag getFlagByIndex(int index) {
        for (KLineTimeFlag flag : KLineTimeFlag.values()) {
            if (flag.getIndex() == index) {
                return flag;
            }
        }

        return KLineTimeFlag.MIN15;
    }

    /**
     * Unknown indexes give "15min", the same fallback as getFlagByIndex.
     */
    public static String getValueByIndex(int index) {
        for (KLineTimeFlag flag : KLineTimeFlag.values()) {
            if (flag.getIndex() == index) {
                return flag.getValue();
            }
        }

        return KLineTimeFlag.MIN15.getValue();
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

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Length of one candle in ms for a period string. Unknown strings give 5 minutes, which does
     * not match the 15-minute fallback above.
     */
    public static long getMillisByPeriod(String period) {
        long millis = 5 * 60 * 1000;

        switch (period) {
            case "1min":
                millis = 60 * 1000;
                break;
            case "5min":
                millis = 5 * 60 * 1000;
                break;
            case "15min":
                millis = 15 * 60 * 1000;
                break;
            case "30min":
                millis = 30 * 60 * 1000;
                break;
            case "1hour":
                millis = 60 * 60 * 1000;
                break;
            case "2hour":
                millis = 60 * 60 * 1000 * 2;
                break;
            case "4hour":
                millis = 60 * 60 * 1000 * 4;
                break;
            case "6hour":
                millis = 60 * 60 * 1000 * 6;
                break;
            case "12hour":
                millis = 60 * 60 * 1000 * 12;
                break;
            case "day":
                millis = 60 * 60 * 1000 * 24;
                break;
            case "week":
                // 7 * 24 h = 604,800,000 ms. This still fits in int arithmetic before the value is
                // widened to long.
                millis = 60 * 60 * 1000 * 24 * 7;
                break;
            default:
                break;
        }

        return millis;
    }
}
