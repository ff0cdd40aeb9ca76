package com.quavovex.module.trade.loan.newloanchild

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.quavovex.module.trade.R
import com.quavovex.module.trade.loan.LoanContract
import com.quavovex.module.trade.loan.LoanPresenter
import com.quavovex.module.trade.loan.loanhistory.LoanHistoryFragment
import com.quavovex.module.trade.loan.loanhistory.UnpaidHistoryFragment
import com.quavovex.module.trade.widget.popup.MarginLeveragePopup
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.fragment_loan_isolated.*

class LoanIsolatedFragment : RxBaseFragment(), LoanContract.View, View.OnClickListener {

    // Stored with "/" as separator, always read back with "_"
    var mTokenPair: String = "BTC/USDT"
        get() = field.replace("/", "_")
        set(value) {
            field = value
        }

    companion object {
        @JvmStatic
        fun newInstance(): LoanIsolatedFragment {
            return LoanIsolatedFragment()
        }
    }

    private lateinit var presenter: LoanContract.Presenter

    private var btcContent: LoanFragment? = null
    private var usdtContent: LoanFragment? = null

    private var unpaidHistoryFragment: UnpaidHistoryFragment? = null
    private var loanHistoryFragment: LoanHistoryFragment? = null

    // The list built here is not kept. Only the two fields are used later.
    private fun initFragment() {
        val fragmentList = ArrayList<Fragment>()
        unpaidHistoryFragment = UnpaidHistoryFragment.getInstance(context)
        fragmentList.add(unpaidHistoryFragment!!)
        loanHistoryFragment = LoanHistoryFragment.getInstance(context)
        fragmentList.add(loanHistoryFragment!!)
    }

    private fun refreshDayRateData() {
        val keys = this.mTokenPair.split("_")
        btcContent?.setLoanType(mTokenPair, keys[0])
        usdtContent?.setLoanType(mTokenPair, keys[1])
    }

    override fun bindView() {
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_loan_isolated
    }

    override fun initData() {
        presenter = LoanPresenter(this)
        // Both panes are static children of the layout. The cast throws if either id is missing or
        // holds another type.
        btcContent = childFragmentManager.findFragmentById(R.id.btc_content) as LoanFragment
        usdtContent = childFragmentManager.findFragmentById(R.id.usdt_content) as LoanFragment
        btcContent?.setLoanCallback(mloanCallback)
        usdtContent?.setLoanCallback(mloanCallback)
        // The observer is removed in onDestroyView, so each view creation adds exactly one.
        assetsManager.addObserve(callback)
    }

    val assetsManager: BaseManager<*> by lazy {
        QuavovexRouter.getQuavovexFundService().getAssetsManager(4)
    }

    override fun initToolbar() {

    }

    override fun initViews(state: Bundle?) {
        requireView().findViewById<LinearLayout>(R.id.loan_coin).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.loan_usdt).setOnClickListener(this)

        val keys = this.mTokenPair.split("_")
        tv_coin_symbol.text = AliasManager.getAliasSymbol(keys[0])
        tv_currency.text = "/${keys[1]}"
        tv_account_type.text = resources.getString(R.string.c_repo_type_one)

        initFragment()

        // This calls checkDot four times with the same pair.
        for (i in 0..3) {
            presenter.checkDot(mTokenPair)
        }
        refreshLayout.setOnRefreshListener {
            // The indicator closes after 1200 ms whatever the reload does.
            it.finishRefresh(1200)
            refreshAllPageData(mTokenPair)
            assetsManager.refresh()
        }
        refreshAllPageData(mTokenPair)
    }

    fun refreshAllPageData() {
        refreshAllPageData(mTokenPair)
    }
    fun refreshHistoryList() {
        // Index 0 of mSymbols is the coin and index 1 the currency, matching the displayed child
        // (0 for coin, 1 for currency). This relies on refreshAllPageData having set mSymbols
        // first, or the lateinit read throws.
        unpaidHistoryFragment?.setLoanPair(mTokenPair, mSymbols[loan_content_container.displayedChild], true, false)
        loanHistoryFragment?.setLoanPair(mTokenPair, mSymbols[loan_content_container.displayedChild], true, false)
    }

    override fun checkDot(isNotHave: Boolean) {
    }
    fun setCurrentRatio(currentRatio: String) {
    }
    private lateinit var mSymbols: Array<String>

    // Sets the pair, re-splits it into mSymbols and pushes it to both loan panes and both history
    // lists. Everything after this reads mSymbols, so the pair must hold an "_" with text on both
    // sides, or the [1] lookups fail.
    private fun refreshAllPageData(keyPair: String) {
        mTokenPair = keyPair
        // The getter has already turned "/" into "_", so "BTC/USDT" yields ["BTC", "USDT"]. The
        // regex split drops trailing empty parts, so "BTC_" gives a one-element array and
        // mSymbols[1] throws.
        this.mSymbols = mTokenPair.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        coin_button_text.text = AliasManager.getAliasSymbol(mSymbols[0])
        currency_button_text.text = mSymbols[1]
        refreshDayRateData()
        refreshHistoryList()
    }

    // Assets are pushed for every pair in the account. Only the entry whose pair equals mTokenPair
    // (in "_" form) is handed to both panes, and data that is not a list is ignored.
    val callback: (Any?) -> Unit = { data: Any? ->
        (data as? List<MarginAccountBean>)?.forEach {
            if (TextUtils.equals(it.pair,this.mTokenPair)) {
                btcContent?.setAsset(it)
                usdtContent?.setAsset(it)
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        when (view.id) {
            // Acts only on a real switch, so tapping the active tab re-applies no colours and
            // reloads no list.
            R.id.loan_coin ->
                if (loan_content_container.displayedChild == 1) {
                    loan_coin.setBackgroundResource(R.drawable.shape_theme_4)
                    loan_usdt.setBackgroundResource(R.drawable.shape_bg_mid_gray_4)
                    loan_content_container.displayedChild = 0
                    btcContent?.switchDayRateList()
                    coin_button_text.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    lab_m_down.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    currency_button_text.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme))
                    lab_m_up.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme))
                }
            R.id.loan_usdt ->
                if (loan_content_container.displayedChild == 0) {
                    loan_coin.setBackgroundResource(R.drawable.shape_bg_mid_gray_4)
                    loan_usdt.setBackgroundResource(R.drawable.shape_theme_4)
                    loan_content_container.displayedChild = 1
                    usdtContent?.switchDayRateList()
                    currency_button_text.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    lab_m_up.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    coin_button_text.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme))
                    lab_m_down.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme))
                }
            R.id.tv_lever -> {
                val popup = MarginLeveragePopup(requireContext())
                popup.changeSuccessListener = {
                }
            }
            else -> {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private val mloanCallback = object : LoanFragment.LoanCallback {
        override fun setCurrentRati(ratio: String) {
            setCurrentRatio(ratio)
        }

        // A child pane's request reloads the whole page and the assets, not just the history.
        override fun refreshHistoryLis() {
            refreshAllPageData()
            assetsManager.refresh()
        }
    }

    // The observer is removed before the view goes, so the callback never reaches panes of a
    // destroyed view.
    override fun onDestroyView() {
        assetsManager.removeObserve(callback)
        super.onDestroyView()
    }
}
