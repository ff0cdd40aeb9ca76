package com.quavovex.module.trade.bot.create.cta

import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager

/**
 * 钱包模块的 资产管理器
 */
object BotCTACreateActivityWalletAssetsManagerClosure2 : () -> BaseManager<Any> {
    override fun invoke(): BaseManager<Any> {
        // This only forwards the fixed argument 2 to the fund service and returns whatever assets
        // manager it gives back.
        return QuavovexRouter.getQuavovexFundService().getAssetsManager(2) as BaseManager<Any>
    }

}
