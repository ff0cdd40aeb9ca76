package com.quavovex.www.quavovex_library.component.quavovex_fund.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-retained marker annotation with no values; it does not constrain arguments.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AccountType {
}
