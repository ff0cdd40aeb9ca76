package com.quavovex.module.trade.bot.grid

/**
 * Confirm action of the create dialog. The map passed in is ignored, and the activity's tradeMap
 * is sent instead.
 */
class InfiniteGridActivityMConfirmationDialogClosure2x1x1(private val activity: InfiniteGridActivity) :
    Function1<Map<String, Any?>?, Unit> {

    override fun invoke(map: Map<String, Any?>?) {
        val tradeMap = activity.tradeMap
        // Writes into the shared tradeMap itself, so the field stays set on later submissions.
        tradeMap.put("account_type", 0)
        activity.mProgressBar.show()
        activity.strategyGridTrade.request(tradeMap, activity.mCallback)
    }

}
