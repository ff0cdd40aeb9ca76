package com.quavovex.module.fund.withdraw.verify;

import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;

/**
 * Adds no fields; error and status handling come entirely from BaseErrorBeanV3.
 */
public class CheckAddressBean extends BaseErrorBeanV3 {
}
