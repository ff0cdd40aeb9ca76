package com.quavovex.module.trade.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.borrow.BorroweHistoryPresenter
import com.quavovex.module.trade.activity.borrow.BorrowedPresenter
import com.quavovex.module.trade.activity.borrow.MarginTransfPresenter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.MarginListStatusUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.widget.MarginRateHintDialog
import com.frank.www.base_library.base_interface.BaseCallback
import kotlinx.android.synthetic.main.activity_margin_asset_details.*
import org.apache.commons.lang.math.NumberUtils

class MarginAssetDetailsActivity : RxBaseActivity(), View.OnClickListener {
    var mAssetsManager: BaseManager<MutableList<MarginAccountBean>>?= null
    val rateHintDialog by lazy {
        MarginRateHintDialog(mContext)
    }

    companion object {
        fun start(context: Context, coin: String, currency: String) {
            // Builds the pair key as coin and currency joined by an underscore, e.g. "BTC_USDT".
            start(context, "${coin}_$currency")
        }
        fun start(context: Context, pair: String) {
            val intent = Intent(context, MarginAssetDetailsActivity::class.java)
            intent.putExtra("intent_code", pair)

            context.startActivity(intent)
        }
    }

    var mPageList : MutableList<IFragmentBean> = mutableListOf()
    var mPair: String = ""

    val observer by lazy {
        BaseCallback<MutableList<MarginAccountBean>> {
            for (data in it) {
                // Only the entry whose pair matches the one passed in the intent drives the view;
                // later entries are skipped once a match is found.
                if (mPair.equals(data.pair)) {
                    updateView(data)
                    break
                }
            }
        }
    }

    val df by lazy {
        // Keeps at least two decimals and up to eight, dropping trailing zeros past the second;
        // 1.5 shows as "1.50", 0.123456789 as "0.12345679".
        NumberFormatUtils.createDecimalFormat("0.00######")
    }

    override fun getLayoutId(): Int = R.layout.activity_margin_asset_details

    override fun initData() {
        // A missing extra leaves the pair empty, so no account entry will match and the details
        // stay unfilled.
        mPair = intent.getStringExtra("intent_code") ?: ""
    }

    override fun initToolBar() {
        setLightStutasBarStyle ()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        include_tab.setupWithViewPager(viewpager_main)
        mPageList.add(BorrowedPresenter(mContext, mPair))
        mPageList.add(BorroweHistoryPresenter(mContext, mPair))
        mPageList.add(MarginTransfPresenter(mContext, mPair))
        viewpager_main.adapter = CommPageAdapter(supportFragmentManager, mPageList)
        viewpager_main.addOnPageChangeListener(CommPageChangeListener().apply {
            onPageScrolled = { _, _, _ -> }
        })
        // Keeps all three pages alive so switching tabs does not recreate them.
        viewpager_main.offscreenPageLimit = 2

        tv_transf.setOnClickListener(this)
        tv_loan.setOnClickListener(this)
        tv_trade.setOnClickListener(this)
        nav_back.setOnClickListener(this)
        tv_risk.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_transf -> {
                QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(v.context, 4, "", true)
            }
            R.id.tv_loan -> {
                QuavovexRouter.getQuavovexTradeService().goLoanActivity(mContext, TradeUtils.transValid(mPair), TradeEnumType.AccountType.MARGIN.flag)
            }
            R.id.tv_trade -> {
                TradeUtils.toTrade(this, TradeEnumType.AccountType.MARGIN, TradeUtils.transValid(mPair), true)
                // The trade screen replaces this one instead of stacking on top of it.
                finish()
            }
            R.id.nav_back -> {
                finish()
            }
            R.id.tv_risk -> {
                rateHintDialog.showDialog()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The manager is looked up again on every start, and the observer is added then.
        mAssetsManager = QuavovexRouter.getQuavovexFundService().getAssetsManager(4) as BaseManager<MutableList<MarginAccountBean>>?
        mAssetsManager?.addObserve(observer)
    }

    fun updateView(data: MarginAccountBean) {
        mAssetsManager?.removeObserve(observer)
        tv_pair.text = AliasManager.getAliasPair(data.pair, "/")
        // The observer is detached before any view work, so the screen fills from the first
        // matching snapshot only; onStart attaches it again, so it refreshes each time the
        // activity comes back to the foreground.
        val item0 = data.items!![0]
        val item1 = data.items!![1]
        // Exactly two items are assumed; whichever is not USDT is taken as the coin side, and if
        // neither is USDT the first item is the coin and the second is the currency.
        val usdtItem = if (item0.coin_symbol == "USDT") item0 else item1
        val coinItem = if (item0.coin_symbol == "USDT") item1 else item0
        tv_force_price.text = "${data.force_price} USDT"
        tv_coin.text = AliasManager.getAliasSymbol(coinItem.coin_symbol)
        tv_currency.text = AliasManager.getAliasSymbol(usdtItem.coin_symbol)

        val marginRation = data.margin_radio.toFloat()
        clock_view.setRiskIndex(data.marginRadioPercent)
        tv_lab_risk.text = MarginListStatusUtils.getRiskStatus(mContext, marginRation)
        tv_risk.setTextColor(MarginListStatusUtils.getRiskColor(marginRation))
        tv_risk.text = MarginListStatusUtils.getRiskShow(marginRation)

        // Rows are cleared first so a repeated update does not append a second set of balance
        // rows.
        ll_tatile.removeAllViews()
        addChild(getString(R.string.trans_usable_balance), coinItem.balance, usdtItem.balance)
        addChild(getString(R.string.funds_freeze), coinItem.freeze, usdtItem.freeze)
        addChild(getString(R.string.loan_loaned), coinItem.borrow, usdtItem.borrow)
        addChild(getString(R.string.loan_interest), coinItem.interest_total, usdtItem.interest_total)

    }

    private fun addChild(lab: String, left: String, right: String) {
        val view = View.inflate(mContext, R.layout.btr_item_margin_detail, null)
        view.findViewById<TextView>(R.id.tv_lab).text = lab
        view.findViewById<TextView>(R.id.tv_left).text = numformat(left)
        view.findViewById<TextView>(R.id.tv_right).text = numformat(right)
        ll_tatile.addView(view)
    }

    private fun numformat(num: String) : String {
        // An empty value shows as "0.00", and non-numeric text is shown unchanged rather than
        // formatted.
        if (TextUtils.isEmpty(num)) return "0.00"
        if (!NumberUtils.isNumber(num)) return num
        return try {
            df.format(num.toDouble())
        } catch (e: Exception) {
            e.printStackTrace()
            num
        }
    }

    private fun showBtn(position: Int, positionOffset: Float) {
        val willShowView = getWillShowView(position)
        val willShowView2 = getWillShowView(position + 1)
        willShowView?.visibility = View.VISIBLE
        willShowView2?.visibility = View.VISIBLE

        // Both positions resolve to the same bottom menu past the first page, so no cross-fade is
        // applied there.
        if (willShowView == willShowView2) {
            return
        }


        willShowView?.let {
            // As the page offset goes from 0 to 1 the current view slides down by its own height
            // and fades out, while the next one slides in and fades in.
            it.translationY = it.height * positionOffset
            it.alpha = 1-positionOffset
        }
        willShowView2?.let {
            it.translationY = it.height * (1 - positionOffset)
            it.alpha = positionOffset
        }
    }

    fun getWillShowView(position: Int) : View? {
        return when (position) {
            0 -> null
            else -> ll_menu_bottom
        }
    }
}
