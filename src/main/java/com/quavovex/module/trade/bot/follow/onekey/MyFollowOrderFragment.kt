package com.quavovex.module.trade.bot.follow.onekey

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.frank.www.base_library.application.BaseApplication
import com.google.android.material.tabs.TabLayoutMediator

class MyFollowOrderFragment : LazyFragment() {
    private val tabTitles = mutableListOf(
        BaseApplication.getContext().getString(R.string.my_follow_now),
        BaseApplication.getContext().getString(R.string.btr_apply_follow),
        BaseApplication.getContext().getString(R.string.current_redemption)
    )

    companion object {
        fun newInstance(): Fragment {
            return MyFollowOrderFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.trade_follow_fragment_my_follow_order
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ViewPager2>(R.id.viewPager2).adapter = ScreenSlidePagerAdapter()
        TabLayoutMediator(requireView().findViewById(R.id.tabLayout), requireView().findViewById(R.id.viewPager2)) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
    }

    inner class ScreenSlidePagerAdapter : FragmentStateAdapter(this@MyFollowOrderFragment) {
        override fun getItemCount(): Int = tabTitles.size

        override fun createFragment(position: Int): Fragment
            = if (position == 0) CurrentFollowFragment() else if (position == 1)  AuditFollowFragment() else CurrentRedeemFragment()
    }

    override fun onVisible() {
    }

    override fun onInvisible() {

    }
}
