package com.quavovex.www.module_quavovex_account.ui.telnevik.holder

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.CouponDetailBean

/**
 * Inflates the in-use coupon layout into itself and fills only amount and coin.
 */
class ExperienceUsingWidget constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        inflate(context, R.layout.bac_item_experience_using, this)
    }

    fun initView(item: CouponDetailBean.ResultBean.Result.CouponInfoBean) {
        val amount = item.amount
        // clearNumberZero drops trailing zeros from the amount before display.
        findViewById<TextView>(R.id.tv_item_much).setText(NumberFormatUtils.clearNumberZero(amount))
        findViewById<TextView>(R.id.tv_item_coin).setText(AliasManager.getAliasSymbol(item.coin_symbol))
    }

}
