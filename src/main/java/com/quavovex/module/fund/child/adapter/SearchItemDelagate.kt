package com.quavovex.module.fund.child.adapter

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.FundDecimalManager
import com.quavovex.module.fund.bean.FundHideManager
import com.quavovex.module.fund.bean.FundSearchBean
import com.quavovex.module.fund.child.dialog.HideLittleAssetDialog
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DialogUtils
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.quavovex.www.quavovex_library.widget.DigitEditText
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal

class SearchItemDelagate(val mContext: Context, val mFundHideManager: FundHideManager) : ItemViewDelegate<Any> {

    companion object {
        const val type_hide_fund_0 = 1
        const val type_hide_value_0 = 2
        const val type_hide_btc = 3
        const val type_hide_eth = 4
        const val type_hide_usdt = 5
    }

    var onCallback: BaseCallback<Any>? = null
    private var mData: FundSearchBean? = null
    var mHindSwitch: CheckBox? = null


    /**
     * One bottom sheet is shared by the coin, precision and hide pickers; each show call passes
     * the model to display and the selected type.
     */
    private val mBottomChooseDialog: BottomChooseDialog<*>? by lazy {
        BottomChooseDialog<BottomChooseDialog.IBean>(mContext).apply {
            setPair(false)
        }
    }

    /**
     * Built once and reused; the bean passed to show replaces mData each time, so the confirm
     * button reports the latest choice.
     */
    private val mHideDialog: HideDialog by lazy {
        HideDialog(mContext, BaseCallback {
            setHinde(it)
        })
    }


    class HideDialog(val context: Context, val callback: BaseCallback<FundHideManager.HideFundChooseBean>) {

        var mData: FundHideManager.HideFundChooseBean? = null
        val mDigitEditText: DigitEditText
        val tv_coin_: TextView
        val mDialog: Dialog

        init {
            val mView = LayoutInflater.from(context).inflate(R.layout.dialog_hide_fun_tow, null, false)
            mDialog = Dialog(context)
            DialogUtils.setCDialog(mDialog)
            mDialog.setContentView(mView)
            mDigitEditText = mView.findViewById(R.id.edit_input)
            tv_coin_ = mView.findViewById(R.id.tv_coin_)
            // Limits the threshold input to 10 decimal places.
            mDigitEditText.setmDigit(10)
            cDialogTwo(mView)
        }

        //弹窗
        fun cDialogTwo(mView: View): Dialog? {
            val d = mDialog

            val mButtonConfirm = mView.findViewById<TextView>(R.id.dialog_bt_ok)
            val mButtonCancle = mView.findViewById<TextView>(R.id.dialog_bt_cancel)

            mButtonConfirm.setOnClickListener {
                // Only an amount strictly greater than zero is accepted; zero, negative or
                // unparsable text shows a toast and leaves the dialog open.
                if (BigDecimalUtils.getBigDecimalSafe(mDigitEditText.text.toString()).compareTo(BigDecimal.ZERO) == 1) {
                    mData?.amount = mDigitEditText.text.toString()
                    callback.callback(mData)
                    d.dismiss()
                } else {
                    ToastUtils.show(R.string.toast_amount_null)
                }
            }

            mButtonCancle.setOnClickListener {
                d.dismiss()
            }

            return d
        }

        fun show(bean: FundHideManager.HideFundChooseBean) {
            mData = bean
            mDigitEditText.setText(bean.defaultAmount)
            tv_coin_.setText(bean.coin)
            mDialog.show()
        }
    }

    private fun setHinde(bean: FundHideManager.HideFundChooseBean) {
        mFundHideManager.setHind(bean)
        mFundHideManager.showToast()
        // When the bean already shows only filtered funds, the outer callback refreshes the list;
        // otherwise turning the switch on makes the new hide rule take effect.
        if (mData?.isOnlyShow == true) {
            onCallback?.callback(bean)
        } else {
            // This goes through the switch's current listener, which convert set from the bean's
            // onCheckedChange.
            mHindSwitch?.isChecked = true
        }
    }

    val modelHideType by lazy {
        BottomChooseDialog.Model<FundHideManager.HideFundChooseBean>(mContext.getString(R.string.margin_tpl_title), type_hide_value_0)
                .apply {
                    setCallback(BaseCallback {
                        // Types from type_hide_btc upward (BTC, ETH, USDT) need a user-entered
                        // threshold, so they open the amount dialog first; lower types apply at
                        // once.
                        if (it.type >= type_hide_btc) {
                            mHideDialog.show(it)
                        } else {
                            setHinde(it)
                        }
                    })
                }
    }


    val modelType by lazy {
        BottomChooseDialog.Model<DecimalChooseBean>(mContext.getString(R.string.choose_precision), type_hide_fund_0).apply {
            setCallback(BaseCallback {
                // The chosen type is the digit count itself (2, 4 or 8), so it is stored directly
                // as the global precision.
                FundDecimalManager.setDecimal(it.type)
                onCallback?.callback(it)
            })
        }
    }


    inner class DecimalChooseBean(val title: String, var mType: Int) : BottomChooseDialog.IBean {
        override fun getName(): String = title
        override fun getType(): Int = mType
        override fun getIcon(): String? = null
    }


    fun chooseCoin() {
        modelCoinType.setmList(mFundHideManager.mDataCoinList)
        // Throws if no coin has been chosen yet, since curFundCOINChooseBean is force-unwrapped
        // here.
        mBottomChooseDialog?.show(modelCoinType, mFundHideManager.curFundCOINChooseBean!!.type)
    }

    fun chooseDecimal(mActivity: Context) {
        modelType.setmList(mDataList)
        mBottomChooseDialog?.show(modelType, decimal)
    }

    fun chooseHinde(mActivity: Context) {
        modelHideType.setmList(mFundHideManager.mDataHideList)
        mBottomChooseDialog?.show(modelHideType, mFundHideManager.curHideFundChooseBean.type)
    }


    override fun getItemViewLayoutId(): Int {
        return R.layout.iten_funds_header_search
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is FundSearchBean
    }

    override fun convert(holder: ViewHolder, bean: Any, position: Int) {
        if (bean !is FundSearchBean) return
        // mData and mHindSwitch always refer to the most recently bound header, which setHinde
        // relies on.
        mData = bean
        mHindSwitch = holder.getView(R.id.funds_hind_0_switch)
        // Removing the listener before setting isChecked keeps the programmatic state sync of a
        // recycled view from firing the previous bean's onCheckedChange.
        mHindSwitch!!.setOnCheckedChangeListener(null)
        mHindSwitch!!.isChecked = bean.isOnlyShow
        mHindSwitch!!.setOnCheckedChangeListener(bean.onCheckedChange())
        holder.setOnClickListener(R.id.tv_search, bean.clickSearch())

        holder.apply {
            // With a format such as "%d decimals", decimal 4 gives "4 decimals".
            setText(R.id.tv_fund_item_decimal, String.format(txtDecimal, decimal))
            setText(R.id.tv_fund_item_coin, mContext.getString(R.string.funds_total_asset_value) + "" + mFundHideManager.curFundCOINChooseBean?.name)
            setOnClickListener(R.id.tv_fund_item_coin) {
                chooseCoin()
            }
            setOnClickListener(R.id.tv_fund_item_decimal) {
                chooseDecimal(it.context)
            }
            setText(R.id.funds_hind_0_tv, mFundHideManager.curHideFundChooseBean.getShowName(bean.isOnlyShow))
            setOnClickListener(R.id.funds_hind_0_tv) {
                chooseHinde(it.context)
            }
        }

    }


    val modelCoinType by lazy {
        BottomChooseDialog.Model<FundHideManager.FundCoinChooseBean>(mContext.getString(R.string.choose_coin), 3).apply {
            setCallback(BaseCallback {
                mFundHideManager.setCoin(it)
                onCallback?.callback(it)
            })
        }
    }


    val txtDecimal by lazy {
        mContext.getString(R.string.trans_digit_option_content)
    }

    private val decimal get() = FundDecimalManager.getDecimal()


    /**
     * Each bean's type equals its precision, so chooseDecimal can preselect the entry by the
     * current decimal.
     */
    private val mDataList by lazy {
        mutableListOf(
                DecimalChooseBean(String.format(txtDecimal, 2), 2),
                DecimalChooseBean(String.format(txtDecimal, 4), 4),
                DecimalChooseBean(String.format(txtDecimal, 8), 8)
        )
    }


    private var hideLittleAssetDialog: HideLittleAssetDialog? = null
    fun showHint(mActivity: Context) {
        // Created lazily with the first caller's context and then reused for later calls.
        if (hideLittleAssetDialog == null) {
            hideLittleAssetDialog = HideLittleAssetDialog(mActivity)
        }
        hideLittleAssetDialog?.showDialog()
    }


}
