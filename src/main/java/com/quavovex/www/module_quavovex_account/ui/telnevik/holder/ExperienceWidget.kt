package com.quavovex.www.module_quavovex_account.ui.telnevik.holder

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.product.ContractProduct
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.CouponDetailBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ExperienceWidget constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.bac_item_experience, this)
    }

    /**
     * 86,400,000 ms; as an Int, multiples are widened to Long in isToExpire before multiplying.
     */
    val day1 = 24 * 3600 * 1000

    private fun isToExpire(time: String, day: Int): Boolean {
        // Expiry is creation time plus period days; e.g. a 7-day coupon created now gives
        // 604,800,000 ms left, which is not within three days.
        val temp = DateUtils.getMillisecond(time) + day.toLong() * day1 - System.currentTimeMillis()
        return temp >= 1 && temp < 3 * day1
    }

    fun initView(item: CouponDetailBean.ResultBean.Result.CouponInfoBean) {
        val amount = item.amount
        findViewById<TextView>(R.id.tv_item_much).setText(NumberFormatUtils.clearNumberZero(amount))
        findViewById<TextView>(R.id.tv_item_coin).setText(AliasManager.getAliasSymbol(item.coin_symbol))

        // Hidden by default; only the usable or unused branch shows it again.
        findViewById<TextView>(R.id.tv_item_buy).visibility = GONE

        findViewById<TextView>(R.id.tv_item_buy).setOnClickListener {

            ContractProduct.switchCoin(ContractProduct.getSelectPair(context), true)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }

        // Reset before the branches, since only expired and used states fade the card.
        findViewById<ConstraintLayout>(R.id.consl_root).alpha = 1f

        if (item.isExpired2) {
            findViewById<ConstraintLayout>(R.id.consl_root).alpha = 0.3f
            findViewById<TextView>(R.id.lab_expired).visibility = GONE
            findViewById<LinearLayout>(R.id.ll_used).visibility = VISIBLE
            findViewById<TextView>(R.id.lab_used).setText(R.string.status_has_expired)
        } else if (item.isUsed2) {
            findViewById<ConstraintLayout>(R.id.consl_root).alpha = 0.3f
            findViewById<TextView>(R.id.lab_expired).visibility = GONE
            findViewById<LinearLayout>(R.id.ll_used).visibility = VISIBLE
            findViewById<TextView>(R.id.lab_used).setText(R.string.status_has_bean_used)
        } else if (item.isUsing) {
            findViewById<TextView>(R.id.lab_expired).setText(R.string.status_using_)
            findViewById<LinearLayout>(R.id.ll_used).visibility = GONE
            findViewById<TextView>(R.id.lab_expired).visibility = VISIBLE
        } else if (item.goUse() || item.unUsed()) {
            val temp = isToExpire(item.createdAt, item.period.toInt())
            if (temp) {
                findViewById<TextView>(R.id.lab_expired).setText(R.string.tab_to_expire)
                findViewById<TextView>(R.id.lab_expired).visibility = VISIBLE
            } else {
                findViewById<TextView>(R.id.lab_expired).visibility = GONE
            }

            findViewById<LinearLayout>(R.id.ll_used).visibility = GONE
            findViewById<TextView>(R.id.tv_item_buy).visibility = VISIBLE
            val buttonView = findViewById<TextView>(R.id.tv_item_buy)
            if (item.unUsed()) {
                buttonView.alpha = 0.3f
                buttonView.isEnabled = false
            } else {
                buttonView.alpha = 1f
                buttonView.isEnabled = true
            }
        }

        // The displayed time is the computed expiry, not a start-to-end range as in the list
        // delegates.
        val temp = DateUtils.getMillisecond(item.createdAt) + item.period.toInt().toLong() * day1
        findViewById<TextView>(R.id.tv_item_time).setText(DateUtils.formatLong(temp, "yyyy.MM.dd HH:mm:ss").toString())
    }

}
