package com.quavovex.www.module_quavovex_market.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.module_quavovex_market.R
import com.bumptech.glide.Glide
import com.frank.www.base_library.base_interface.BaseCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 交易对布局
 */
class RecPairView : ConstraintLayout {

    private var mOnCheckedChangeListener: BaseCallback<Boolean>? = null
    private var mCoinSymbol: String? = ""
    private var mCurrencySymbol: String? = ""
    private var mCoinName: String? = ""
    private var mPairId: String? = "0"
    //是否已经关注
    var isCheck: Boolean = true

    /**
     * Encodes the followed state as "1" when checked and "0" otherwise.
     */
    val favStatus: String
        get() = if (isCheck) "1" else "0"

    val coinSymbol: String?
        get() = mCoinSymbol

    val currencySymbol: String?
        get() = mCurrencySymbol

    val pairId: String?
        get() = mPairId

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
        initView()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        if (null == attrs) return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BmkRecPairView)
        var i = 0
        val count = typedArray.indexCount
        if (count > 0) {
            // Visits each index that the XML actually set; count is checked first, so a view with
            // none of these attributes skips the loop.
            do {
                val i2 = i + 1
                val attr = typedArray.getIndex(i)
                if (attr == R.styleable.BmkRecPairView_bmk_rec_coin_symbol) {
                    mCoinSymbol = typedArray.getString(attr)
                } else if (attr == R.styleable.BmkRecPairView_bmk_rec_currency_symbol) {
                    mCurrencySymbol = typedArray.getString(attr)
                } else if (attr == R.styleable.BmkRecPairView_bmk_rec_coin_name) {
                    mCoinName = typedArray.getString(attr)
                } else if (attr == R.styleable.BmkRecPairView_bmk_rec_pair_id) {
                    mPairId = typedArray.getString(attr)
                }
                if (i2 < count) {
                    i = i2
                } else {
                    break
                }
            } while (true)
        }
        // Only reached when attrs is non-null; in code-built views the fields keep their initial
        // values, with pair id "0" rather than empty.
        mCoinSymbol = mCoinSymbol ?: ""
        mCurrencySymbol = mCurrencySymbol ?: ""
        mCoinName = mCoinName ?: ""
        // Attributes left unset or read back as null become empty strings, so initView's non-null
        // assertions never fail when the view is built from XML.
        mPairId = mPairId ?: ""
        typedArray.recycle()
    }

    private fun initView() {
        inflate(context, R.layout.bmk_widget_rec_pair, this)
        // The layout must be inflated before setInfo, because setInfo looks up child views by id
        // and would get null without them.
        setInfo(mCoinSymbol!!, mCurrencySymbol!!, mCoinName!!, mPairId!!)
        // Each click flips the followed state, swaps the mark icon, then tells the listener the
        // new value; with no listener set only the icon changes.
        setOnClickListener { v ->
            isCheck = !isCheck
            findViewById<ImageView>(R.id.iv_rec_pair_mark).setImageResource(if (isCheck) R.drawable.vector_fav_mark_true else R.drawable.vector_fav_mark_false)
            if (null != mOnCheckedChangeListener) {
                mOnCheckedChangeListener!!.callback(isCheck)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Loads any icon url over the coin icon that setInfo loaded, showing the placeholder while it
     * loads.
     */
    fun setIcon(url: String) {
        Glide.with(context).load(url).placeholder(R.drawable.vector_token_placeholder).into(findViewById<ImageView>(R.id.iv_rec_pair_icon)!!)
    }

    fun setInfo(coin: String, currency: String, name: String, pairId: String) {
        // Overwrites whatever values came from XML, so later calls to coinSymbol, currencySymbol
        // and pairId reflect the most recent setInfo.
        mPairId = pairId
        mCoinSymbol = coin
        mCurrencySymbol = currency
        mCoinName = name
        // Contract pairs show the aliased coin and currency joined with no separator in one text
        // view; other pairs put "/currency" in a second view, e.g. coin BTC and currency USDT
        // become "BTC" and "/USDT".
        if (ContractTokenPairUtils.isContractAll(coin)) {
            val symbol = AliasManager.getAliasSymbol(coin) + currency
            findViewById<TextView>(R.id.tv_rec_pair_coin_symbol)!!.text = symbol
        } else {
            findViewById<TextView>(R.id.tv_rec_pair_coin_symbol)!!.text = AliasManager.getAliasSymbol(coin)
            val currencySymbol = "/$currency"
            findViewById<TextView>(R.id.tv_rec_pair_currency_symbol)!!.text = currencySymbol
        }
        findViewById<TextView>(R.id.tv_rec_pair_coin_name)!!.text = name
        findViewById<TextView>(R.id.tv_rec_pair_coin_symbol)!!.visibility = View.VISIBLE
        Glide.with(context)
                .load(UrlUtils.getSymbolIconUrl(coin))
                .placeholder(context.resources.getDrawable(R.drawable.vector_token_placeholder))
                .into(findViewById<ImageView>(R.id.iv_rec_pair_icon)!!)
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: BaseCallback<Boolean>) {
        this.mOnCheckedChangeListener = onCheckedChangeListener
    }
}
