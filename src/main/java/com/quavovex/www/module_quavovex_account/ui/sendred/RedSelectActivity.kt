package com.quavovex.www.module_quavovex_account.ui.sendred

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.module_quavovex_account.R
import com.bumptech.glide.Glide
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.widget.ViewHolder

import kotlinx.android.synthetic.main.activity_red_select.*

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class RedSelectActivity : RxBaseActivity(), View.OnClickListener {
    override fun getLayoutId() = R.layout.activity_red_select

    override fun initData() {
        overridePendingTransition(R.anim.bmf_in_bottom, R.anim.abc_fade_out)
        // If the caller passes no limit, the limit falls back to 10.0.
        mLimit = intent.getDoubleExtra(key_limit, 10.0)
    }

    override fun initToolBar() {
        appbar_rowcoin_option.setNavigationIcon(R.drawable.vector_close)
        setLightStutasBarStyle(R.color.bg_extra_light_gray)
        appbar_rowcoin_option.setOnMenu1Listener {
            goTransfer()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        img_transfer.setOnClickListener(this)
        tv_transfer.setOnClickListener(this)
        rv_content.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // The adapter gets mList itself rather than a copy. Later changes to mList become visible
        // once notifyDataSetChanged is called.
        rv_content.adapter = RvAdapter(this, mList, this)

        val tf = bindToLifecycle<Any>()
        // The observer is tied to this activity's lifecycle through tf. The callback is also
        // removed in onDestroy.
        mAssetsManager.addObserve(this, tf, assetsCallback)
    }

    val mAssetsManager: BaseManager<List<FundsCoinListBeanV2.ResultBean>> by lazy {
        QuavovexRouter.getQuavovexFundService().getAssetsManager(2) as BaseManager<List<FundsCoinListBeanV2.ResultBean>>
    }

    // Orders coins by their converted value, highest first
    var cnyCompare: Comparator<FundsCoinListBeanV2.ResultBean> = object : Comparator<FundsCoinListBeanV2.ResultBean> {
        override fun compare(o1: FundsCoinListBeanV2.ResultBean, o2: FundsCoinListBeanV2.ResultBean): Int {
            try {
                val s1 = calValuePrice(o1.balance, calUnitPrice(o1), calUnitUSDPrice(o1))
                val s2 = calValuePrice(o2.balance, calUnitPrice(o2), calUnitUSDPrice(o2))

                val b1 = BigDecimal(s1)
                val b2 = BigDecimal(s2)
                if (b2.toDouble() > b1.toDouble()) {
                    return 1
                } else if (b2.toDouble() < b1.toDouble()) {
                    return -1
                }
                return 0
            } catch (e: Exception) {
            }
            // Any exception while valuing either coin lands here and reports o1 as the larger, for
            // example when a balance is empty (calValuePrice returns "" and BigDecimal("") throws)
            // or when totalBalance is zero and the divide throws.
            return -1

        }
    }

    /**
     * mList is the same list the adapter holds, so it is rebuilt in place and only then is the
     * adapter notified. The empty view is shown when no coin passes hasCoins.
     */
    private val assetsCallback = BaseCallback<List<FundsCoinListBeanV2.ResultBean>> {
        mList.clear()
        var has = hasCoins(it)

        if (CollectionUtils.isEmpty(has)) {
            ll_empty_view.visibility = View.VISIBLE
        } else {
            ll_empty_view.visibility = View.GONE
            mList.addAll(has)

            // Sorting happens after the list is filled, so the highest-valued coin is shown first.
            Collections.sort(mList, cnyCompare)
        }
        rv_content.adapter?.notifyDataSetChanged()
    }

    private fun calUnitPrice(data: FundsCoinListBeanV2.ResultBean)
            : BigDecimal {
        // This is the value of one coin, kept at 12 decimals. For example, CNYValue 100 and
        // totalBalance 8 give 12.500000000000. A zero totalBalance throws ArithmeticException.
        return BigDecimal(data.cnyValue).divide(BigDecimal(data.totalBalance),
            12, BigDecimal.ROUND_HALF_UP)
    }

    private fun calUnitUSDPrice(data: FundsCoinListBeanV2.ResultBean)
            : BigDecimal {
        return BigDecimal(data.usdValue).divide(BigDecimal(data.totalBalance),
            12, BigDecimal.ROUND_HALF_UP)
    }

    /**
     * This values the balance in both currencies and lets CurrencyUtils choose which one to show.
     * For example, a unit price of 12.5 and a balance of 2 give 25.0000000000 at scale 10. An
     * empty balance returns "" without computing anything.
     */
    private fun calValuePrice(coinNum: String, unitPrice: BigDecimal, unitUSDPrice: BigDecimal): String {
        if (TextUtils.isEmpty(coinNum)) {
            return ""
        }
        val num_bigDecimal = BigDecimal(coinNum)
        val valuationCNY = unitPrice.multiply(num_bigDecimal).setScale(10, BigDecimal.ROUND_HALF_UP).toPlainString()
        val valuationUSD = unitUSDPrice.multiply(num_bigDecimal).setScale(10, BigDecimal.ROUND_HALF_UP).toPlainString()

        return CurrencyUtils.getRoteMonty(valuationCNY, valuationUSD)
    }

    fun hasCoins(list: List<FundsCoinListBeanV2.ResultBean>): List<FundsCoinListBeanV2.ResultBean> {
        var has: MutableList<FundsCoinListBeanV2.ResultBean> = ArrayList()

        // Only the coins before the first one with a zero CNY value are kept. Any coins after that
        // one are dropped, even if they have a value.
        for (bean in list) {
            // Stops at the first coin without a CNY value
            if (bean.cnyValue.toFloat() == 0F) {
                return has;
            }
            has.add(bean)
        }

        return has
    }

    private fun removeCallback() {
        mAssetsManager.removeObserve { assetsCallback }
    }

    var mLimit = 0.0;
    val mList: MutableList<FundsCoinListBeanV2.ResultBean> = ArrayList()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_transfer -> {
                goTransfer()
            }
            R.id.tv_transfer -> {
                goTransfer()
            }
            R.id.item_funds_layout -> {
                // The row's tag is set in onBindViewHolder and holds the bean for that row.
                val bean = v.tag as  FundsCoinListBeanV2.ResultBean
                // The selected coin goes back under "intent_code" on the launching intent, which
                // is reused as the result.
                intent.putExtra("intent_code", bean)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun goTransfer() {
        QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(mContext, 2, "")
    }

    override fun onDestroy() {
        // The observer is removed before the base class tears the activity down.
        removeCallback()
        super.onDestroy()
    }


    companion object {
        val key_limit = "key_limit"
        /**
         * The request code is always 0, so the caller has to match results on that code.
         */
        fun startForResult(context: Activity, from_account: Double) {
            val i = Intent(context, RedSelectActivity::class.java)
            i.putExtra(key_limit, from_account)
            context.startActivityForResult(i, 0)
        }
    }

    override fun finish() {
        // The exit animation is set after super.finish so that it replaces the default transition.
        // It mirrors the enter animation set in initData.
        super.finish()
        overridePendingTransition(0, R.anim.bmf_out_bottom)
    }

    class RvAdapter(
        var contex: Activity,
        var mData: List<FundsCoinListBeanV2.ResultBean>,
        var ocl: View.OnClickListener
    ) : RecyclerView.Adapter<ViewHolder>() {

        private val inflater: LayoutInflater = LayoutInflater.from(contex)


        /**
         * This repeats the activity's unit-price calculation, with the same 12-decimal rounding
         * and the same failure on a zero totalBalance.
         */
        private fun calUnitPrice(data: FundsCoinListBeanV2.ResultBean)
                : BigDecimal {
            return BigDecimal(data.cnyValue).divide(BigDecimal(data.totalBalance),
                12, BigDecimal.ROUND_HALF_UP)
        }

        private fun calUnitUSDPrice(data: FundsCoinListBeanV2.ResultBean)
                : BigDecimal {
            return BigDecimal(data.usdValue).divide(BigDecimal(data.totalBalance),
                12, BigDecimal.ROUND_HALF_UP)
        }

        private fun calValuePrice(coinNum: String, unitPrice: BigDecimal, unitUSDPrice: BigDecimal): String {
            if (TextUtils.isEmpty(coinNum)) {
                return ""
            }
            val num_bigDecimal = BigDecimal(coinNum)
            val valuationCNY = unitPrice.multiply(num_bigDecimal).setScale(10, BigDecimal.ROUND_HALF_UP).toPlainString()
            val valuationUSD = unitUSDPrice.multiply(num_bigDecimal).setScale(10, BigDecimal.ROUND_HALF_UP).toPlainString()

            return CurrencyUtils.getRoteMonty(valuationCNY, valuationUSD)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = mData[position]
            Glide.with(contex)
                .load(String.format("https://img.assets.example/%s", bean.icon_url))
                .placeholder(contex.resources.getDrawable(R.drawable.vector_token_placeholder))
                .into(holder.getView(R.id.img_icon_coin) as ImageView)

            holder.setText(R.id.tv_coin_name, AliasManager.getAliasSymbol(bean.symbol))
            holder.setText(R.id.tv_balance, DataUtils.formatThousandNoZero(bean.balance, 8, false))
            // This overwrites the text set on the line above, so the formatLeast2dot result is
            // what the row shows.
            holder.setText(R.id.tv_balance, NumberFormatUtils.formatLeast2dot(bean.balance))
            var price = bean.calValuePrice()
            holder.setText(R.id.tv_price_value, String.format("%s %s", CurrencyUtils.getSymbol(), price))
            // The bean is stored on the row view so that onClick can read it back from the tag.
            holder.setTag(R.id.item_funds_layout, bean)
            holder.getView<android.view.View>(R.id.item_funds_layout).setOnClickListener(ocl)
        }

        override fun onCreateViewHolder(parent: ViewGroup, p1: Int): ViewHolder {
            var itemView = inflater.inflate(R.layout.bma_item_red_coin, parent, false)
            return ViewHolder(contex, itemView)
        }
    }
}
