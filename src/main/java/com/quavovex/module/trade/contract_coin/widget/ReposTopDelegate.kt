/*
 * Binds the header row of a positions list whenever the adapter meets a ReposTopBean. It fills the
 * trade-filter widget with the notice text, the bill label and the saved switch state, then wires
 * its callbacks. Both switch callbacks go to switchChange with the new checked state, plus true
 * from the normal callback and false from the not-logged-in one. The bill and close-all clicks
 * first pass ContractUtils.checkAndOpenContract. mCanCloseAll and accountType are read only at
 * bind time, so set them before the row is bound.
 */
package com.quavovex.module.trade.contract_coin.widget

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract_coin.model.PositionsManager
import com.quavovex.module.trade.widget.TradeFilterWidgetView
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.widget.switch_button.SwitchButton
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ReposTopDelegate(val mContext: Context, val switchChange: (Boolean, Boolean) -> Unit,
                       val closeAll: () -> Unit, val manager: PositionsManager) : ItemViewDelegate<Any> {
    open class ReposTopBean {
        /**
         * Read once when the bean is created, so a later change to the stored setting only shows
         * after a new bean is built.
         */
        var onlyShowSelf = SharedStatusUtils.isHideOtherContract()
    }

    /**
     * Points at the switch of the most recently bound row and stays null until convert has run.
     */
    var hindSwitch: SwitchButton? = null
    var mCanCloseAll = false
    /**
     * Passed unchanged to startBillActivity when the history menu is clicked.
     */
    var accountType: Int = 6

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is ReposTopBean
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_repos_top_view
    }

    override fun convert(holder: ViewHolder, data: Any, position: Int) {
        if (data !is ReposTopBean) return
        val tradeFilter = holder.getView<TradeFilterWidgetView>(R.id.widget_pend_list_trade_filter_wv)
        tradeFilter.setNoticeText(R.string.c_check_notice)
        tradeFilter.setMenuRightText(mContext.getString(R.string.contract_bill))
        tradeFilter.setMenuImgVisible(false)
        hindSwitch = tradeFilter.findViewById(R.id.widget_trade_filter_switch)
        // Both switch listeners are detached while the switch is set from the bean and reattached
        // below, so restoring the state is not routed to switchChange.
        tradeFilter.setmCallBack(null)
        tradeFilter.setCallBackWhenNotLoggedIn(null)
        hindSwitch!!.isChecked = data.onlyShowSelf
        hindSwitch?.initBackground()
        tradeFilter.setmRecordCallBack(object : TradeFilterWidgetView.RecordCallBack {
            override fun clickTradeSuc() {

            }

            override fun clickHistory() {
                if (!ContractUtils.checkAndOpenContract(mContext)) {
                    return
                }
                QuavovexRouter.getQuavovexFundService().startBillActivity(mContext, accountType)
            }


        })
        tradeFilter.setmCallBack { buttonView, isChecked ->
            switchChange.invoke(isChecked, true)
        }
        tradeFilter.setCallBackWhenNotLoggedIn { button, check ->
            switchChange.invoke(check, false)
        }
       // Uses the current mCanCloseAll value, so changing that field only takes effect on the next
       // bind.
       tradeFilter.setCanCloseAll(mCanCloseAll)
        tradeFilter.setOnclickCloseAll {
            if (!ContractUtils.checkAndOpenContract(mContext)) {
                return@setOnclickCloseAll
            }

            closeAll.invoke()
        }
        // Close-all can be clicked only while manager.isOneKeyClose() returns false.
        tradeFilter.setCloseAllClickable(!manager.isOneKeyClose())
    }

}
