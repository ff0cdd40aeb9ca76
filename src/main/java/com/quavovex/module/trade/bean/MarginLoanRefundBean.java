package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Reply to repaying a margin loan (borrowOrder/refund); a non-null error means the repayment was
 * refused.
 */
public class MarginLoanRefundBean extends BaseModelBean {
}
