package com.quavovex.module.trade.bot.detail.cta

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.widget.BotCTAParamsItemView
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BotCTAInstanceBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtDouble
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.rxutils.handleHttp
import com.quavovex.www.quavovex_library.utils.rxutils.subHttp
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.HashMap

class BotCTADetailFragment : LazyFragment() {

    /**
     * Holds the last successful result; null until the first load finishes.
     */
    var ctaInstanceBean: BotCTAInstanceBean? = null

    private val layoutId = R.layout.btr_fragment_bot_cta_detail
    private var botId: String? = null



    // Splits "amount unit" into (amount, unit); anything else is kept whole with an empty unit
    private fun splitStr(oldStr: String): Pair<String, String> {
        val list = oldStr.split(" ")
        return if (list.size == 2) {
            Pair(list[0], list[1])
        } else {
            Pair(oldStr, "")
        }
    }

    private fun success(result: BotCTAInstanceBean) {
        ctaInstanceBean = result
        requireView().findViewById<TextView>(R.id.tv_before_money).text = splitStr(result.begin_money).first
        // The unit from begin_money labels both the starting value and total income.
        requireView().findViewById<TextView>(R.id.tv_before_money_label).text =
            requireContext().getString(R.string.btr_bot_value_total, splitStr(result.begin_money).second)
        requireView().findViewById<TextView>(R.id.tv_current_money).text = result.current_money
        val total_income =
            splitStr(result.benefit).first + "(" + fmtPercentage(result.benefit_rate.limitFmtDouble(8)) + ")"
        requireView().findViewById<TextView>(R.id.tv_total_income)?.text = total_income
        // Sign is read from the whole text, so a minus in either the amount or the percentage
        // picks the fall color.
        if (total_income.contains("-")) {
            requireView().findViewById<TextView>(R.id.tv_total_income)
                .setTextColor(KResManager.tcFallColor)
        } else {
            requireView().findViewById<TextView>(R.id.tv_total_income)
                .setTextColor(KResManager.tcRiseColor)
        }
        requireView().findViewById<TextView>(R.id.tv_total_income_label)
            .let {
                it.text =
                    context?.getString(R.string.btr_bot_cta_total_income, splitStr(result.begin_money).second)
            }

        requireView().findViewById<BotCTAParamsItemView>(R.id.view_coin_pair)
            .setParamValue(result.pair.replace("_", "/"))
        requireView().findViewById<TextView>(R.id.tv_sharp_radio).text = result.sharp_radio
        requireView().findViewById<TextView>(R.id.tv_max_draw_down).text = fmtPercentage(
            result.max_drawdown.limitFmtDouble()
        )

        requireView().findViewById<BotCTAParamsItemView>(R.id.view_create_time).setParamValue(DateUtils.getStandardDate(result.createdAt))

        // runDay is shown in the running time and also feeds the annualised return below.
        val runDay = DateUtils.millisecondToDay(result.duration)

        requireView().findViewById<BotCTAParamsItemView>(R.id.view_run_time).setParamValue(
            requireContext().getString(
                R.string.btr_bot_running_time,
                runDay,
                DateUtils.millisecondToHour(result.duration),
                DateUtils.millisecondToMinute(result.duration)
            )
        )
        requireView().findViewById<BotCTAParamsItemView>(R.id.view_bot_id).setParamValue(result.instance_id.toString())

        // Cleared first because every refresh rebuilds the parameter rows; without it rows would
        // pile up on each pull.
        requireView().findViewById<LinearLayout>(R.id.ll_params).removeAllViews()
        result.st_params.forEach {
            requireView().findViewById<LinearLayout>(R.id.ll_params).addView(
                BotCTAParamsItemView(requireContext())
                    .apply {
                        this.setParamName(it.name)
                        this.setParamValue(it.value)
                    })
        }
        // The stop rate row is appended after the strategy parameters, so it always comes last.
        requireView().findViewById<LinearLayout>(R.id.ll_params).addView(
            BotCTAParamsItemView(requireContext())
                .apply {
                    this.setParamName(getString(R.string.btr_set_stop))
                    this.setParamValue(result.stop_rate.toString())
                })

        // Annualised return; stays "--" when the amounts can't be parsed
        var rate_of_return = "--"
        // The annualised figure divides benefit by (runDay + 1) so a bot younger than a day still
        // divides by one, then scales by 365; e.g. benefit 10 over runDay 4 gives 10 / 5 * 365 =
        // 730 against begin_money. A non-numeric amount throws NumberFormatException, which is
        // swallowed so the "--" default stays.
        try {
            rate_of_return =
                fmtPercentage(
                    splitStr(result.benefit).first.toDouble() / (runDay + 1) * 365,
                    splitStr(result.begin_money).first.toDouble()
                )
        } catch (e: Exception) {
        }
        requireView().findViewById<TextView>(R.id.tv_rate_history).text = rate_of_return

        val floatBenefit = splitStr(result.float_benefit).first
        requireView().findViewById<TextView>(R.id.tv_float_benefit)
            ?.text = getString(
            R.string.string_format_two_2,
            floatBenefit.limitFmtNoZero(4),
            fmtPercentage(result.float_benefit_rate)
        )
        // Only the amount part is tested here, not the rate, unlike the total income above.
        if (floatBenefit.contains("-")) {
            requireView().findViewById<TextView>(R.id.tv_float_benefit)
                .setTextColor(KResManager.tcFallColor)
        } else {
            requireView().findViewById<TextView>(R.id.tv_float_benefit)
                .setTextColor(KResManager.tcRiseColor)
        }
        requireView().findViewById<TextView>(R.id.tv_float_benefit_label)
            ?.let { it.text = getString(R.string.btr_bot_float_benefit, splitStr(result.float_benefit).second) }
    }

    override fun getLayoutId(): Int = layoutId

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // botId comes only from the "instance_id" argument; loadData depends on it being set
        // before onVisible.
        arguments?.let { bundle ->
            botId = bundle.getString("instance_id")
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            loadData()
        }
    }

    /**
     * Data reloads each time the fragment becomes visible, in addition to pull-to-refresh.
     */
    override fun onVisible() {
        loadData()
    }

    override fun onInvisible() {
    }

    fun loadData() {
        // Without an instance_id no request is sent, so a pull-to-refresh spinner is left running.
        if (botId == null) return
        val body = RequestParms.build_V2(
            HashMap<String, Any>().apply {
                this["instance_id"] = botId!!
            })
        NetworkUtils.getRequestService("33082")
            .getCTAInstance(
                body
            )
            .handleHttp()
            .subHttp(
                this@BotCTADetailFragment,
                next = {
                    success(it.result!!)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                },
                fail = {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                    ErrorUtils.onFailure(it)
                }
            )
    }
}
