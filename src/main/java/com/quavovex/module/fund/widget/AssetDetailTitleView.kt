package com.quavovex.module.fund.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.bmf_widget_asset_detailt_title.view.*
import java.math.BigDecimal

open class AssetDetailTitleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val TYPE_WALLET = 1
    val TYPE_TOKEN = 2
    private var mSymBol = ""
    private val mToolbarHeight = BaseApplication.getContext().resources.getDimensionPixelSize(R.dimen.toolbar_height)
    private var bv = "0"
    private var cny = "0"
    private var usd = "0"

    var type = TYPE_WALLET

    /**
     * Child accounts never get quick buy; otherwise only BTC, ETH and USDT, compared
     * case-sensitively.
     */
    private fun canQuickBuy(symBol: String): Boolean {
        if (AccountManager.getInstance().account.isChildAccount) {
            return false
        }
        return TextUtils.equals(symBol, "BTC") || TextUtils.equals(symBol, "ETH") || TextUtils.equals(symBol, "USDT")
    }

    init {
        initAttrs(attrs)
        initView()
    }

    open fun getLayout(): Int {
        return R.layout.bmf_widget_asset_detailt_title
    }


    /**
     * Without attrs, as when created in code, type stays TYPE_WALLET.
     */
    private fun initAttrs(attrs: AttributeSet?) {
        if (attrs == null) return
        val array = context.obtainStyledAttributes(attrs, R.styleable.BmfAssetDetailTitleView)
        type = array.getInt(R.styleable.BmfAssetDetailTitleView_bmf_adtv_type, TYPE_WALLET)
        array.recycle()
    }

    private fun initView() {
        // Inflates into this view, so the synthetic view references below are usable only after
        // this line.
        View.inflate(context, getLayout(), this)
        ll_quick_buy.setOnClickListener {
            QuavovexRouter.getShortcutBuyService().startBuyPage(context, mSymBol, ShenCeUtils.TrackPage.USER_ASSETS_PAGE)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tv_asset_detail_title_value.setOnClickListener {
            // Each tap flips between fiat and BTC and redraws both the value and the title from
            // the last stored values.
            isCny = !isCny
            setBC()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Lazy so the spans are built once and reused on every setBC call.
     */
    private val mPrimary by lazy {
        //二级颜色 (文字)
        ForegroundColorSpan(ContextCompat.getColor(BaseApplication.getContext(), R.color.tc_second))
    }

    private val mTheme by lazy {
        ForegroundColorSpan(ContextCompat.getColor(BaseApplication.getContext(), R.color.info))
    }

    @SuppressLint("SetTextI18n")
    private fun setBC() {

        val b = CurrencyUtils.getRoteMonty(cny, usd)
        val value = DataUtils.formatThousand(b, 2, false)
        row_record_cny_tv.text =
                if (isCny)
                    String.format("%s%s", (CurrencyUtils.getSymbol()), value)   //折合法币的值
                else
                    "฿ $bv"   //btc的值


        val title = context.getString(R.string.row_little_title)
        val s = if (isCny)
            CurrencyUtils.getName()   //法币的单位
        else
            "BTC"   //btc的单位

        // The title gets the secondary colour and the space plus unit get the theme colour, split
        // at title.length.
        val ss = SpannableString("$title $s")
        ss.setSpan(mPrimary, 0, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(mTheme, title.length, ss.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_asset_detail_title_value.text = ss


    }


    private fun setTotalBalance(totalBalance: String) {
        var balan = DataUtils.formatThousand(totalBalance, 8, false)
        // A formatted value with no dot gets ".00000000" so indexOf(".") below never returns -1.
        if (!balan.contains(".")) {
            balan = "$balan.00000000"
        }
        // Throws NumberFormatException if totalBalance is empty or not numeric, after
        // formatThousand has already run on it.
        val decimal = BigDecimal(totalBalance)
        if (decimal.compareTo(BigDecimal.ZERO) == 0) {
            row_record_total_balance_tv.text = "0"
            row_record_total_balance_decimal_tv.visibility = View.GONE
        } else
            if (decimal.toDouble() >= 1) {
                val i = balan.indexOf(".")
                var decimalPart = balan.substring(i)
                // The decimal part includes the dot, so 9 characters means a dot plus 8 digits;
                // e.g. ".5" is padded to ".50000000". A part already longer than 9 is left as is.
                if (decimalPart.length < 9) {
                    val num = 9 - decimalPart.length
                    if (num > 0) {
                        for (k in 0 until num) {
                            decimalPart += "0"
                        }
                    }
                }
                val intPartString = balan.substring(0, i)
                row_record_total_balance_tv.text = intPartString
                row_record_total_balance_decimal_tv.text = decimalPart


            } else { //小于1

                row_record_total_balance_tv.text = totalBalance
                row_record_total_balance_decimal_tv.visibility = View.GONE

            }
    }


    /**
     * 冻结数量
     */
    open val frozenView: View
        get() = row_record_freeze_tv

    /**
     * Must be called after setData: the listener is attached only if the arrow is still visible at
     * call time.
     */
    fun setOnclickFrozenListener(ocl: View.OnClickListener) {
        if (img_arrow_right.visibility != View.GONE) {
            ll_row_record_freeze.setOnClickListener(ocl)
        }
    }

    /**
     * @param totalBalance  总资产
     * @param freeze        冻结的数量
     * @param balance       可用的数量
     */
    @SuppressLint("SetTextI18n")
    fun setData(symbol: String, fullName: String?, totalBalance: String, bv: String, cnyValue: String, usdValue: String, freeze: String, balance: String, iconUrl: String) {
        mSymBol = symbol
        this.bv = bv
        cny = cnyValue
        usd = usdValue
        // The arrow is only ever hidden here, never shown again, so a later call with a non-zero
        // freeze keeps it hidden.
        if (TextUtils.isEmpty(freeze) || freeze.toFloat() == 0f) {
            img_arrow_right.visibility = View.GONE
        }
        coin_symbol_tv.text = AliasManager.getAliasSymbol(symbol)
        coin_name_tv.text = fullName
        val iconPath: String = String.format("https://img.cdn.example/%s", iconUrl)
        Glide.with(context)
                .load(iconPath)
                .placeholder(context.resources.getDrawable(R.drawable.vector_token_placeholder))
                .into(coin_icon_iv)


        // setData stores bv, cny and usd before these calls because setBC reads those fields.
        setTotalBalance(totalBalance)
        setBC()
        row_record_freeze_tv.text = freeze
        row_record_balance_tv.text = DataUtils.formatThousand(balance, 8, false)
    }


    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

    /**
     * Declared after init, but initView only reads it inside a click listener, by which time the
     * initializer has run.
     */
    private var isCny = true //true-法币显示，false-btc显示
}
