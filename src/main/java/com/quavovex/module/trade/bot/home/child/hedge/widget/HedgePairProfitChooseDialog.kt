package com.quavovex.module.trade.bot.home.child.hedge.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.bot.home.child.hedge.HedgePresenter
import com.quavovex.module.trade.bot.home.child.hedge.bean.PairListWithAnnualizedBean
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.widget.BottomDialogBase
import com.bumptech.glide.Glide
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.PairUtils
import com.frank.www.base_library.utils.RecycleViewDivider
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal
import java.math.RoundingMode

class HedgePairProfitChooseDialog(context: Context) : BottomDialogBase(context) {
    lateinit var recycler_chose: RecyclerView

    lateinit var ivClose: ImageView

    var flagCoin: String = "4"

    lateinit var mAccountAdapter: AccountAdapter

    var callback: BaseCallback<String>? = null

    private var pairList: MutableList<PairListWithAnnualizedBean.ResultBean>? = null

    var mPair: String? = null

    /**
     * Only entries with enable == 1 are shown. The adapter's list is replaced entirely on each
     * call, never appended to.
     */
    private fun addAll(pairList: MutableList<PairListWithAnnualizedBean.ResultBean>?) {
        val arrayList = ArrayList<PairListWithAnnualizedBean.ResultBean>()
        pairList?.forEach {
            if (it.enable == 1) arrayList.add(it)
        }
        mAccountAdapter.datas.clear()
        mAccountAdapter.datas.addAll(arrayList)
        mAccountAdapter.notifyDataSetChanged()

    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        setContentView(R.layout.dialog_chose_hedge_pair_profit)
        recycler_chose = findViewById(R.id.recycler_chose)
        ivClose = findViewById(R.id.iv_close)
        recycler_chose.layoutManager = LinearLayoutManager(context)
        mAccountAdapter = AccountAdapter(context, R.layout.item_hedge_pair_profit, ArrayList())
        recycler_chose.adapter = mAccountAdapter
        recycler_chose.addItemDecoration(
                RecycleViewDivider(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        ScreenUtils.dp2Px(context, 0.5f).toInt(),
                        context.resources.getColor(R.color.bg_division)
                ).apply {
                    // A divider is also drawn after the last row.
                    setHasLast(true)
                }
        )
        ivClose.setOnClickListener {
            dismiss()
        }
        // The list is fetched only when the pairList field is still null. The fetched result is
        // then kept in that field.
        if (pairList == null) {
            HedgePresenter.getPairListWithAnnualized().subscribe {
                pairList = it
                addAll(it)
            }
        }
    }

    fun setPairList(pairList: MutableList<PairListWithAnnualizedBean.ResultBean>?, pair: String?) {
        // mPair is stored before the refresh, so the rebind below already highlights the chosen
        // pair.
        mPair = pair
        setPairList(pairList)
    }

    /**
     * A null list leaves the current rows unchanged.
     */
    fun setPairList(pairList: MutableList<PairListWithAnnualizedBean.ResultBean>?) {
        pairList?.let {
            addAll(it)
        }
    }

    inner class AccountAdapter(
            context: Context, layoutId: Int, datas: MutableList<PairListWithAnnualizedBean.ResultBean>
    ) : CommonAdapter<PairListWithAnnualizedBean.ResultBean>(context, layoutId, datas) {

        val df = lazy { NumberFormatUtils.createDecimalFormat("0.00") }

        override fun convert(holder: ViewHolder, bean: PairListWithAnnualizedBean.ResultBean, position: Int) {
            // drop the "4" / "5" markers before splitting into symbol and currency
            val pair = bean.coinPair
                    .replace("4", "")
                    .replace("5", "")
            val symbol = PairUtils.getSymbol(pair)
            val currency = PairUtils.getCurrency(pair)
            val aliasSymbol = AliasManager.getAliasSymbol(symbol)
            // mPair is compared with symbol and currency joined without a separator, so it must be
            // given in that form for the row to be highlighted.
            val resourceId = if (TextUtils.equals(mPair, symbol + currency)) R.color.bg_e_quaternary else R.color.transparent
            holder.setBackgroundColor(R.id.ll_parent, ContextCompat.getColor(mContext, resourceId))
            holder.setText(R.id.item_margin_tpl_coin_tv, "$aliasSymbol$currency")
            Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(symbol)).placeholder(R.drawable.vector_token_placeholder)
                    .into(holder.getView<ImageView>(R.id.item_margin_tpl_icon))
            // The values arrive as fractions and are shown as percentages. RoundingMode.DOWN
            // truncates toward zero, so "0.12345" shows as "12.34%" and "-0.012345" shows as
            // "-1.23%". A non-numeric string makes BigDecimal throw NumberFormatException.
            holder.setText(R.id.item_margin_tpl_price_tv,
                    BigDecimal(bean.annualizedBySeven).multiply(BigDecimal("100"))
                            .setScale(2, RoundingMode.DOWN).toPlainString() + "%"
            )
            holder.setText(R.id.item_margin_tpl_rate_tv,
                    BigDecimal(bean.annualizedByThirty).multiply(BigDecimal("100"))
                            .setScale(2, RoundingMode.DOWN).toPlainString() + "%"
            )

            holder.setTextColor(R.id.item_margin_tpl_price_tv, ContextCompat.getColor(context, R.color.tc_primary))
            // The sign is read from the raw string, so any value containing "-" gets the fall
            // colour, and zero or positive values get the rise colour. This check is independent
            // of the rounded text shown above.
            val colorId = if (bean.annualizedByThirty.contains("-")) {
                KResManager.tcFallColorRes
            } else {
                KResManager.tcRiseColorRes
            }
            holder.setTextColor(R.id.item_margin_tpl_rate_tv, ContextCompat.getColor(context, colorId))

            holder.itemView.setOnClickListener {
                dismiss()
                // The dialog closes before the callback runs. The callback receives the pair as
                // symbol, an underscore, then currency.
                callback?.callback(symbol + "_" + currency)
            }
        }
    }
}
