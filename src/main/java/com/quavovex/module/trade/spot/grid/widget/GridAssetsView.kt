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
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.view.seekbar.IndicatorSeekBar
import com.quavovex.www.quavovex_library.view.seekbar.OnSeekChangeListener
import com.quavovex.www.quavovex_library.view.seekbar.SeekParams

import kotlinx.android.synthetic.main.btr_grid_assets_strategy_view.view.*

class GridAssetsView : BaseTradeWidgetView {
    var mSymbol: String = "BTC"
    var mSeekChangeCallback: (() -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.btr_grid_assets_strategy_view, this, true)
        // Checked shows the single sb_assets bar and hides the two-bar ll_assets_two row;
        // unchecked does the reverse. The callback runs after the swap so listeners see the new
        // mode.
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
        // One listener is shared by all three seek bars, so any drag on any of them fires the same
        // callback without saying which bar moved.
        setSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                mSeekChangeCallback?.invoke()
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
        })
        sb_assets.setProgressErrorColor(KResManager.getErrorColor())
        tv_transfer.setOnClickListener { view ->
            QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(context, 2, mSymbol)
        }
    }


    fun setSeekChangeListener(ocl: OnSeekChangeListener) {
        seekbar_asstes_current.onSeekChangeListener = ocl
        seekbar_asstes_symbol.onSeekChangeListener = ocl
        sb_assets.onSeekChangeListener = ocl
    }

    override fun initData() {}
    // Only a true argument has an effect: it forces the single-bar mode and hides the switch so
    // the user cannot leave it. False leaves the current state as is.
    fun setAiView(isAI: Boolean) {
        if (isAI) {
            switch_fix_single.isChecked = true
            switch_fix_single.visibility = View.GONE
            lab_fix_single.visibility = View.GONE
        }
    }

    // Seek bar progress is divided by 100 to give a fraction, so progress 35 yields "0.35";
    // callers receive a decimal string, not a percentage.
    val currencyPersent: String
        get() = (seekbar_asstes_current.progress / 100.0).toString()
    val symbolPersent: String
        get() = (seekbar_asstes_symbol.progress / 100.0).toString()

    fun getsbAssetsPersent(): String {
        return (sb_assets.progress / 100.0).toString()
    }

    fun getTvInput():TextView{
        return tv_input_coin
    }
    fun isChecked(): Boolean {
        return switch_fix_single.isChecked
    }

    fun setCurrValue(txt: String) {
        // The value is shown prefixed with "≈", so callers should pass an unformatted figure
        // without their own approximation sign.
        tv_assets_all.text = "≈$txt"
    }

    fun clearInput(currency: String?, symbol: String?) {
        tv_input_coin.setText("0.00 $currency, 0.00 $symbol")
    }

    // mSymbol is kept for the transfer button, which opens the transfer screen for this symbol;
    // until this is called it opens for "BTC".
    fun regist(currency: String, symbol: String) {
        this.mSymbol = symbol
        tv_assets_coin_current.text = currency
        tv_assets_coin_symbol.text = AliasManager.getAliasSymbol(symbol)
    }

}
