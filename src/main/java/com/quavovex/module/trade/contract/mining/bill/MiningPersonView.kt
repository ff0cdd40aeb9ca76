package com.quavovex.module.trade.contract.mining.bill

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.mining.MiningUtils

class MiningPersonView :ConstraintLayout {

    private lateinit var tvTodayCharge:TextView
    private lateinit var tvTotalCharge:TextView
    private lateinit var tvTodayMining:TextView
    private lateinit var tvTotalMining:TextView
    private lateinit var tvTodayProfit:TextView
    private lateinit var tvTotalProfit:TextView

    /**
     * Sentinel the caller passes as todayProfit to show the "no profit" label instead of a number;
     * compared as an exact string, so "-1.0" is formatted as a number.
     */
    private val NO_PROFIT="-1"

    constructor(context: Context) : this(context,null )
    constructor(context: Context,attrs: AttributeSet?) : this(context,attrs,0 )
    /**
     * All three constructors end here, so the layout is inflated and the text fields are bound
     * exactly once, whichever constructor the inflater or caller uses.
     */
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr:Int) : super(context,attrs,defStyleAttr ) {
        initView()
    }

    private fun initView(){
        inflate(context, R.layout.btr_widget_mining_person,this)
        setBackgroundResource(R.drawable.shape_light_gray_8)

        tvTodayCharge=findViewById<TextView>(R.id.tv_bill_form_today_value)
        tvTotalCharge=findViewById(R.id.tv_bill_form_total_value)
        tvTodayMining = findViewById(R.id.tv_bill_form_today_mining)
        tvTotalMining= findViewById(R.id.tv_bill_form_total_mining)
        tvTodayProfit= findViewById(R.id.tv_bill_form_today_profit)
        tvTotalProfit= findViewById(R.id.tv_bill_form_total_profit)

        // Reads the current listener on each click so later setSwitchListener calls take effect
        findViewById<TextView>(R.id.tv_bill_form_title_team).setOnClickListener { switchListener(it) }
    }

    /**
     * Must run after construction, since the lateinit fields are bound in initView; only today's
     * profit honours NO_PROFIT, total profit is always formatted.
     */
    fun setData(todayCharge:String,totalCharge:String,todayMining:String,totalMining:String,todayProfit:String,totalProfit:String){

        tvTodayCharge.text = MiningUtils.getNumber(todayCharge)
        tvTotalCharge.text = MiningUtils.getNumber(totalCharge)
        tvTodayMining.text = MiningUtils.getNumber(todayMining)
        tvTotalMining.text = MiningUtils.getNumber(totalMining)
        tvTodayProfit.text = if(todayProfit == NO_PROFIT) context.getString(R.string.btr_no_profit) else MiningUtils.getNumber(todayProfit)
        tvTotalProfit.text = MiningUtils.getNumber(totalProfit)
    }

    /**
     * Only hides the team entry when false; passing true later does not restore it, so the view
     * expects one call per lifetime.
     */
    fun setOpenTeamMining(openTeamMining:Boolean){
        if(!openTeamMining){
            findViewById<TextView>(R.id.tv_bill_form_title_person).setText(R.string.btr_my_mining)
            findViewById<TextView>(R.id.tv_bill_form_title_team).visibility = View.GONE
        }
    }

    /**
     * Defaults to a no-op so a click before setSwitchListener is harmless.
     */
    private var switchListener : (View)->Unit={}
    fun setSwitchListener(l:(View)->Unit){
        switchListener = l
    }

}
