package com.quavovex.module.trade.spot.grid.griddetail.model

import android.os.Bundle
import android.text.TextUtils
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.frank.www.base_library.application.BaseApplication
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class GridDetailsDoingFragment : RxBaseFragment(), IFragmentBean {

    private var orderID: String = ""
    lateinit var mGridDoingItemAdapter: GridDoingItemAdapter
    var mIGridDetailsDoingReqeustModel: GridDetailsDoingReqeustModel? = null
    var mUnit: String = ""
    var excuteNum = "0"
    var mDigit = 4

    init {
        // The root view is kept across recreation, so initViews work is not redone on every
        // attach.
        useCacheView = true
    }

    public fun getColor(profits: String): Int {
        return if (TextUtils.isEmpty(profits)) {
            resources.getColor(R.color.tc_primary)
        } else if (profits.contains("-")) {
            KResManager.getTcFallColor()
        } else {
            KResManager.getTcRiseColor()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(id: String): GridDetailsDoingFragment {
            val fragment = GridDetailsDoingFragment()
            val data = Bundle()
            data.putString("intent_code", id)
            fragment.arguments = data
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_grid_details_doing
    }

    override fun getmTitle(): String {
        // The tab title is built from excuteNum on each call, so it reflects whatever value was
        // last assigned.
        return BaseApplication.getContext().getString(R.string.being_implemented, excuteNum.toString())
    }

    override fun initData() {
        arguments?.apply {
            // A missing argument turns into the text "null" through toString, not an empty id.
            this.getString("intent_code").toString().apply {
                orderID = this
            }
        }

    }

    override fun initViews(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.lab_buy).setTextColor(KResManager.getTcRiseColor())
        requireView().findViewById<TextView>(R.id.lab_sell).setTextColor(KResManager.getTcFallColor())

        requireView().findViewById<ProgressBar>(R.id.pb_view).progressDrawable = context?.getDrawable(KResManager.progressBarBgRes)


        mGridDoingItemAdapter = GridDoingItemAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.rv_list).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = mGridDoingItemAdapter

        }
        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener { requestData() }
        requestData()
        // The first requestData call above runs before the lifecycle transformer and listeners are
        // set, so a model that answers at once may find both listeners null.
        mIGridDetailsDoingReqeustModel?.mLifecycleTransformer = bindToLifecycle()

        mIGridDetailsDoingReqeustModel?.onFailListener = {
            requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).finishRefresh()
        }

        mIGridDetailsDoingReqeustModel?.onSusListener = {

            requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).finishRefresh()
            var sb = it.getBuySize()
            var ss = it.getSellSize()
            var sum = (sb + ss).toFloat()
            // Ratios and progress are only shown when there is at least one order
            if (sum != 0f) {
                // Percentages come from the float sum; e.g. 3 buys and 1 sell give 0.75 and 0.25,
                // shown as "3(75%)" and "1(25%)" after formatting.
                requireView().findViewById<TextView>(R.id.tv_num_buy).text = "$sb(" + NumberFormatUtils.percent((sb / sum).toString(), 0) + ")"
                requireView().findViewById<TextView>(R.id.tv_num_sell).text = "$ss(" + NumberFormatUtils.percent((ss / sum).toString(), 0) + ")"
                // Progress is the buy share out of 100, so 3 buys and 1 sell give 75; with no
                // orders the bar and labels keep their last values.
                requireView().findViewById<ProgressBar>(R.id.pb_view).setProgress((sb * 100 / sum).toInt())
            }

            mGridDoingItemAdapter.setDataList(it)

        }

        AliasManager.getAliasSymbol(mUnit).apply {
            requireView().findViewById<TextView>(R.id.lab_sell_num).text = this.let { getString(R.string.c_deep_amount_table, it) }
            requireView().findViewById<TextView>(R.id.lab_buy_num).text = this.let { getString(R.string.c_deep_amount_table, it) }
        }


    }


    fun refreshDetail() {

        // autoRefresh fires the refresh listener, which calls requestData; view may be null before
        // creation or after destruction, so this then does nothing.
        view?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)?.autoRefresh()

    }

    fun requestData() {
        mIGridDetailsDoingReqeustModel?.requestData()
    }

    override fun initToolbar() {


    }

    override fun getmFragment(): RxBaseFragment {
        return this

    }
}
