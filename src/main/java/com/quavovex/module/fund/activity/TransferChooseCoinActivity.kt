package com.quavovex.module.fund.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.FundsSymbolBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.widget.BaseHeaderRecyclerAdapter
import com.quavovex.www.quavovex_library.widget.CancelSearchView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.frank.www.base_library.utils.ui.WindowUtils
import java.math.BigDecimal
import java.util.Collections

class TransferChooseCoinActivity : RxBaseActivity(), CancelSearchView.TextChangeListener {

    private lateinit var assetList: MutableList<FundsSymbolBean>
    private lateinit var all: MutableList<FundsSymbolBean>
    private lateinit var coinAdapter: CoinListAdapter

    val comparator: Comparator<FundsSymbolBean> by lazy {
        Comparator { o1, o2 ->
            try {
                // Negated so larger money values sort first (descending); a null or non-numeric
                // money on either side throws and falls through to 0, treating the pair as equal.
                return@Comparator -BigDecimal(o1.money).compareTo(BigDecimal(o2.money));
            } catch (e: java.lang.Exception) {
            }
            0
        }
    }

    private fun sort() {
        // Sorts the full list in place once at setup; assetList is always refilled from all in
        // this order, so filtered results keep the descending money order.
        Collections.sort(all, comparator)
    }

    private fun updateList(coin: String) {
        assetList.clear();
        for (i in 0 until all.size) {
            var aliasSymbol = AliasManager.getAliasSymbol(all.get(i).symbol)
            // Matches on the alias symbol, not the raw symbol, so searching works on the name the
            // row displays; the query was uppercased by the caller, so lowercase aliases never
            // match.
            if (aliasSymbol.contains(coin)) {
                assetList.add(all.get(i))
            }
            // Runs once per item inside the loop, so the adapter is refreshed all.size times per
            // keystroke; with an empty all it is never called and a stale list can remain.
            coinAdapter.notifyDataSetChanged()
        }
    }

    override fun afterTextChanged(s: Editable) {
        // Trims every char at or below space, so whitespace-only input counts as empty and
        // restores the full list.
        val searchStr = s.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(searchStr)) {
            assetList.clear();
            assetList.addAll(all);
            coinAdapter.notifyDataSetChanged()
            return
        }
        updateList(searchStr.toUpperCase());
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_transfer_choose_coin
    }

    override fun initData() {
        assetList = ArrayList()
        all = ArrayList()
    }

    override fun initToolBar() {
        setLightStutasBarStyle();
    }

    override fun initViews(savedInstanceState: Bundle) {
        WindowUtils.initDialogStyleWindow(this)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        coinAdapter = CoinListAdapter(mContext, assetList)
        findViewById<RecyclerView>(R.id.recy_search_asset).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recy_search_asset).adapter = coinAdapter
        findViewById<CancelSearchView>(R.id.cancelSearchView).setTextChangeListener(this)

        // The coin list is read from savedInstanceState, not the intent; a missing "coins" key
        // makes the !! below throw.
        var coins = savedInstanceState.getParcelableArrayList<FundsSymbolBean>("coins")
        all.clear()
        all.addAll(coins!!)
        sort()

        // The position indexes assetList, the filtered list the adapter shows, so the clicked row
        // maps to the symbol on screen.
        coinAdapter.setOnItemClickListener { view, position ->
            val fundsSymbolBean = assetList.get(position)
            // Reuses the launching intent as the result carrier, returning the raw symbol rather
            // than the alias.
            intent.putExtra("intent_for_result", fundsSymbolBean.symbol);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        // The adapter was built on this same list instance, so it must be filled in place rather
        // than replaced.
        assetList.clear();
        assetList.addAll(all);
        coinAdapter.notifyDataSetChanged()
    }

    class CoinListAdapter(context: Context, datas: List<FundsSymbolBean>) : BaseHeaderRecyclerAdapter<FundsSymbolBean>(context, datas) {
        private var isShowMoney = true

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            var funds_item_icon: ImageView = itemView.findViewById(R.id.funds_item_icon)
            var funds_item_symbol: TextView = itemView.findViewById(R.id.funds_item_symbol)
            var funds_item_balance: TextView = itemView.findViewById(R.id.funds_item_balance)
            var funds_item_freeze: TextView = itemView.findViewById(R.id.funds_item_freeze)
            var funds_item_freeze_name: TextView = itemView.findViewById(R.id.funds_item_freeze_name)
            var tv_money: TextView = itemView.findViewById(R.id.tv_money)

            init {
                itemView.setOnClickListener(this)
            }

            override fun onClick(v: View) {
                // The bound position is stored as the item view's tag, so clicks resolve to the
                // last bound position.
                mHeaderClickListener.onHeaderClickListener(v, v.tag as Int)
            }
        }

        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_funds_asset_old, parent, false)
            return ViewHolder(view)
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as ViewHolder
            viewHolder.itemView.tag = position;

            viewHolder.funds_item_symbol.text = AliasManager.getAliasSymbol(mDatas.get(position).symbol)
            Glide.with(mContext).load(String.format("https://img.cdn.example/appimg/%s_icon.png", mDatas.get(position).symbol))
                    .placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(viewHolder.funds_item_icon)
            viewHolder.funds_item_freeze.visibility = View.GONE
            viewHolder.funds_item_freeze_name.visibility = View.GONE

            viewHolder.tv_money.text = mDatas.get(position).moneyShow
            try {
                val bigDecimal = BigDecimal(mDatas.get(position).balance)
                if (bigDecimal.toDouble() == 0.0) {
                    if (isShowMoney) {
                        viewHolder.funds_item_balance.text = "0.00"
                    } else {
                        viewHolder.funds_item_balance.text = mContext.resources.getString(R.string.hide_money_default)
                    }
                    viewHolder.funds_item_balance.setTextColor(mContext.resources.getColor(R.color.tc_second))
                } else {
                    if (isShowMoney) {
                        // Digit count comes from the value itself, so small balances keep more
                        // decimals than large ones.
                        viewHolder.funds_item_balance.text = DataUtils.formatThousand(bigDecimal.toDouble(), DataUtils.getValueDigit(bigDecimal.toDouble()), false)
                    } else {
                        viewHolder.funds_item_balance.text = mContext.resources.getString(R.string.hide_money_default)
                    }
                    viewHolder.funds_item_balance.setTextColor(mContext.resources.getColor(R.color.tc_primary))
                }
            } catch (ignored: Exception) {

            }
        }
    }

}
