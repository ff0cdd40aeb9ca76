package com.quavovex.module.trade.contract.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.widget.share.BitmapBuilder
import com.quavovex.www.quavovex_library.widget.share.SimpleSharedPop
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.PairUtils
import com.frank.www.base_library.utils.QRCodeGenerate
import com.frank.www.base_library.utils.ui.ScreenUtils

import java.math.BigDecimal

import org.apache.commons.lang.math.NumberUtils

/**
 * Share popup for a contract position: fills the share layout with profit, prices, side and
 * leverage, renders it to a bitmap and shows it at the screen bottom.
 */
class ContractRepositorySharePop(activity: Activity) : SimpleSharedPop(activity) {
    lateinit var showBitmap: Bitmap
    /**
     * Encoded into the QR code when the layout is built, so changing it afterwards has no effect
     * on an already shown popup.
     */
    var shareContent = QuavovexUrl.getInviteLink();
    private var isHistory = false
    /**
     * Uses the application context, so only resources are read from it, not activity theming.
     */
    private fun getContext(): Context {
        return BaseApplication.getContext()
    }

    override fun getShareLayoutResId(): Int {
        return R.layout.btr_contract_repository_share
    }


    private fun initLayout(floatPro: String,
                           pair: String,
                           orderSide: Int,
                           currentPrice: String,
                           openPrice: String,
                           profitRate: String,
                           lever: Int, history: Boolean): View {
        // Stored but not read by any shown code; the history labels are switched through
        // setTextHistory instead.
        isHistory = history

        mRootView.apply {
            // non-numeric profit is treated as zero
            val floPro = if (!NumberUtils.isNumber(floatPro)) "0" else floatPro
            findViewById<TextView>(R.id.tv_contract_share_rate).apply {
                // compareTo returns -1 only for negative values, so zero profit gets the rise
                // color.
                setTextColor(if (BigDecimal(floPro).compareTo(BigDecimal.ZERO) == -1) KResManager.tcFallColor else KResManager.tcRiseColor)
                text = profitRate
            }

            val alias = AliasManager.getAliasPair(pair, "")
            // Appends the contract kind to the aliased pair for USDT-margined or coin-margined
            // contracts; other pairs show the bare alias.
            val symbolType =
                    if (PairUtils.isContractU(pair)) alias + " " + getContext().getString(R.string.btr_perpetual)
                    else if (PairUtils.isContractCoin(pair)) alias + " " + getContext().getString(R.string.coin_base_contract) else alias
            findViewById<TextView>(R.id.tv_contract_share_pair).text = symbolType
            findViewById<TextView>(R.id.tv_contract_share_current).text = currentPrice
            findViewById<TextView>(R.id.tv_contract_share_open_price).text = openPrice
            findViewById<TextView>(R.id.tv_contract_share_direction).apply {
                // orderSide 1 is treated as long; any other value shows short, e.g. lever 20, side
                // 2 gives "20x" plus the short text.
                val tmpText = "${lever}x " + getContext().getString(if (orderSide == 1) R.string.contract_order_share_do_more_text else R.string.contract_order_share_do_short_text)
                text = tmpText
                setTextColor(if (orderSide == 1)
                    KResManager.tcRiseColor else KResManager.tcFallColor)
            }

            // Receives the sanitized value, so non-numeric input reaches showIconText as "0".
            showIconText(findViewById<ImageView>(R.id.iv_constraint_share_expression), findViewById(R.id.tv_contract_share_describe), floPro, orderSide)
            // QR code is 72dp square in pixels for the current screen density.
            findViewById<ImageView>(R.id.qrCodeImageView).setImageBitmap(QRCodeGenerate.generateQRCode(shareContent, ScreenUtils.dp2Px(getContext(), 72F).toInt(), ScreenUtils.dp2Px(getContext(), 72F).toInt()))
            findViewById<TextView>(R.id.inviteCodeView).setText(AccountManager.getInstance().account.invite_code)
        }
        return mRootView
    }

    /**
     * Picks an image and caption by profit band, as a fraction: -2.0 and below is the worst band,
     * 2.0 and above the best. Negative bands include their upper bound, positive bands their lower
     * bound, so 0.0 lands in the (-0.05, 0] band and 0.01 in [0.01, 0.05).
     */
    private fun showIconText(iv: ImageView, textView: TextView, floatProfit: String, orderSide: Int) {
        if (TextUtils.isEmpty(floatProfit) && !NumberUtils.isNumber(floatProfit)) {
            return
        }
        val parseDouble = floatProfit.toDouble()
        if (parseDouble <= -2.0) {
            iv.setImageResource(R.drawable.btr_vector_share_down200)
            textView.text = getContext().getString(R.string.contract_order_share_text_1)
        } else if (parseDouble <= -1.5 && parseDouble > -2.0) {
            iv.setImageResource(R.drawable.btr_vector_share_down30_down200)
            textView.text = getContext().getString(R.string.contract_order_share_text_2)
        } else if (parseDouble <= -1.0 && parseDouble > -1.5) {
            iv.setImageResource(R.drawable.btr_vector_share_down30_down200)
            textView.text = getContext().getString(R.string.contract_order_share_text_3)
        } else if (parseDouble <= -0.5 && parseDouble > -1.0) {
            iv.setImageResource(R.drawable.btr_vector_share_down30_down200)
            textView.text = getContext().getString(R.string.contract_order_share_text_4)
        } else if (parseDouble <= -0.3 && parseDouble > -0.5) {
            iv.setImageResource(R.drawable.btr_vector_share_down30_down200)
            textView.text = getContext().getString(R.string.contract_order_share_text_5)
        } else if (parseDouble <= -0.2 && parseDouble > -0.3) {
            iv.setImageResource(R.drawable.btr_vector_share_down5_down30)
            textView.text = getContext().getString(R.string.contract_order_share_text_6)
        } else if (parseDouble <= -0.1 && parseDouble > -0.2) {
            iv.setImageResource(R.drawable.btr_vector_share_down5_down30)
            // Only this band varies its caption by order side.
            if (orderSide == 1) textView.text = getContext().getString(R.string.contract_order_share_text_7_1) else textView.text = getContext().getString(R.string.contract_order_share_text_7_2)
        } else if (parseDouble <= -0.05 && parseDouble > -0.1) {
            iv.setImageResource(R.drawable.btr_vector_share_down5_down30)
            textView.text = getContext().getString(R.string.contract_order_share_text_8)
        } else if (parseDouble <= 0.0 && parseDouble > -0.05) {
            iv.setImageResource(R.drawable.btr_vector_share_down5_up30)
            textView.text = getContext().getString(R.string.contract_order_share_text_9)
        } else if (parseDouble < 0.01 && parseDouble > 0.0) {
            iv.setImageResource(R.drawable.btr_vector_share_down5_up30)
            textView.text = (getContext().getString(R.string.contract_order_share_text_10))
        } else if (parseDouble < 0.05 && parseDouble >= 0.01) {
            iv.setImageResource(R.drawable.btr_vector_share_down5_up30)
            textView.text = (getContext().getString(R.string.contract_order_share_text_11))
        } else if (parseDouble < 0.1 && parseDouble >= 0.05) {
            iv.setImageResource(R.drawable.btr_vector_share_down5_up30)
            textView.text = getContext().getString(R.string.contract_order_share_text_12)
        } else if (parseDouble < 0.2 && parseDouble >= 0.1) {
            iv.setImageResource(R.drawable.btr_vector_share_down5_up30)
            textView.text = getContext().getString(R.string.contract_order_share_text_13)
        } else if (parseDouble < 0.3 && parseDouble >= 0.2) {
            iv.setImageResource(R.drawable.btr_vector_share_down5_up30)
            textView.text = getContext().getString(R.string.contract_order_share_text_14)
        } else if (parseDouble < 0.5 && parseDouble >= 0.3) {
            iv.setImageResource(R.drawable.btr_vector_share_up30_up200)
            textView.text = getContext().getString(R.string.contract_order_share_text_15)
        } else if (parseDouble < 1.0 && parseDouble >= 0.5) {
            iv.setImageResource(R.drawable.btr_vector_share_up30_up200)
            textView.text = getContext().getString(R.string.contract_order_share_text_16)
        } else if (parseDouble < 1.5 && parseDouble >= 1.0) {
            iv.setImageResource(R.drawable.btr_vector_share_up30_up200)
            textView.text = getContext().getString(R.string.contract_order_share_text_17)
        } else if (parseDouble < 2.0 && parseDouble >= 1.5) {
            iv.setImageResource(R.drawable.btr_vector_share_up30_up200)
            textView.text = getContext().getString(R.string.contract_order_share_text_18)
        } else if (parseDouble >= 2.0) {
            iv.setImageResource(R.drawable.btr_vector_share_up200_fly)
            textView.text = getContext().getString(R.string.contract_order_share_text_19)
        }
    }

    /**
     * Call after show for closed positions, since initLayout does not reset these labels.
     */
    fun setTextHistory() {
        mRootView.findViewById<TextView>(R.id.tv_contract_share_open_name).text = getContext().getString(R.string.contract_open_price_text2)
        mRootView.findViewById<TextView>(R.id.tv_contract_share_current_name).text = getContext().getString(R.string.contract_close_price_text2)
    }

    fun show(floatProfit: String,
             pair: String,
             orderSide: Int,
             currentPrice: String,
             openPrice: String,
             profitRate: String,
             lever: Int,
             history: Boolean) {
        // The bitmap is captured from the filled layout before the popup is shown, so the layout
        // must be complete at this point.
        getShowBitmap(initLayout(floatProfit,
                pair, orderSide,
                currentPrice, openPrice, profitRate, lever, history))
        showAtBottom(mActivity.window.decorView)
    }

    private fun getShowBitmap(shV: View) {
        showBitmap = BitmapBuilder.getBitmap(shV)
    }
}
