package com.quavovex.module.trade.widget.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.utils.ContractFormulaUtils
import com.quavovex.module.trade.widget.ContractSeekBar
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.manager.ContractCoinValueManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.frank.www.base_library.utils.ui.ScreenUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import java.math.BigDecimal

import org.apache.commons.lang.math.NumberUtils

open class CoinLeverageAdjustPop(var context: Activity) : BasePopupWindow(context) {
    val TAG = "LeverageAdjustPop"
    val format = "%d%s"
    val X = "X"
    var pair = "4BTC_USDT"
    private var unit = "USDT"
    private var price="0"
    private var nominal = "0.01"
    private var availableMargin: String? = null
    private var currentMargin: String? = null
    private var isOpenSpace = true
    var radioLeft: RadioButton? = null
    var radioRight: RadioButton? = null
    var radioLeftP: RadioButton? = null
    var radioRightP: RadioButton? = null
    private var mData: CustomRepoBean? = null
    var mLeverage = 0
    private var count = 0
    /**
     * 参数是 修改后的模式（true 为全仓，false 为逐仓）与调整后的杠杆倍数
     */
    var changeListener: ((Boolean, Int) -> Unit)? = null

    open fun setLeverage() {
        val validLeve = isValidLeve()
        if (!TextUtils.isEmpty(validLeve)) {
            ToastUtils.showShort(validLeve)
            return
        }
        val map = HashMap<String, Any>()
        map["pair"] = pair
        // The server encodes cross as 1 and isolated as 2; long and short leverage are always sent
        // equal.
        map["mode"] = if (afterChangeIsCross) 1 else 2
        map["leverage_long"] = mMultipleSeek.progress
        map["leverage_short"] = mMultipleSeek.progress
        val body = RequestParms.build_V3(map)
        NetworkUtils.getRequestService("33185").baseCoinChangeModechangeMode(body)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog() }
                .doFinally { mProDialog?.dismiss() }
                .subscribe { v ->
                    if (v.isSucc) {
                        // The result can arrive after the host activity is gone; skip the listener
                        // and dismiss so no UI is touched on a finishing activity.
                        val it = mActivity ?: return@subscribe
                        if (it.isFinishing) {
                            return@subscribe
                        }
                        // The listener gets the mode and leverage read when the response arrives,
                        // not when the request was sent.
                        changeListener?.invoke(afterChangeIsCross, mMultipleSeek.progress)
                        dismmis()
                        ToastUtils.showShort(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.adjust_suc))
                    } else {
                        // Failures go to the shared error handler; the popup stays open so the
                        // user can retry.
                        ErrPath.handle(context, v, null)
                    }
                }
    }

    lateinit var mTvHoldMax: TextView

    open var holdMax: String? = null
        @SuppressLint("SetTextI18n")
        set(value) {
            // A null value is ignored, keeping the previous text instead of showing "null USD".
            value ?: return
            field = value
            mTvHoldMax.text = field + " USD"
        }

    private var marginMoney: BigDecimal? = null

    private fun getDeposit(m: Int): BigDecimal {
        // Zero leverage would divide by zero in the deposit formula, so it short-circuits to zero.
        if (m == 0) return BigDecimal.ZERO

        val deposit = ContractFormulaUtils.getDepositByLeverage(price,count, nominal, m.toDouble())
        return deposit
    }

    private lateinit var mMultipleTv: TextView
    private lateinit var mOkBtn: TextView
    lateinit var mMultipleSeek: ContractSeekBar
    private lateinit var mCurrentMultipleTv: TextView
    private lateinit var mAdjustMultipleTv: TextView
    private lateinit var mCurrentDepositTv: TextView
    private lateinit var mAdjustDepositTv: TextView
    private lateinit var mCurrentDepositUnitTv: TextView
    private lateinit var mAdjustDepositUnitTv: TextView
    var afterChangeIsCross = false
        set(value) {
            // Refresh only when the mode actually flips; the refresh runs before the field is
            // updated, so setAdjustMultiple still reads the old afterChangeIsCross and labels the
            // preview with the previous mode.
            if (field xor value) {
                setAdjustMultiple(mMultipleSeek.progress)
            }
            field = value
        }

    @SuppressLint("SetTextI18n", "NewApi")
    private fun setAdjustMultiple(a: Int) {
        val filedText = context.getString(R.string.default_show_text)
        // Choosing the leverage already in force shows placeholders instead of a deposit, and
        // marginMoney keeps its last value.
        if (a == mLeverage) {
            mAdjustMultipleTv.text = filedText
            mAdjustDepositTv.text = filedText
            mAdjustDepositTv.setTextColor(ContextCompat.getColor(context, R.color.tc_color_teal))
        } else {
            val s = if (afterChangeIsCross){
                context.getString(R.string.c_repo_tv_lever_all).format(a)
            }else{
                context.getString(R.string.c_repo_tv_lever).format(a)
            }
            mAdjustMultipleTv.text = s
            // marginMoney is set here before isValidLeve runs below, because the validity check
            // reads it.
            marginMoney = getDeposit(a)
            mAdjustDepositTv.text = marginMoney?.toPlainString()
            // 判断是否有效杠杆
            if (TextUtils.isEmpty(isValidLeve())) {
                mAdjustDepositTv.setTextColor(ContextCompat.getColor(context, R.color.tc_color_teal))
            } else {
                mAdjustDepositTv.setTextColor(KResManager.getErrorColor())
            }
        }
    }

    var crossMode = 1
        set(value) {
            field = value
            // The right radio is the cross option, matching the group listener that sets
            // afterChangeIsCross true for radio_btn_right.
            val useCross = radioRight
            if (ContractTokenPairUtils.isCross(value)) {
                useCross?.isChecked = true
            } else {
                radioLeft?.isChecked = true
            }
            // Selecting a radio fires the group listeners in initView, so setting crossMode also
            // updates afterChangeIsCross.
            if (ContractTokenPairUtils.isMergePosition(value)) {
                radioLeftP?.isChecked = true
            } else {
                radioRightP?.isChecked = true
            }

        }

    override fun initView() {
        mOkBtn = mRootView.findViewById(R.id.tv_contract_margin_ok_btn)
        mMultipleTv = mRootView.findViewById(R.id.tv_pop_contract_margin_multiple)
        mMultipleSeek = mRootView.findViewById(R.id.seek_pop_contract_margin)
        mCurrentMultipleTv = mRootView.findViewById(R.id.tv_pop_contract_margin_current_multiple)
        mAdjustMultipleTv = mRootView.findViewById(R.id.tv_pop_contract_margin_adjust_multiple)
        mCurrentDepositTv = mRootView.findViewById(R.id.tv_pop_contract_margin_current_deposit)
        mAdjustDepositTv = mRootView.findViewById(R.id.tv_pop_contract_margin_adjust_deposit)
        mCurrentDepositUnitTv = mRootView.findViewById(R.id.tv_pop_contract_margin_current_deposit_unit)
        mAdjustDepositUnitTv = mRootView.findViewById(R.id.tv_pop_contract_margin_adjust_deposit_unit)
        mTvHoldMax = mRootView.findViewById(R.id.tv_hold_max)
        radioLeft = mRootView.findViewById(R.id.radio_btn_left)
        radioRight = mRootView.findViewById(R.id.radio_btn_right)
        radioLeftP = mRootView.findViewById(R.id.radio_position_left)
        radioRightP = mRootView.findViewById(R.id.radio_position_right)
        val rgGroup = mRootView.findViewById<RadioGroup>(R.id.radio_group)
        val tvWhat = mRootView.findViewById<TextView>(R.id.tv_what_fixed_cross)
        val flMinus = mRootView.findViewById<FrameLayout>(R.id.fl_minus)
        val flPlus = mRootView.findViewById<FrameLayout>(R.id.fl_plus)
        tvHighLeverageNotify = mRootView.findViewById(R.id.tv_high_leverage_notify)
        tvHighLeverageNotify.setTextColor(KResManager.getErrorColor())
        mRootView.findViewById<View>(R.id.img_close).setOnClickListener {
            dismmis()
        }

        val aliasSymbol = AliasManager.getAliasSymbol(unit)
        mCurrentDepositUnitTv.text = mActivity.getString(R.string.contract_deposit, aliasSymbol)
        mAdjustDepositUnitTv.text = mActivity.getString(R.string.contract_deposit, aliasSymbol)

        // At construction mLeverage is still 0, so this fills the views with 0X and a zero deposit
        // until real data is set.
        setLeverage(mLeverage)
        mOkBtn.setOnClickListener {
            setLeverage()
        }
        tvWhat.setOnClickListener {
            OneBtnDialog(mActivity).setTitle(mActivity.getString(R.string.what_is_fixed_cross)).setBtn(mActivity.getString(R.string.i_know))
                    .setContentGravity(Gravity.START)
                    .setContent("${mActivity.getString(R.string.btr_contract_margin_des)}\n${mActivity.getString(R.string.contract_cross_margin_des)}").show()
        }
        flMinus.setOnClickListener {
            // The seek bar is expected to clamp at its min of 1 and its max, so no bounds check is
            // made here.
            mMultipleSeek.progress -= 1
        }

        flPlus.setOnClickListener {
            mMultipleSeek.progress += 1
        }


        mMultipleSeek.isShowValues = true
        val onSeekBarChangeListener = mMultipleSeek.OnSeekBarChangeListener()
        onSeekBarChangeListener.mOnProgressChanged = { _, i, _ ->
            mMultipleTv.text = "${i}X"
            setAdjustMultiple(i)
            tvHighLeverageNotify.visibility = if (i > 20) View.VISIBLE else View.INVISIBLE
        }
        mMultipleSeek.setOnSeekBarChangeListener(onSeekBarChangeListener)
        setmDismissCallBack {
            // Clearing the free margin on dismiss makes the next open skip the free-margin check
            // until setData supplies a new value.
            availableMargin = null
        }

        rgGroup.setOnCheckedChangeListener { group, checkedId ->
            when {
                R.id.radio_btn_left == checkedId -> {
                    afterChangeIsCross = false
                }
                R.id.radio_btn_right == checkedId -> {
                    afterChangeIsCross = true
                }
            }
        }
        // Leverage starts at 1, which also keeps getDeposit from reaching its zero case through
        // the bar.
        mMultipleSeek.setMin(1)
        val rg = mRootView.findViewById<RadioGroup>(R.id.radio_group_position)
        rg.visibility = View.VISIBLE
        rg.setOnCheckedChangeListener { group, checkedId ->
            when {
                R.id.radio_position_left == checkedId -> {
                }
                R.id.radio_position_right == checkedId -> {
                    // Only the merged position option may be chosen; picking the other reverts the
                    // selection and shows a toast.
                    rg.check(R.id.radio_position_left)
                    ToastUtils.show(context.getString(R.string.toast_opens_a))

                }
            }
        }

        mRootView.findViewById<TextView>(R.id.lab_about_divide).setOnClickListener { mTwoBtnDialog.show() }
    }

    var mProDialog: ProgressDialog? = null

    fun showProgressDialog() {
        if (mProDialog == null) {
            mProDialog = ProgressDialog(mActivity)
        }
        mProDialog?.show()
    }

    val mTwoBtnDialog by lazy {
        TwoBtnDialog(mActivity).setTitle(mActivity.getString(R.string.lab_whats_split)).setCancelText(mActivity.getString(R.string.i_know)).setConfirmText(mActivity.getString(R.string.lab_divide_instructions))
                .setContent(mActivity.getString(R.string.tip_divide_instructions)).apply {
                    setCallBack(CoinLeverageAdjustPopMTwoBtnDialogClosure2x1x1(this@CoinLeverageAdjustPop))
                }
    }

    lateinit var tvHighLeverageNotify: TextView

    private fun setData(pair: String, c: Int, price: String, cDeposit: String, money: String, nominal: String, available: String) {
        this.pair = pair
        // The order of these assignments does not matter, but all must precede any deposit
        // calculation.
        this.count = c; this.price = price
        this.nominal = nominal;availableMargin = available
        currentMargin = cDeposit
        mCurrentDepositTv.text = cDeposit
    }

    /**
     * 检验合法杠杆; 可用：仓位保证金：不能大于自由保证金 + 当前仓位保证金
     * ！爆仓：（开仓数量 * 合约价值 / 杠杆 * 强平比例）<= 仓位保证金
     *
     * @return 不合法时的提示文字，合法时为空串
     */
    fun isValidLeve(): String {
        // Returns an empty string, meaning valid, when no adjusted deposit has been computed yet
        // or the current margin is not numeric, so the check never blocks before data arrives.
        return if (null == marginMoney || !NumberUtils.isNumber(currentMargin)) ""
        else if (NumberUtils.isNumber(availableMargin) && marginMoney!!.compareTo(BigDecimal(availableMargin).add(BigDecimal(currentMargin))) == 1) {
            context.getString(R.string.toast_amount_than_avail_margin)
        } else {
            mData?.run {
                // A non-empty, positive prefix skips the liquidation check entirely and the
                // leverage is accepted.
                if (!TextUtils.isEmpty(prefix) && BigDecimal(prefix).compareTo(BigDecimal.ZERO) == 1) ""
                else {
                    val contractValue = ContractFormulaUtils.getContractValue(price, contract.toInt(), nominal)
                    // Uses the seek bar's live progress rather than the value passed to
                    // setAdjustMultiple, so it must be called after the bar has moved.
                    if (!ContractFormulaUtils.checkLeverage(contractValue, mMultipleSeek.progress, prefix)) context.getString(R.string.btr_close_force)
                    else ""
                }
            } ?: ""
        }
    }

    fun setData(data: CustomRepoBean) {
        mData = data
        // crossMode is set before the other fields so the radio buttons reflect the server mode
        // first.
        crossMode = data.tag.model
        // The max_leverage value is passed as money but unused by the private overload; nominal
        // comes from the shared contract value cache for the pair.
        setData(data.origin_pair, data.contract.toInt(), data.price, data.margin, data.max_leverage, ContractCoinValueManager.getInstance().getValue(data.origin_pair),
                if (TextUtils.isEmpty(data.avail_margin)) {
                    "0"
                } else {
                    data.avail_margin ?: "0"
                })
    }

    @SuppressLint("ResourceAsColor")
    fun setLeverage(m: Int) {
        mLeverage = m
        mMultipleTv.text = "${m}X"
        val text = if (ContractTokenPairUtils.isCross(crossMode))
            context.getString(R.string.c_repo_tv_lever_all).format(m)
        else
            context.getString(R.string.c_repo_tv_lever).format(m)

        mCurrentMultipleTv.text = text
        // Moving the bar triggers the progress listener, which calls setAdjustMultiple; with a
        // equal to mLeverage it shows placeholders, matched by the lines below.
        mMultipleSeek.progress = m
        // The current deposit is recomputed from the count, price and nominal, replacing the
        // cDeposit text set by setData.
        mCurrentDepositTv.text = getDeposit(m).toPlainString()
        val filedText = context.getString(R.string.default_show_text)
        mAdjustMultipleTv.text = filedText
        mAdjustDepositTv.text = filedText
    }

    fun setMax(max: Int) {
        mMultipleSeek.setMax(max)
    }

    fun setOpenSpace(isOpenMargin: Boolean) {
        isOpenSpace = isOpenMargin
        val viewById = mRootView.findViewById<ConstraintLayout>(R.id.cl_pop_contract_margin_bottom)
        viewById.visibility = if (isOpenMargin) View.VISIBLE else View.GONE
    }

    override fun showAtBottom(parent: View?) {
        super.showAtBottom(parent)
        // Refreshes the seek bar each time the popup appears, and the error color is reapplied in
        // case the theme changed while hidden.
        mMultipleSeek.refreshRG()
        tvHighLeverageNotify.setTextColor(KResManager.getErrorColor())
    }

    override fun initDatas() {
    }

    init {
        // -2 is WRAP_CONTENT for height; width spans the whole screen for a bottom sheet.
        builderPopupWindow(R.layout.btr_contract_leverage, ScreenUtils.getScreenWidth(mActivity), -2)
        setBackListener()
        setScreenAlphaDismissEvent()
        setOutSideTouch(false)
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        // initView runs last, after the window and its root view are built, since it looks up
        // views in mRootView.
        initView()
    }
}
