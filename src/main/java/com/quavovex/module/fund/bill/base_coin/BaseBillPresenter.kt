package com.quavovex.module.fund.bill.base_coin

/**
 * Empty base type so the bill screen holds its presenter without depending on a concrete class.
 */
abstract class BaseBillPresenter
