package com.quavovex.privolix.manage.kline;

/**
 * Period lengths in milliseconds, for example DUR_1HOUR = 60000 * 60 = 3600000 and DUR_1WEEK =
 * 86400000 * 7 = 604800000.
 */
public final class KLinePeriodDuration {

    public static final long DUR_1MIN = 1000L * 60L;
    public static final long DUR_5MIN = DUR_1MIN * 5L;
    public static final long DUR_15MIN = DUR_1MIN * 15L;
    public static final long DUR_30MIN = DUR_1MIN * 30L;
    public static final long DUR_1HOUR = DUR_1MIN * 60L;
    public static final long DUR_2HOUR = DUR_1HOUR * 2L;
    public static final long DUR_4HOUR = DUR_1HOUR * 4L;
    public static final long DUR_6HOUR = DUR_1HOUR * 6L;
    public static final long DUR_12HOUR = DUR_1HOUR * 12L;
    /**
     * 1440 minutes is one day: 60000 * 1440 = 86400000 ms.
     */
    public static final long DUR_1DAY = DUR_1MIN * 1440L;
    public static final long DUR_1WEEK = DUR_1DAY * 7L;

    public static long fromKLinePeriod(KLinePeriod kLinePeriod) {
        switch (kLinePeriod) {
            case PERIOD_1MIN:
                return DUR_1MIN;
            case PERIOD_5MIN:
                return DUR_5MIN;
            case PERIOD_15MIN:
                return DUR_15MIN;
            case PERIOD_30MIN:
                return DUR_30MIN;
            case PERIOD_1HOUR:
                return DUR_1HOUR;
            case PERIOD_2HOUR:
                return DUR_2HOUR;
            case PERIOD_4HOUR:
                return DUR_4HOUR;
            case PERIOD_6HOUR:
                return DUR_6HOUR;
            case PERIOD_12HOUR:
                return DUR_12HOUR;
            case PERIOD_1DAY:
                return DUR_1DAY;
            case PERIOD_1WEEK:
                return DUR_1WEEK;
            // Only reachable if a period is added to the enum without a case here.
            default:
                throw new IllegalArgumentException("fromKLinePeriod unknown kLinePeriod: " + kLinePeriod + ".");
        }
    }
}
