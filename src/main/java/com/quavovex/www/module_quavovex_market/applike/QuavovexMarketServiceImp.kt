package com.quavovex.www.module_quavovex_market.applike

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.quavovex.www.quavovex_library.component.quavovex_market.QuavovexMarketService
import com.quavovex.www.quavovex_library.db.MarginTokenPair
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.quavovex.www.quavovex_library.widget.ContractPairChoseDialog
import com.quavovex.www.module_quavovex_market.ui.coinoption.GridCoinOptionActivity
import com.quavovex.www.module_quavovex_market.ui.marginpairlist.MarginTokenPairListActivity
import com.quavovex.www.module_quavovex_market.ui.market.FloatingMarketActivity
import com.quavovex.www.module_quavovex_market.ui.market.FloatingMarketWindow
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFragment
import com.quavovex.www.module_quavovex_market.ui.tradeoption.TradeMarketActivity
import com.quavovex.www.module_quavovex_market.utils.MarginTokenPairUtils
import com.frank.www.base_library.base_interface.BaseCallback

class QuavovexMarketServiceImp : QuavovexMarketService {

    override fun getCoinContractPairList(callback: BaseCallback<MutableList<String>>) {
        // Flag 7 selects the coin contract pairs; the overload without a flag gives the general
        // contract list.
        ContractTokenPairUtils.getPairList(callback as BaseCallback<List<String>>, 7)
    }

    override fun getContractPairList(callback: BaseCallback<MutableList<String>>) {
        ContractTokenPairUtils.getPairList(callback as BaseCallback<List<String>>)
    }

    override fun getMarginDataList(): MutableList<MarginTokenPair> {
        return MarginTokenPairUtils.getDataList()
    }

    override fun getMarginPairList(): Array<String> {
        return MarginTokenPairUtils.getPairList()
    }

    override fun getMarketFragment(): Fragment {
        return MarketFragment()
    }

    override fun initMarginPairList() {
        MarginTokenPairUtils.init()
    }

    override fun showFloatMarketWindow(context: Context) {
        FloatingMarketWindow.getInstance(context).show()
    }

    override fun startContractPairListActivityForResult(activity: Fragment, pair: String, requestCode: Int) {
        // A pair containing "5" is looked up with flag 7 and the dialog is limited to coin "5";
        // any other pair uses flag 4.
        val flag = if (pair.contains("5")) {
            7
        } else {
            4
        }
        // The dialog is built only after the pair list arrives, and requireActivity throws if the
        // fragment has been detached by then.
        ContractTokenPairUtils.getPairList({
            val dailog = ContractPairChoseDialog(activity.requireActivity())
            if (pair.contains("5")) {
                dailog.setFlagCoin("5")
            }
            // The chosen pair is handed straight to the fragment's onActivityResult under the
            // caller's requestCode with RESULT_OK, so no activity is started and the fragment
            // receives the result as if one had returned.
            dailog.setCallback { result ->
                val intent = Intent().apply { putExtra("intent_for_result", result) }
                activity.onActivityResult(requestCode, Activity.RESULT_OK, intent)
            }
            dailog.show(it, pair)
        }, flag)
    }

    /**
     * The page argument is not used; the activity always starts with request code 0.
     */
    override fun startGridCoinOptionActivityForResult(activity: Fragment, pair: String, page: Int) {
        GridCoinOptionActivity.startActivityForResult(activity, pair)
    }

    override fun startMarginTokenPairListActivity(context: Context, tag: Int) {
        val accountType = TradeEnumType.AccountType.select(tag)
        MarginTokenPairListActivity.start(context, accountType)
    }

    override fun startMarginTokenPairListActivityForResult(activity: Activity, tag: Int, requestCode: Int) {
        val accountType = TradeEnumType.AccountType.select(tag)
        MarginTokenPairListActivity.startForResult(activity, accountType, requestCode)
    }

    override fun startMarketWatcherActivity(context: Context) {
        ActivityRouter.router(context, FloatingMarketActivity::class.java)
    }

    override fun startTradeCoinOption(context: Context, tokenPair: String, tag: Int, account: Int) {
        TradeMarketActivity.start(context, tokenPair, tag, account)
    }

    override fun startTradeOptionForResult(activity: Activity, tokenPair: String, tag: Int, requestCode: Int, account: Int) {
        TradeMarketActivity.startForResult(activity, tokenPair, tag, requestCode, account)
    }

    override fun getMarginPairList(callback: BaseCallback<MutableList<String>>) {
        // Copies the delivered pairs into a fresh mutable list, keeping their order, so the
        // callback never holds the utility's own collection.
        MarginTokenPairUtils.getPairList {
            val tokenPairLists = mutableListOf<String>()
            for (i in it.indices) {
                val pair = it[i]
                tokenPairLists.add(pair)
            }
            callback.callback(tokenPairLists)
        }
    }

    override fun startGridCoinOptionActivityForResult(activity: Activity, pair: String, page: Int) {
        GridCoinOptionActivity.startActivityForResult(activity, pair)
    }

    override fun startContractPairListActivityForResult(activity: Activity, pair: String, call: BaseCallback<String>) {
        ContractTokenPairUtils.getPairList({
            val dialog = ContractPairChoseDialog(activity)
            dialog.setCallback { result ->
                call.callback(result)
            }
            dialog.show(it, pair)
        })
    }
}
