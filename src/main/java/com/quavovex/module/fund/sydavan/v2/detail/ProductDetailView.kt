package com.quavovex.module.fund.sydavan.v2.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.privolix.ipc.fetch.DataSubscriber
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

@SuppressLint("CheckResult")
class ProductDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), IFragmentBean {

    lateinit var rvDeals: RecyclerView
    private val infoList = ArrayList<Pair<String, String>>()
    private lateinit var mAdapter: CommonAdapter<Pair<String, String>>
    var name: String? = null
    private var mDealDataSubscriber: DataSubscriber? = null

    init {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.bmf_widget_product_deals, this)
        orientation = VERTICAL
        rvDeals = findViewById(R.id.rv_widget_deals)
        // The adapter holds infoList itself, so setData mutates this list in place rather than
        // replacing it; a new list would leave the adapter showing stale rows.
        mAdapter = object : CommonAdapter<Pair<String, String>>(context, R.layout.bmf_item_private_bank_product_info, infoList) {
            override fun convert(holder: ViewHolder, t: Pair<String, String>, position: Int) {
                holder.setText(R.id.tv_item_info_label, t.first)
                holder.setText(R.id.tv_item_info, t.second)
            }
        }
        rvDeals.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvDeals.adapter = mAdapter
    }

    override fun getmTitle(): String? {
        return name
    }

    fun setData(list: ArrayList<Pair<String, String>>) {
        // Clear then addAll copies the caller's rows, so later changes to the passed list do not
        // reach the view until setData runs again; an empty list clears all rows.
        infoList.clear()
        infoList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    fun setDesc(desc: String) {
        // Looked up on each call; tip_product_desc must exist in bmf_widget_product_deals or this
        // throws.
        findViewById<TextView>(R.id.tip_product_desc).text = desc
    }

    /**
     * This view has no backing fragment, so hosts get only the title from name, which may be null.
     */
    override fun getmFragment(): RxBaseFragment? = null

}
