package com.quavovex.module.trade.widget.popup

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.frank.www.base_library.dialog.BaseDialogUtils

class CoinLeverageAdjustPopMTwoBtnDialogClosure2x1x1(
    private val pop: CoinLeverageAdjustPop
) : BaseDialogUtils.CallBack{
    /**
     * Opens the help article for this page in a web screen; pop.context must be non-null at that
     * point.
     */
    override fun ok() {
        val url:String = QuavovexUrl.getZendeskUrl("/articles/4406633042969")
        QuavovexRouter.getQuavovexAccount()
            .startWebActivity(pop.context, url, pop.context!!.getString(R.string.lab_divide_instructions),false)
    }

    override fun cancel() {

    }
}
