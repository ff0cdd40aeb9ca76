package com.quavovex.module.trade.contract_u

import android.os.Bundle
import android.text.TextUtils
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract.widget.dialog.CoinReverseConfirmationDialog
import com.quavovex.module.trade.contract.widget.dialog.UReverseConfirmationDialog
import com.quavovex.module.trade.contract.widget.popwindow.BaseCoinControlProfitPop
import com.quavovex.module.trade.contract.widget.popwindow.BaseUControlProfitPop
import com.quavovex.module.trade.contract.widget.popwindow.CStopProfitLossPop
import com.quavovex.module.trade.contract.widget.popwindow.ULimitChangePop
import com.quavovex.module.trade.contract.widget.popwindow.UStopProfitLossPop
import com.quavovex.module.trade.contract_coin.CoinRepositoriesFragment
import com.quavovex.module.trade.contract_coin.model.CoinStopLimitListModel
import com.quavovex.module.trade.contract_coin.model.PositionsManager
import com.quavovex.module.trade.contract_coin.model.UCoinStopLimitListModel
import com.quavovex.module.trade.contract_coin.model.UPositionsManager
import com.quavovex.module.trade.contract_u.item.PositionUCStopLimitPendDelegate
import com.quavovex.module.trade.contract_u.item.UCoinReposAdapter
import com.quavovex.module.trade.manager.CoinContractRateManager
import com.quavovex.module.trade.widget.TradeFilterWidgetView
import com.quavovex.module.trade.widget.adapter.MultiltemRecyclerExpandTradeBaseAdapter
import com.quavovex.module.trade.widget.popup.CoinAddSubSpacePop
import com.quavovex.module.trade.widget.popup.CoinDepositAdjustPop
import com.quavovex.module.trade.widget.popup.UCoinAddSubSpacePop
import com.quavovex.module.trade.widget.popup.UCoinDepositAdjustPop
import com.quavovex.module.trade.widget.popup.ULeverageAdjustPop
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean
import com.quavovex.www.quavovex_library.model.BaseUStopProfitBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.rxutils.getProfitSign
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupIndexEntity
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal

class UCRepositoriesFragment : CoinRepositoriesFragment() {


    override val mCControlProfitPop: BaseCoinControlProfitPop by lazy {
        val mCStopProfitLossPop = BaseUControlProfitPop(requireActivity())
        mCStopProfitLossPop.setmOrderCallback {
        }
        mCStopProfitLossPop
    }

    val mLimitChangePop: ULimitChangePop by lazy {
        val limitPop = ULimitChangePop(requireActivity())
        limitPop.setmOrderCallback {
        }
        limitPop
    }

    override val depositAdjustPop: CoinDepositAdjustPop by lazy {
        val coinDepositAdjustPop = UCoinDepositAdjustPop(requireActivity())
        coinDepositAdjustPop.onSucces = UCRepositoriesFragmentDepositAdjustPopClosure2x1x1(this)
        coinDepositAdjustPop
    }


    override val mAdapter: MultiltemRecyclerExpandTradeBaseAdapter<Any, Any> by lazy {
        val bl = UCoinReposAdapter(requireActivity())
        bl.setOnClickListener(this)
        // The list starts with nullBean so the empty delegate has a row to draw before data
        // arrives.
        val adapter: MultiltemRecyclerExpandTradeBaseAdapter<Any, Any> = MultiltemRecyclerExpandTradeBaseAdapter(requireActivity(), mutableListOf<Any>(nullBean))
        adapter.addItemViewDelegate(EmptyDelegate())
        adapter.addItemViewDelegate(PositionUCStopLimitPendDelegate(requireActivity(), BaseCallback {
            adapter.notifyDataSetChanged()
        }).also {
            it.setOnClickListener { view, bean ->
                if (view.id == R.id.pending_change_tv) {
                    if (bean is ExpandGroupIndexEntity) {
                        // In the change action the row is a group/child index entry, so the plan
                        // and its parent position are read through it; in the cancel action the
                        // plan bean comes directly.
                        val pendingEntrustBean = bean.mItem.childList[bean.childIndex] as BaseUStopProfitBean
                        val lBean = bean.mItem.parent as CustomRepoBean
                        mLimitChangePop.showBottom(requireActivity().window.decorView, lBean, pendingEntrustBean, getCurrentPrice(pendingEntrustBean.pair!!))

                    }


                }

                if (view.id == R.id.pending_cancel_tv) {
                    if (bean is BaseUStopProfitBean) {
                        mStopLimitList.cancelTrade(bean.id)
                    }
                }
            }
        })
        adapter.addItemViewDelegate(bl)

        adapter
    }

    override val closeSpacePop: CoinAddSubSpacePop by lazy {
        val pop = UCoinAddSubSpacePop(requireActivity())
        pop.setOnOrderChangeListener(UCRepositoriesFragmentCloseSpacePopClosure2x1x1(this))
        pop
    }

    companion object {

        /**
         * Set while the fragment is active through saveCurrentInstance and reset to null by
         * clearCurrentInstance.
         */
        var currentInstance: UCRepositoriesFragment? = null

        val instance: UCRepositoriesFragment = UCRepositoriesFragment()

    }


    override fun initViews(state: Bundle?) {
        super.initViews(state)


    }


    override fun bindTradeFilterWidgetView(tradeFilterWidgetView: TradeFilterWidgetView) {
        mTradeFilterWidgetView = tradeFilterWidgetView

        mTradeFilterWidgetView?.let {
            it.setOnclickCloseAll { view ->
                if (ContractUtils.checkAndOpenContract(context)) {
                    var rule = getString(R.string.alart_c_close_all_)
                    if (onlyCurrent) {
                        rule = getString(R.string.alart_c_close_all_pair)
                    }
                    mClossAllConfirmDialog.setContent(rule)
                    mClossAllConfirmDialog.show()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        mTradeFilterWidgetView?.let {
            it.setOnSelectedRepoSortRule {
                interval()
            }
        }
    }

    override fun requsetReposList(params: Map<String, Any>) {
        // Stop and limit plans are reloaded along with positions so getCustomMap can attach them
        // to each position.
        mStopLimitList.request()
        NetworkUtils.getRequestService("33186").UCoinPosition(params)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {

                    // On failure or an empty result, updateList is reset so a later poll can try
                    // again.
                    if (it.isSucc) {
                        val li = it.getResult()
                        if (li != null) {
                            mPositionDataModel.updateSourceData(li)
                            registPairPush()
                            updateList()
                            CoinContractRateManager.getInstance().requestUpdate(null)
                            // The listener gets the current pair's merged long (1) and short (2)
                            // positions after each successful load.
                            if (mCallbackListener != null) mCallbackListener!!.leverCallback(getCurrentRepo(1), getCurrentRepo(2))
                        } else {
                            isUpdateList = false
                        }

                    } else {
                        isUpdateList = false
                    }
                }
    }


    override fun createStopProfitLossPop(): CStopProfitLossPop {
        return UStopProfitLossPop(requireContext())
    }


    /**
     * 平掉该仓位的全部可平数量
     */
    override fun flashClose(data: CustomRepoBean) {
        // A bean with no raw position cannot be closed, so the call is ignored.
        if (data.tag == null) {
            return
        }
        val repos = data.tag
        val params: HashMap<String, Any> = HashMap()
        // Closing a long uses side 3 and closing a short side 4; price "0" with order_type 1 sends
        // the whole closable amount at market.
        val direction: Int = if (data.isBuy) 3 else 4
        params["pair"] = data.origin_pair
        params["order_side"] = direction
        params["price"] = "0"
        params["amount"] = repos!!.canClose
        params["position_id"] = repos.id
        params["order_type"] = 1
        params["order_from"] = "2"
        flashClose(params, repos)
    }


    override val reverseDialog: CoinReverseConfirmationDialog by lazy {
        val dialog = UReverseConfirmationDialog(requireActivity())
        dialog.onConfirm = UCRepositoriesFragmentReverseDialogClosure2x1x1(this)
        dialog
    }

    override fun reverseOpen(bean: BaseCoinReposBean) {
        val params: HashMap<String, Any> = HashMap()
        params["pair"] = bean.pair!!
        params["side"] = bean.order_side
        params["position_id"] = bean.id
        showProgressDialog()
        // The pair is marked busy for the request; it is unmarked on error or failed reply, while
        // on success it stays marked until a later refresh updates the list.
        UPositionsManager.addPair(bean)
        NetworkUtils.getRequestService("33186").baseUReverseOpen(RequestParms.dealMapV3(params))
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    dimissmProgressDialog()
                }
                .doOnError {
                    UPositionsManager.removePair(bean)
                    ToastUtils.show(R.string.toast_server_busy)
                }
                .subscribe {
                    if (it.isSucc) {
                        // The screen may have closed while the request ran; the refresh is then
                        // skipped.
                        if (mActivity == null || mActivity.isFinishing) {
                            return@subscribe
                        }
                        refresh()
                        requestAssets()
                        ToastUtils.showShort(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.commit_suc))

                    } else {
                        UPositionsManager.removePair(bean)
                        ErrPath.handle(mActivity, it, null)
                    }
                }

        ShenCeUtils.trackFuture(activity, bean.pair.toString(),
                "\u53cd\u5411\u5f00\u4ed3", false,
                ContractUtils.getLeverTxt(activity, bean.leverage.toString(), bean.isCross, bean.isMergePosition), bean.id)

    }


    /**
     * Side 1 is the long position and side 2 the short, matching the keys used in mergeBeanMap;
     * with no current pair there is nothing to return.
     */
    override fun getCurrentRepo(side: Int): CustomRepoBean? {

        if (TextUtils.isEmpty(cCoinPair)) {
            return null
        }
        return mPositionDataModel.getMergeCustomRepoBean(cCoinPair!!, side)
    }


    /**
     * Synchronized because it clears and refills the shared mPositionAssetsInfo totals and
     * mergeBeanMap; overlapping calls would mix the sums.
     */
    @Synchronized
    override fun getCustomMap(data: List<BaseCoinReposBean>?): MutableList<CustomRepoBean>? {
        // A null list means no new data, so the last built list is returned without recomputing.
        if (data == null) {
            return mPositionDataModel.showBeanList
        }
        val coinBalanceBean = getBalance()

        //计算全部仓位的总盈亏
        mPositionAssetsInfo.clear()
        // 过滤掉持仓为0 的币
        val showList: MutableList<CustomRepoBean> = arrayListOf()
        data.forEach { bean ->

            val repoBean: CustomRepoBean = getCustomRepoBean(bean!!.id)

            // The raw position is kept on the display bean; later passes read it back through tag,
            // so the tag must be set before anything else.
            repoBean.tag = bean

            // Every merged position is recorded even with zero contract value, so the
            // opposite-side lookups below can see it and reject it by value.
            if (bean.isAllPosition) {
                mPositionDataModel.mergeBeanMap[bean.pair + bean.order_side] = repoBean
            }

            // Positions with zero or negative contract value are cleared and never shown.
            if (bean.contractValueDouble > 0) {
                var pair = bean!!.pair
                ContractUtils.transBean(repoBean, bean, getCurrentPrice(pair), getMarkPrice(bean.pair!!), coinBalanceBean)
                // Only merged positions add to the totals, so an isolated position that also
                // appears inside a merged one is not counted twice.
                if (bean.isAllPosition) {
                    mPositionAssetsInfo.unProfitAll = mPositionAssetsInfo.unProfitAll.add(repoBean.unProfit)
                    if (repoBean.isCross) {
                        mPositionAssetsInfo.unProfitCross = mPositionAssetsInfo.unProfitCross.add(repoBean.unProfit)
                        mPositionAssetsInfo.mainInitMargin = mPositionAssetsInfo.mainInitMargin.add(repoBean.mainRateMargin)
                        mPositionAssetsInfo.crossMargin = mPositionAssetsInfo.crossMargin.add(repoBean.bigMargin)
                    }
                }


                //期望止损
                if (bean.isMergePosition) {
                    // Merged positions collect stop plans by pair and side; single positions by
                    // their own id.
                    repoBean.child = mStopLimitList.getPositionList(bean.pair, bean.order_side)
                } else {
                    repoBean.child = mStopLimitList.getPositionList(bean.id)
                }
                repoBean.child?.forEach {
                    updateExpectProfitsView(it as BaseUStopProfitBean, bean)
                }

                // A bean can be computed and feed the totals yet still be hidden from the list.
                if (bean.isShowPosition) {
                    showList.add(repoBean)
                }
            } else {
                repoBean.clearData()
            }
        }


        val updatePosition = mutableListOf<String>()

        //计算全仓爆仓价格
        //总的全仓统一保证金
        val crossTotalMargin = mPositionAssetsInfo.getAllCrossMargin(mBalance?.balance ?: "0")
        // Only merged cross positions that have a pair take part in the cross liquidation pass;
        // isolated and unpaired entries keep the values set by transBean above.
        mPositionDataModel.mergeBeanMap.filter { it.value.tag?.isCross == true && !TextUtils.isEmpty(it.value.origin_pair) }.values.forEach {

            val tag = it.tag!!
            //全仓保证金
            val plainString = BigDecimalUtils.getBigDecimalSafe(tag.margin).add(BigDecimalUtils.getBigDecimalSafe(mBalance?.balance))
            //全仓保证金加上全仓的未实现盈亏
            val unProfitAll2 = plainString.add(mPositionAssetsInfo.unProfitCross).toPlainString()
            val crossMagrain = ContractUtils.calculateMarginRate(tag.price, tag.contractValue, unProfitAll2)
            it.marginRate = crossMagrain

            // A long and a short on the same pair are priced together, so the first side visited
            // records its id here and the pass skips work already done for that pair.
            if (!updatePosition.contains(it.id)) {


                val cBean: CustomRepoBean?
                val sBean: CustomRepoBean?
                if (it.order_side == 1) {
                    //全仓多仓
                    sBean = it
                    // The opposite side is looked up by origin_pair plus "2", matching the pair +
                    // order_side key used when filling mergeBeanMap; it counts only when its
                    // contract value is non-zero, otherwise null is passed as that side.
                    cBean = mPositionDataModel.mergeBeanMap[it.origin_pair + "2"]?.takeIf { sell ->
                        //contractValue为0 表示没仓位
                        (sell.tag?.contractValueDouble ?: 0.0) != 0.0
                    }
                    ContractUtils.calForcePriceCross(sBean, cBean, crossTotalMargin)

                } else {
                    // 全仓空仓
                    cBean = it
                    // Mirror of the long branch: the long side is keyed by origin_pair plus "1"
                    // and is dropped when its contract value is zero.
                    sBean = mPositionDataModel.mergeBeanMap[it.origin_pair + "1"]?.takeIf { buy ->
                        //contractValue为0 表示没仓位
                        (buy.tag?.contractValueDouble ?: 0.0) != 0.0
                    }
                    ContractUtils.calForcePriceCross(sBean, cBean, crossTotalMargin)
                }
                updatePosition.add(it.id!!)
            }
        }

        //给所有的独立仓位关联全仓
        val cList: MutableList<CustomRepoBean> = arrayListOf()
        showList.forEach {
            if (!it.isMergePosition && it.isCross) {
                cList.add(it)
            }
        }
        cList.forEach {
            // Independent cross positions borrow the margin rate and liquidation price of the
            // merged entry with the same pair and side; with no such entry the position is left
            // unchanged.
            val copyBean = mPositionDataModel.mergeBeanMap[it.origin_pair + it.order_side] ?: return@forEach

            it.marginRate = copyBean.marginRate
            if (it.isCross) it.price_force = copyBean.price_force
        }

        mPositionDataModel.showBeanList = showList
        return mPositionDataModel.showBeanList
    }


    override val mPositionsManager: PositionsManager by lazy(UCRepositoriesFragmentMPositionsManagerClosure2)

    override val mStopLimitList: CoinStopLimitListModel by lazy {
        val model = UCoinStopLimitListModel()
        model.mCallBck = UCRepositoriesFragmentMStopLimitListClosure2x1x1(this)
        model
    }

    override fun saveCurrentInstance() {
        currentInstance = this
    }

    override fun clearCurrentInstance() {
        currentInstance = null
    }

    override fun initLeveragePop() {
        if (leverageAdjustPop == null) {
            leverageAdjustPop = ULeverageAdjustPop(requireActivity())
            // Leverage is capped at 100 in this picker.
            leverageAdjustPop!!.setMax(100)
            leverageAdjustPop!!.changeListener = { h, update ->
                val mAssetsManager = QuavovexRouter.getQuavovexFundService().getAssetsManager(1)
                mAssetsManager?.updateDelay()

                refresh()
            }
        }
    }

    /**
     * 计算止盈止损计划的预期盈亏
     */
    fun updateExpectProfitsView(plan: BaseUStopProfitBean, bean: BaseCoinReposBean) {
        val amount = plan.amount
        // A market plan is valued at its trigger price, a limit plan at its order price.
        val trigPrice = if (plan.isMarketPrice) {
            plan.triggerPrice
        } else {
            plan.price
        }

        // Profit is cut (not rounded) to 4 decimals, then signed; for example 1.23456 becomes
        // 1.2345.
        var profitStr = ContractUtils.calUnProfitUSDT(amount, bean.price, trigPrice, bean.isBull!!).setScale(4, BigDecimal.ROUND_DOWN).toPlainString()
        profitStr = profitStr.getProfitSign()
        plan.setExpected_profit(profitStr)
    }


    fun flashClose(params: HashMap<String, Any>, bean: BaseCoinReposBean) {
        showProgressDialog()
        // Unlike reverse open, the pair is always unmarked in doFinally, whatever the outcome.
        UPositionsManager.addPair(bean)
        val mapParams = RequestParms.build_V3(params)

        NetworkUtils.getNoRetryService("33186").UContractOrder(mapParams)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    UPositionsManager.removePair(bean)
                    dimissmProgressDialog()
                }
                .doOnError { ToastUtils.show(R.string.toast_server_busy) }
                .subscribe {
                    if (it.isSucc) {
                        if (mActivity == null || mActivity.isFinishing) {
                            return@subscribe
                        }
                        refresh()

                        requestAssets()
                        if (it.isSomeDeal) {
                            ToastUtils.showShort(it.getDealToast(ContractTokenPairUtils.getUContractCoin(params["pair"] as? String)))
                        } else {
                            ToastUtils.showShort(R.string.toast_trans_success)
                        }


                    } else {
                        // For these two status codes the positions are reloaded before the error
                        // is handled, since the server state may already have changed.
                        if (it.status == 3239 || it.status == 3237) {
                            refresh()
                            requestAssets()
                        }

                        // When the error handler supplies extra parameters they are merged into
                        // the same map and the close is sent again; each retry reuses and grows
                        // that map.
                        ErrPath.handle(mActivity, it) { params2 ->
                            for ((key, value) in params2) {
                                params[key] = value
                            }
                            flashClose(params, bean)
                        }
                    }
                }

    }

    override fun onekeyCloseAll() {
        val map = HashMap<String, Any>()
        // With onlyCurrent set, only the current pair is closed; an unset pair is sent as an empty
        // string. Without it the map is empty and all positions are targeted.
        if (onlyCurrent) {
            map["pair"] = cCoinPair ?: ""
        }
        oneKeyClose(map, null)
    }

    /**
     * 合约u一键平仓
     */
    fun oneKeyClose(param: HashMap<String, Any>, bean: BaseCoinReposBean?) {
        showProgressDialog()
        if (bean != null) {
            UPositionsManager.addPair(bean)
        }
        NetworkUtils.getRequestService("33186").baseUOneKeyClose(param)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    dimissmProgressDialog()
                }.doOnError {
                    if (bean != null) {
                        UPositionsManager.removePair(bean)
                    }
                    ToastUtils.show(R.string.toast_server_busy)
                }
                .filter(ErrorUtils::filterError)
                .subscribe({
                    if (it.isSucc) {
                        if (mActivity == null || mActivity.isFinishing) {
                            return@subscribe
                        }
                        refresh()
                        requestAssets()


                        ToastUtils.showShort(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.commit_suc))

                    } else {

                        if (bean != null) {
                            UPositionsManager.removePair(bean)
                        }

                        // Retries reuse the same parameter map and bean, so the pair is marked
                        // busy again on each attempt.
                        ErrPath.handle(mActivity, it) { params ->

                            for ((key, value) in params) {
                                param[key] = value
                            }
                            oneKeyClose(param, bean)
                        }
                    }
                })
    }

}
