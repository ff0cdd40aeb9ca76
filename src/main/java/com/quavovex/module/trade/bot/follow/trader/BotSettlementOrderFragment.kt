package com.quavovex.module.trade.bot.follow.trader

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.dialog.BotPrePayConfirmationDialog
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.BotMyFollowResultXX
import com.quavovex.www.quavovex_library.model.BotMyTraderInfo
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero

class BotSettlementOrderFragment : LazyFragment() {
    override fun getLayoutId() = R.layout.btr_fragment_bot_my_trader_settlement_order

    var currentOrderList = ArrayList<BotMyTraderInfo>()
    var onConfirmSus: (() -> Unit)? = null

    /**
     * The adapter holds currentOrderList itself, so loadSuccess must change that same list in
     * place rather than replace it.
     */
    val adapter by lazy {

        BotSettlementOrderAdapter(requireActivity(),currentOrderList, View.OnClickListener {

            val botMyTraderInfo = it.tag
            if (botMyTraderInfo is BotMyTraderInfo) {
                // Rows of type 1 are already processing, so tapping them opens no pre-pay dialog.
                if (botMyTraderInfo.type!=1) {
                    mConfirmationDialog.show(botMyTraderInfo)
                }
            }

        })
    }
    //预支付弹窗
    private val mConfirmationDialog: BotPrePayConfirmationDialog by lazy {
        // Building this needs an attached activity, so it must not run before the fragment is
        // attached.
        val botPrePayConfirmationDialog = BotPrePayConfirmationDialog(activity!!)
        // onConfirmSus is read at confirm time, so setting it after the dialog is built still
        // takes effect.
        botPrePayConfirmationDialog.onConfirm = {
            onConfirmSus?.run {
                this.invoke()
            }
        }
        botPrePayConfirmationDialog
    }
    override fun initView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        requireView().findViewById<TextView>(R.id.lab_all_profits).text=activity?.getString(R.string.bot_total_expected_payment)+"(USDT)"
    }

    fun loadSuccess(info: BotMyFollowResultXX) {
        requireView().findViewById<TextView>(R.id.tv_all_amount).text=info.will_pay_share.limitFmtNoZero(4)
        requireView().findViewById<TextView>(R.id.tv_all_profits).text=info.will_pay.limitFmtNoZero(4)
        // The list is cleared and refilled in place because the adapter holds this same reference;
        // the full notify also swaps between the placeholder and data rows.
        currentOrderList.clear()
        currentOrderList.addAll(info.return_info)
        adapter.notifyDataSetChanged()
    }

    override fun onVisible() {
    }

    override fun onInvisible() {
    }
}
