package com.quavovex.module.trade.borrow.child

import android.view.View
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.widget.DigitEditText
import com.scwang.smartrefresh.layout.SmartRefreshLayout

// 选择币对
class RepayIsolatedFragmentLoanPairDialogClosure2x1(private val fragment: RepayIsolatedFragment) :
    (String) -> Unit {
    override fun invoke(pair: String) {
        // The dialog is closed first. The chosen coin is then stored before the amount is cleared,
        // the list reloads and the label updates, because those steps read fragment.coinSymbol.
        fragment.loanPairDialog.dismmis()
        fragment.coinSymbol = pair
        (fragment.view?.findViewById<View>(R.id.edit_num) as DigitEditText).setText("")
        (fragment.view?.findViewById<View>(R.id.swipe_refresh) as SmartRefreshLayout).autoRefresh()
        (fragment.view?.findViewById<View>(R.id.tv_coin_select) as TextView).text =
            AliasManager.getAliasSymbol(fragment.coinSymbol)
        // Assets are recalculated from cached asset data for the new coin, with no new fetch.
        fragment.updateAss(fragment.mAssetManager.getmData())
    }
}
