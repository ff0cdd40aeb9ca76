/*
 * Shows a list of "BASE/QUOTE" pair strings, each with an icon, last price and percent change read
 * from MarketDataManager. The row equal to mPair is highlighted. Tapping a row sends the pair and
 * accountType back to the host activity as an OK result and closes that activity. Data arrives
 * through the mData setter, which redraws at once only while isRunning is true. isRunning is set
 * in initData and cleared in onDestroyView, and initViews calls updateView itself once the list
 * view exists. updateView copies the data into the adapter and switches the container between its
 * normal and empty layouts.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.margin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.LayoutType
import com.quavovex.www.module_quavovex_market.R
import com.bumptech.glide.Glide
import com.frank.www.base_library.utils.CollectionUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.fragment_coin_option_child.*

class MarginOptionListFragment :RxBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): MarginOptionListFragment {
            return MarginOptionListFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_coin_option_child
    }

    override fun initData() {
        // From here on, assigning mData redraws the list straight away.
        isRunning = true
        useCacheView = true
    }

    override fun initToolbar() = Unit

    override fun initViews(state: Bundle?) {
        coin_child_rv.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        coin_child_rv.adapter = mAdapter
        updateView()

    }

    override fun onVisible() {
    }

    override fun onDestroyView() {
        // Cleared before super, so later mData assignments no longer reach views that are being
        // torn down.
        isRunning = false
        super.onDestroyView()
    }

    private val pageFragment : List<IFragmentBean> by lazy {
        ArrayList<IFragmentBean>()
    }
    var mPair : String? = null

    val mAdapter : CommonAdapter<String> by lazy {
        object : CommonAdapter<String>(context, R.layout.item_margin_tpl, ArrayList<String>()) {
            @SuppressLint("SetTextI18n")
            override fun convert(holder: ViewHolder, pairPlate: String, position: Int) {
                // TextUtils.equals treats two nulls as equal and null versus text as unequal, so a
                // null mPair highlights no row.
                if(TextUtils.equals(mPair,pairPlate)){
                    holder.setBackgroundColor(R.id.ll_parent,ContextCompat.getColor(mContext,R.color.bg_e_quaternary))
                }else{
                    holder.setBackgroundColor(R.id.ll_parent,ContextCompat.getColor(mContext,R.color.transparent))
                }
                // Expects "BASE/QUOTE". For example, "BTC/USDT" splits into ["BTC", "USDT"], and
                // trailing empty pieces are dropped.
                val symbols = pairPlate.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                holder.setText(R.id.item_margin_tpl_coin_tv, AliasManager.getAliasSymbol(symbols[0]))
                holder.setText(R.id.item_margin_tpl_current_tv, "/${symbols[1]}")
                Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(symbols[0]))
                        .placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
                        .into(holder.getView<ImageView>(R.id.item_margin_tpl_icon))
                val marketBean = MarketDataManager.getInstance().getMarketDetail(symbols[0], symbols[1]
                )
                // When no market detail exists, the price and rate texts are not set during this
                // bind.
                marketBean?.let {

                    holder.setText(R.id.item_margin_tpl_price_tv, it.last)
                    holder.setText(R.id.item_margin_tpl_rate_tv, marketBean.percent)
                    // The colour follows the sign text, and "+" is checked first. For example,
                    // "+1.20%" gives the rise colour, "-0.50%" the fall colour, and "0.00%"
                    // tc_primary.
                    holder.setTextColorRes(R.id.item_margin_tpl_rate_tv, when {
                        it.percent.contains("+") -> {
                            KResManager.getTcRiseColorRes()
                        }
                        it.percent.contains("-") -> {
                            KResManager.getTcFallColorRes()
                        }
                        else -> {
                            R.color.tc_primary
                        }
                    }
                    )
                }

                holder.itemView.setOnClickListener {
                    // The result is only sent when the host is an RxBaseActivity; otherwise the
                    // tap does nothing.
                    if (context is RxBaseActivity) {
                        val intent = Intent()
                        intent.putExtra("intent_code", pairPlate)
                        // accountType is read when the row is tapped, not when it is bound, so
                        // later changes still apply.
                        intent.putExtra("intent_code_1", accountType)
                        val rxAct = context as RxBaseActivity
                        rxAct.setResult(Activity.RESULT_OK, intent)
                        rxAct.finish()
                    }
                }

            }
        }
    }

    var currentPage = 0
    var isRunning = false
    var accountType = 0

    var mData : List<String>? = null
        set(value) {
            field = value
            if (isRunning){
                updateView()
            }
        }

    public fun updateView(){
        // A null mData leaves the adapter contents and the layout as they were.
        mData?.let {
            // The adapter's own list is cleared and refilled, so it never shares the caller's
            // list.
            mAdapter.datas.clear()
            mAdapter.datas.addAll(it)
            mAdapter.notifyDataSetChanged()

            // An empty list shows the empty-state layout in place of the RecyclerView.
            when(CollectionUtils.isNotEmpty(it)){
                true -> {
                    coin_option_layout.change(coin_child_rv, LayoutType.NOR)
                }
                false -> {
                    coin_option_layout.change(coin_child_rv, LayoutType.EMPTY)
                }
            }
        }
    }
}
