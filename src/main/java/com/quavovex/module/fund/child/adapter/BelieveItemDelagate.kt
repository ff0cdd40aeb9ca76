package com.quavovex.module.fund.child.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.quavovex.www.quavovex_library.model.MarginCoinAsseteBean
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.widget.coin.CoinImageView
import com.frank.www.base_library.utils.PairUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Row delegate for an isolated (non-cross) margin account; it also handles clicks on the row's
 * info icon and repay button.
 */
class BelieveItemDelagate(context: Context) : ItemViewDelegate<Any>,
    View.OnClickListener {

    var mActivity: Context = context


    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_believe_account
    }

    /**
     * Cross accounts are left to another delegate, so only MarginAccountBean with isCross false is
     * claimed.
     */
    override fun isForViewType(item: Any, position: Int): Boolean {
        return if (item is MarginAccountBean) {
            !item.isCross
        } else false
    }

    override fun convert(holder: ViewHolder, bean: Any, position: Int) {


        if (bean !is MarginAccountBean) return
        val itemData = bean

        // The coin at index 1 supplies the icon and the first column; index 0 goes in the second
        // column. Fewer than two items throws here.
        val coinOne: MarginCoinAsseteBean? = itemData.items?.get(1)
        val coinTwo: MarginCoinAsseteBean? = itemData.items?.get(0)

        holder.getView<CoinImageView>(R.id.coinImageView).initView(coinOne?.coin_symbol)

        holder.setOnClickListener(R.id.iv_promise_money_des, this)
        // The bean is stored in the tag so onClick can read the pair without holding adapter
        // state.
        holder.getView<View>(R.id.tv_pay_back).apply {
            tag = itemData
            setOnClickListener(this@BelieveItemDelagate)
        }

        holder.setText(R.id.tv_symbol_one, AliasManager.getAliasSymbol(coinOne?.coin_symbol))
        holder.setText(R.id.tv_symbol_two, AliasManager.getAliasSymbol(coinTwo?.coin_symbol))

        holder.setText(
            R.id.tv_believe_item_title,
            AliasManager.getAliasSymbol(PairUtils.getSymbol(itemData.pair)) + "/" + PairUtils.getCurrency(
                itemData.pair
            )
        )

        // The lend row is hidden first because recycled views keep their last visibility. It is
        // shown if either coin's borrow parses to a non-zero value.
        holder.setVisible(R.id.ll_is_lend, false)
        if (!TextUtils.isEmpty(coinOne?.borrow)) {
            val old = coinOne?.borrow?.toFloat()
            if (old != 0f) {
                holder.setVisible(R.id.ll_is_lend, true)
            }
        }
        if (!TextUtils.isEmpty(coinTwo?.borrow)) {
            val old = coinTwo?.borrow?.toFloat()
            if (old != 0f) {
                holder.setVisible(R.id.ll_is_lend, true)
            }
        }

        holder.apply {
            val context = itemView.context
            // A true status means amounts are shown; false means they are masked with the
            // placeholder string.
            if (SharedStatusUtils.getMoneyHideStatus(context)) {

                setTextOne(
                    getView<TextView>(R.id.tv_use_one),
                    (coinOne?.balance ?: "") + " / ",
                    false
                )
                setTextOne(
                    getView<TextView>(R.id.tv_use_two),
                    (coinTwo?.balance ?: "") + " / ",
                    false
                )

                setText(getView(R.id.tv_freeze_one), coinOne?.freeze ?: "", true)
                setText(getView(R.id.tv_freeze_two), coinTwo?.freeze ?: "", true)

                setTextOne(getView(R.id.tv_borrow_one), coinOne?.borrow ?: "", true)
                setTextOne(getView(R.id.tv_borrow_two), coinTwo?.borrow ?: "", true)

                // A force price of zero is shown as "--", and a margin ratio of -1 is treated the
                // same way. A non-numeric value throws here.
                if (itemData.force_price.toFloat() == 0f) {
                    holder.setText(R.id.tv_force_price, "--")
                } else {
                    holder.setText(R.id.tv_force_price, itemData.force_price)
                }

                if (itemData.margin_radio.toFloat() == -1f) {
                    holder.setText(R.id.tv_margin_ratio, "--")
                } else {
                    holder.setText(R.id.tv_margin_ratio, itemData.margin_radio + "%")
                }


            } else {
                val defaultRes = context.getResources().getString(R.string.hide_money_default)
                setText(R.id.tv_use_one, defaultRes + " / ")
                setText(R.id.tv_use_two, defaultRes + " / ")
                setText(R.id.tv_freeze_one, defaultRes)
                setText(R.id.tv_freeze_two, defaultRes)
                setText(R.id.tv_borrow_one, defaultRes)
                setText(R.id.tv_borrow_two, defaultRes)
                setText(R.id.tv_force_price, defaultRes)
                setText(R.id.tv_margin_ratio, defaultRes)
            }
        }

    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_promise_money_des) {
            showDialog()
        } else if (v.id == R.id.tv_pay_back) {
            // The tag was set in convert. The pair's "_" becomes "/", so "BTC_USDT" goes to the
            // loan screen as "BTC/USDT".
            val marginBean = v.getTag() as MarginAccountBean
            QuavovexRouter.getQuavovexTradeService()
                .goLoanActivity(
                    mActivity,
                    marginBean.pair.replace("_", "/"),
                    TradeEnumType.AccountType.MARGIN.flag, 1
                )
        }
    }

    /**
     * Formats to 8 decimals with thousands grouping. "--" is shown if formatting throws.
     */
    private fun setText(tv: TextView, count: String, isUp: Boolean) {
        try {
            val show: String = DataUtils.formatThousandNoZero(count, 8, isUp)
            tv.text = show
        } catch (e: Exception) {
            tv.text = "--"
        }
    }

    /**
     * Unlike setText, this lets formatting errors propagate. A result of exactly "0" gets the
     * secondary colour and anything else the primary one.
     */
    private fun setTextOne(tv: TextView, count: String, isUp: Boolean) {
        val show = DataUtils.formatThousandNoZero(count, 8, isUp)
        if (!TextUtils.isEmpty(show) && TextUtils.equals(show, "0")) {
            tv.setTextColor(
                mActivity.getResources()
                    .getColor(R.color.tc_second)
            )
        } else {
            tv.setTextColor(
                mActivity.getResources()
                    .getColor(R.color.tc_primary)
            )
        }

        tv.text = show
    }

    private fun showDialog() {
        QuavovexRouter.getQuavovexTradeService().showMarginRateDialog(mActivity)
    }


}
