package com.quavovex.module.trade.spot.grid.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.widget.BaseTradeWidgetView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.view.seekbar.IndicatorSeekBar
import com.quavovex.www.quavovex_library.view.seekbar.OnSeekChangeListener
import com.quavovex.www.quavovex_library.view.seekbar.SeekParams

import kotlinx.android.synthetic.main.btr_grid_assets_strategy_view2.view.*

class GridAssetsView2 : BaseTradeWidgetView {
    var mSymbol = "BTC"
    var mSeekChangeCallback: (() -> Unit)? = null
    var mSettingClick: ((isUp: Boolean) -> Unit)? = null
    private val model_up = 1
    private val model_sell = 2

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.btr_grid_assets_strategy_view2, this, true)
        // Checked shows the single sb_assets bar and hides the two-bar row; unchecked does the
        // reverse, then the callback lets listeners recompute.
        switch_fix_single.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                sb_assets.setVisibility(View.VISIBLE)
                ll_assets_two.setVisibility(View.GONE)
            } else {
                sb_assets.setVisibility(View.GONE)
                ll_assets_two.setVisibility(View.VISIBLE)
            }
            mSeekChangeCallback?.invoke()
        }
        // The same listener instance is shared by all three seek bars, so any drag triggers
        // mSeekChangeCallback.
        setSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                mSeekChangeCallback?.invoke()
            }
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
        })
        tv_transfer.setOnClickListener { view ->
            QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(context, 2, mSymbol)
        }
        lab_setting.setOnClickListener {
            checkSetting()
        }
    }

    // The setting panel toggles on each click. Only opening it calls mSettingClick, always with
    // true; closing it gives no callback.
    private fun checkSetting() {
        if (cl_setting.visibility == View.VISIBLE) {
            cl_setting.visibility = View.GONE
            drawRightSetting(false)
        } else {
            cl_setting.visibility = View.VISIBLE
            drawRightSetting(true)
            mSettingClick?.invoke(true)
        }
    }


    private fun drawRightSetting(isUp:Boolean){
        // A drawable passed to setCompoundDrawables is drawn only within its bounds, so they are
        // set to its intrinsic minimum size first.
        val drawable = resources.getDrawable(if (isUp) R.drawable.ic_chevron_up_bold else R.drawable.ic_chevron_down_bold)
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(
            0,
            0,
            drawable.minimumWidth,
            drawable.minimumHeight
        )
        lab_setting.setCompoundDrawables(null, null, drawable, null)
    }
    // The argument is ignored: both the setting label and its panel are hidden whatever value is
    // passed.
    fun settingVisible(isView:Boolean){
        lab_setting.visibility = View.GONE
        cl_setting.visibility = View.GONE
    }

    fun setSeekChangeListener(ocl: OnSeekChangeListener) {
        seekbar_asstes_current.onSeekChangeListener = ocl
        seekbar_asstes_symbol.onSeekChangeListener = ocl
        sb_assets.onSeekChangeListener = ocl
    }

    override fun initData() {}

    fun setAiView(isAI: Boolean) {
        if (isAI) {
            switch_fix_single.isChecked = true
            switch_fix_single.visibility = View.GONE
            lab_fix_single.visibility = View.GONE
        }
    }

    // Both the switch and its label are hidden whatever the argument; only the checked state
    // follows it. Setting it fires the checked-change listener, which swaps the seek bar layout
    // and calls mSeekChangeCallback.
    fun suportAutoTrade(suport: Boolean) {
        switch_fix_single.visibility = View.GONE
        lab_fix_single.visibility = View.GONE
        switch_fix_single.isChecked = suport
    }

    fun setAutoView(isAuto: Boolean) {
    }

    // Progress is divided by 100, so progress 35 is returned as "0.35".
    val currencyPersent: String
        get() = (seekbar_asstes_current.progress / 100.0).toString()
    val symbolPersent: String
        get() = (seekbar_asstes_symbol.progress / 100.0).toString()

    fun getsbAssetsPersent(): String {
        return (sb_assets.progress / 100.0).toString()
    }

    fun getModel_up():Int{
        return model_up
    }
    fun getModel_sell():Int{
        return model_sell
    }
    fun getTvInput(): TextView{
        return tv_input_coin
    }
    fun isChecked(): Boolean {
        return switch_fix_single.isChecked
    }

    fun setCurrValue(txt: String) {
        // setCurrValue and setLimitValue share tv_assets_all, each relabelling lab_limit_input so
        // the label matches the figure shown; only the invest total gets the "≈" prefix.
        lab_limit_input.setText(context.getString(R.string.btr_lab_all_invest))
        tv_assets_all.text = "≈ $txt"
    }

    fun setLimitValue(txt: String){
        lab_limit_input.setText(context.getString(R.string.lab_least_input2))
        tv_assets_all.text = txt
    }

    fun setInput(input:String?,currency: String?){
        val symbol =  AliasManager.getAliasSymbol(currency)
        tv_input_coin.text = "$input $symbol"
    }

    fun clearInput(currency: String?, symbol: String?) {
        // Only the currency is shown here; the symbol argument is not used.
        tv_input_coin.setText("0.00 ${AliasManager.getAliasSymbol(currency)}")
    }

    fun setCanUsable(txt:String){
        tv_can_usable.text = txt
    }

    // Bit flags: model_up when the up switch is on, model_sell when the sell switch is on
    fun getStopModel():Int{
        var stopModel = 0
        if (switch_up.isChecked){
            stopModel = stopModel or model_up
        }
        if (switch_sell.isChecked){
            stopModel = stopModel or model_sell
        }
        return stopModel
    }

    fun regist(currency: String, symbol: String) {
        this.mSymbol = symbol
        tv_assets_coin_current.text = currency
        tv_assets_coin_symbol.text = AliasManager.getAliasSymbol(symbol)
    }

}
