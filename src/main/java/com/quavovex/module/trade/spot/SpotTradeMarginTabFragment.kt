package com.quavovex.module.trade.spot

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.module.trade.R
import com.quavovex.module.trade.fragment.TradeChartsFragment
import com.quavovex.module.trade.widget.TradeChartsTabBarWidget
import com.quavovex.module.trade.widget.popup.MarginLeveragePopup
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.eventbus.MarginTradeTabSwitchEvent
import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.widget.MarginRateHintDialog
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.MyLog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 杠杆交易页类
 */
class SpotTradeMarginTabFragment : SpotTradeTabFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): SpotTradeMarginTabFragment {
            return SpotTradeMarginTabFragment()
        }
    }

    public override fun getGuideList(): List<SpotGuideManager.GuidPageBean> {
        // The list is cleared first so repeated calls do not pile up duplicate guide steps.
        listData.clear()

        // 划转
        oprationFragment?.getTransView()?.let {
            // The transfer and amount steps are added only when the operation fragment and its
            // views exist, so the step count can vary.
            listData.add(SpotGuideManager.GuidPageBean(it,
                getString(R.string.tip_guide_margin_trade_1), 3, 6))
        }

        listData.add(SpotGuideManager.GuidPageBean(requireView().findViewById(R.id.ll_coin),
            getString(R.string.tip_guide_spot_trade_2), 4, 4))

        listData.add(SpotGuideManager.GuidPageBean(requireView().findViewById(R.id.ll_margin_top),
            getString(R.string.tip_guide_margin_trade_3), 4, 4))

        // 金额
        oprationFragment?.getAmountView()?.let {
            listData.add(SpotGuideManager.GuidPageBean(it,
                getString(R.string.tip_guide_spot_trade_3), 3, 6))
        }

        listData.add(SpotGuideManager.GuidPageBean(requireView().findViewById(R.id.widget_trade_filter_history_layt),
            getString(R.string.tip_guide_margin_trade_5), 3, 6))

        listData.add(SpotGuideManager.GuidPageBean(requireView().findViewById(R.id.tv_borrow_repay),
            getString(R.string.tip_guide_margin_trade_6), 4, 7))

        return listData
    }

    override fun getTrackPage(): ShenCeUtils.TrackPage {
        return ShenCeUtils.TrackPage.MARGIN_TRADE_PAGE
    }

    override fun initPairSwitchIcon(symbol: String, currency: String) {
        requireView().findViewById<ImageView>(R.id.iv_switch_pair).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_switch_margin).visibility = View.GONE
    }

    override fun initViews(state: Bundle?) {
        marginCross(SharedStatusUtils.isShowMarginCross())
        requireView().findViewById<View>(R.id.line_top_2).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_margin_top).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_top_content).setPadding(
            0,
            resources.getDimensionPixelOffset(R.dimen.btn_height_44dp), 0, 0
        )
        // The mode, bound presenter and top padding are set before the base initialisation runs,
        // so it starts with the margin presenter and layout in place.
        super.initViews(state)

        requireView().findViewById<TextView>(R.id.tv_leverage).setOnClickListener(onclick)
        requireView().findViewById<TextView>(R.id.tv_account).setOnClickListener(onclick)
        requireView().findViewById<TextView>(R.id.tv_rate_info).setOnClickListener(onclick)
        requireView().findViewById<ImageView>(R.id.img_rate_info).setOnClickListener(onclick)
        requireView().findViewById<TextView>(R.id.tv_borrow_repay).setOnClickListener(onclick)
    }

    /**
     * Created on first use, which is the first bind in isolated mode. The pending list is
     * initialised once here.
     */
    val mMarginPresenter: MarginTradePresenter by lazy {
        MarginTradePresenter(context!!).apply { initPendList() }
    }

    private fun marginCross(cross: Boolean) {
        // The choice is persisted, so the next launch restores the same mode through initViews.
        isCross = cross
        SharedStatusUtils.setShowMarginCross(cross)
        if (cross) {
            requireView().findViewById<TextView>(R.id.tv_leverage)
                .setTextColor(ContextCompat.getColor(context!!, R.color.tc_second))
            requireView().findViewById<TextView>(R.id.tv_account)
                .text = getString(R.string.contract_cross_margin)
            requireView().findViewById<TextView>(R.id.tv_leverage).text = "5x"
            bindPresenter(mMarginCrossPresenter)
        } else {
            requireView().findViewById<TextView>(R.id.tv_leverage)
                .setTextColor(ContextCompat.getColor(context!!, R.color.theme))
            requireView().findViewById<TextView>(R.id.tv_account)
                .text = getString(R.string.c_repo_type_one)
            requireView().findViewById<TextView>(R.id.tv_leverage).text = "5x"
            bindPresenter(mMarginPresenter)
        }
        mTradeChartsFragment.updateAccountType(if (cross) TradeEnumType.AccountType.MARGIN_CROSS else TradeEnumType.AccountType.MARGIN);
    }


    /**
     * Created lazily on the first switch to cross mode, with its pending list initialised once.
     */
    val mMarginCrossPresenter: MarginCrossTradePresenter by lazy {
        MarginCrossTradePresenter(context!!).apply { initPendList() }
    }

    val rateHintDialog: MarginRateHintDialog by lazy { MarginRateHintDialog(context) }

    /**
     * This is overwritten in initViews from the stored preference before any click can read it.
     */
    private var isCross: Boolean = true

    private fun marginCrossChange(cross: Boolean) {
        // Acts only when the requested mode differs from the current one, so repeated taps or
        // events never rebind the same presenter.
        if (isCross xor cross) {
            marginCross(cross)
        }
    }

    internal var mAssetsBean: MarginAccountBean? = null

    val onclick: View.OnClickListener by lazy {
        View.OnClickListener {
            when (it.id) {
                R.id.tv_leverage -> {
                    // Leverage can only be changed for an isolated-margin account. A null account
                    // type also shows the toast.
                    if (mPresenter?.accountType == null || !mPresenter?.accountType!!.isMarginIsolated) { //非逐仓下不能调杠杆
                        ToastUtils.showShort(context, getString(R.string.btr_toast_cross_no_lever))
                    } else {

                        setLever()
                    }
                }
                R.id.tv_account -> {
                    marginCrossChange(!isCross)

                }
                R.id.img_rate_info -> {
                    rateHintDialog.showDialog()
                }

                R.id.tv_rate_info -> {
                    rateHintDialog.showDialog()
                }

                R.id.tv_borrow_repay -> {
                    (mPresenter as? MarginTradePresenter)?.clickRepay()
                }
            }
            // Runs after every branch, so each handled click is reported to analytics.
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && data != null) {
            val symbol = data.getStringExtra("intent_code")
            val type = data.getIntExtra("intent_code_1", 0)
            // The returned flag picks which account type the symbol is switched in. Any other flag
            // leaves the pair unchanged.
            if (type == TradeEnumType.AccountType.MARGIN.flag) {
                TradeUtils.switchCoin(TradeEnumType.AccountType.MARGIN, symbol, true)
            }
            if (type == TradeEnumType.AccountType.MARGIN_CROSS.flag) {

                TradeUtils.switchCoin(TradeEnumType.AccountType.MARGIN_CROSS, symbol, true)
            }

        }
    }

    private fun setLever() {
        // A user who is not logged in is sent to login, and no popup opens.
        if (!isLogin) {
            QuavovexRouter.getQuavovexAccount().startLogin(context)
            return
        }
        // Nothing happens until a balance has arrived. items must hold at least one entry, or the
        // index access throws.
        mAssetsBean?.apply {
            mLeverPop.show(pair, items!![0].coin_symbol)
        }
    }


    override val mTradeChartsFragment: TradeChartsFragment by lazy(SpotTradeMarginTabFragmentMTradeChartsFragmentClosure2)

    val mLeverPop: MarginLeveragePopup by lazy { MarginLeveragePopup(context!!) }

    fun onChange(assetsBean: MarginAccountBean) {
        // Balances for the other mode (cross vs. isolated) are ignored, so a late response cannot
        // overwrite the header of the mode now shown.
        if (isCross xor assetsBean.isCross) {
            return
        }
        requireView().findViewById<TextView>(R.id.tv_leverage).text = "${assetsBean.current_leverage_radio}x"
        setForcePrice(assetsBean.force_price)
        setMarginRadio(assetsBean.margin_radio)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onTabChange(event: MarginTradeTabSwitchEvent) {
        MyLog.debug("onTabChange", event)
        requireView().findViewById<TradeChartsTabBarWidget>(R.id.tab_bar_trade_charts).selectChartsTab(event.isCharts)
        // A differing account type toggles the mode. marginCross already tells the charts fragment
        // the new account type, so only the same-type branch refreshes the pair directly.
        if (event.accountType != mPresenter?.mAccountType) {
            marginCrossChange(!isCross)
        } else {
            mTradeChartsFragment.updatePair()
        }

        if (!event.isCharts) {
            if (event.isBuy) {
                oprationFragment?.changeTradeType(true)
            } else {
                oprationFragment?.changeTradeType(false)
            }
        }
        setTopView(
            TradeUtils.getSelectSymbol(context, mPresenter?.mAccountType),
            TradeUtils.getSelectCurrency(context, mPresenter?.mAccountType ?: null)
        )
        // The event is sticky, so it is removed after handling. Otherwise it would be replayed on
        // every re-registration and toggle the mode again.
        EventBus.getDefault().removeStickyEvent(event)
    }

    fun processMarginBalance(bean: MarginAccountBean?) {
        // A null balance clears the force price and margin ratio rows through the empty-string
        // paths below.
        this.mAssetsBean = bean
        bean?.apply {
            onChange(this)
        } ?: run {
            setForcePrice("")
            setMarginRadio("")
        }
    }

    fun setForcePrice(forcePrice: String) {
        // A non-empty value must be numeric, or toFloat throws. "0" hides the row just like an
        // empty string does.
        if (!TextUtils.isEmpty(forcePrice) && forcePrice.toFloat() != 0f) {
            requireView().findViewById<TextView>(R.id.tv_burst_price).text = forcePrice
            requireView().findViewById<TextView>(R.id.tv_burst_price).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_lab_burst).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_burst_price).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_lab_burst).visibility = View.GONE
        }
    }


    fun setMarginRadio(marginRadio: String) {
        // Zero or negative values hide the ratio row. For example, "12.5" is shown as "12.5%". A
        // non-empty non-numeric value throws in toFloat.
        if (TextUtils.isEmpty(marginRadio) || marginRadio.toFloat() <= 0f) {
            requireView().findViewById<TextView>(R.id.tv_rate_info).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.img_rate_info).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_margin_rate).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_rate_info).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.img_rate_info).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_margin_rate).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tv_margin_rate).text = "$marginRadio%"

            if (!TextUtils.equals(resources.getString(R.string.default_show_text), marginRadio)
                && TextUtils.equals("-1", marginRadio)
                && TradeUtils.isForcePrice(marginRadio)
            ) {
                requireView().findViewById<TextView>(R.id.tv_margin_rate)
                    .setTextColor(resources.getColor(R.color.tc_orange))
            } else {
                requireView().findViewById<TextView>(R.id.tv_margin_rate)
                    .setTextColor(resources.getColor(R.color.tc_primary))
            }

        }
    }
}
