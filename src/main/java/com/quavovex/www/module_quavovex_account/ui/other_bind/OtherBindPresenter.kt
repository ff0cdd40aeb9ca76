package com.quavovex.www.module_quavovex_account.ui.other_bind

/**
 * Holds the view only; both methods have empty bodies.
 */
class OtherBindPresenter(val mView: OtherBindActivity) {

    fun bindGoogle() {}

    fun getO() {}
}
