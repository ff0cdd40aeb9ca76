package com.quavovex.module.trade.bot.create.cta

/**
 * 手动选择币对监听
 */
class BotCTACreateActivityInitListenerClosure1x1(private val activity: BotCTACreateActivity) : CTATradePairChoosePopup.OnChoosePairSuccessListener {
    override fun onSuccess(pair: String) {
        // The pair is stored first so that the pair refresh, balance and recommend-params steps
        // below all read the new value.
        activity.selectCoinPair = pair
        activity.initCoinPair()
        activity.refreshBalance()
        activity.getRecommendParams()
    }
}
