package com.quavovex.privolix.manage.kline;

/**
 * Values are the period strings used on the wire; fromValue matches them exactly and
 * case-sensitively.
 */
public enum KLinePeriod {
    PERIOD_1MIN("1min"),
    PERIOD_5MIN("5min"),
    PERIOD_15MIN("15min"),
    PERIOD_30MIN("30min"),
    PERIOD_1HOUR("1hour"),
    PERIOD_2HOUR("2hour"),
    PERIOD_4HOUR("4hour"),
    PERIOD_6HOUR("6hour"),
    PERIOD_12HOUR("12hour"),
    PERIOD_1DAY("day"),
    PERIOD_1WEEK("week"),
    ;

    private final String mValue;

    KLinePeriod(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Throws IllegalArgumentException for any unmatched string, including null.
     */
    public static KLinePeriod fromValue(String value) {
        for (KLinePeriod kLinePeriod : KLinePeriod.values()) {
            if (kLinePeriod.getValue().equals(value)) {
                return kLinePeriod;
            }
        }
        throw new IllegalArgumentException("fromValue unknown value: " + value + ".");
    }
    /**
     * Number of periods; Period1MinKLines sizes its observer list as COUNT - 1, one for every
     * other period.
     */
    public static final int COUNT = KLinePeriod.values().length;
}
