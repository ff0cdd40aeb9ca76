package com.quavovex.module.fund.bill.v2;

import com.quavovex.www.quavovex_library.manager.BillTypeV2Bean;

/**
 * Gives the bill type shown at a list position.
 */
public interface IBillType {

    BillTypeV2Bean getBillType(int position);

}
