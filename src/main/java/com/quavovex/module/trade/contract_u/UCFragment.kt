package com.quavovex.module.trade.contract_u

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.mvp.BaseCoinContractModel
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract.widget.PortraitDeepComponentNew
import com.quavovex.module.trade.contract_coin.model.PositionsManager
import com.quavovex.module.trade.contract_coin.model.UPositionsManager
import com.quavovex.module.trade.widget.TradeFilterWidgetView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAsset
import com.quavovex.www.quavovex_library.dialog.URiskTipDialog
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.rxutils.getProfitSign
import com.quavovex.www.quavovex_library.utils.rxutils.getTextUpColor
import java.math.BigDecimal

/**
 * Futures trading screen that reuses the lab_can_usable/tv_can_usable slot to show either the risk
 * rate or the mark price.
 */
class UCFragment : UContractFragment() {
    val drawableInfor by lazy {
        resources.getDrawable(R.drawable.vector_infor_circle).apply {
            setBounds(0, 0, this.minimumWidth, this.minimumHeight)
        }
    }
    /**
     * True while the slot shows the risk rate; updateExponent only writes the price when this is
     * false, so the two never overwrite each other.
     */
    var isShowRiskView = true
    val clickCanUsable = View.OnClickListener {
        val digitPrice = mContractPresenter.mContractModel.digitPrice
        // A null init margin is shown as "--"; both values round half-up to the price digits, e.g.
        // 1.23456 with 2 digits gives 1.23.
        val initialMargin: BigDecimal? = mContractPresenter.mBalance.mainInitMargin?.setScale(digitPrice, BigDecimal.ROUND_HALF_UP)
        val maintenanceMargin: BigDecimal = mContractPresenter.mBalance.allCrossMargin.setScale(digitPrice, BigDecimal.ROUND_HALF_UP)
        mURiskTipDialog.show(initialMargin?.toPlainString() ?: "--", maintenanceMargin.toPlainString())
    }

    override fun initViews(state: Bundle?) {
        // The content layout must be visible before super.initViews builds the rest of the screen.
        view?.findViewById<LinearLayout>(R.id.ll_trade_content_)!!.visibility = View.VISIBLE
        isInit = true
        super.initViews(state)
        // Runs after super.initViews so any click handler it set on the value text is removed;
        // only the label is clickable.
        view?.findViewById<TextView>(R.id.tv_can_usable)!!.setOnClickListener(null)
        view?.findViewById<TradeFilterWidgetView>(R.id.view_trade_filter)!!.setmRecordCallBack(object : TradeFilterWidgetView.RecordCallBack {
            override fun clickTradeSuc() {}
            override fun clickHistory() {
                // The bill screen opens only when the contract check passes.
                if (ContractUtils.checkAndOpenContract(context)) {
                    QuavovexRouter.getQuavovexFundService().startBillActivity(context, 2)
                }
            }
        })
    }

    override val mPositionsManager: PositionsManager
        get() = UPositionsManager

    val mURiskTipDialog: URiskTipDialog by lazy {
        URiskTipDialog(mActivity)
    }

    /**
     * 显示指数价格
     */
    private fun setExponentPrice(price: String) {
        // Rounds down with thousands grouping to the contract's price digits.
        view?.findViewById<TextView>(R.id.tv_can_usable)?.text = DataUtils.formatThousandDown(price, mContractPresenter.mContractModel.digitPrice)
    }

    /**
     * The label's click listener is not cleared on the false branch; the icon is removed instead.
     */
    fun setRiskView(risk: Boolean, txt: String) {
        isShowRiskView = risk
        if (risk) {
            view?.findViewById<TextView>(R.id.lab_can_usable)!!.text = getString(R.string.widget_trans_landscape_margin_rate_hint)
            view?.findViewById<TextView>(R.id.lab_can_usable)!!.setCompoundDrawables(null, null, drawableInfor, null)
            view?.findViewById<TextView>(R.id.lab_can_usable)!!.setOnClickListener(clickCanUsable)
            view?.findViewById<TextView>(R.id.tv_can_usable)?.text = txt
        } else {
            view?.findViewById<TextView>(R.id.lab_can_usable)!!.text = getString(R.string.lab_mark_price)
            view?.findViewById<TextView>(R.id.lab_can_usable)!!.setCompoundDrawables(null, null, null, null)
            setExponentPrice(txt)
        }
    }

    override fun setmBalance(balance: CoinContractAsset?, position: IContractRepositories) {
        // No balance: reset profit and total to "0" in the primary color.
        if (balance == null) {
            showUnprofitView(false)
            view?.findViewById<TextView>(R.id.tv_unprofit)?.setTextColor(ContextCompat.getColor(context!!, R.color.tc_primary))
            view?.findViewById<TextView>(R.id.tv_unprofit)?.text = "0"
            view?.findViewById<TextView>(R.id.tv_account_all)?.text = "0"
        } else {
            val totalAccount = balance.assetsAll
            // A zero or negative total hides the profit view and clears the total, skipping the
            // risk view update.
            if (totalAccount <= BigDecimal.ZERO) {
                setBalanceAll(null)
                showUnprofitView(false)
                return
            }
            val unProfit = balance.conUnprofit
            // Shown total includes unrealized profit, e.g. 100 + (-2.5) = 97.5.
            setBalanceAll(totalAccount.add(unProfit).toPlainString())
            if (!position.hasShowPosition()) {
                showUnprofitView(false)
                return
            }

            //修改风险率
            if (balance.crossShowPosition == 0) {
                setRiskView(false, mContractPresenter.getExponent() ?: "0")
            } else {
                setRiskView(true, balance.riskRatePercent)
            }
            showUnprofitView(true)
            val assetSymbol = AliasManager.getAliasSymbol(balance.coin_symbol)
            val unprofitStr: String? = DataUtils.formatNoZero(unProfit, 4)
            // A null formatted profit prints as the text "null" and keeps the previous color.
            view?.findViewById<TextView>(R.id.tv_unprofit)!!.text = "${unprofitStr?.let { it.getProfitSign() }} $assetSymbol"
            if (unprofitStr != null) {
                view?.findViewById<TextView>(R.id.tv_unprofit)!!.setTextColor(unprofitStr.getTextUpColor(context!!))
            }
        }
    }

    override fun updateExponent(price: String) {
        super.updateExponent(price)
        if (!isShowRiskView) {
            setExponentPrice(price)
        }
    }

    override fun registChanal(model: BaseCoinContractModel) {
        // Subscribes the depth view to the new symbol before setting its price digits.
        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)!!.sub(model.symbol, model.current)
        val assetSymbol = AliasManager.getAliasSymbol(mContractPresenter.assetsSymbol())
        (view?.findViewById<TextView>(R.id.lab_account_all))?.text = getString(R.string.tv_c_account) + "(" + assetSymbol + ")"
        view?.findViewById<PortraitDeepComponentNew>(R.id.mPortraitDeepComponentNew)!!
                .initDigitPop(model.digitPrice, mContractPresenter.getmShowDefaultDigit())
    }
}
