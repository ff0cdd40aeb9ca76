package com.quavovex.module.trade.spot.widget

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.NetworkViewUtil
import com.quavovex.module.trade.spot.widget.tradetype.landv2.ISpotBaseStrategyV2
import com.quavovex.module.trade.utils.DeepUtils
import com.quavovex.module.trade.widget.dialog.StrategyHelpDialog
import com.quavovex.module.trade.widget.portrait.LandDeepAdapter
import com.quavovex.module.trade.widget.portrait.LandDeepBidAdapter
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.DepthBean
import com.quavovex.www.quavovex_library.model.DepthDataBean
import com.quavovex.www.quavovex_library.shared.SPUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.frank.www.base_library.utils.CollectionUtils

import kotlinx.android.synthetic.main.fragment_trade_land.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TradeLandscapeFragment : OperationFragment(false), View.OnClickListener {

    private var mNetworkViewUtil: NetworkViewUtil? = null

    private lateinit var adapterBid: LandDeepBidAdapter
    private lateinit var adapterAsk: LandDeepAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_trade_land
    }

    var isResum = false

    override fun initData() {
        super.initData()
        useCacheView = true

        // Requires the fragment to be attached, because context is forced non-null.
        adapterBid = LandDeepBidAdapter(context!!)
        adapterAsk = LandDeepAdapter(context!!)

        adapterAsk.mDeepDefalutNum = getMDeepNum()
        adapterBid.mDeepDefalutNum = getMDeepNum()

        // Shared by both depth lists. Only rows tagged with a DepthBean forward their price, and
        // other tags are ignored.
        val listener = View.OnClickListener { v: View ->
            if (v.tag is DepthBean) priceCallBack(v.tag as DepthBean)
        }
        adapterAsk.setOnItemClickListener(listener)
        adapterBid.setOnItemClickListener(listener)
    }

    override fun initViews(state: Bundle?) {
        widget_deep_view_recy_ask.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        widget_deep_view_recy_ask.adapter = adapterAsk
        widget_deep_view_recy_ask.isNestedScrollingEnabled = false
        widget_deep_view_recy_bid.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        widget_deep_view_recy_bid.adapter = adapterBid
        widget_deep_view_recy_bid.isNestedScrollingEnabled = false
        widget_deep_view_recy_ask.isFocusable = false
        widget_deep_view_recy_bid.isFocusable = false

        widget_strategy_option_title_tv.setOnClickListener(this)
        weight_trade_trans_portrait_trade_tv.setOnClickListener(this)
        btn_trade_sell.setOnClickListener(this)
        img_trade_trans_portrait_auto_borrow.setOnClickListener(this)
        // The auto-borrow button and its guide apply only to margin accounts.
        if (mTradeOperationPresenter.accountType.isMargin) {
            img_trade_trans_portrait_auto_borrow.visibility = View.VISIBLE

            initGuideView()
        }

        view_progress_bar.progressDrawable = resources.getDrawable(KResManager.getKlineDepthProgressBarRes())
        tv_progress_buy.setTextColor(KResManager.getTcRiseColor())
        tv_progress_sell.setTextColor(KResManager.getTcFallColor())

        weight_trade_trans_portrait_trade_tv.setType(TradeEnumType.TradeType.BUY)
        btn_trade_sell.setType(TradeEnumType.TradeType.SELL)
        mNetworkViewUtil = NetworkViewUtil(img_network_tag)
    }

    var prePrice : String = ""
    /**
     * Ticker updates are ignored while hidden, so prePrice keeps the last price that was shown.
     * The price colour and arrow compare the new last price with that value. prePrice starts empty
     * before the first tick.
     */
    override fun recTicker(data: TickerData?) {
        if (!isVisible) {
            return
        }
        data?.let {
            tv_price.text = NumberFormatUtils.formatdot(it.last, mTradeOperationPresenter.maxDigit)
            tv_price.setTextColor(DeepUtils.getColor(context, it.last, prePrice))
            tv_local_price.text = String.format("≈%s%s", CurrencyUtils.getSymbol(), CurrencyUtils.getRoteMonty(it.baseLastCNY, it.lastUSD))
            DeepUtils.processImageArraw(it.last, prePrice, iv_price_status)
            prePrice = it.last
            // A null last price is passed on as an empty string.
            mCurrentOperationView?.tickerPrice(it.last ?: "", TradeUtils.calUnitPrice(it))
        }
    }

    /**
     * Both frames are emptied before the strategy views are added. Only ISpotBaseStrategyV2 views
     * supply separate buy and sell views, so for other types the frames stay empty.
     */
    override fun updateOperationView(isReservePrice: Boolean) {
        super.updateOperationView(isReservePrice)

        frame_buy.removeAllViews()
        frame_sell.removeAllViews()
        if (mCurrentOperationView is ISpotBaseStrategyV2) {
            val strategy: ISpotBaseStrategyV2 = mCurrentOperationView as ISpotBaseStrategyV2
            frame_buy.addView(strategy.buyStrategyView)
            frame_sell.addView(strategy.sellStrategyView)
        }
        // Moving focus to the bid column header keeps the focus away from the newly added strategy
        // inputs.
        widget_deep_view_coloum_one_tv_bid.requestFocus()
        widget_strategy_option_title_tv.text = mTradeOperationPresenter.mCurrentOperationModel.name
        if (mTradeOperationPresenter.mCurrentOperationModel.isShowQuery) {
            tradeTypeInfoView.visibility = View.VISIBLE
            // The type list is read when the dialog is clicked, not when the listener is bound,
            // and it must be non-null by then.
            tradeTypeInfoView.setOnClickListener { v ->
                val tradeTypeList = mTradeOperationPresenter.tradeTypeList!!
                val currentModel = mTradeOperationPresenter.mCurrentOperationModel
                StrategyHelpDialog(tradeTypeList, currentModel).show(childFragmentManager, null)
            }
        } else {
            tradeTypeInfoView.visibility = View.GONE
            // The listener is removed as well as hiding the view, so a hidden info view keeps no
            // stale dialog action.
            tradeTypeInfoView.setOnClickListener(null)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun accountChangeEvent(msg: AccountEventMsg?) {
        weight_trade_trans_portrait_trade_tv.flush()
        btn_trade_sell.flush()
    }

    /**
     * Returns null once frame_sell is gone or the sell strategy view lacks that id.
     */
    override fun getTransView(): View? {
        return frame_sell?.findViewById(R.id.weight_trade_trans_portrait_useble_tv)
    }

    override fun onStart() {
        super.onStart()
        // mNetworkViewUtil is created in initViews, so onStart and onStop rely on the views having
        // been built first.
        mNetworkViewUtil!!.onCreate()
    }

    override fun onStop() {
        super.onStop()
        mNetworkViewUtil!!.onDestroy()
    }

    /**
     * Reapplies the current depth count to both adapters, then clears the book through
     * recDeep(null).
     */
    override fun resetDeep() {
        adapterAsk.mDeepDefalutNum = getMDeepNum()
        adapterBid.mDeepDefalutNum = getMDeepNum()
        recDeep(null)
    }

    /**
     * Calls are dropped while the fragment is not visible. A null result clears both lists and
     * sends empty strings as the best bid and ask.
     */
    override fun recDeep(res: DepthDataBean.DataBean?) {
        if (!isVisible) {
            return
        }
        adapterAsk.setData(res?.asks)
        adapterBid.setData(res?.bids)

        // The best bid and best ask are taken from index 0 of each side. An empty or null side, or
        // a null first entry or price, yields an empty string rather than a null.
        val bid = if (!CollectionUtils.isEmpty(res?.bids)) {
            res!!.bids[0]?.price?:""
        } else ""
        val ask = if (!CollectionUtils.isEmpty(res?.asks)) {
            res!!.asks[0]?.price?:""
        } else ""

        mCurrentOperationView?.deepPrice(bid, ask)
    }

    override fun autoBorrowSwitch(isOpen: Boolean) {
        img_trade_trans_portrait_auto_borrow.isSelected = isOpen
    }

    /**
     * Before onResume sets isResum the radio buttons are not driven, so the trade type goes
     * straight to the presenter. Once resumed, checking the matching radio button lets the
     * checked-change path apply the type.
     */
    override fun changeTradeType(isBuy: Boolean) {
        if (!isResum) {
            mTradeOperationPresenter?.mTradeType = if (isBuy) {
                TradeEnumType.TradeType.BUY
            } else {
                TradeEnumType.TradeType.SELL
            }
        } else {
            if (!isBuy) {
                selector_trans_trade_sell_rbt.isChecked = true
            } else {
                selector_trans_trade_buy_rbt.isChecked = true
            }
        }
    }

    override fun getAmountView(): View? {
        return view_trade_bg
    }

    /**
     * The guide runs only when the stored flag is false; it is then written as true, so it is
     * shown at most once.
     */
    private fun initGuideView() {
        if (SPUtils.getBoolean("isShowMarginGuide", true)) {
            return
        }
        // The 2000 ms delay lets the button be laid out so that getLocationInWindow returns its
        // real position. Any failure is caught so that the guide never crashes the screen.
        img_trade_trans_portrait_auto_borrow.postDelayed({
            try {
                var guide: Guide? = null
                val builder = GuideBuilder()
                builder.setTargetView(img_trade_trans_portrait_auto_borrow)
                        .setAlpha(150)
                        .setHighTargetCorner(10)
                        .setHighTargetPadding(20)
                        .setHighTargetGraphStyle(0)

                val location = IntArray(2)
                img_trade_trans_portrait_auto_borrow.getLocationInWindow(location)

                // location[1] is the button's window y-coordinate, used to place the component.
                // The guide variable is assigned after this lambda is created, so dismissal works
                // only through the captured variable.
                builder.addComponent(AutoBorrowBackComponent({ view ->
                    guide?.dismiss()
                }, location[1]))
                guide = builder.createGuide()
                guide!!.show(mActivity)
                SPUtils.put("isShowMarginGuide", true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 2000)
    }

    override fun initToolbar() {
    }

    override fun onClick(view: View) {

        when {
            view === widget_strategy_option_title_tv -> {
                showPendSelectPop(view)
            }
            view === img_trade_trans_portrait_auto_borrow -> {
                mTradeOperationPresenter?.showAutoBorrowDialog()
            }
            // The trade type is set before the type check, so buy or sell is recorded even when no
            // trade query follows.
            view === weight_trade_trans_portrait_trade_tv -> {
                mTradeOperationPresenter?.mTradeType = TradeEnumType.TradeType.BUY
                if (mCurrentOperationView !is ISpotBaseStrategyV2) {
                    return
                }
                val v = mCurrentOperationView as ISpotBaseStrategyV2
                mTradeOperationPresenter?.tradeQuery(v.buyStrategyView)
            }
            view === btn_trade_sell -> {
                mTradeOperationPresenter?.mTradeType = TradeEnumType.TradeType.SELL
                if (mCurrentOperationView !is ISpotBaseStrategyV2) {
                    return
                }
                val v: ISpotBaseStrategyV2 = mCurrentOperationView as ISpotBaseStrategyV2
                mTradeOperationPresenter?.tradeQuery(v.sellStrategyView)
            }
        }
    }

    val rgpChageL by lazy {
        RadioGroup.OnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.selector_trans_trade_buy_rbt) {
                mTradeOperationPresenter?.mTradeType = TradeEnumType.TradeType.BUY
            } else if (checkedId == R.id.selector_trans_trade_sell_rbt) {
                mTradeOperationPresenter?.mTradeType = TradeEnumType.TradeType.SELL
            }
            updateOperationViewTradeType()
        }
    }

    override fun onPause() {
        // Cleared before super.onPause so that the radio-group listener is removed while the
        // fragment is not resumed. From here on, changeTradeType writes to the presenter directly.
        isResum = false
        selector_trans_trade_rgp.setOnCheckedChangeListener(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restores the radio selection from the presenter's trade type. Any value other than SELL,
        // including a null presenter, selects buy. isResum is set only after this, so
        // changeTradeType calls made during the restore still take the presenter path.
        if (mTradeOperationPresenter?.mTradeType == TradeEnumType.TradeType.SELL) {
            selector_trans_trade_sell_rbt.isChecked = true
        } else {
            selector_trans_trade_buy_rbt.isChecked = true
        }
        isResum = true
    }

    override fun RGChange() {
        selector_trans_trade_buy_rbt.setBackgroundResource(KResManager.getBuyBtnBgRes())
        selector_trans_trade_sell_rbt.setBackgroundResource(KResManager.getSellBtnBgRes())
    }

    companion object {

        @JvmStatic
        fun newInstance(): OperationFragment {
            return TradeLandscapeFragment()
        }
    }
}
