package com.quavovex.www.module_quavovex_account.ui.telnevik.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.module_quavovex_account.R
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Popup holding one selectable row per status option; a row click goes to mCallback, and the row
 * whose id equals curId gets the highlight colour.
 */
class ActivitiesFilterPop(val mContext: Activity?) : BasePopupWindow(mContext) {
    private lateinit var adapter: OptionAdapter
    lateinit var mRecyclerView: RecyclerView
    var datasList = mutableListOf<MenuMode>()
    var curId = STATUS_ALL
    init {
        builderPopupWindow(R.layout.bac_pop_activities_filter_option, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setScreenAlphaDismissEvent()
        setAnimation(R.style.Base_Animation_AppCompat_Dialog)
        setBackListener()
        initView()
        initDatas()
        // Set after initDatas so nothing starts highlighted, since -1 matches no status id; show()
        // overwrites it with the caller's id.
        curId = -1
    }

    /**
     * Adds the five fixed statuses in display order. It is called once from init and appends, so
     * calling it again would duplicate the rows.
     */
    override fun initDatas() {
        var name = BaseApplication.getContext().getString(R.string.tv_all_status)
        var option = MenuMode(STATUS_ALL, name)
        datasList.add(option)
        name = BaseApplication.getContext().getString(R.string.lab_item_dont_ended)
        option = MenuMode(STATUS_NOT_END, name)
        datasList.add(option)
        name = BaseApplication.getContext().getString(R.string.lab_item_about_begin)
        option = MenuMode(STATUS_START, name)
        datasList.add(option)
        name = BaseApplication.getContext().getString(R.string.btr_bot_state_doing)
        option = MenuMode(STATUS_GOING, name)
        datasList.add(option)
        name = BaseApplication.getContext().getString(R.string.ended)
        option = MenuMode(STATUS_END, name)
        datasList.add(option)
    }


    override fun initView() {
        mRecyclerView = mRootView.findViewById(R.id.recycv_coin_option)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = OptionAdapter()
        mRecyclerView.adapter = adapter
    }

    /**
     * Replaces the default options with the caller's list; an empty list shows an empty popup.
     */
    fun show(view: View, list: List<MenuMode>, id: Int) {
        datasList.clear()
        datasList.addAll(list)
        show(view, id)
    }

    /**
     * curId is set before updateDatas so the rebind compares rows against the new selection.
     */
    fun show(view: View, id: Int) {
        curId = id
        adapter.updateDatas(datasList)
        showDown(view)
    }

    inner class OptionAdapter : RecyclerView.Adapter<OptionAdapter.MyViewHolder>() {
        private var mInflater: LayoutInflater? = null
        var datas = mutableListOf<MenuMode>()

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            var tcName: TextView

            init {
                tcName = itemView.findViewById(R.id.tv_menu_name)
            }

            override fun onClick(v: View) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }


        }

        private fun getItem(position: Int): MenuMode {
            return datas[position]
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        /**
         * Copies the given list into datas, so clearing datasList afterwards does not empty the
         * adapter until the next call.
         */
        fun updateDatas(it: List<MenuMode>) {
            datas.clear()
            datas.addAll(it)
            notifyDataSetChanged()
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            // The inflater is created on the first onCreateViewHolder and reused for every later
            // row.
            if (mInflater == null)
                mInflater = LayoutInflater.from(mContext)
            val view: View = mInflater!!.inflate(R.layout.bac_item_activities_filter, parent, false)
            return MyViewHolder(view)
        }

        override fun onBindViewHolder(holder: ActivitiesFilterPop.OptionAdapter.MyViewHolder, position: Int) {
            val item = getItem(position)
            holder.tcName.text = item.name
            // The popup is not dismissed here; closing it after a selection is left to mCallback.
            holder.itemView.setOnClickListener {
                mCallback?.callback(item)
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
            // Recycled views keep their old background, so both branches must set a colour
            // explicitly.
            val bg = if (curId == item.id) {
                R.color.bg_e_quaternary
            } else {
                R.color.transparent
            }
            holder.itemView.setBackgroundResource(bg)
        }
    }

    /**
     * tag is free for callers to attach extra data to an option.
     */
    class MenuMode(var id: Int, var name: String) {
        var tag: Any? = null
    }

    var mCallback: BaseCallback<MenuMode>? = null

    companion object {
        val STATUS_ALL= 0 // 全部
        val STATUS_NOT_END= 1//未结束
        val STATUS_START = 2//未开始
        val STATUS_GOING = 3//进行中
        val STATUS_END = 4//已结束
    }

}
