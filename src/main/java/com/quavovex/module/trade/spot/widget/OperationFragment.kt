package com.quavovex.module.trade.spot.widget

import android.os.Bundle
import android.view.View
import com.quavovex.privolix.data.bean.TickerData
import com.quavovex.module.trade.contract.widget.popwindow.PendSelectDialog
import com.quavovex.module.trade.spot.TradeOperationPresenter
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.module.trade.spot.model.OperationChooseModel
import com.quavovex.module.trade.spot.model.SpotTradeOperationModel
import com.quavovex.module.trade.spot.widget.adapter.TradeTypeDialogItemAdapter
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy
import com.quavovex.module.trade.spot.widget.tradetype.landv2.SpotLandWidgetViewV2
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.eventbus.GREventMsg
import com.quavovex.www.quavovex_library.model.DepthBean
import com.quavovex.www.quavovex_library.model.DepthDataBean
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.TradeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 交易选项模块
 */
abstract class OperationFragment constructor(val isVertical: Boolean = true) : RxBaseFragment() {

    /**
     * 点差数量
     */
    var mDigit = 4

    /**
     * Must be set before onViewCreated, which binds to it without a check.
     */
    lateinit var mTradeOperationPresenter: TradeOperationPresenter
    var isRunning = false
    var mCurrentOperationView: SpotBaseStrategy? = null
    var deepNum_default = 5
    var mDeepType = 0
    /**
     * Evaluates to 158f.
     */
    val pop_width: Float = 138 + 10 + 10.toFloat()

    /**
     * 交易类型选择弹框
     */
    val mPendSelectDialog: PendSelectDialog by lazy {
        PendSelectDialog(context, mPendSelectDialogAdapter)
    }

    /**
     * 交易类型选择弹框适配器
     */
    val mPendSelectDialogAdapter: TradeTypeDialogItemAdapter by lazy {
        TradeTypeDialogItemAdapter(context) { item: OperationChooseModel ->
            if (item is SpotTradeOperationModel) {
                // Choosing a spot trade model swaps the operation view and clears its form; other
                // items only run their own click action.
                mTradeOperationPresenter.setOperationView(item)
                updateOperationView(true)
            } else {
                item.clickItem?.invoke()
            }
            // The dialog is dismissed after either branch.
            mPendSelectDialog.dismiss()
        }
    }

    open fun setAssetManager(assetsManager: OperationAssetsBean?) {
        mCurrentOperationView?.setAssetManager(assetsManager)
    }

    open fun recTicker(tickerData: TickerData?) {}

    open fun recDeep(dataBean: DepthDataBean.DataBean?) {}

    abstract fun autoBorrowSwitch(isOn: Boolean)

    open fun changeTradeType(isBuy: Boolean) {}

    open fun getTransView(): View? = null

    open fun getAmountView(): View? = null

    open fun resetDeep() {
        recDeep(null)
    }

    open fun setTradeButtonEnabled(isTransferEnable: Boolean) {}

    /**
     * Order matters: depth and form are cleared and depth type reset to 0 before the current view
     * registers the new channel.
     */
    open fun registChanel(symbol: String, currency: String) {
        resetDeep()
        clearForm()//清空本次交易
        mTradeOperationPresenter.setOnlyDeepType(0)
        mCurrentOperationView?.registChannel(symbol, currency)
    }

    /**
     * Rebuilds the current view from the presenter's model, then pushes assets, trade type and
     * last ticker price into it; an empty string is passed when there is no ticker.
     */
    open fun updateOperationView(isChangeView: Boolean) {
        mCurrentOperationView = getOperationView()
        mCurrentOperationView?.clearForm(isChangeView)//清空本次交易
        mCurrentOperationView?.setAssetManager(mTradeOperationPresenter.mAssetManager)
        updateOperationViewTradeType()
        mCurrentOperationView?.tickerPrice(mTradeOperationPresenter.tickerData?.last
                ?: "", TradeUtils.calUnitPrice(mTradeOperationPresenter.tickerData))
        // Channel registration happens only when both symbol and currency are non-empty.
        if (mTradeOperationPresenter.mAssetManager?.symbol?.isNotEmpty() == true && mTradeOperationPresenter.mAssetManager?.currency?.isNotEmpty() == true) {
            mCurrentOperationView?.registChannel(mTradeOperationPresenter.mAssetManager!!.symbol,
                    mTradeOperationPresenter.mAssetManager!!.currency)
        }
    }

    private fun getOperationView(): SpotBaseStrategy? {
        val currentOperationModel = mTradeOperationPresenter.mCurrentOperationModel
        // Throws if the presenter has no current operation model.
        return currentOperationModel!!.getOperationView(isVertical)
    }

    open fun updateOperationViewTradeType() {
        mCurrentOperationView?.setTradeType(mTradeOperationPresenter.mTradeType)
    }

    fun priceCallBack(model: DepthBean) {
        val price = model.price
        mCurrentOperationView?.clickDepth(price)
    }

    fun showPendSelectPop(v: View) {
        mPendSelectDialogAdapter.setCurrentOperationChooseModel(mTradeOperationPresenter.tradeTypeList,
                mTradeOperationPresenter.mCurrentOperationModel)
        mPendSelectDialog.show()
    }

    /**
     * While the view is live, the old presenter is unbound and the new one gets the same depth
     * settings the view set up in onViewCreated, then is bound and the view refreshed; before
     * that, only the reference is replaced.
     */
    fun bindPresenter(presenter: TradeOperationPresenter) {
        if (isRunning)
            mTradeOperationPresenter.unBindView()
        mTradeOperationPresenter = presenter
        if (isRunning) {
            mTradeOperationPresenter.setOnlyDeepType(mDeepType)
            if (!isVertical)
                // Depth count is only set in the horizontal layout.
                mTradeOperationPresenter.setDeepNum(deepNum_default)
            mTradeOperationPresenter.bindView(this)
            updateOperationView(false)
            changeTradeType(mTradeOperationPresenter.mTradeType == TradeEnumType.TradeType.BUY)
        }
    }

    override fun onDestroyView() {
        // Cleared first so a later bindPresenter does not bind to a destroyed view.
        isRunning = false
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    open fun RGChange() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun RGChangeEvent(event: GREventMsg){
        RGChange()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //绑定交易操作面板的presenter P->V
        mTradeOperationPresenter.bindView(this)
        super.onViewCreated(view, savedInstanceState)

        updateOperationView(false)

        if (mTradeOperationPresenter.mAssetManager?.symbol?.isNotEmpty() == true && mTradeOperationPresenter?.mAssetManager?.currency?.isNotEmpty() == true) {
            registChanel(mTradeOperationPresenter.mAssetManager!!.symbol, mTradeOperationPresenter.mAssetManager!!.currency)
        }

        recTicker(mTradeOperationPresenter.tickerData)

        mTradeOperationPresenter.setOnlyDeepType(mDeepType)
        if (!isVertical)
            mTradeOperationPresenter.setDeepNum(deepNum_default)

        // Set only after the initial setup so bindPresenter rebinds only a fully created view.
        isRunning = true

        if (mTradeOperationPresenter.accountType.isMargin) {
            // Only margin accounts restore the stored auto-borrow switch.
            autoBorrowSwitch(SharedUserUtils.isMarginAutoBorrow(context))
        }
        RGChange()
        // Registered last, after the initial RGChange call; onDestroyView unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun initToolbar() {

    }

    override fun initData() {

    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    /**
     * 清空表单
     */
    fun clearForm() {
        try {
            // The layout type of the current view decides which view of every trade model is
            // cleared; all models are cleared, not just the current one.
            if (mCurrentOperationView is SpotLandWidgetViewV2) {
                mTradeOperationPresenter.mTradeModelList.forEach {
                    (it.mOperationLandView as SpotLandWidgetViewV2).clearForm(false)
                }
            } else {
                mTradeOperationPresenter.mTradeModelList.forEach {
                    it.mOperationVerticalView.clearForm(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新价格
     */
    fun updatePrice() {
        try {
            // Marks every model's buy and sell views, or the vertical view, to take the next
            // ticker as their first price, then pushes current depth data.
            if (mCurrentOperationView is SpotLandWidgetViewV2) {
                mTradeOperationPresenter.mTradeModelList.forEach {
                    ((it.mOperationLandView as SpotLandWidgetViewV2).getMBuyTradeView()).setFirstTicker(true)
                    ((it.mOperationLandView as SpotLandWidgetViewV2).getMSellTradeView()).setFirstTicker(true)
                }
            } else {
                mTradeOperationPresenter.mTradeModelList.forEach {
                    it.mOperationVerticalView.setFirstTicker(true)
                }
            }
            mTradeOperationPresenter.mScrollObserverDeep.updateData(mTradeOperationPresenter.deepData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun getMDeepNum(): Int {
        // The depth count comes from the presenter's current operation model.
        return mTradeOperationPresenter.mCurrentOperationModel.mDeepNum
    }
}
