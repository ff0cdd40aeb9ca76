package com.quavovex.www.module_kline.ui.indexset

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.module_kline.R
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag
import com.quavovex.www.module_kline.widget.kline.flag.KlineIndexFlag
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.io.Serializable
import java.util.ArrayList

class IndicatorSettingsListActivity : RxBaseActivity(), View.OnClickListener {
    private lateinit var mData: ArrayList<Item>

    /**
     * Serializable so an item can be handed to IndicatorSettingsContentActivity.
     */
    abstract class Item(var name: String, var simpleName: String) : Serializable

    /**
     * A section header whose simpleName is the same as its display name.
     */
    class TitleItem(name: String) : Item(name, name)

    class MainIndicatorItem(name: String, simpleName: String, var flag: KlineIndexFlag) : Item(name, simpleName)

    class SubIndicatorItem(name: String, simpleName: String, var flag: IndexFlag) : Item(name, simpleName)

    override fun getLayoutId(): Int {
        return R.layout.activity_indicator_settings_list
    }

    override fun initData() {
        // Builds a flat list: a main-indicator header with its entries, then a sub-indicator
        // header with its entries.
        mData = ArrayList()
        val mainNames = resources.getStringArray(R.array.landscape_ma_name_list)
        val indexNames = resources.getStringArray(R.array.landscape_index_name_list)
        val mainNamesCode = resources.getStringArray(R.array.landscape_ma_list)
        val indexNamesCode = resources.getStringArray(R.array.landscape_index_list)

        val title = getString(R.string.main_indicator)
        mData.add(TitleItem(title))
        var i = 0
        for (name in mainNames) {
            // The name and code arrays are read by the same index, so each code array must be at
            // least as long as its name array.
            val code = mainNamesCode[i]
            // The flag is looked up by position, so the array order must match the flag order.
            val flagType = KlineIndexFlag.getFlagByIndex(i)
            val item = MainIndicatorItem(name, code, flagType)
            mData.add(item)
            i++
        }

        val title2 = getString(R.string.sub_indicator)
        mData.add(TitleItem(title2))
        var j = 0
        for (name in indexNames) {
            val code = indexNamesCode[j]
            // Sub-indicator flags are looked up by position in the same way as main indicators.
            val flagType = IndexFlag.getFlagByIndex(j)
            val item = SubIndicatorItem(name, code, flagType)
            mData.add(item)
            j++
        }
    }

    override fun initToolBar() {
        v<TextView>(R.id.nav_title).text = getString(R.string.indicator_settings)
        setLightStutasBarStyle(R.color.bg_page)
        v<View>(R.id.nav_back).setOnClickListener(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.rv_indicators).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val adapter = MultiItemTypeAdapter(this, mData)
        adapter.addItemViewDelegate(TitleDelegate())
        adapter.addItemViewDelegate(IndicatorDelegate())
        adapter.setOnItemClickListener(object :MultiItemTypeAdapter.OnItemClickListener{
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                val item = mData[position]
                // Headers are not clickable; only indicator rows open the settings screen.
                if (item is TitleItem) return
                IndicatorSettingsContentActivity.start(this@IndicatorSettingsListActivity, item)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })
        findViewById<RecyclerView>(R.id.rv_indicators).adapter = adapter
    }

    override fun onClick(v: View) {
        if (v.id == R.id.nav_back) {
            finish()
        }
    }

    class TitleDelegate : ItemViewDelegate<Item> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.item_indicator_settings_list_title
        }

        /**
         * Each item type is claimed by one delegate, headers here and indicators below.
         */
        override fun isForViewType(item: Item, position: Int): Boolean {
            return item is TitleItem
        }

        override fun convert(holder: ViewHolder, o: Item, position: Int) {
                holder.setText(R.id.title_name, o.name)
        }

    }

    class IndicatorDelegate : ItemViewDelegate<Item> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.item_indicator_settings_list_indicator
        }

        override fun isForViewType(item: Item, position: Int): Boolean {
            return item is MainIndicatorItem || item is SubIndicatorItem
        }

        override fun convert(holder: ViewHolder, o: Item, position: Int) {
            holder.setText(R.id.indicator_name, o.name)
        }

    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, IndicatorSettingsListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
