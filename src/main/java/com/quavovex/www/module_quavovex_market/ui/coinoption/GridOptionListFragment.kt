package com.quavovex.www.module_quavovex_market.ui.coinoption

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.GridRankManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.AutoSizeTextView
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout
import com.quavovex.www.quavovex_library.widget.LayoutType
import com.quavovex.www.module_quavovex_market.R
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class GridOptionListFragment : RxBaseFragment() {
    var isRunning = false

    var mPair: String? = null

    var mData: List<String>? = null
    set(value) {
        field = value
        // The setter runs before initViews, and updateView needs the view. The isRunning guard
        // skips that early call, and initViews then shows the data.
        if (isRunning) {
            updateView()
        }
    }

    var accountType = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_coin_option_child
    }

    override fun initData() {
        isRunning = true
        useCacheView = true
    }

    override fun initViews(savedInstanceState: Bundle?) {
        view!!.findViewById<RecyclerView>(R.id.coin_child_rv).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.coin_child_rv).adapter = mAdapter
        updateView()
    }

    override fun onDestroyView() {
        // Cleared before the view goes away, so a later mData assignment doesn't reach updateView
        // and its view!! lookups.
        isRunning = false
        super.onDestroyView()
    }

    fun search(keyword: String) {
        // Clears the shown rows before filtering, so when mData is null the list stays empty
        // instead of keeping the old rows.
        mAdapter.getDatas().clear()

        mData?.let { market->
            market.forEach {
                // Only the keyword is upper-cased and the entries are compared as stored, so a
                // match needs entries held in upper case. An empty keyword matches every entry.
                if (it.contains(keyword.toUpperCase())) {
                    mAdapter.getDatas().add(it)
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    @JvmField
    val symbolTextParentWidth = (ScreenUtils.getScreenWidth(BaseApplication.getContext()) - ScreenUtils.dp2Px(BaseApplication.getContext(), 92f)) * 0.6f
    @JvmField
    val symbolTextPresetTextSizes = AutoSizeTextView.getDimensionArray(BaseApplication.getContext(), R.array.text_preset_size_max_17)
    val mAdapter: CommonAdapter<String> by lazy {
        object : CommonAdapter<String>(requireContext(), R.layout.item_grid_tpl, arrayListOf()) {
            override fun convert(holder: ViewHolder, data: String, position: Int) {
                holder.setBackgroundColor(
                    R.id.ll_parent, ContextCompat.getColor(
                    mContext, if (TextUtils.equals(mPair, data)) {
                        R.color.bg_e_quaternary
                    } else {
                        R.color.transparent
                    }
                )
                )

                // split "BASE/QUOTE", dropping trailing empty parts
                val parts = data.split("/")
                // Keeps parts up to the last non-empty one, so "BTC/USDT/" gives [BTC, USDT] and
                // "/" gives an empty list. pair[0] and pair[1] below need at least two parts, so
                // an entry without a "/" fails here.
                val pair = parts.indices.lastOrNull { parts[it] != "" }?.let { parts.take(it+1) } ?: emptyList()
                holder.getView<TextView>(R.id.item_margin_tpl_coin_tv).text =
                    AliasManager.getAliasSymbol(pair[0])
                holder.setText(R.id.item_margin_tpl_current_tv, "/${pair[1]}")

                Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(pair[0])).placeholder(R.drawable.vector_token_placeholder)
                    .into(holder.getView<View>(R.id.item_margin_tpl_icon) as ImageView)

                MarketDataManager.getInstance().getMarketDetail(pair[0], pair[1])?.apply {
                    holder.setText(R.id.item_margin_tpl_price_tv, this.last)
                }

                GridRankManager.getInstance().getValue(pair[0], pair[1]).let {
                    // An empty rank value shows "--". Any other value is formatted as a percentage
                    // with two decimals.
                    if (TextUtils.isEmpty(it)) {
                        holder.setText(R.id.item_margin_tpl_rate_tv, "--")
                    } else {
                        holder.setText(R.id.item_margin_tpl_rate_tv, NumberFormatUtils.percent(it, 2))
                    }
                }

                holder.setTextColor(R.id.item_margin_tpl_rate_tv, KResManager.getTcRiseColor())
                holder.itemView.setOnClickListener {
                    context?.let {
                        // The click only does something when the hosting context is an
                        // RxBaseActivity. With any other host it is ignored.
                        if (it is RxBaseActivity) {
                            val intent = Intent()
                            intent.putExtra("intent_code", data)
                            intent.putExtra("intent_code_1", accountType)
                            // Hands the chosen pair and accountType back to the caller through the
                            // result extras "intent_code" and "intent_code_1". The host activity
                            // closes right after this.
                            it.setResult(Activity.RESULT_OK, intent)
                            it.finish()
                        }
                    }
                }
                AutoSizeTextView.setAutoSize(
                    holder.getView(R.id.item_margin_tpl_coin_tv), symbolTextParentWidth, symbolTextPresetTextSizes
                )
            }
        }
    }

    fun updateView() {
        mData?.apply {
            mAdapter.getDatas().clear()
            mAdapter.getDatas().addAll(this)
            mAdapter.notifyDataSetChanged()
            // Switches the layout between the list and the empty state. A null mData leaves both
            // the rows and the layout unchanged.
            if (CollectionUtils.isNotEmpty(this)) {
                view!!.findViewById<QuavovexRelativeLayout>(R.id.coin_option_layout).change(view?.findViewById(R.id.coin_child_rv), LayoutType.NOR)
            } else {
                view!!.findViewById<QuavovexRelativeLayout>(R.id.coin_option_layout).change(view?.findViewById(R.id.coin_child_rv), LayoutType.EMPTY)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): GridOptionListFragment {
            val fragment = GridOptionListFragment()
            return fragment
        }
    }

    override fun initToolbar() {
    }

    override fun onVisible() {
    }
}
