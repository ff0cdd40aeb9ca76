package com.quavovex.www.module_quavovex_account.ui.sendred

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.network.net.redRecord
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout
import com.quavovex.www.quavovex_library.widget.LayoutType
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.sendred.bean.RedPageBean
import com.quavovex.www.module_quavovex_account.ui.sendred.bean.SendRedBean
import com.frank.www.base_library.utils.CollectionUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * One instance per tab; the "intent_code" argument picks sent (true) or received (false) data from
 * the shared response.
 */
class RedRecordFragment : RxBaseFragment(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun newInstance(isSendPage: Boolean): RxBaseFragment {
            val fra = RedRecordFragment()
            val bundle = Bundle()
            bundle.putBoolean("intent_code", isSendPage)
            fra.arguments = bundle
            return fra
        }

    }

    @JvmField
    var isSendPage: Boolean = false
    var mRedPageBean: RedPageBean.ResultBeanX? = null
    val mData: MutableList<SendRedBean> = ArrayList()
    /**
     * Lazy so it is built after initData has read isSendPage; creating it earlier would freeze the
     * wrong page type.
     */
    private val adapter by lazy {
        ConentAdapter(context!!, R.layout.item_red_fragment, mData, isSendPage)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_red_record
    }

    override fun initToolbar() {

    }

    override fun initData() {
        // The !! throws when no arguments were set, so instances must come from newInstance.
        isSendPage = (arguments?.getBoolean("intent_code", false))!!
    }

    override fun initViews(state: Bundle?) {
        if (isSendPage) {
            (requireView().findViewById<View>(R.id.lab_red_send_all) as TextView).text = getString(R.string.lab_send_all)
            (requireView().findViewById<View>(R.id.tv_lab_red_send_all) as TextView).text = getString(R.string.lab_send_red)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener { refreshLayout: RefreshLayout -> fetchData(1) }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener { refreshLayout: RefreshLayout -> fetchData(mPage + 1) }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        // The first load goes through autoRefresh, which calls fetchData(1) via the refresh
        // listener.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
    }

    private var mPage = 1
    private val requestModel by lazy {
        redRecord
            .build(context, RedPageBean::class.java)
    }
    private val netCallback by lazy {
        RedRecordNetCallback(this)
    }

    private fun fetchData(page: Int) {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["page"] = page
        // The page size of 20 must match the check in updateContect that disables load-more.
        params["size"] = 20
        requestModel.request(params, netCallback)
    }

    /**
     * Does nothing when mRedPageBean is null, leaving the list and totals unchanged.
     */
    fun updateContect() {
        if (mRedPageBean != null) {
            val redPageBean: RedPageBean.ResultBeanX = mRedPageBean!!
            (requireView().findViewById<View>(R.id.tv_money_amount) as TextView).text =
                CurrencyUtils.getSymbol() + " " + CurrencyUtils.getRoteMonty(redPageBean.sum_cny, redPageBean.sum_usd)
            (requireView().findViewById<View>(R.id.tv_red_num) as TextView).text = redPageBean.amount.toString()
            val items: MutableList<SendRedBean> = redPageBean.items
            // The page number comes from the response, not the request, so the next load-more
            // follows what the server returned.
            mPage = redPageBean.page
            // Page 1 or below replaces the list; later pages are appended.
            if (redPageBean.page <= 1) {
                mData.clear()
            }
            if (CollectionUtils.isNotEmpty(items)) {
                mData.addAll(items)
            }
            if (CollectionUtils.isEmpty(mData)) {
                requireView().findViewById<QuavovexRelativeLayout>(R.id.quavovex_layout).change(requireView().findViewById<View>(R.id.recyclerView), LayoutType.EMPTY)
            } else {
                requireView().findViewById<QuavovexRelativeLayout>(R.id.quavovex_layout).change(requireView().findViewById<View>(R.id.recyclerView), LayoutType.NOR)
            }
            // A page shorter than 20 is taken as the last one, e.g. 13 items stops load-more;
            // exactly 20 keeps it on even if nothing follows.
            if (mRedPageBean!!.items.size < 20) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
                // The "no more" toast is shown only on later pages, not when the first page alone
                // is short.
                if (CollectionUtils.isNotEmpty(mData) && mPage > 1) {
                    toastShort(context, getString(R.string.contract_not_have_more_text))
                }
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    class ConentAdapter(context: Context, layoutId: Int, datas: List<SendRedBean>, var isSendPage: Boolean) : CommonAdapter<SendRedBean>(context, layoutId, datas),
        View.OnClickListener {
        override fun convert(holder: ViewHolder, bean: SendRedBean, position: Int) {
            val tv_red_user_name: TextView = holder.getView(R.id.tv_red_user_name)
            if (bean.isLucky) {
                tv_red_user_name.text = mContext.getString(R.string.txt_lucky_red)
                val dlw = mContext.getDrawable(R.drawable.vector_red_pocket_pin_zh)
                dlw?.setBounds(0, 0, dlw.minimumWidth, dlw.minimumHeight)
                tv_red_user_name.setCompoundDrawables(null, null, dlw, null)
            } else {
                tv_red_user_name.setCompoundDrawables(null, null, null, null)
                tv_red_user_name.text = mContext.getString(R.string.txt_nor_red)
            }
            // On the received tab a non-empty nickname overwrites the lucky or normal label set
            // above; the pin drawable stays.
            if (!isSendPage && !TextUtils.isEmpty(bean.nickname)) {
                holder.setText(R.id.tv_red_user_name, bean.nickname)
            }
            holder.setText(R.id.tc_red_time, DateUtils.formatDateAndTime(bean.create_time, "yyyy-MM-dd HH:mm"))
            var coin: String = AliasManager.getAliasSymbol(bean.coin_symbol)
            holder.setText(R.id.tv_red_coin_num, bean.amount.toString() + " " + coin)
            holder.setText(R.id.tv_red_coin_value, "≈" + CurrencyUtils.getRoteMonty(bean.cny, bean.usd) + " " + CurrencyUtils.getName())
            // The bean is stored as the row tag so the shared click listener can find which record
            // was tapped.
            holder.setTag(R.id.rl_red, bean)
            holder.setOnClickListener(R.id.rl_red, this)
        }

        override fun onClick(v: View) {
            val bean = v.tag as SendRedBean
            RedDetailActivity.start(mContext, bean.random, isSendPage)
        }
    }
}
