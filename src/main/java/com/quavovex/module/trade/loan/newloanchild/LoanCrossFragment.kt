package com.quavovex.module.trade.loan.newloanchild

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.loan.LoanContract
import com.quavovex.module.trade.loan.LoanPairDialog
import com.quavovex.module.trade.loan.LoanPresenter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.fragment_loan_cross.*

/**
 * Loan cross fragment
 */
class LoanCrossFragment : RxBaseFragment(), LoanContract.View, View.OnClickListener {

    private lateinit var presenter: LoanContract.Presenter
    var mCoinSymbol = "BTC"
    val mCoinPair = "*_USDT"
    internal var btcContent: LoanFragment? = null
    // Created on first access, which happens in initData when the observer is registered.
    val assetsManager by lazy { QuavovexRouter.getQuavovexFundService().getAssetsManager(5) }
    private var mloanCallback = object : LoanFragment.LoanCallback {
        override fun setCurrentRati(ratio: String) {
            setCurrentRatio("${ratio}x")
        }

        override fun refreshHistoryLis() {
            refreshAllPageData(mCoinSymbol)
            assetsManager.refresh()
        }
    }

    internal val loanPairDialog: LoanPairDialog by lazy {
        LoanPairDialog(context as Activity).apply {
            setListener {
                loanPairDialog.dismmis()
                mCoinSymbol = it
                // Any entered loan amount belonged to the previous coin, so it is cleared before
                // the page reloads.
                clearLoanNum()
                tv_coin_select.text = AliasManager.getAliasSymbol(mCoinSymbol)
                refreshAllPageData(it)
                // Re-pushes the last cached margin data so the child fragment recomputes against
                // the newly selected coin without waiting for the next refresh.
                btcContent?.setAsset(assetsManager.getmData() as? MarginAccountBean)
            }
        }

    }

    internal fun clearLoanNum() {
        btcContent?.clearLoanNum()
    }

    private fun initFragment() {
        val titles = ArrayList<String>()
        titles.add(getString(R.string.already_loan))
        titles.add(getString(R.string.borrow_history_title))
    }


    val coinsList: ArrayList<String> = arrayListOf()
    private fun refreshDayRateData() {
        btcContent?.setLoanType(mCoinPair, mCoinSymbol)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_loan_cross
    }

    override fun initToolbar() {
    }

    override fun initData() {
        presenter = LoanPresenter(this)
        // The cast fails if the layout's btc_content is not a LoanFragment, so btcContent is
        // non-null after this line.
        btcContent = childFragmentManager.findFragmentById(R.id.btc_content) as LoanFragment
        assetsManager.addObserve(callback)
        btcContent?.setLoanCallback(mloanCallback)
    }

    // Observer registered on the assets manager in initData and removed in onDestroyView; both
    // calls must pass this same instance or removal will not match. Non-margin payloads are
    // ignored.
    val callback: ((Any?) -> Unit) = {
        if (it is MarginAccountBean) {
            btcContent?.setAsset(it)
            // The list is rebuilt from scratch on each update so the pair dialog never shows stale
            // or duplicate coins; an items list of null leaves it empty.
            coinsList.clear()
            it.items?.forEach { item ->
                coinsList.add(item.coin_symbol)
            }

        }
    }

    override fun bindView() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        tv_coin_select.setOnClickListener(this)
        initFragment()
        (1..3).forEach { _ ->
            presenter.checkDot(mCoinPair)
        }
        presenter.checkDot(mCoinPair)

        refreshLayout.setOnRefreshListener {
            // The refresh indicator closes after a fixed 1200 ms, independent of when the data
            // actually arrives.
            it.finishRefresh(1200)
            refreshAllPageData(mCoinSymbol)
            assetsManager.refresh()
        }
        refreshAllPageData(mCoinSymbol)
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.tv_coin_select -> {
                loanPairDialog.renderDialog(coinsList, mCoinSymbol)
                loanPairDialog.show()
            }
        }
    }

    override fun checkDot(isNotHave: Boolean) {
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    override fun onDestroyView() {
        assetsManager.removeObserve(callback)
        super.onDestroyView()
    }

    /**
     * current ratio
     */
    fun setCurrentRatio(currentRatio: String) {

    }

    fun refreshAllPageData(coin: String) {
        // Reads mCoinSymbol, not the coin parameter; callers must update mCoinSymbol first, as the
        // dialog listener does.
        val alias = AliasManager.getAliasSymbol(mCoinSymbol)
        tv_coin_select.text = alias
        refreshDayRateData()
        refreshHistoryList()
    }

    fun refreshHistoryList() {
    }


    companion object {
        @JvmStatic
        fun newInstance(): LoanCrossFragment {
            return LoanCrossFragment()
        }
    }
}
