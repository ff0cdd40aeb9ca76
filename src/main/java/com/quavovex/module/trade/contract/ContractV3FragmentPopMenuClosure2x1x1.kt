package com.quavovex.module.trade.contract

/**
 * Menu callback that ignores its flag and always opens the guide page.
 */
class ContractV3FragmentPopMenuClosure2x1x1(
    private val fragment: ContractV3Fragment): Function1<Boolean, Unit> {

    override fun invoke(checked: Boolean) {
        fragment.showGuidePage()
    }
}
