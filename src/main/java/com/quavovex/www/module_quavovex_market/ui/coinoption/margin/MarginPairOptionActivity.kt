/*
 * Opens a dialog-styled screen with two tabs, isolated margin and cross margin, each a
 * MarginOptionTypeFragment built for its account flag. The caller's intent picks the starting tab
 * and can carry a pair, which is handed to that tab's fragment. Pair groups are then loaded
 * through MaginPairManager and split by account type. The entry keyed by each type's string form
 * goes to the matching fragment, which redraws while its view is running.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.margin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.manager.MaginPairManager
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.FragmentBean
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.module_quavovex_market.R
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.ui.WindowUtils
import com.google.android.material.tabs.TabLayout
import com.trello.rxlifecycle2.LifecycleTransformer

class MarginPairOptionActivity : RxBaseActivity() {
    companion object {
        /**
         * Tab positions that match the order in pageFragment, margin first and cross second;
         * callers pass them as intent_type.
         */
        val page_margin = 0
        val page_margin_corss = 1
        fun start(context: Context, page: Int) {
            val starter = Intent(context, MarginPairOptionActivity::class.java)
            starter.putExtra("intent_type", page)
            context.startActivity(starter)
        }
        /**
         * Unlike start, this also sends the pair as intent_code; the request code is always 0.
         */
        fun startActivityForResult(fragment: Fragment, pair: String, page: Int) {
            val starter = Intent(fragment.context, MarginPairOptionActivity::class.java)
            starter.putExtra("intent_type", page)
            starter.putExtra("intent_code", pair)
            fragment.startActivityForResult(starter, 0)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_margin_pair_option

    override fun initData() {
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_light_gray)
    }

    /**
     * The order here sets the tab indexes 0 and 1 that intent_type refers to.
     */
    private val pageFragment:List<IFragmentBean> by lazy { mutableListOf<IFragmentBean>().apply {
        add(FragmentBean(getString(R.string.c_repo_type_one), mMarginFragment))
        add(FragmentBean(getString(R.string.c_repo_type_all), mCrossFragment))
    } }

    /**
     * Lazy, so each fragment is created once when pageFragment is first read, and those same
     * instances later receive the pair and the data.
     */
    val mCrossFragment by lazy { MarginOptionTypeFragment.newInstance(TradeEnumType.AccountType.MARGIN_CROSS.flag) }
    val mMarginFragment by lazy { MarginOptionTypeFragment.newInstance(TradeEnumType.AccountType.MARGIN.flag) }

    override fun initViews(savedInstanceState: Bundle?) {
        WindowUtils.initDialogStyleWindow(this)
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.fmg_margin_content_vp))
        findViewById<ViewPager>(R.id.fmg_margin_content_vp).adapter =
            CommPageAdapter(supportFragmentManager, pageFragment)

        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }

        // The pair is null when the screen is opened through start, since only
        // startActivityForResult adds intent_code.
        val pair = intent.getStringExtra("intent_code")
        val page = intent.getIntExtra("intent_type",0)
        // Any page other than 0 sends the pair to the cross fragment; for example, page 1 gives
        // the pair to cross and opens the pager on index 1.
        if (page == 0) mMarginFragment.mPair = pair
        else mCrossFragment.mPair = pair
        findViewById<ViewPager>(R.id.fmg_margin_content_vp).currentItem = page

        // 币币杠杆交易对数据
        MaginPairManager.instance.getData(object : NetCallback<Map<String, Map<String, List<String>>>> {
            override fun onSuc(map: Map<String, Map<String, List<String>>>) {
                // A key missing from the response yields null, which leaves that fragment's pages
                // as they were because updateView skips null data.
                mMarginFragment.mData = map[MaginPairManager.type_margin.toString()]
                mCrossFragment.mData = map[MaginPairManager.type_margin_cross.toString()]
            }

            override fun onFail(err: ResponseError): Boolean = false

            override fun bindLifecycle(): LifecycleTransformer<*>? = null
        })
    }

}
