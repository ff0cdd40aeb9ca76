package com.quavovex.module.fund.sydavan.profitdetail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tab index constants; CLASS retention keeps the annotation out of runtime reflection.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ProfitTab {
    int DAY_PROFIT = 0;
    int TOTAL_PROFIT = 1;
}
