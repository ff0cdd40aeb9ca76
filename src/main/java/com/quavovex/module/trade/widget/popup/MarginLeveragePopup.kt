package com.quavovex.module.trade.widget.popup

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.model.credit_leverage
import com.quavovex.module.trade.widget.ContractSeekBar
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.widget.BottomDialogBase
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.trello.rxlifecycle2.LifecycleTransformer
import java.math.BigDecimal
import java.util.LinkedHashMap

class MarginLeveragePopup(val mContext: Context) : BottomDialogBase(mContext) {
    var pair = ""
    var coin_symbol = ""

    val requestModel by lazy {
        credit_leverage.build(mContext, String::class.java)
    }

    var changeSuccessListener: () -> Unit = {}

    override fun onCreate() {
        setContentView(R.layout.pop_margin_leverage)

        findViewById<TextView>(R.id.tv_contract_margin_ok_btn).setOnClickListener {
            requestChange()
        }
        findViewById<ImageView>(R.id.img_close).setOnClickListener { dismiss() }
        findViewById<ContractSeekBar>(R.id.seek_pop_contract_margin).setOnSeekBarChangeListener(
            findViewById<ContractSeekBar>(R.id.seek_pop_contract_margin).OnSeekBarChangeListener().apply {
                mOnProgressChanged = { _: SeekBar?, progress: Int, _: Boolean ->
                    findViewById<TextView>(R.id.tv_pop_contract_margin_multiple).text =
                        "${progress}X"
                    findViewById<TextView>(R.id.tv_curr_borrow).text =
                        calculateSubtitle(progress)
                }
            })

        setOnDismissListener { marginAssetsManager.removeObserve(marginAssetsCallback) }
    }

    val marginAssetsManager by lazy {
        QuavovexRouter.getQuavovexFundService().getAssetsManager(4)
    }

    /**
     * Runs on each margin assets update: picks the account whose pair matches, then resets the
     * seek bar range and position and all amount labels from it. If no account matches, mAssetBean
     * becomes null and the views keep their earlier values.
     */
    private val marginAssetsCallback = BaseCallback<Any> {
        val list = (it as List<MarginAccountBean>)
        mAssetBean = list.find { TextUtils.equals(it.pair, pair) }
        mAssetBean?.let { assets ->
            findViewById<ContractSeekBar>(R.id.seek_pop_contract_margin).setMax(
                assets.max_leverage_ratio)
            findViewById<ContractSeekBar>(R.id.seek_pop_contract_margin).progress =
                assets.current_leverage_radio
            findViewById<TextView>(R.id.tv_pop_contract_margin_multiple).text =
                "${assets.current_leverage_radio}X"
            findViewById<TextView>(R.id.max_leverage).text = "${assets.max_leverage_ratio}X"

            val alias = AliasManager.getAliasSymbol(coin_symbol)
            findViewById<TextView>(R.id.max_loanable).text =
                "${calculate(assets.max_leverage_ratio, coin_symbol)} $alias"
            findViewById<TextView>(R.id.tv_curr_borrow).text =
                calculateSubtitle(assets.current_leverage_radio)
        }
    }

    var mAssetBean: MarginAccountBean? = null

    private fun calculateSubtitle(radio: Int): String {
        // "0/0" is shown until the assets callback has delivered an account for this pair.
        if (mAssetBean == null) {
            return "0/0"
        }
        // base coin first, then the USDT quote coin
        val symbol1 = mAssetBean!!.items!!.first { !TextUtils.equals("USDT", it.coin_symbol) }.coin_symbol
        val symbol2 = mAssetBean!!.items!!.first { TextUtils.equals("USDT", it.coin_symbol) }.coin_symbol
        return "${calculate(radio, symbol1)} ${AliasManager.getAliasSymbol(symbol1)}/ ${
            calculate(
                radio,
                symbol2
            )
        } ${AliasManager.getAliasSymbol(symbol2)}"
    }

    private fun calculate(radio: Int, symbol: String): String {
        mAssetBean?.let {
            // Borrowable amount at this leverage, in quote terms: the smaller of the pair's
            // max_can_borrow and (deposit − borrowed) × (radio − 1). Example: deposit 1000,
            // borrowed 200, radio 3 gives 800 × 2 = 1600, capped by max_can_borrow. At radio 1 the
            // second term is 0.
            val max_can = Math.min(
                java.lang.Double.parseDouble(it.max_can_borrow),
                (java.lang.Double.parseDouble(it.currency_deposit) -
                        java.lang.Double.parseDouble(it.currency_borrow)) * (radio - 1)
            )
            val max_can_loan_bigDecimal = BigDecimal.valueOf(max_can)

            // Returns "0" when the pair's items hold no entry for this symbol, so the price lookup
            // below never runs without a bean.
            val bean = it.items?.find { TextUtils.equals(symbol, it.coin_symbol) } ?: return "0"

            // A USDT amount is shown directly with thousand separators; any other coin is
            // converted by dividing by its price.
            return if (TextUtils.equals(symbol, "USDT")) {
                NumberFormatUtils.thousandHaveZero(
                    max_can_loan_bigDecimal.toPlainString(),
                    DigitUtils.digitByCoin(symbol)
                )
            } else {
                // Scale comes from the coin's digit setting with HALF_DOWN rounding, so a
                // non-terminating quotient does not throw.
                max_can_loan_bigDecimal.divide(
                    BigDecimal(bean.price), DigitUtils.digitByCoin(symbol), BigDecimal.ROUND_HALF_DOWN
                ).toPlainString()
            }
        } ?: return "0"
    }

    private fun requestChange() {
        val params = LinkedHashMap<String, Any>()
        params["pair"] = pair
        params["leverage"] =
            findViewById<ContractSeekBar>(R.id.seek_pop_contract_margin).progress
        requestModel.request(params, object : NetCallbackSimple<Any> {
            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<Any>?) {
                changeSuccessListener()
                // The refresh pushes new assets through marginAssetsCallback while the observer is
                // still registered; dismiss then removes it.
                marginAssetsManager.refresh()
                dismiss()
            }

            // Returns false on failure and leaves the popup open.
            override fun onFail(err: ResponseError?): Boolean = false

            override fun bindLifecycle(): LifecycleTransformer<*>? = null

        })
    }

    fun show(pair: String, coin_symbol: String) {
        this.pair = pair
        this.coin_symbol = coin_symbol
        // The seek bar's lower bound is 2, which keeps (radio − 1) in calculate at 1 or more for
        // positions set from the bar.
        findViewById<ContractSeekBar>(R.id.seek_pop_contract_margin).setMin(2)
        // The observer is added on every show and removed in the dismiss listener, so each showing
        // has one registration.
        marginAssetsManager.addObserve(marginAssetsCallback)
        super.show()
    }
}
