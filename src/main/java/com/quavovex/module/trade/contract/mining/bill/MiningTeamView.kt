package com.quavovex.module.trade.contract.mining.bill

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.mining.CMiningValues
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog
import com.quavovex.www.quavovex_library.model.CMiningTeamInfoBean
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.widget.DrawableCenterTextView
import java.math.BigDecimal
import java.math.RoundingMode

class MiningTeamView: LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * All constructors funnel here, so the layout is inflated exactly once whichever way the view
     * is created.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    companion object{
        const val MAX_VALVE = 999
        const val MAX_NO = "999+"
        const val BIX_1 = "%s BIX_1"
    }

    /**
     * Shows "--" for an empty or null string; otherwise truncates (never rounds up) to
     * CMiningValues.DIGIT places before thousands formatting. A non-numeric string makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    private fun getNumber(remain: String): String {
        return if (TextUtils.isEmpty(remain)) "--" else NumberFormatUtils.thousandNoZero(
            BigDecimal(remain).setScale(
                CMiningValues.DIGIT,
                RoundingMode.DOWN
            ), CMiningValues.DIGIT
        )
    }

    private fun initView() {
        View.inflate(context, R.layout.btr_widget_mining_team, this)
        // Delegates to switchListener at click time, so a listener set after construction still
        // takes effect.
        findViewById<TextView>(R.id.tv_bill_team_title_person).setOnClickListener {
            switchListener.invoke(it)
        }
        findViewById<TextView>(R.id.tv_bill_volume_name).text=context.getString(R.string.btr_current_volume).format("USDT")
        setBackgroundResource(R.drawable.shape_light_gray_8)
    }

    private fun join(){
        findViewById<ConstraintLayout>(R.id.cl_bill_team_info).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_bill_team_unorganized).visibility=View.GONE

        findViewById<TextView>(R.id.tv_bill_check_my_team).setOnClickListener {

        }
    }

    /**
     * Built lazily on first request and reused for later clicks.
     */
    private var explainDialog:OneBtnDialog?=null

    private fun showExplain(){
        if(explainDialog==null) {
            explainDialog = OneBtnDialog(context).setContent(context.getString(R.string.btr_mining_team_expain_dialog_content))
        }
        explainDialog?.show()

    }

    /**
     * Dismisses the dialog so it does not outlive the window this view was attached to.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        explainDialog?.dismiss()
    }

    private fun unJoin(){
        findViewById<ConstraintLayout>(R.id.cl_bill_team_info).visibility=View.GONE
        findViewById<LinearLayout>(R.id.ll_bill_team_unorganized).visibility=View.VISIBLE

        findViewById<TextView>(R.id.tv_bill_about_team).setOnClickListener {
            showExplain()
        }

        findViewById<DrawableCenterTextView>(R.id.tv_bill_join_team).setOnClickListener {

        }
    }

    fun setJoinTeamMining(joinTeamMining: Boolean) {
        changeStatus(joinTeamMining)
    }

    /**
     * The two states are exclusive: one shows the team info block and hides the unorganized block,
     * the other does the reverse.
     */
    fun changeStatus(isJoin:Boolean){
        if(isJoin)join() else unJoin()
    }

    /**
     * Does nothing when result or team is null. Any of rank, team_trade, left_mining, team_mining
     * or personal_mining being null throws NullPointerException.
     */
    fun renderTeamMining(bean: CMiningTeamInfoBean) {
        bean.result?.team?.apply {
            // Ranks above 999 are capped as "999+", for example 1000 shows "999+" and 999 shows
            // "999".
            findViewById<TextView>(R.id.tv_bill_ranking).text = if (rank!! > MAX_VALVE) MAX_NO else rank.toString()
            findViewById<TextView>(R.id.tv_bill_volume).text = getNumber(team_trade!!)
            findViewById<TextView>(R.id.tv_bill_team_remain).text =
                BIX_1.format(getNumber(left_mining!!));
            findViewById<TextView>(R.id.tv_bill_team_mining).text = getNumber(team_mining!!)
            findViewById<TextView>(R.id.tv_bill_team_reward).text = getNumber(personal_mining!!)
        }

    }

    /**
     * Defaults to a no-op so clicks before setSwitchListener are ignored safely.
     */
    private var switchListener: (View) -> Unit = {}
    fun setSwitchListener(l: (View) -> Unit) {
        switchListener = l
    }


}
