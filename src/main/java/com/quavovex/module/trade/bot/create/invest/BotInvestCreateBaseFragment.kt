package com.quavovex.module.trade.bot.create.invest

import android.os.Bundle
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.OperateSucDialog
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.model.InvestSymbolBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.limitFmtDouble
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.rxutils.BotCreateSuccessEvent
import com.quavovex.www.quavovex_library.utils.rxutils.ProgressDialogManager
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.GsonUtils
import io.reactivex.disposables.Disposable
import kotlin.math.ceil
import org.greenrobot.eventbus.EventBus

abstract class BotInvestCreateBaseFragment : LazyFragment() {
    var walletUSDTBalance = 0.0
    var spotUSDTBalance = 0.0
    var period  = 0
    val investSymbolList = ArrayList<InvestSymbolBean>()
    val ratioList = arrayListOf("10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%")
    var sub: Disposable? = null
    lateinit var mSucDialog: OperateSucDialog

    override fun getTrackPage(): ShenCeUtils.TrackPage {
        return ShenCeUtils.TrackPage.QUANTIFICATION_INVESTMENT_PAGE
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mSucDialog = OperateSucDialog(requireContext(),getString(R.string.btr_bot_create_success))
        // Closing the success dialog posts a sticky event so screens created later still receive
        // it, then finishes the hosting activity.
        mSucDialog.setDismissListener {
            EventBus.getDefault().postSticky(BotCreateSuccessEvent(1))
            activity?.finish()
        }
        // Default split of 70/30, already summing to 100.
        investSymbolList.add(InvestSymbolBean("BTC", 70))
        investSymbolList.add(InvestSymbolBean("ETH", 30) )
    }

    val walletAssetsManager by lazy {
        QuavovexRouter.getQuavovexFundService().getAssetsManager(2)
    }

    val spotAssetsManager by lazy {
        QuavovexRouter.getQuavovexFundService()
            .getAssetsManager(3) as BaseManager<Any?>?
    }

    val walletAssetsObserver: BaseCallback<Any?> by lazy {
        BaseCallback<Any?> { response ->
            val dataList: List<FundsCoinListBeanV2.ResultBean>? = response as? List<FundsCoinListBeanV2.ResultBean>
            val balance = dataList?.firstOrNull { it.symbol == USDT }?.balance ?: "0"
            walletUSDTBalance = balance.limitFmtDouble()
        }
    }


    val spotAssetsObserver: BaseCallback<Any?> by lazy {
        BaseCallback<Any?> { response ->
            val dataList: List<FundsCoinListBeanV2.ResultBean>? = response as? List<FundsCoinListBeanV2.ResultBean>
            val balance = dataList?.firstOrNull { it.symbol == USDT }?.balance ?: "0"
            spotUSDTBalance = balance.limitFmtDouble()
            // The available text shows only the spot balance, formatted to at most 4 decimals.
            setAvailableText(balance.limitFmtNoZero(4))
        }
    }

    abstract fun setAvailableText(balance: String)

    /**
     * Observers are attached only while visible and removed in onInvisible, so balances refresh
     * only while the page is shown.
     */
    override fun onVisible() {
        walletAssetsManager?.addObserve(activity, null, walletAssetsObserver)
        spotAssetsManager?.addObserve(activity, null, spotAssetsObserver)
    }

    override fun onInvisible() {
        walletAssetsManager?.removeObserve(walletAssetsObserver)
        spotAssetsManager?.removeObserve(spotAssetsObserver)
        sub?.dispose()
    }

    private fun trackCreate(coinRatioObj: String, amount: String, period: Int) {
        // Tracking failures are swallowed so they never block creation.
        try {
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["investment_type"] = getTrackTypeField()
            map["coin_ratio_obj"] = coinRatioObj
            map["funds"] = amount
            map["period"] = period
            ShenCeUtils.trackBtnClick(
                mTrackFromPage,
                mTrackPage,
                ShenCeUtils.TrackBtn.CREATE,
                map
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    abstract fun getAdvancedParameter(): String
    abstract fun getTrackTypeField(): String

    fun create(perAmount: String) {
        // Ratios are whole percentages; the sum must be exactly 100 before any amount check runs.
        // An empty list gives sum 0 and is rejected here.
        var sum = 0
        var minRatio = 100
        investSymbolList.forEach {
            sum += it.ratio
            if (it.ratio < minRatio) {
                minRatio = it.ratio
            }
        }
        if(sum != 100) {
            ToastUtils.showShort(getString(R.string.btr_bot_sum_must_100))
            return
        }
        // the smallest coin share has to reach 2 per period
        val min = ceil(200.0 / minRatio).toInt()

        if (perAmount.toDouble() < min) {
            ToastUtils.showShort(
                getString(
                    R.string.btr_bot_invest_min_amount,
                    min
                )
            )
            return
        }
        // required balance: three periods, or enough whole periods to cover 100
        val spotExpected = perAmount.toDouble() * 3
        // Above 100, three periods are required, e.g. per-period 40 needs 120.
        if (spotExpected > 100) {
            // The check fails only when neither the wallet nor the spot USDT balance covers the
            // amount; either one alone is enough.
            if (spotExpected > walletUSDTBalance && spotExpected > spotUSDTBalance) {
                ToastUtils.showShort(
                    getString(
                        R.string.btr_bot_invest_spot_min_asset,
                        spotExpected.limitFmtNoZero(8)
                    )
                )
                return
            }
        } else {
            // Rounds 100 up to whole periods: per-period 30 gives 3 * 30 = 90 < 100, so 4 * 30 =
            // 120 is required; per-period 25 divides evenly and stays at 100.
            var spotBalance = if ((100 / perAmount.toDouble()).toInt() * perAmount.toDouble() < 100) {
                ((100 / perAmount.toDouble()).toInt() + 1) * perAmount.toDouble()
            } else {
                100.0;
            }
            if (spotBalance > walletUSDTBalance && spotBalance > spotUSDTBalance) {
                ToastUtils.showShort(
                    getString(
                        R.string.btr_bot_invest_spot_min_asset,
                        spotBalance.limitFmtNoZero(8)
                    )
                )
                return
            }
        }
        ProgressDialogManager.showProgress(requireContext())
        // The request body maps each symbol to its ratio, e.g. {"BTC":70,"ETH":30}; a repeated
        // symbol keeps only its last ratio.
        val map = HashMap<String, Any>()
        investSymbolList.forEach {
            map[it.symbol] = it.ratio
        }
        val coinRatioObj = GsonUtils.getGson().toJson(map)
        trackCreate( coinRatioObj, perAmount, period)
        // The subscription is kept in sub so that onInvisible can dispose it; the success and
        // error callbacks both close the progress dialog shown above.
        sub = BotPresenter.createInvest(coinRatioObj, perAmount, period, getAdvancedParameter()).subscribe(
            {
                ProgressDialogManager.dismissProgress()
                mSucDialog.timingShow()
            },
            {
                ProgressDialogManager.dismissProgress()
                ErrorUtils.onFailure(it)
            })
    }
    companion object{
        const val USDT = "USDT"
    }
}
