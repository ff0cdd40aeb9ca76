package com.quavovex.module.fund.sydavan.market

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.fund.bean.SydaVanPrudctBean
import com.quavovex.module.fund.sydavan.adapter.SydaVanMarketItemDelagate
import com.quavovex.module.fund.sydavan.adapter.SydaVanMarketOnceAdapter
import com.quavovex.module.fund.sydavan.model.ProdctSafeModel
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.frank.www.base_library.utils.CollectionUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class MarketChildFragmeng : RxBaseFragment() {

    lateinit var iv_top_tip:      ImageView
    lateinit var tv_top_tip:      TextView
    lateinit var coin_recycler:   RecyclerView
    lateinit var recycler_once:   RecyclerView
    lateinit var ll_current_empty: LinearLayout
    lateinit var tv_lab_once: TextView

    private lateinit var adapterCurr: MultiItemTypeAdapter<SydaVanPrudctBean>
    private lateinit var adapterOnce: MultiItemTypeAdapter<SydaVanPrudctBean>

    override fun getLayoutId(): Int  = R.layout.bmf_market_fragment_child

    override fun bindView() {
        tv_top_tip    = v(R.id.tv_top_tip)    as TextView
        iv_top_tip    = v(R.id.iv_top_tip)    as ImageView
        coin_recycler = v(R.id.coin_recycler) as RecyclerView
        recycler_once = v(R.id.recycler_once) as RecyclerView
        ll_current_empty = v(R.id.ll_current_empty) as LinearLayout
        tv_lab_once      = v(R.id.tv_lab_once) as TextView
    }

    override fun initData() {
        // Adapters are built here and attached in initViews, so the base class must run initData
        // before initViews or the lateinit access throws.
        adapterCurr       = MultiItemTypeAdapter(activity, ArrayList())

        adapterCurr.addItemViewDelegate(SydaVanMarketItemDelagate(context!!))

        adapterOnce       = SydaVanMarketOnceAdapter(activity!!, ArrayList())

        adapterCurr.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener{
            // Returning false leaves long presses unconsumed.
            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }

            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // Both lists report the same click; only the view and row position reach the
                // model, not which list was tapped.
                mModel.onClickItem(view, position)
            }
        })

        adapterOnce.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener{
            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }

            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                mModel.onClickItem(view, position)
            }
        })

        tv_top_tip.setText(mModel.getTipTop())
        iv_top_tip.setBackgroundResource(mModel.getTipTopImg())
    }

    override fun initViews(state: Bundle?) {
        coin_recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        coin_recycler.adapter = adapterCurr

        recycler_once.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler_once.adapter = adapterOnce
    }

    /**
     * Reloads on every resume, so both lists refresh whenever the screen returns to the
     * foreground; results arrive through setDataCur and setDataOnce.
     */
    override fun onResume() {
        super.onResume()
        request()
    }

    fun request(){
        mModel.requestData()
    }

    fun setDataCur(list: List<SydaVanPrudctBean>) {
        // An empty current list swaps the recycler for the empty placeholder; the once list below
        // just hides with its label instead.
        if(CollectionUtils.isEmpty(list)){
            ll_current_empty.visibility = View.VISIBLE
            coin_recycler.visibility  = View.GONE
        }else {
            ll_current_empty.visibility = View.GONE
            coin_recycler.visibility  = View.VISIBLE
        }
        // Clears the adapter's own list before copying, so passing that same list back in would
        // empty it before addAll reads it.
        adapterCurr.datas.clear()
        adapterCurr.datas.addAll(list)
        adapterCurr.notifyDataSetChanged()
    }

    fun setDataOnce(list: List<SydaVanPrudctBean>) {
        if(CollectionUtils.isEmpty(list)) {
            tv_lab_once.visibility  = View.GONE
            recycler_once.visibility  = View.GONE
        }else {
            tv_lab_once.visibility   = View.VISIBLE
            recycler_once.visibility  = View.VISIBLE
        }
        adapterOnce.datas.clear()
        adapterOnce.datas.addAll(list)
        adapterOnce.notifyDataSetChanged()
    }

    /**
     * Not a constructor argument: newInstance sets it after construction, so a fragment created
     * any other way throws on first use in initData, onResume or a click.
     */
    lateinit var mModel: ProdctSafeModel

    fun setModel(model: ProdctSafeModel){
        mModel = model
    }

    companion object {
        /**
         * The model lives only in this field, not in the arguments Bundle, so it must be supplied
         * by this factory before the fragment is attached.
         */
        fun newInstance(bean: ProdctSafeModel): MarketChildFragmeng {
            return MarketChildFragmeng().apply {
                setModel(bean)
            }
        }
    }

    override fun initToolbar() {
    }
}
