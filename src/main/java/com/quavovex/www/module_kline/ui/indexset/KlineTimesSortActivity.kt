package com.quavovex.www.module_kline.ui.indexset

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.RecyclerDragUtils.CallbackItemTouch
import com.quavovex.www.quavovex_library.utils.RecyclerDragUtils.MyItemTouchHelperCallback
import com.quavovex.www.module_kline.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class KlineTimesSortActivity : RxBaseActivity(), View.OnClickListener, CallbackItemTouch {


    override fun getLayoutId(): Int {
        return R.layout.activity_kline_times_sort
    }

    private lateinit var mData: ArrayList<String>

    override fun initData() {
        mData = SharedStatusUtils.getSortedTimesOfKline()
    }

    override fun initToolBar() {
        val navTitle = v<TextView>(R.id.nav_title)
        navTitle.text = getString(R.string.times_sort)
        setLightStutasBarStyle(R.color.bg_page)
        v<View>(R.id.nav_back).setOnClickListener(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.rv_kline_times).layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_kline_times).adapter = object : CommonAdapter<String>(
            this,
            R.layout.item_kline_times_sort,
            mData
        ) {
            override fun convert(holder: ViewHolder, content: String, position: Int) {
                holder.setText(R.id.tv_time, content)
            }
        }
        val myItemTouchHelperCallback = MyItemTouchHelperCallback(this)
        val itemTouchHelper = ItemTouchHelper(myItemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rv_kline_times))
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.nav_back -> finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun itemTouchMoveOver() {
        SharedStatusUtils.setSortedTimesOfKline(mData)
    }

    override fun itemTouchOnMove(oldPosition: Int, newPosition: Int) {
        findViewById<RecyclerView>(R.id.rv_kline_times).adapter?.notifyItemMoved(oldPosition, newPosition)
        mData.add(newPosition, mData.removeAt(oldPosition))
    }

    companion object {

        fun start(context: Context) {

            context.startActivity(Intent(context, KlineTimesSortActivity::class.java))
        }
    }
}
