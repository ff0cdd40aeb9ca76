package com.quavovex.module.trade.bot.home.child.hedge.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.home.child.hedge.HedgePresenter
import com.quavovex.module.trade.bot.home.child.hedge.bean.HedgeUsableProfileBean
import com.quavovex.module.trade.bot.home.child.hedge.event.HedgeProfitExtractEvent
import com.quavovex.module.trade.widget.CommonInputView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.formatDotCounts
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.SimpleTextWatcher
import com.lxj.xpopup.core.BottomPopupView
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

/**
 * 对冲-收益提取
 */
class HedgeProfitExtractPopup(val activity: Activity) : BottomPopupView(activity), View.OnClickListener {
    private lateinit var ivClose: ImageView
    private lateinit var civInput: CommonInputView
    private lateinit var btnConfirm: EnableAlphaButton
    private lateinit var tvMoney: TextView
    private var usableProfileBean: HedgeUsableProfileBean.ResultBean? = null
    private var orderId:String = ""

    fun getOrderId(): String {
        return orderId
    }

    fun setOrderId(orderId: String) {
        this.orderId = orderId
        // Setting the order id triggers the fetch, so tvMoney and civInput must already be bound
        // by onCreate before this is called.
        getUsableProfile()
    }


    @SuppressLint("CheckResult", "SetTextI18n")
    private fun getUsableProfile(){
        HedgePresenter.usableProfile(getOrderId()).subscribe({
            val usableProfile = it.result
            val coinSymbol = usableProfile.coinSymbol
            val aliasSymbol = AliasManager.getAliasSymbol(coinSymbol)
            this.usableProfileBean = usableProfile
            // Amount is shown to 6 decimals in the alias symbol, the USDT estimate to 2 decimals.
            tvMoney.text = usableProfile.usable.formatDotCounts(6) + " $aliasSymbol ≈ ${usableProfile.usableUSDT.formatDotCounts(2)} USDT"
            civInput.setUnitInvalidate(coinSymbol)
        }, {
            ErrorUtils.onFailure(it)
        })
    }

    private fun initDatas() {
        // Six decimal places matches the 0.000001 minimum used in the hint and in the range check.
        civInput.setDigit(6)
        civInput.setHint(activity.getString(R.string.low) + "0.000001")
    }

    private fun initView() {
        ivClose = findViewById(R.id.iv_close)
        civInput = findViewById(R.id.civ_input)
        btnConfirm = findViewById(R.id.btn_pop_confirm)
        tvMoney = findViewById(R.id.tv_extract_price)

        ivClose.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
        civInput.setBtnListener {
            if (usableProfileBean == null){
                return@setBtnListener
            }
            civInput.setText(usableProfileBean!!.usable)
        }
        civInput.setTextWatcher(object : SimpleTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                // Until the usable profit has loaded there is no upper bound, so the button state
                // is left unchanged.
                if (usableProfileBean == null){
                    return
                }
                // An empty field leaves the button in whatever enabled state the last non-empty
                // text produced; BigDecimal("") would throw otherwise.
                if (TextUtils.isEmpty(s)){
                    return
                }
                val min = BigDecimal("0.000001")
                val max = BigDecimal(usableProfileBean!!.usable)
                val input = BigDecimal(s.toString())
                // The range is inclusive at both ends, so entering exactly the full usable amount
                // (for example 0.000001 up to 12.5 when usable is 12.5) enables the button;
                // anything below 0.000001 or above usable disables it.
                btnConfirm.isEnabled = input in min..max
            }

        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.trade_popup_hedge_profit_extract
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        initDatas()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_close -> { dismiss() }
            R.id.btn_pop_confirm -> {
                HedgePresenter.withdrawProfile(orderId, civInput.getText()).subscribe({
                    // A response that is not successful closes nothing and shows no message; the
                    // popup stays open.
                    if (it.isSucc()) {
                        ToastUtils.showShort(R.string.operate_suc)
                        // Other screens refresh on this event after a successful extraction.
                        EventBus.getDefault().post(HedgeProfitExtractEvent())
                        dismiss()
                    }
                }, {
                    ErrorUtils.onFailure(it)
                })
            }
            else -> {}
        }
    }
}
