package com.quavovex.module.trade.borrow.child

/**
 * This class is declared with no members or body.
 */
class RepayPresenter
