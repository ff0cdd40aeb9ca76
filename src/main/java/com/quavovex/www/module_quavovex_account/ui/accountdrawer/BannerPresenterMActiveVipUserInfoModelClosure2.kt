package com.quavovex.www.module_quavovex_account.ui.accountdrawer

import com.quavovex.www.quavovex_library.mvp.child.ActiveVipUserInfoModel

/**
 * Supplies a new, empty ActiveVipUserInfoModel on each invocation.
 */
object BannerPresenterMActiveVipUserInfoModelClosure2 : () -> ActiveVipUserInfoModel {
    override fun invoke(): ActiveVipUserInfoModel {
        return ActiveVipUserInfoModel()
    }

}
