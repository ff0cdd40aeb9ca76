package com.quavovex.module.trade.contract.widget.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketPairBeanV2
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.BottomDialogBase
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.RecycleViewDivider
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.google.android.material.tabs.TabLayout
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Bottom sheet listing contract pairs in two tabs, tab 0 for USDT-margined and tab 1 for
 * coin-margined; picking a row hands the pair to callback and closes the sheet.
 */
class CTradePairChoseDialog(context: Context) : BottomDialogBase(context) {
    var mPair: String? = null
    var usdtList: List<MarketPairBeanV2>? = null
    var baseCoinList: List<MarketPairBeanV2>? = null
    lateinit var mAccountAdapter: AccountAdapter
    var callback: ((usdt: Boolean, pair: String) -> Unit)? = null
    override fun onCreate() {
        setContentView(R.layout.dialog_chose_c_trade_pair)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = (ScreenUtils.getScreenHeight(context) * 0.9).toInt()
            windowAnimations = com.quavovex.www.quavovex_library.R.style.bmf_BottomInAndOutStyle
            gravity = Gravity.BOTTOM
            window?.attributes = this
        }
        findViewById<RecyclerView>(R.id.recycler_chose).run {
            layoutManager = LinearLayoutManager(this@CTradePairChoseDialog.context, LinearLayoutManager.VERTICAL, false)
            mAccountAdapter = AccountAdapter(this@CTradePairChoseDialog.context, R.layout.item_contract_pair, arrayListOf())
            this@CTradePairChoseDialog.findViewById<RecyclerView>(R.id.recycler_chose).adapter = mAccountAdapter
        }
        findViewById<RecyclerView>(R.id.recycler_chose).addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, ScreenUtils.dp2Px(context, 0.5f).toInt(), context.resources.getColor(R.color.bg_division)).apply {
            setHasLast(true)
            paddingLeft = context.resources.getDimensionPixelSize(R.dimen.space_16dp)
        })
        initData()
        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateAdapter()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                updateAdapter()
            }
        })

    }

    private fun initData() {
        MarketPairManager.getUContractPairData {
            usdtList = it
            MarketPairManager.getBaseCoinContractPairData {
                baseCoinList = it
            }
        }
    }

    /**
     * Tab order must match isUsdt(), where position 0 means USDT.
     */
    private fun getPosition(isUsdt: Boolean): Int = if (isUsdt) 0 else 1

    fun show(isUsdt: Boolean) {
        if (isUsdt) {
            findViewById<TextView>(R.id.tv_item_title).text = context.getString(R.string.title_u_standard_perpetuity)
        } else {
            findViewById<TextView>(R.id.tv_item_title).text = context.getString(R.string.lab_contract_base_coin)
        }
        // On first show the lists may still be empty; tab selection waits for the U-contract data
        // so updateAdapter fills from a loaded list. The base-coin list may still arrive later
        // than that selection.
        if (CollectionUtils.isEmpty(usdtList)) {
            MarketPairManager.getUContractPairData {
                usdtList = it
                MarketPairManager.getBaseCoinContractPairData {
                    baseCoinList = it
                }
                val position = getPosition(isUsdt)
                // Selecting a tab triggers updateAdapter through the listener; reselecting the
                // current tab also refreshes it.
                findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)?.select()
            }
        } else {
            val position = getPosition(isUsdt)
            findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)?.select()
        }
        super.show()
    }

    private fun updateAdapter() {
        // Clears first so an unloaded list (null) leaves the list empty instead of showing the
        // other tab's rows.
        mAccountAdapter.datas.clear()
        val isUsdt = isUsdt()
        val list: List<MarketPairBeanV2>? = if (isUsdt) usdtList else baseCoinList
        list?.let {
            mAccountAdapter.datas.addAll(it)
        }
        // The flag must match the list just loaded, because convert uses it to strip and rebuild
        // market keys.
        mAccountAdapter.setflagCoin(isUsdt)
        mAccountAdapter.notifyDataSetChanged()
    }

    private fun isUsdt(): Boolean {
        return findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition == 0
    }

    /**
     * The pair also becomes mPair, which highlights the matching row.
     */
    fun show(pair: String) {
        mPair = pair
        val isUsdt = ContractTokenPairUtils.isContractU(pair)
        show(isUsdt)
    }

    inner class AccountAdapter(
        context: Context,
        layoutId: Int,
        datas: List<MarketPairBeanV2>
    ) : CommonAdapter<MarketPairBeanV2>(
        context, layoutId, datas
    ) {
        private var flagCoin: String = "4"
        internal fun getPrice(price: String): String? {
            return NumberFormatUtils.thousandNoZero(price, 8)
        }

        fun setflagCoin(isUsdt: Boolean) {
            flagCoin = if (isUsdt) "4" else "5"
        }

        override fun convert(holder: ViewHolder, b: MarketPairBeanV2, position: Int) {
            // Only the row whose pair equals mPair gets the highlight; all others are reset to
            // transparent because views are recycled.
            holder.setBackgroundColor(
                R.id.ll_parent, ContextCompat.getColor(
                    mContext, if (TextUtils.equals(
                            mPair,
                            b.pair
                        )
                    ) R.color.bg_e_quaternary else R.color.transparent
                )
            )
            // flagCoin is stripped from the pair before splitting, so "4" or "5" anywhere in the
            // pair string is removed too; "_" becomes "/" so the value passed to callback uses a
            // slash.
            val pair = b.pair.replace(flagCoin, "").replace("_", "/")
            val tokens: Array<String> =
                pair.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            holder.setText(R.id.item_margin_tpl_coin_tv, AliasManager.getAliasPair(b.pair, ""))
            Glide.with(mContext)
                .load(UrlUtils.getSymbolIconUrl(tokens[0]))
                .placeholder(R.drawable.vector_token_placeholder)
                .into(holder.getView<View>(R.id.item_margin_tpl_icon) as ImageView)
            // The market lookup key re-adds flagCoin to the first token, so a stale flag after a
            // tab switch would find no detail and leave the price and rate views unset.
            val marketPairBeanV2 = MarketDataManager.getInstance().getMarketDetail(flagCoin.plus(tokens[0]), tokens[1])
            marketPairBeanV2?.let {
                holder.apply {
                    setText(R.id.item_margin_tpl_price_tv, getPrice(it.last))
                    setText(R.id.item_margin_tpl_rate_tv, it.percent)
                    val rateStr = it.percent
                    val color = when {
                        rateStr.contains("+") -> {
                            KResManager.tcRiseColor
                        }
                        rateStr.contains("-") -> {
                            KResManager.tcFallColor
                        }
                        else -> {
                            ContextCompat.getColor(BaseApplication.getContext(), R.color.tc_primary)
                        }
                    }
                    setTextColor(R.id.item_margin_tpl_rate_tv, color)
                    holder.getView<TextView>(R.id.item_margin_tpl_rate_tv).run {
                        this.background = (this.background as GradientDrawable).apply {
                            // Keeps the RGB of the rise or fall colour and masks alpha to 0x19
                            // (about 10%), giving a faint tinted badge behind the rate text; the
                            // background must be a GradientDrawable or the cast throws.
                            this.setColor(color and 0x19FFFFFF)
                        }

                    }
                }
            }
            holder.itemView.setOnClickListener {
                callback?.run {
                    // The tab is read at click time rather than captured, so the flag reflects
                    // whichever tab is showing when the row is tapped.
                    this.invoke(isUsdt(), pair)
                }
                dismiss()
            }
        }
    }
}
