package com.quavovex.module.trade.bot.grid.margin

class MarginGridCreateActivityMConfirmationDialogClosure2x1x1(private val activity: MarginGridCreateActivity) :
     Function1<Map<String, Any>?, Unit> {

    /**
     * Throws if the dialog passes a null map, before any request is sent.
     */
    override fun invoke(map: Map<String, Any>?) {
        map!!
        activity.mProgressBar.show()
        // Sends the create request with the activity's mCallback, whose "margin/gridTrade" branch
        // closes the screen.
        activity.strategyGridTrade.request(activity.getParam(), activity.mCallback)
    }
}
