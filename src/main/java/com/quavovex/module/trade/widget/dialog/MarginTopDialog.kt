package com.quavovex.module.trade.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavovex.privolix.core.PrivoLix
import com.quavovex.privolix.data.DataType
import com.quavovex.privolix.data.bean.IndexPriceData
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback
import com.quavovex.privolix.ipc.data.DataSingleWrapper
import com.quavovex.privolix.ipc.fetch.DataSubscriber
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam
import com.quavovex.module.trade.R
import com.quavovex.module.trade.borrow.BorrowActivity
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.quavovex.www.quavovex_library.model.MarginCoinAsseteBean
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.MarginListStatusUtils
import com.quavovex.www.quavovex_library.widget.MarginRateHintDialog
import com.quavovex.www.quavovex_library.widget.RiskIndicatorView2
import com.frank.www.base_library.utils.ui.ScreenUtils

/**
 * Top-anchored, full-width dialog showing a margin account summary; show() must be called before
 * any click handler runs, because the handlers read mAccountType, which has no value until then.
 */
class MarginTopDialog (context: Context) : Dialog(context), View.OnClickListener {

    lateinit var  mAccountType : TradeEnumType.AccountType
    val rateHintDialog by lazy {
        MarginRateHintDialog(context)
    }

    var mSybol = "BTC"

    var mCurrency = "USDT"

    init {
        // 初始化窗口
        init()
    }

    private fun addChild(lab: String,left: String?,right: String?){
        val item = View.inflate(context, R.layout.btr_item_margin_detail, null)
        item.findViewById<TextView>(R.id.tv_lab).setText(lab)
        item.findViewById<TextView>(R.id.tv_left).setText(left)
        item.findViewById<TextView>(R.id.tv_right).setText(right)
        findViewById<LinearLayout>(R.id.ll_tatile).addView(item)
    }

    fun getString(@StringRes resId: Int): String {
        return context.getString(resId)
    }

    // 初始化窗口
    fun init() {
        val dialogWindow = window!!
        // requestFeature must run before setContentView; onCreate() sets the content, so this line
        // has to stay above it.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE)
        onCreate()// 添加自定义布局
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.windowAnimations = R.style.bmf_TopInAndOutStyle
        lp.gravity = Gravity.TOP
        dialogWindow.setAttributes(lp)
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onClick(v: View) {
        dismiss()
    }

    private var mIndexPriceDataSubscriber: DataSubscriber? = null

    /**
     * 初始化窗口
     */
    fun onCreate() {
        setContentView(R.layout.bmf_asset_detailt_margin_top_dialog)
        val paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.space_24dp)
        // The status bar height goes in as top padding because the window is pinned to Gravity.TOP
        // at full width, so the content would otherwise sit under the status bar.
        findViewById<ConstraintLayout>(R.id.ll_token_asset_detail_title_root).setPadding(
            paddingLeft,
            ScreenUtils.getStatusBarHeight(context),
            0,
            paddingLeft
        )

        findViewById<TextView>(R.id.lab_margin_rate).setOnClickListener {
            rateHintDialog.showDialog()
        }


        // 划转
        findViewById<TextView>(R.id.tv_transfer).setOnClickListener {

            // Transfer target code: isolated gives 4, any other type gives 2, and cross then
            // overrides to 128. The cross check comes second, so it wins if both flags are set.
            var to_account_type = if (mAccountType.isMarginIsolated) {
                4
            } else {
                2
            }

            if (mAccountType.isMarginCross) {
                to_account_type = 128
            }

            QuavovexRouter.getQuavovexFundService()
                .startAssetTransferActivityNew(context, to_account_type, mSybol)

            dismiss()
        }
        //借币
        findViewById<TextView>(R.id.tv_borrow).setOnClickListener {
            var symbol = "$mSybol"
            var currencySymbol = "$mCurrency"
            var pairs = "${symbol}_${currencySymbol}"
            BorrowActivity.start(context,pairs, mAccountType.flag, BorrowActivity.page_borrow)
            dismiss()
        }
        //还币
        findViewById<TextView>(R.id.tv_repay).setOnClickListener {
            var symbol = "$mSybol"
            var currencySymbol = "$mCurrency"
            var pairs = "${symbol}_${currencySymbol}"
            BorrowActivity.start(context,pairs, mAccountType.flag, BorrowActivity.page_repay)
            dismiss()
        }

        findViewById<ImageView>(R.id.img_close).setOnClickListener { dismiss() }
        //取消订阅
        setOnDismissListener {
            PrivoLix.getInstance().unsubscribeData(mIndexPriceDataSubscriber)
        }
    }

    fun setCancel(isCancelable: Boolean) {
        setCanceledOnTouchOutside(isCancelable)
        setCancelable(isCancelable)
    }

    fun show(
        accountType: TradeEnumType.AccountType,
        data: MarginAccountBean?,
        symbol: String,
        currency: String
    ) {
        mAccountType = accountType
        mSybol = symbol
        mCurrency = currency
        findViewById<TextView>(R.id.tv_coin).text = AliasManager.getAliasSymbol(mSybol)
        findViewById<TextView>(R.id.tv_currency).text = "$mCurrency"

        // In isolated mode the borrowed row is relabelled and shows the live index price, and the
        // balance row shows the force price. Cross mode shows BTC deposit and borrow totals.
        if (accountType.isMarginIsolated) {
            findViewById<TextView>(R.id.tv_account).text = context.getString(R.string.btr_isolated_account)
            findViewById<TextView>(R.id.lab_total_borrowed).text = context.getString(R.string.loan_child_index)
            findViewById<TextView>(R.id.lab_total_balance).text = context.getString(R.string.widget_trans_landscape_margin_call_hint)
            findViewById<TextView>(R.id.tv_total_balance).text = "${data?.force_price?:"--"} $currency"

            // Any earlier subscription is dropped first, so calling show() again does not leave a
            // second callback writing to the same TextView.
            PrivoLix.getInstance().unsubscribeData(mIndexPriceDataSubscriber)
            val param = SubscribeDataParam(DataType.INDEX_PRICE)
            param.coin = symbol
            param.currency = currency
            // minInterval of 500 limits how often the index price callback refreshes the text.
            param.minInterval = 500
            val subscriber: SubscribeDataCallback<DataSingleWrapper<IndexPriceData>> =
                object : SubscribeDataCallback<DataSingleWrapper<IndexPriceData>>() {
                    override fun onSubscribedData(data: DataSingleWrapper<IndexPriceData>) {
                        // The raw string begins with a space; trimIndent() removes that leading
                        // whitespace, giving e.g. "123.4 USDT".
                        findViewById<TextView>(R.id.tv_total_borrowed).text = """ ${data.data.last
                            ?: "--"} $mCurrency""".trimIndent()
                    }

                }
            mIndexPriceDataSubscriber = DataSubscriber(param, subscriber)
            PrivoLix.getInstance().subscribeData(mIndexPriceDataSubscriber)

            findViewById<View>(R.id.line_top_2).visibility = View.VISIBLE
        } else if (accountType.isMarginCross) {
            findViewById<TextView>(R.id.tv_account).text = context.getString(R.string.btr_cross_account)
            findViewById<TextView>(R.id.lab_total_balance).text = context.getString(R.string.lab_total_balance)
            findViewById<TextView>(R.id.tv_total_balance).text = "${data?.currency_deposit_btc?:"--"} BTC"
            findViewById<TextView>(R.id.lab_total_borrowed).text = context.getString(R.string.lab_total_borrowed)
            findViewById<TextView>(R.id.tv_total_borrowed).text = "${data?.currency_borrow_btc ?: "--"} BTC"

            findViewById<View>(R.id.line_top_2).visibility = View.GONE
        }
        // Net value is deposit minus borrow in BTC, e.g. 1.5 - 0.2 = 1.3 BTC. It is shown in both
        // modes, and null fields pass through getBigDecimalSafe.
        var value =  BigDecimalUtils.getBigDecimalSafe(data?.currency_deposit_btc).subtract(BigDecimalUtils.getBigDecimalSafe(data?.currency_borrow_btc))
        findViewById<TextView>(R.id.tv_cur_value).text = value.toPlainString() + " BTC"


        val ratio = data?.margin_radio?.toFloat()
        if (ratio == null) {

            findViewById<TextView>(R.id.tv_margin_rate).text = "--"
        } else {

            findViewById<TextView>(R.id.tv_margin_rate).setTextColor(MarginListStatusUtils.getRiskColor(ratio))
            findViewById<TextView>(R.id.tv_margin_rate).text = MarginListStatusUtils.getRiskShow(ratio)
            // A ratio of zero or below drives the indicator at 5; otherwise the ratio is divided
            // by 100, e.g. 150 becomes 1.5.
            findViewById<RiskIndicatorView2>(R.id.clock_view).setRiskIndex(if (ratio <= 0) 5F else ratio / 100)
        }
        var obj = data?.items
        var preObj: MarginCoinAsseteBean? = null
        var coinObj: MarginCoinAsseteBean? = null
        // If several items share a coin_symbol, the last match wins. An item can fill both slots
        // when symbol equals currency.
        obj?.forEach {
            if (it.coin_symbol.equals(symbol)) {
                preObj = it
            }
            if (it.coin_symbol.equals(currency)) {
                coinObj = it
            }
        }


        // Rows are cleared first because show() can run again on the same dialog, and addChild
        // only appends.
        findViewById<LinearLayout>(R.id.ll_tatile).removeAllViews()
        // Each row puts the base coin value on the left and the quote currency value on the right.
        // A missing item leaves that side set to null text.
        addChild(
            getString(R.string.trans_usable_balance),
            preObj?.balance,
            coinObj?.balance
        )
        addChild(getString(R.string.loan_loaned), preObj?.borrow, coinObj?.borrow)
        addChild(
            getString(R.string.btr_funds_can_borrow),
            preObj?.can_borrow,
            coinObj?.can_borrow
        )
        addChild(
            getString(R.string.loan_interest),
            preObj?.interest_total,
            coinObj?.interest_total
        )
        // The base show() runs only after every field is filled, so the dialog never appears with
        // stale values.
        super.show()
    }
}
