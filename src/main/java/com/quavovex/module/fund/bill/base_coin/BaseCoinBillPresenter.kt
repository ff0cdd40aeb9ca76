package com.quavovex.module.fund.bill.base_coin

/**
 * Concrete presenter with no members of its own; used for every status.
 */
class BaseCoinBillPresenter: BaseBillPresenter()
