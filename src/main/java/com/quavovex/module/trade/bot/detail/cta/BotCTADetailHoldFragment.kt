package com.quavovex.module.trade.bot.detail.cta

import android.os.Bundle
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BotCTAInstanceBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.rxutils.handleHttp
import com.quavovex.www.quavovex_library.utils.rxutils.subHttp
import kotlinx.android.synthetic.main.btr_fragment_bot_cta_detail_hold.*

class BotCTADetailHoldFragment : LazyFragment() {

    override fun getLayoutId() = R.layout.btr_fragment_bot_cta_detail_hold

    private var botId: String? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            botId = it.getString("instance_id")
        }
        refresh_layout.setOnRefreshListener{
            loadData()
        }

        tv_colse.setOnClickListener {
            closeOrder()
        }
    }

    private fun closeOrder() {
        // Without an instance id there is nothing to close, so the tap does nothing.
        val id = botId ?: return

        val builder = HashMap<String, Any>()
        builder["instance_id"] = id
        val request_body = RequestParms.build_V2(builder)
        NetworkUtils.getRequestService("33082")
            .closePosition(request_body)
            .handleHttp()
            .subHttp(this, fail = {
                ErrorUtils.onFailure(it)
            }, next = {
                loadData()
            })
    }

    // Each time the page becomes visible it refetches, so switching tabs always shows current
    // values.
    override fun onVisible() {
        loadData()
    }

    override fun onInvisible() {

    }

    // The refresh spinner is finished on both success and failure, so pull-to-refresh never stays
    // stuck.
    private fun loadData() {
        val id = botId ?: return

        val builder = HashMap<String, Any>()
        builder["instance_id"] = id
        val request_body = RequestParms.build_V2(builder)
        NetworkUtils.getRequestService("33082")
            .getCTAInstance(request_body)
            .handleHttp()
            .subHttp(this, fail = {
                refresh_layout.finishRefresh()
                ErrorUtils.onFailure(it)
            }, next = {
                success(it.result)
                refresh_layout.finishRefresh()
            })

    }

    // Splits a value such as "12.5 USDT" into ("12.5", "USDT"); anything not made of exactly two
    // space-separated parts is returned whole with an empty second part.
    private fun splitStr(oldStr: String): Pair<String, String> {
        val split = oldStr.split(" ")
        return if (split.size == 2) {
            Pair(split[0], split[1])
        } else {
            Pair(oldStr, "")
        }
    }

    private fun success(result: BotCTAInstanceBean) {
        // A side of 0 means no position: the info block is hidden, the empty view shown, and no
        // field is filled.
        if (result.side == 0) {
            lyt_info.visibility = View.GONE
            lyt_empty.visibility = View.VISIBLE
            return
        } else {
            lyt_info.visibility = View.VISIBLE
            lyt_empty.visibility = View.GONE
        }

        // Side 1 is shown as the "in" type with the rise background; every other non-zero side
        // falls through to "out".
        if (result.side == 1) {
            tv_type.text = getString(R.string.contract_type_in)
            tv_type.setBackgroundResource(R.drawable.shape_bg_rise_2)
        } else {
            tv_type.text = getString(R.string.contract_type_out)
            tv_type.setBackgroundResource(R.drawable.shape_bg_fall_2)
        }

        tv_coin_pair.text = AliasManager.getAliasPair(result.pair, "")
        tv_amount.text = result.pos.toString()
        tv_open_price.text = result.price.limitFmtNoZero(4)
        tv_index_price.text = result.price_index.limitFmtNoZero(4)
        tv_close_price.text = result.price_force.limitFmtNoZero(4)

        // Only the number before the space is formatted, because float_benefit may carry a unit
        // after it.
        val profitPair = splitStr(result.float_benefit)
        tv_profit.text = profitPair.first.limitFmtNoZero(4)
        tv_rate.text = result.float_benefit_rate.fmtPercentage(1.0)

        // The sign of the profit number alone decides the colour of both profit and rate, so a
        // negative profit paints the rate red too.
        if (profitPair.first.contains("-")) {
            tv_profit.setTextColor(KResManager.tcFallColor)
            tv_rate.setTextColor(KResManager.tcFallColor)
        } else {
            tv_profit.setTextColor(KResManager.tcRiseColor)
            tv_rate.setTextColor(KResManager.tcRiseColor)
        }
    }
}
