package com.quavovex.module.fund.sydavan.concise

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.concise.ConciseBottomDialog.DetailBean
import com.quavovex.module.fund.sydavan.v2.bean.ConciseProductMainEvent
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.greenrobot.eventbus.EventBus

/**
 * <pre>
 *     @desc   : 申请提交的页面
 * </pre>
 */

class CApplySusActivity : RxBaseActivity() {
    private lateinit var mAdapter: CommonAdapter<Pair<String,String>>
    private var infoList = ArrayList<Pair<String,String>>()
    var productType = 0

    companion object{
        fun start(context: Context,infoList:ArrayList<DetailBean>){
            val intent = Intent(context, CApplySusActivity::class.java)
            intent.putExtra("key_intent_pair",infoList)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bmf_activity_c_apply_sus
    }

    /**
     * Reads the list built by ConciseDetailModel. The extra must be present and non-empty,
     * otherwise the !! or removeAt(0) throws.
     */
    override fun initData() {
        // the first entry carries the amount (content) and the product type (name)
        val infos = intent.getParcelableArrayListExtra<DetailBean>("key_intent_pair")!!
        // Removing the header entry keeps it out of the rows shown below. Its content fills the
        // amount view and its name must parse as an integer, or toInt throws.
        val first = infos.removeAt(0)
        findViewById<TextView>(R.id.tv_save_amount).text = first.content
        productType = first.name.toInt()
        for (data in infos) {
            infoList.add(Pair(data.name,data.content))
        }
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_secondary)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mAdapter = object :CommonAdapter<Pair<String,String>>(mContext,R.layout.bmf_item_private_bank_product_sus_info,infoList){
            override fun convert(holder: ViewHolder, t: Pair<String, String>, position: Int) {
                holder.setText(R.id.tv_item_info_label,t.first)
                holder.setText(R.id.tv_item_info,t.second)
            }
        }
        findViewById<RecyclerView>(R.id.rv_widget_deals).layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_widget_deals).adapter = mAdapter
        findViewById<ImageView>(R.id.nav_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_back_).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_go_position).setOnClickListener {
            // A product type of 1 maps to 0 in the event and anything else maps to 1. The product
            // types written by ConciseDetailModel are "1" and "2".
            val numProducttype = if (productType == 1) {
                0
            } else {
                1
            }
            // The event is sticky, so a subscriber that registers after this activity finishes
            // still receives it.
            EventBus.getDefault().postSticky(ConciseProductMainEvent(1,numProducttype))
            finish()
        }
    }

    /**
     * Callers must wait until initViews has run. Before that mAdapter is uninitialized and
     * notifyDataSetChanged throws.
     */
    fun setData(list: ArrayList<Pair<String, String>>) {
        infoList.clear()
        infoList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }


}
