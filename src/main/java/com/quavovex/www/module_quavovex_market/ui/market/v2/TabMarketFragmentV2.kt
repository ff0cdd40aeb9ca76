package com.quavovex.www.module_quavovex_market.ui.market.v2

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener
import com.quavovex.www.module_quavovex_market.R
import kotlinx.android.synthetic.main.bmk_frag_market_tab_v2.*
import org.greenrobot.eventbus.EventBus

/**
 * marketAreaType defaults to UNKNOWN; child fragments then keep their own area type, or also get
 * UNKNOWN when their key is not recognised.
 */
class TabMarketFragmentV2(private val marketPairType: MarketPairManager.MarketPairType, private val /*如果不需要将这个设置为unknown*/ marketAreaType: MarketPairManager.MarketAreaType = MarketPairManager.MarketAreaType.UNKNOWN) : RxBaseFragment() {
    var mDataMap: Map<String, Any>? = null
    var mCommFPageAdapter: CommFPageAdapter? = null

    /*变量设置类，用于在滚动和左右滑动时发送事件*/
    val mMarketV2ScrollBean: MarketV2ScrollBean by lazy { MarketV2ScrollBean() }
    var currentPage: Int = 0
    var deepIndex = 1
    val fragmentList = mutableListOf<RxBaseFragment>()

    override fun initViews(view: Bundle?) {
    }

    override fun getLayoutId(): Int = R.layout.bmk_frag_market_tab_v2

    override fun initToolbar() {
    }

    override fun initData() {
        useCacheView = true
        initView()

    }

    private fun initView() {
        mDataMap?.let {

            // Each entry of mDataMap becomes one page, in the map's iteration order, and its key
            // serves as the tab title; when the factory returns null, no page is added.
            for (entry in it) {
                val pairType = MarketPairManager.getMarketPairType(entry.key)
                val newMarketAreaType = MarketPairManager.getMarketAreaType(entry.key)

                // Children sit one level deeper. Keys recognised by isShowTypeSelectBox pass 1,
                // and all other keys pass 0.
                val fragment = MarketFragmentFactory.newInstance(entry.value, deepIndex + 1, if (MarketPairManager.isShowTypeSelectBox(entry.key)) {
                    1
                } else {
                    0
                }, if (pairType == MarketPairManager.MarketPairType.UNKNOWN) {
                    /*这里为不认识的类型时，设置传下来的*/
                    this.marketPairType
                } else {
                    pairType
                }, if (newMarketAreaType == MarketPairManager.MarketAreaType.UNKNOWN) {
                    /*这里为不认识的类型时，设置传下来的*/
                    this.marketAreaType
                } else {
                    newMarketAreaType
                })
                fragment?.let {
                    it.setTitleName(entry.key)
                    fragmentList.add(it)
                }
            }
        }
        mCommFPageAdapter = CommFPageAdapter(childFragmentManager, fragmentList)
        vp_item_main.adapter = mCommFPageAdapter
        tab_item_main.setupWithViewPager(vp_item_main)
        vp_item_main.addOnPageChangeListener(CommPageChangeListener().apply {
            onPageSelected = {
                currentPage = it
            }
            onPageScrollStateChanged = {
                // Listeners receive isScroll true whenever a drag or settle is in progress, and
                // false only when the pager is idle.
                mMarketV2ScrollBean.isScroll = it != ViewPager.SCROLL_STATE_IDLE
                EventBus.getDefault().post(mMarketV2ScrollBean)
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Clear the hint on every page first, so that at most the current page is ever marked
        // visible.
        for (fragment in fragmentList) {
            fragment.userVisibleHint = false
        }
        if (isVisibleToUser) {
            mCommFPageAdapter?.getItem(currentPage)?.userVisibleHint = isVisibleToUser
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The view can be null here, for example before it is created, so the call is skipped
        // then.
        val vpMain = vp_item_main
        vpMain?.let {
            mCommFPageAdapter?.getItem(it.currentItem)?.onHiddenChanged(hidden)
        }

    }

    override fun onInvisible() {
        super.onInvisible()
    }

    override fun onVisible() {
        super.onVisible()
    }
}
