package com.quavovex.privolix.manage.kline;

/**
 * Weekly bars are 7 days long and aligned 4 days after time zero.
 */
public final class Period1WeekKLines extends PeriodKLines {

    public Period1WeekKLines(String coin, String currency) {
        super(coin, currency, KLinePeriod.PERIOD_1WEEK, KLinePeriodDuration.DUR_1WEEK, 7);
    }

    @Override
    public boolean isMyKLineData(long KLineDataTime) {
        // A time counts as a week start when, after moving it 4 days back, it is a whole number of
        // weeks.
        return (KLineDataTime - 4 * KLinePeriodDuration.DUR_1DAY) % mKLinePeriodDuration == 0;
    }

}
