package com.quavovex.www.module_quavovex_market.ui.coinoption

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View

import androidx.fragment.app.Fragment

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.GridPairManager
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.FragmentBean
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.widget.CancelSearchView
import com.quavovex.www.module_quavovex_market.R
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.ui.WindowUtils
import com.google.android.material.tabs.TabLayout
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.activity_grid_coin_option.*

class GridCoinOptionActivity : RxBaseActivity(), CancelSearchView.TextChangeListener {

    var mData: Map<String, List<String>>? = null

    private val pageFragment: ArrayList<IFragmentBean> by lazy { arrayListOf<IFragmentBean>() }

    val progress: ProgressDialog by lazy { ProgressDialog(mContext) }

    private fun getListData() {
        progress.show()
        GridPairManager.instance.getData(object : NetCallback<List<String>> {
            // Ties the request to this activity's lifecycle so the callbacks are dropped once it
            // is destroyed.
            override fun bindLifecycle(): LifecycleTransformer<*>? {
                return bindToLifecycle<Any>()
            }

            override fun onFail(err: ResponseError): Boolean {
                progress.dismiss()
                // Returning false leaves error handling to NetCallback's default path after the
                // progress dialog is closed.
                return false
            }

            override fun onSuc(list: List<String>) {
                progress.dismiss()
                // LinkedHashMap keeps tabs in the order each quote coin first appears in the
                // server list.
                val map = LinkedHashMap<String, MutableList<String>>()
                list.forEach {
                    // Each entry is expected as "BASE_QUOTE"; one without an underscore makes
                    // addPair index past the split result and throw.
                    addPair(map, it.split("_"))
                }

                mData = map
                updateView()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_grid_coin_option
    }

    override fun initToolBar() {}

    private lateinit var currPair: String

    override fun initData() {
        // A missing extra becomes an empty string so the lateinit field is always set before
        // updateView reads it.
        intent.getStringExtra("intent_type").apply { currPair = this ?: "" }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        WindowUtils.initDialogStyleWindow(this)
        with(tab_layout) {
            setupWithViewPager(fmg_margin_content_vp)
        }
        cancelSearchView.setTextChangeListener(this)
        getListData()

        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                // Clearing the search box on each tab switch stops one page's filter carrying into
                // the next page.
                cancelSearchView.editText.clear()
            }

        })
    }

    fun updateView() {

        // Nothing is built until the first successful load has filled mData.
        if (mData == null) return

        var count = 0

        // Clearing first keeps repeated loads from stacking duplicate pages behind the new
        // adapter.
        pageFragment.clear()
        mData?.forEach {
            val grid_option_list_fragment = GridOptionListFragment.newInstance()
            grid_option_list_fragment.mData = it.value
            grid_option_list_fragment.accountType = 0
            grid_option_list_fragment.mPair = currPair

            pageFragment.add(FragmentBean(it.key, grid_option_list_fragment))
            ++count
        }


        fmg_margin_content_vp.adapter = CommPageAdapter(supportFragmentManager, pageFragment)

        // With one quote coin or none the tab strip is hidden, since there is nothing to switch
        // between.
        if (count <= 1) {
            tab_layout.visibility = View.GONE
        }
    }

    // Groups pairs by quote coin: "ETH_USDT" adds "ETH/USDT" under key "USDT", creating that list
    // on first sight.
    fun addPair(map: MutableMap<String, MutableList<String>>, coins: List<String>) {
        map.get(coins[1]).run {
            if (this != null) {
                add("${coins[0]}/${coins[1]}")
            } else {
                val list = mutableListOf<String>()
                map[coins[1]] = list
                list.add("${coins[0]}/${coins[1]}")
            }
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // The search applies only to the fragment on the visible page; this throws if no pages
        // exist yet or the page is not a GridOptionListFragment.
        val currPosition = fmg_margin_content_vp.currentItem

        (pageFragment.get(currPosition).getmFragment() as GridOptionListFragment).search(editable.toString().trim())
    }

    companion object {
        /**
         * The pair goes in under "intent_type", the key initData reads back, and request code 0 is
         * fixed.
         */
        fun startActivityForResult(context: Fragment, pair: String = "BTC/USDT") {
            context.startActivityForResult(Intent(context.context, GridCoinOptionActivity::class.java).apply {
                putExtra("intent_type", pair)
            }, 0)
        }

        fun startActivityForResult(context: Activity, pair: String = "BTC/USDT") {
            context.startActivityForResult(Intent(context, GridCoinOptionActivity::class.java).apply {
                putExtra("intent_type", pair)
            }, 0)
        }
    }
}
