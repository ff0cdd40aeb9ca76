package com.quavovex.module.trade.bot.follow.onekey

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.application.BaseApplication
import com.google.android.material.tabs.TabLayoutMediator

import java.math.BigDecimal
import java.math.RoundingMode

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyFollowOrderCommonAccountFragment : LazyFragment() {
    private val tabTitles = mutableListOf(
        BaseApplication.getContext().getString(R.string.my_follow_now),
        BaseApplication.getContext().getString(R.string.bot_follow_history)
    )

    companion object {
        fun newInstance(): Fragment {
            return MyFollowOrderCommonAccountFragment()
        }
    }

    class RefreshDataBoardEvent {
        var will_pay: String = ""// 待赎回金额
        var total_amount: String = ""// 当前带入总金额
        var total_history: String = ""// 历史带入总金额
        var total_profit: String = ""// 累计盈利
        var total_follow_profit: String = ""//累计跟单盈利
    }

    override fun getLayoutId(): Int {
        return R.layout.trade_follow_common_account_fragment_my_follow_order
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ViewPager2>(R.id.viewPager2).adapter = ScreenSlidePagerAdapter()
        TabLayoutMediator(requireView().findViewById(R.id.tabLayout), requireView().findViewById(R.id.viewPager2)) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDataBoard(data: RefreshDataBoardEvent){
        val decimalFormat = NumberFormatUtils.createDecimalFormat("0.###########")

        //当前带入总金额
        requireView().findViewById<TextView>(R.id.tv_current_cost).text = decimalFormat.format(BigDecimal(data.total_amount).setScale(4, RoundingMode.DOWN).toDouble())
        //累计盈利
        val profit = BigDecimal(data.total_follow_profit)
        if (profit.compareTo(BigDecimal.ZERO) == 0){
            requireView().findViewById<TextView>(R.id.tv_total_profit).text = "0"
        } else{
            val rate = profit.divide(BigDecimal(data.total_amount), 4, RoundingMode.HALF_DOWN).multiply(BigDecimal("100"))
            requireView().findViewById<TextView>(R.id.tv_total_profit).text = decimalFormat.format(profit.setScale(4, RoundingMode.DOWN).toDouble()) + "(" + decimalFormat.format(rate.toDouble()) + "%)"
        }
        //历史带入总金额
        requireView().findViewById<TextView>(R.id.tv_total_history_put).text = decimalFormat.format(BigDecimal(data.total_history).setScale(4, RoundingMode.DOWN).toDouble())
        //待赎回金额
        requireView().findViewById<TextView>(R.id.tv_redeem_request).text =  decimalFormat.format(BigDecimal(data.will_pay).setScale(4, RoundingMode.DOWN).toDouble())
    }

    inner class ScreenSlidePagerAdapter : FragmentStateAdapter(this@MyFollowOrderCommonAccountFragment) {
        override fun getItemCount(): Int = tabTitles.size

        override fun createFragment(position: Int): Fragment
            = if (position == 0) BotFollowMyFollowCurrentOrderFragment() else BotFollowMyFollowHistoryOrderFragment()
    }

    override fun onVisible() {
    }

    override fun onInvisible() {

    }
}
