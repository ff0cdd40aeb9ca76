package com.quavovex.module.trade.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.widget.NoClickSeekBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 合约展示自己的Scrollbar。内部seekbar的范围是 max - min，读写进度时再加减 min。
 */
class ContractSeekBar : FrameLayout {
    /**
     * Public range is min..max; the inner seek bar only runs 0..(max - min), so every read adds
     * min and every write subtracts it.
     */
    private var min = 2
    private var max = 50

    //格式化输出
    private val format = "%d%s"
    //单位
    private val unit = "X"
    //是否显示数值
    var isShowValues = false
    //显示的数值
    private val values = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet,0)
    constructor(context: Context, attributeSet: AttributeSet?,defStyle: Int) : super(context, attributeSet,defStyle){
        initView()
    }

    /**
     * Reads and writes in public units, e.g. with min 2 a raw bar position of 8 reads as 10.
     */
    var progress : Int
        get() = findViewById<NoClickSeekBar>(R.id.seek_widget_seek).progress + min
        set(value) {findViewById<NoClickSeekBar>(R.id.seek_widget_seek).progress = value - min}

    fun initView() {
        inflate(context, R.layout.widget_contract_seek_bar,this)
        //seekbar背景色
        getChildAt(0).setBackgroundResource(KResManager.getSeekBarBgRes())
        // Min is applied before max so the bar's raw max is computed against the default min.
        setMin(min)
        setMax(max)
    }

    fun refreshRG() {
        getChildAt(0).setBackgroundResource(KResManager.getSeekBarBgRes())
    }

    fun setMax(max : Int) {
        this.max = max
        findViewById<TextView>(R.id.tv_widget_seek_max).text = String.format(format,max,unit)
        // Uses the current min, so calling setMin afterwards recomputes this span; the value
        // labels below are not recomputed by setMin.
        findViewById<NoClickSeekBar>(R.id.seek_widget_seek).max = max - min
        // Value labels and click targets are built only here, so isShowValues must be set before
        // setMax for them to appear.
        if (isShowValues) {
            //平均分隔数值 EG max = 30 step = 3 values = {3,6,9,12,15,18,21,24,27}
            val step : Float = max / (values.size + 1f)
            values.forEachIndexed { index, _ ->
                values[index] = ((index + 1) * step).toInt()
            }
            // Only the even-numbered labels show text; the odd ones still jump the bar when
            // clicked.
            findViewById<TextView>(R.id.tv_widget_seek_value2).text = String.format(format,values[1],unit)
            findViewById<TextView>(R.id.tv_widget_seek_value4).text = String.format(format,values[3],unit)
            findViewById<TextView>(R.id.tv_widget_seek_value6).text = String.format(format,values[5],unit)
            findViewById<TextView>(R.id.tv_widget_seek_value8).text = String.format(format,values[7],unit)
            // Listeners read min, max and values when clicked, so later setMin or setMax changes
            // are picked up without rebinding.
            findViewById<TextView>(R.id.tv_widget_seek_min).setOnClickListener { progress = min }
            findViewById<TextView>(R.id.tv_widget_seek_value1).setOnClickListener { progress = values[0] }
            findViewById<TextView>(R.id.tv_widget_seek_value2).setOnClickListener { progress = values[1] }
            findViewById<TextView>(R.id.tv_widget_seek_value3).setOnClickListener { progress = values[2] }
            findViewById<TextView>(R.id.tv_widget_seek_value4).setOnClickListener { progress = values[3] }
            findViewById<TextView>(R.id.tv_widget_seek_value5).setOnClickListener { progress = values[4] }
            findViewById<TextView>(R.id.tv_widget_seek_value6).setOnClickListener { progress = values[5] }
            findViewById<TextView>(R.id.tv_widget_seek_value7).setOnClickListener { progress = values[6] }
            findViewById<TextView>(R.id.tv_widget_seek_value8).setOnClickListener { progress = values[7] }
            findViewById<TextView>(R.id.tv_widget_seek_value9).setOnClickListener { progress = values[8] }
            findViewById<TextView>(R.id.tv_widget_seek_max).setOnClickListener { progress = max }
            // Once labels are active, direct taps on the bar are turned off and values are picked
            // through the labels.
            findViewById<NoClickSeekBar>(R.id.seek_widget_seek).canClick = false
        }

    }

    fun setMin(min : Int) {
        this.min = min
        findViewById<TextView>(R.id.tv_widget_seek_min).text = String.format(format,min,unit)
        findViewById<NoClickSeekBar>(R.id.seek_widget_seek).max = max - min

    }

    //事件
    fun setOnSeekBarChangeListener(l : OnSeekBarChangeListener) {
        findViewById<NoClickSeekBar>(R.id.seek_widget_seek).setOnSeekBarChangeListener(l)
    }

    inner class OnSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
        var mOnStartTrackingTouch : ((seekBar : SeekBar) -> Unit)? = null
        var mOnStopTrackingTouch : ((seekBar : SeekBar) -> Unit)? = null
        var mOnProgressChanged : ((seekBar : SeekBar, progress : Int, fromUser : Boolean) -> Unit)? = null
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Shifts the raw position back into the public range, so callbacks receive the same
            // values as progress.
            mOnProgressChanged?.invoke(seekBar,progress + min,fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            mOnStartTrackingTouch?.invoke(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            mOnStopTrackingTouch?.invoke(seekBar)
            // Each finished drag is reported to Sensors Analytics as a click on the bar.
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
        }
    }
}
