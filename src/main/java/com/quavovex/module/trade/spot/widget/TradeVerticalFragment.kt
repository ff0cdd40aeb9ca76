package com.quavovex.module.trade.spot.widget

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RadioGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.module.trade.R
import com.quavovex.module.trade.utils.DeepUtils
import com.quavovex.module.trade.widget.dialog.StrategyHelpDialog
import com.quavovex.module.trade.widget.portrait.PoartraitDeepAdapter
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.DepthBean
import com.quavovex.www.quavovex_library.model.DepthDataBean
import com.quavovex.www.quavovex_library.shared.SPUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.LogUtils

import kotlinx.android.synthetic.main.fragment_trade_vertical.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TradeVerticalFragment : OperationFragment(), View.OnClickListener {

    private lateinit var adapterAsk: PoartraitDeepAdapter
    private lateinit var adapterBid: PoartraitDeepAdapter
    var isResum: Boolean = false

    override fun RGChange() {
        selector_trans_trade_buy_rbt.setBackgroundResource(KResManager.getBuyBtnBgRes())
    }

    override fun getAmountView(): View? = frame_trade_view

    override fun initToolbar() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun accountChangeEvent(msg: AccountEventMsg?) {
        weight_trade_trans_portrait_trade_tv.flush()
    }

    private fun initGuideView() {
        // The guide is skipped when the flag reads true, and it is written as true after showing,
        // so it appears at most once per stored flag; the default of true means it never shows
        // until the flag has been set false.
        if (SPUtils.getBoolean("isShowMarginGuide", true)) return
        // The two second delay lets the view be laid out, so getLocationInWindow below returns its
        // real position.
        img_trade_trans_portrait_auto_borrow.postDelayed({
            val builder = GuideBuilder()
            builder.setTargetView(img_trade_trans_portrait_auto_borrow)
                .setAlpha(150)
                .setHighTargetCorner(10)
                .setHighTargetPadding(20)
                .setHighTargetGraphStyle(0)
            builder.setOnSlideListener(object : GuideBuilder.OnSlideListener {
                override fun onSlideListener(state: GuideBuilder.SlideState?) {
                }
            })
            val location = IntArray(2)
            img_trade_trans_portrait_auto_borrow.getLocationInWindow(location)
            // Declared before the component so the dismiss lambda can capture it; it is only
            // assigned after createGuide, and the safe call covers a dismiss before that.
            var guide: Guide? = null
            // location[1] is the target's y position in the window, which the component uses to
            // place itself.
            builder.addComponent(AutoBorrowBackComponent({ guide?.dismiss() }, location[1]))

            guide = builder.createGuide()
            guide!!.show(mActivity)
            SPUtils.put("isShowMarginGuide", true)
        }, 2000L)


    }

    override fun changeTradeType(isBuy: Boolean) {
        // Before onResume has run, the listener is not attached, so the type is stored on the
        // presenter and applied to the buttons by onResume.
        if (!isResum) {
            mTradeOperationPresenter.mTradeType = if (isBuy) TradeEnumType.TradeType.BUY else TradeEnumType.TradeType.SELL
            return
        }
        if (!isBuy) {
            selector_trans_trade_sell_rbt.isChecked = true
        } else {
            selector_trans_trade_buy_rbt.isChecked = true
        }
    }

    override fun autoBorrowSwitch(isOpen: Boolean) {
        img_trade_trans_portrait_auto_borrow.isSelected = isOpen
    }

    override fun initData() {
        super.initData()
        // Set before the views are built so the base fragment reuses its cached view.
        useCacheView = true
        adapterBid = PoartraitDeepAdapter(requireContext(), TradeEnumType.DeepType.BID)
        adapterAsk = PoartraitDeepAdapter(requireContext(), TradeEnumType.DeepType.ASK)
        // Asks are shown reversed so that the lowest ask sits next to the bids in the middle.
        adapterAsk.isReverse = true
        val listener =
            View.OnClickListener { v: View ->
                if (v.tag is DepthBean) {
                    priceCallBack(v.tag as DepthBean)
                }
            }
        adapterAsk.setOnItemClickListener(listener)
        adapterBid.setOnItemClickListener(listener)
    }

    override fun initViews(state: Bundle?) {
        super.initViews(state)
        widget_deep_view_recy_ask.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        widget_deep_view_recy_ask.adapter = adapterAsk
        widget_deep_view_recy_ask.isNestedScrollingEnabled = false
        widget_deep_view_recy_bid.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        widget_deep_view_recy_bid.adapter = adapterBid
        widget_deep_view_recy_bid.isNestedScrollingEnabled = false
        /**
         * 增加深度焦点，使其默认不获取焦点
         */
        widget_deep_view_recy_ask.isFocusable = false
        widget_deep_view_recy_bid.isFocusable = false
        widget_strategy_option_title_tv.setOnClickListener(this)
        weight_trade_trans_portrait_trade_tv.setOnClickListener(this)
        img_trade_trans_portrait_auto_borrow.setOnClickListener(this)
        widget_deep_view_coloum_two_tv.text = resources.getString(R.string.trans_amount_hint)
        widget_deep_commponent_type_pop_wv.setCallBack { text, index ->
            mTradeOperationPresenter.setDeepType(index)
        }
        widget_deep_commponent_digist_pop_wv.setCallBack { text, index ->
            mTradeOperationPresenter.setDeepDigit(index)
        }

        if (mTradeOperationPresenter.accountType.isMargin) {
            img_trade_trans_portrait_auto_borrow.visibility = View.VISIBLE
            initGuideView()
        }
        view_progress_bar.progressDrawable = (resources.getDrawable(KResManager.getKlineDepthProgressBarRes()))
        tv_progress_buy.setTextColor(KResManager.getTcRiseColor())
        tv_progress_sell.setTextColor(KResManager.getTcFallColor())
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.widget_strategy_option_title_tv -> {
                showPendSelectPop(v)
            }
            R.id.img_trade_trans_portrait_auto_borrow -> {
                mTradeOperationPresenter.showAutoBorrowDialog()
            }
            R.id.weight_trade_trans_portrait_trade_tv -> {
                // Relies on mCurrentOperationView having been set by updateOperationView before
                // the trade button can be tapped.
                mTradeOperationPresenter.tradeQuery(mCurrentOperationView!!)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_trade_vertical
    }

    override fun onDestroyView() {
        // The global layout listener is removed here because it reads frame_trade_view, which goes
        // away with the view.
        frame_trade_view.viewTreeObserver.removeOnGlobalLayoutListener(mRunnable)
        super.onDestroyView()
    }

    override fun onPause() {
        // Pausing clears isResum first, so changeTradeType calls made while not resumed only
        // record the type on the presenter and leave the radio buttons untouched.
        isResum = false
        // The checked-change listener is detached while paused, so radio state changes made
        // off-screen do not run rgpChageL or update the presenter.
        selector_trans_trade_rgp.setOnCheckedChangeListener(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Clearing the check before re-attaching the listener means the following isChecked call
        // always reports a change, even when the same button was already checked, so rgpChageL
        // runs and restyles both buttons.
        selector_trans_trade_rgp.clearCheck()
        selector_trans_trade_rgp.setOnCheckedChangeListener(rgpChageL)
        // The saved trade type decides which button is checked; anything other than SELL falls
        // back to BUY.
        if (mTradeOperationPresenter.mTradeType == TradeEnumType.TradeType.SELL) {
            selector_trans_trade_sell_rbt.isChecked = true
        } else {
            selector_trans_trade_buy_rbt.isChecked = true
        }
        // Set last, so changeTradeType switches to driving the radio buttons only once the
        // listener is attached again.
        isResum = true
    }

    val rgpChageL: RadioGroup.OnCheckedChangeListener by lazy {
        RadioGroup.OnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.selector_trans_trade_buy_rbt) {
                mTradeOperationPresenter.mTradeType = TradeEnumType.TradeType.BUY
                selector_trans_trade_buy_rbt.setBackgroundResource(KResManager.getBuyBtnBgRes())
                selector_trans_trade_sell_rbt.setBackgroundResource(R.drawable.shape_bg_secondary_2)
            } else if (checkedId == R.id.selector_trans_trade_sell_rbt) {
                mTradeOperationPresenter.mTradeType = TradeEnumType.TradeType.SELL
                selector_trans_trade_sell_rbt.setBackgroundResource(KResManager.getSellBtnBgRes())
                selector_trans_trade_buy_rbt.setBackgroundResource(R.drawable.shape_bg_secondary_2)
            }

            updateOperationViewTradeType()
            weight_trade_trans_portrait_trade_tv.setType(mTradeOperationPresenter.mTradeType)
        }
    }

    val mRunnable: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        ViewTreeObserver.OnGlobalLayoutListener {
            // The safe call skips the update when the synthetic view lookup returns null after the
            // view is gone.
            frame_trade_view?.let {
                // Stores the measured height of the operation area on the presenter as deepHeight
                // on every layout pass.
                mTradeOperationPresenter.setDeepHeight(it.measuredHeight)
                LogUtils.d(
                    "OnGlobalLayoutListener",
                    "height:" + frame_trade_view.height
                )
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        frame_trade_view.viewTreeObserver.addOnGlobalLayoutListener(mRunnable)
    }

    @SuppressLint("SetTextI18n")
    override fun recDeep(bean: DepthDataBean.DataBean?) {
        // Depth updates are dropped while the fragment is not visible.
        if (!isVisible) return
        // Row height is set before the data so new rows take the presenter's current childHeight.
        adapterAsk.childHeight = mTradeOperationPresenter.childHeight
        adapterBid.childHeight = mTradeOperationPresenter.childHeight
        adapterAsk.setData(bean?.asks)
        adapterBid.setData(bean?.bids)
        var highBuyPrice = ""
        var lowSellPrice = ""
        // bids[0] is taken as the best buy and asks[0] as the best sell; an empty or null side
        // passes an empty string.
        if (!CollectionUtils.isEmpty(bean?.bids)) {
            highBuyPrice = bean!!.bids!![0]?.price ?: ""
        }
        if (!CollectionUtils.isEmpty(bean?.asks)) {
            lowSellPrice = bean!!.asks[0]?.price ?: ""
        }
        mCurrentOperationView?.deepPrice(highBuyPrice, lowSellPrice)
    }

    override fun recTicker(data: TickerData?) {
        if (!isVisible) return
        widget_deep_ticker_wv.recTicker(data)
        // A null ticker passes an empty last price.
        mCurrentOperationView?.tickerPrice(data?.last ?: "", TradeUtils.calUnitPrice(data))
    }

    val fmtby: String by lazy {
        resources.getString(R.string.pending_price)
    }
    val fmtAmount: String by lazy {
        resources.getString(R.string.trans_amount_hint)
    }

    val fmt1: String by lazy {
        resources.getString(R.string.trans_digit_option_content)
    }

    override fun registChanel(symbol: String, currency: String) {
        // Each header is only written when its view exists, since this can be called before or
        // after the view is present.
        widget_deep_view_coloum_one_tv?.let {
            // Produces two lines such as "Price" then "(USDT)" when currency is USDT.
            it.text = fmtby + "\n(" + currency + ")"
        }
        widget_deep_view_coloum_two_tv?.let {
            it.text = fmtAmount + "\n(" + symbol + ")"
        }
        // The same digit feeds the ticker view and the start value of the digit pop-up, so both
        // show the same precision.
        val digit = DigitUtils.digitByPair(symbol, currency)
        widget_deep_ticker_wv?.let {
            it.setDigit(digit)
        }
        widget_deep_commponent_type_pop_wv?.let {
            it.setTitle(this@TradeVerticalFragment.getString(R.string.btr_change_ask_bid_type))
                ?.setPopType(TradeEnumType.PopType.DEEP_TYPE)?.setText(resources.getString(R.string.trans_type_default))
        }

        widget_deep_commponent_digist_pop_wv?.let {
            it.setCurrency(currency)
                ?.setStartVal(digit)
                ?.setTitle(this@TradeVerticalFragment.getString(R.string.btr_depth_digit_pop))
                ?.setPopType(TradeEnumType.PopType.DEEP_DIGIST)?.setText(DeepUtils.getDecimalText(mTradeOperationPresenter.getDigit()))
        }

        // The base call runs after the headers and pop-ups are set up for the new pair.
        super.registChanel(symbol, currency)
    }

    override fun updateOperationView(isReservePrice: Boolean) {
        super.updateOperationView(isReservePrice)
        // Any previous operation view is removed before the current one is added, so the frame
        // holds only one.
        frame_trade_view.removeAllViews()
        frame_trade_view.addView(mCurrentOperationView)
        // Focus is moved to the column header so the new operation view does not take focus on its
        // own.
        widget_deep_view_coloum_two_tv.requestFocus()
        //更新显示标题
        mTradeOperationPresenter.mCurrentOperationModel.let {
            widget_strategy_option_title_tv.text = it.name
            if (it.isShowQuery) {
                tradeTypeInfoView.visibility = View.VISIBLE
                // The click reads the current model at click time instead of capturing it now.
                tradeTypeInfoView.setOnClickListener { _ ->
                    val tradeTypeList = mTradeOperationPresenter.tradeTypeList
                    val model = mTradeOperationPresenter.mCurrentOperationModel
                    val tradeTypeInfoDialog = StrategyHelpDialog(
                        strategyList = tradeTypeList!!,
                        currentStrategy = model
                    )
                    tradeTypeInfoDialog.show(childFragmentManager, null)
                }
            } else {
                tradeTypeInfoView.visibility = View.GONE
                tradeTypeInfoView.setOnClickListener(null)
            }
        }
    }

    override fun getTransView(): View? {
        return mCurrentOperationView?.findViewById(R.id.weight_trade_trans_portrait_useble_tv)
    }

    companion object {
        @JvmStatic
        fun newInstance(): OperationFragment {
            return TradeVerticalFragment()
        }
    }
}
