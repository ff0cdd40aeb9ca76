/*
 * Lists contract pairs on the base pair-list screen and opens the portrait kline for the pair the
 * user picks. start passes the current pair in an intent extra, and initData copies it into
 * currPair. getData fills the adapter from ContractTokenPairUtils, and selectorResult handles the
 * chosen entry. Picking the pair the screen was opened with only closes it.
 */
package com.quavovex.www.module_quavovex_market.ui.marginpairlist

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.quavovex.www.module_quavovex_market.R
import com.frank.www.base_library.base_interface.BaseCallback
import com.zhy.adapter.recyclerview.CommonAdapter

class KlineContractPairListActivity : BaseMarginPairListActivity() {

    companion object {
        private const val KEY_CURRENCY_PAIR = "CURRENCY_PAIR"
        fun start(context: Context, currencyPair: String) {
            val intent = Intent(context, KlineContractPairListActivity::class.java)
            intent.putExtra(KEY_CURRENCY_PAIR, currencyPair)
            // NEW_TASK lets start be called with a Context that is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    private var mCurrencyPair: String = ""

    override fun initToolBar() {
        setLightStutasBarStyle()
        setBackKey(includeToolbar)
        includeToolbarTitle.setText(R.string.contract_title)
        includeToolbar.setBackgroundColor(resources.getColor(R.color.bg_light_gray))
    }

    override fun selectorResult(s: String?) {
        // The pair is read again from the intent on each call, and a missing extra becomes an
        // empty string, so the comparison below never gets null.
        mCurrencyPair = intent.getStringExtra(KEY_CURRENCY_PAIR) ?: ""
        // Picking the same pair again just closes the list and leaves the current kline as it is.
        if (TextUtils.equals(mCurrencyPair,s)){
            finish()
            return
        }
        // The existing portrait kline is removed before one is started for the new pair with the
        // contract account flag.
        QuavovexRouter.getKlineService().removePortraitKline()
        QuavovexRouter.getKlineService().startPortraitKline(mContext,s, TradeEnumType.AccountType.CONTRACT.flag)
        finish()

    }

    override fun getData() {
        // Old rows are cleared and the callback list is copied before notifying, so each call
        // replaces the rows instead of adding to them.
        ContractTokenPairUtils.getPairList(BaseCallback {
            (marginTplRv.adapter as CommonAdapter<*>).datas.clear()
            val list = ArrayList<String>()
            for (i in 0 until it.size) {
                list.add(it[i])
            }
            (marginTplRv.adapter as CommonAdapter<String>).datas.addAll(list)
            (marginTplRv.adapter as CommonAdapter<*>).notifyDataSetChanged()
        })
    }

    override fun initData() {
        currPair = intent.getStringExtra(KEY_CURRENCY_PAIR)
    }

}
