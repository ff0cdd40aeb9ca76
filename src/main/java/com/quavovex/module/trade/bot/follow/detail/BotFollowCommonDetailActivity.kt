package com.quavovex.module.trade.bot.follow.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.manager.getBotNameFromType
import com.quavovex.module.trade.utils.BotUtils
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.BotFollowUser
import com.quavovex.www.quavovex_library.model.FollowProfitRate
import com.quavovex.www.quavovex_library.utils.DialogUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.CircleImageView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import kotlinx.android.synthetic.main.btr_activity_bot_follow_detail_common.*

class BotFollowCommonDetailActivity : RxBaseActivity() {
    lateinit var followId: String
    var userInfo: BotFollowUser? = null

    override fun getLayoutId(): Int {
        return R.layout.btr_activity_bot_follow_detail_common
    }

    companion object {
        const val JSON_INFO = "json_info"
        fun start(context: Context, json: String) {
            // Without a login the detail screen is never opened; the login flow is started
            // instead.
            if (!AccountManager.getInstance().isLogin) {
                QuavovexRouter.getQuavovexAccount().startLogin(context)
            } else {
                val intent = Intent(context, BotFollowCommonDetailActivity::class.java)
                intent.putExtra(JSON_INFO, json)
                context.startActivity(intent)
            }
        }
    }

    override fun initData() {
        // A parse failure is swallowed and leaves userInfo null, which initViews does not
        // tolerate.
        val stringExtra = intent.getStringExtra(JSON_INFO)
        try {
            userInfo = Gson().fromJson(stringExtra, BotFollowUser::class.java)

        } catch (e: Exception) {
        }
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.info)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        nav_back.setOnClickListener {
            finish()
        }
        tv_user_icon.text = StringUtil.getFirstText(userInfo?.nick_name)
        // The avatar is force-unwrapped, so a missing user or avatar throws here. Values that are
        // not already http(s) URLs are treated as paths on the image host.
        val imgUrl = if (userInfo?.avatar!!.startsWith("http", true)) {
            userInfo?.avatar
        } else {
            String.format("https://img.cdn-host.example/%s", userInfo?.avatar)
        }

        Glide.with(this)
                .load(imgUrl)
                .into(iv_user_icon as CircleImageView)
        tv_user_name.text = userInfo?.nick_name
        tv_user_detail.text = userInfo?.desc
        // Prefer total_profit; fall back to profit only when total_profit is null or empty.
        tv_profit.text = if(TextUtils.isEmpty(userInfo?.total_profit)){
            userInfo?.profit?.limitFmtNoZero(2)
        }else{
            userInfo?.total_profit?.limitFmtNoZero(2)
        }

        userInfo?.apply {
            initProfitDistribution(profit_arr)
        }
    }

    private fun initProfitDistribution(rateList: ArrayList<FollowProfitRate>) {
        // Both containers are cleared first, so a second call replaces the rows rather than
        // appending to them.
        ll_profit_bot.removeAllViews()
        ll_profit_contract.removeAllViews()
        rateList.forEach {
            // Entries whose profit is exactly zero get no row; if all are skipped, the empty view
            // below is shown instead.
            if (it.profit == 0.0)
                return@forEach
            val inflate = LayoutInflater.from(this)
                    .inflate(R.layout.btr_item_bot_follow_profit_distribution, null)

            val tvProfitType: TextView = inflate.findViewById(R.id.tv_profit_type)
            val progress: View = inflate.findViewById(R.id.view_progress)
            val tvProfitRate: TextView = inflate.findViewById(R.id.tv_profit_rate)
            tvProfitType.text = getBotNameFromType(it.type)
            tvProfitRate.text = it.profit.limitFmtNoZero(1)
            val ll: ConstraintLayout.LayoutParams = progress.layoutParams as ConstraintLayout.LayoutParams
            // Bar width scales with the rate, at least 1px
            ll.width = ((resources?.displayMetrics?.widthPixels!! - DialogUtils.dip2px(this, 120)) * (Math.abs(it.rate.toDouble()))).toInt().let {
                if (it > 0) {
                    it
                } else {
                    1
                }
            }
            ll.height = DialogUtils.dip2px(this, 6)
            progress.layoutParams = ll
            // Colour follows the sign of the rate, not the profit, and a zero rate gets the fall
            // style.
            if(it.rate.toDouble() > 0){
                progress.setBackgroundResource(R.drawable.shape_rise_20)
            }else{
                progress.setBackgroundResource(R.drawable.shape_fall_20)
            }
            // Only the two contract bot types go to the contract list; every other type, unknown
            // ones included, goes to the bot list.
            if (TextUtils.equals(it.type, BotUtils.bot_contract_base_coin) || TextUtils.equals(it.type, BotUtils.bot_contract_usdt)) {
                ll_profit_contract.addView(inflate)
            } else {
                ll_profit_bot.addView(inflate)
            }
        }
        // Checked after the loop so each list shows a placeholder when none of its entries were
        // added.
        if (ll_profit_bot.childCount == 0) {
            ll_profit_bot.addView(getEmptyView())
        }
        if (ll_profit_contract.childCount == 0) {
            ll_profit_contract.addView(getEmptyView())
        }
    }

    private fun getEmptyView(): View {
        val view = layoutInflater.inflate(R.layout.item_null_empty, null)
        val ll: ViewGroup.LayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.layoutParams = ll
        view.findViewById<TextView>(R.id.tv_item_null_lab).text = getString(R.string.chart_null)
        return view
    }

}
