package com.quavovex.module.trade.contract.mining.bill

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.mining.MiningUtils
import com.quavovex.www.quavovex_library.model.CMiningTeamInfoBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.math.BigDecimal
import org.apache.commons.lang.math.NumberUtils

class MiningBillHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var tvDays: TextView
    private lateinit var tvTotal: TextView
    private lateinit var ivProgress: ImageView
    private lateinit var tvCurrentDone: TextView
    private lateinit var miningPerson: MiningPersonView
    private lateinit var miningTeam: MiningTeamView
    private lateinit var rgOptions: RadioGroup
    private lateinit var tvLabData: TextView
    private lateinit var tvAmount: TextView
    /**
     * Defaults to a no-op so tab changes before setListener are ignored safely.
     */
    private var listener: ((Int) -> Unit) = {}

    init {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.btr_widget_mining_bill_header, this)
        tvDays = findViewById(R.id.tv_bill_remain)
        tvTotal = findViewById(R.id.tv_bill_total)
        ivProgress = findViewById(R.id.iv_bill_progress)
        tvCurrentDone = findViewById(R.id.tv_bill_current)
        miningPerson = findViewById(R.id.mpv_bill_mining_person)
        miningTeam = findViewById(R.id.mpv_bill_mining_team)
        // Only one of the person and team panels is visible at a time; each switch hides itself
        // and shows the other, starting with the person panel.
        miningTeam.visibility = View.GONE
        miningPerson.setSwitchListener {
            miningTeam.visibility = View.VISIBLE
            miningPerson.visibility = View.GONE
        }
        miningTeam.setSwitchListener {
            miningPerson.visibility = View.VISIBLE
            miningTeam.visibility = View.GONE
        }
        tvLabData = findViewById(R.id.tv_bill_date_title)
        rgOptions = findViewById(R.id.rg_bill_type)
        tvAmount = findViewById(R.id.tv_bill_amount_title)
        rgOptions.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_bill_mining_record -> {
                    // The listener receives 0 for mining records and 1 for profit records.
                    listener.invoke(0)
                    tvAmount.setText(R.string.btr_mining_amount)
                    tvLabData.text =
                        "${context.getString(R.string.guess_record_type)}/${context.getString(R.string.btr_bill_date_title)}"
                }
                R.id.rb_bill_profit_record -> {
                    listener.invoke(1)
                    tvAmount.setText(R.string.btr_profit_amount)
                    tvLabData.setText(R.string.btr_bill_date_title)
                }
                else -> {
                }
            }
            // Tracking runs for every check change, including ids outside the two known buttons.
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
        // The listener does not fire for the initial layout state, so the title is set here to
        // match the mining-record tab.
        tvLabData.text =
            "${context.getString(R.string.guess_record_type)}/${context.getString(R.string.btr_bill_date_title)}"
    }

    // Drawable levels run from 0 to 10000, so the fraction is scaled accordingly.
    private fun setProgress(progress: Double) {
        // BigDecimal(double) keeps the exact binary value and toInt drops the fraction, so 0.75
        // maps to 7500.
        val lv = BigDecimal(progress).multiply(BigDecimal(10000)).toInt()
        ivProgress.drawable.level = lv
    }

    fun renderTeamMining(bean: CMiningTeamInfoBean) {
        miningTeam.renderTeamMining(bean)
    }

    fun setFormData(
        todayCharge: String, totalCharge: String,
        todayMining: String, totalMining: String, todayProfit: String, totalProfit: String
    ) {
        miningPerson.setData(
            todayCharge, totalCharge, todayMining, totalMining, todayProfit,
            totalProfit
        )
    }

    fun setListener(l: ((Int) -> Unit)) {
        listener = l
    }

    fun setPlatformData(total: String, done: String) {
        tvTotal.text = MiningUtils.getNumber(total)
        tvCurrentDone.text = MiningUtils.getNumber(done)
        // Both strings must parse as numbers before building BigDecimal, which throws on other
        // input; otherwise the bar keeps its previous level while the texts and day count still
        // update.
        if (NumberUtils.isNumber(total) && NumberUtils.isNumber(done)) {
            val totalBD = BigDecimal(total)
            // A zero total would make the divide throw, so the bar is shown full instead;
            // compareTo is used because equals would treat 0 and 0.00 as different.
            if (totalBD.compareTo(BigDecimal.ZERO) == 0) {
                setProgress(1.0)
            } else {
                val doneBd = BigDecimal(done)
                val sub = totalBD.subtract(doneBd)
                // Progress is the remaining share, (total - done) / total, cut to 4 decimals
                // toward zero; total 1000 and done 250 give 0.75, a drawable level of 7500.
                val div = sub.divide(totalBD, 4, BigDecimal.ROUND_DOWN)
                setProgress(div.toDouble())
            }
        }
        val remainDays = MiningUtils.getRemainDays()
        tvDays.text = remainDays.toString()
    }

    fun setStatus(openTeamMining: Boolean, joinTeamMining: Boolean) {
        miningPerson.setOpenTeamMining(openTeamMining)
        miningTeam.setJoinTeamMining(joinTeamMining)
    }
}
