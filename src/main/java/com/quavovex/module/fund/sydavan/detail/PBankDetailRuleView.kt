package com.quavovex.module.fund.sydavan.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.SydaVanProductDetailBean
import com.quavovex.module.fund.widget.RushBuyRuleOneView
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 *
 * 私行理财详情中，资产详情规则界面
 *
 */
class PBankDetailRuleView : LinearLayout {

    private lateinit var rushBuyRuleOneView: RushBuyRuleOneView


    /**
     * 轮次二、三的文字显示
     */
    private lateinit var rushBuyRuleTwoView: ConstraintLayout
    private lateinit var rush_buy_rule_title_2: TextView
    private lateinit var rush_buy_rule_title_3: TextView
    private lateinit var rush_buy_rule_des_2: TextView
    private lateinit var rush_buy_rule_des_3: TextView
    private lateinit var rush_buy_rule_round_one: TextView
    private lateinit var rush_buy_rule_round_two: TextView
    private lateinit var rush_buy_rule_round_three: TextView
    private lateinit var rule_2_text_5: TextView

    /**
     * 小锁的点击事件
     */
    var lockClickCallBack: () -> Unit = {}

    var list = arrayListOf<Int>()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    fun initView() {

        val inflate = inflate(context, R.layout.bmf_view_pirvate_bank_rule, this)

        rush_buy_rule_round_one = inflate.findViewById(R.id.rush_buy_rule_round_one)
        rush_buy_rule_round_two = inflate.findViewById(R.id.rush_buy_rule_round_two)
        rush_buy_rule_round_three = inflate.findViewById(R.id.rush_buy_rule_round_three)
        rushBuyRuleOneView = inflate.findViewById(R.id.RushBuyRuleOneView)
        rushBuyRuleTwoView = inflate.findViewById(R.id.RushBuyRuleTwoView)
        rush_buy_rule_title_2 = inflate.findViewById(R.id.rush_buy_rule_title_2)
        rush_buy_rule_des_2 = inflate.findViewById(R.id.rush_buy_rule_des_2)
        rush_buy_rule_title_3 = inflate.findViewById(R.id.rush_buy_rule_title_3)
        rush_buy_rule_des_3 = inflate.findViewById(R.id.rush_buy_rule_des_3)
        rule_2_text_5 = inflate.findViewById(R.id.rule_2_text_5)
        // The day count is fixed at 30 here and is not taken from the product bean.
        rule_2_text_5.text = context.getString(R.string.string_format_time_day, "30")


        // Tapping the round-two block only forwards to lockClickCallBack. It does nothing until a
        // caller replaces the empty default.
        rushBuyRuleTwoView.setOnClickListener {
            lockClickCallBack()
        }
        // The order here matters. Entry i labels the i-th shown round, whichever round number that
        // is.
        roundTextList.add(context.getString(R.string.round_one))
        roundTextList.add(context.getString(R.string.round_two))
        roundTextList.add(context.getString(R.string.round_three))
    }

    var ruleRoundList = arrayListOf<TextView>()

    var roundTextList = arrayListOf<String>()

    /**
     * Returns false, leaving every round hidden, when the product is not in the rush-buy period
     * (active_status 3) or when buy_rule parses to null or an empty list. Returns true once the
     * rounds are shown.
     */
    fun setDate(bean: SydaVanProductDetailBean): Boolean {

        //不是抢购期不显示
        if (bean.active_status != 3) {
            return false
        }

        //创建Gson对象
        val gson = Gson()
        //使用Gson的fromJson方法解析JSON字符串
        val items: List<Int>? = gson.fromJson(bean.buy_rule, object : TypeToken<List<Int>>() {}.type)
        //检查items是否为null，以确保解析成功
        if (items.isNullOrEmpty()) {
            return false
        }
        list.addAll(items)
        //遍历数组
        for (item in list) {
            //处理数组中的元素
            when (item) {
                1 -> {
                    rush_buy_rule_round_one.visibility = View.VISIBLE
                    rushBuyRuleOneView.visibility = View.VISIBLE
                    ruleRoundList.add(rush_buy_rule_round_one)
                }

                2 -> {
                    rush_buy_rule_round_two.visibility = View.VISIBLE
                    rush_buy_rule_title_2.visibility = View.VISIBLE
                    rush_buy_rule_des_2.visibility = View.VISIBLE
                    rushBuyRuleTwoView.visibility = View.VISIBLE

                    // The round-two title puts the formatted start_time_lock in front of the fixed
                    // title text.
                    rush_buy_rule_title_2.text = context.getString(R.string.string_format_two, DateUtils.formatDayMinSec(bean.start_time_lock), context.getString(R.string.rush_buy_rule_title_2))
                    ruleRoundList.add(rush_buy_rule_round_two)

                }

                3 -> {
                    rush_buy_rule_round_three.visibility = View.VISIBLE
                    rush_buy_rule_title_3.visibility = View.VISIBLE
                    rush_buy_rule_des_3.visibility = View.VISIBLE
                    // The round-three title uses start_time_public in the same way.
                    rush_buy_rule_title_3.text = context.getString(R.string.string_format_two, DateUtils.formatDayMinSec(bean.start_time_public), context.getString(R.string.rush_buy_rule_title_3))
                    ruleRoundList.add(rush_buy_rule_round_three)
                }

            }

        }
        // 按显示顺序给各轮次标上轮次文字
        for (i in 0..(ruleRoundList.size - 1)) {
            // Labels go by position, not by round number. For buy_rule "[1,3]", round one gets the
            // first label and round three gets the second label.
            ruleRoundList[i].text = roundTextList[i]
        }
        return true
    }
}
