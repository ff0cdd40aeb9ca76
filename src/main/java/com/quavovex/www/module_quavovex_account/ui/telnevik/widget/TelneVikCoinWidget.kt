package com.quavovex.www.module_quavovex_account.ui.telnevik.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.frank.www.base_library.utils.thread.ExecutorUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.bac_telnevik_coin_widget.view.*

import org.apache.commons.lang.math.NumberUtils

@SuppressLint("CheckResult")
public class TelneVikCoinWidget @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var mAdapter: BaseQuickAdapter<MarketBean.ResultBean, BaseViewHolder>? = null
    private var dataMap: HashMap<String, MarketBean.ResultBean> = HashMap()
    private var dataList: ArrayList<MarketBean.ResultBean> = ArrayList()
    private var subscribe: Disposable? = null

    init {
        init()
    }

    private fun init() {
        if (!LanguageUtils.isLangCn()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.bac_telnevik_coin_widget,
                this)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mAdapter = object : BaseQuickAdapter<MarketBean.ResultBean, BaseViewHolder>(
                R.layout.bac_telnevik_coin_widget_recycle_item, null), View.OnClickListener {
            override fun onClick(v: View?) {
                if (!AccountManager.getInstance().isLogin()) {
                    LoginActivity.start(this@TelneVikCoinWidget.context)
                    return
                }
                val item: MarketBean.ResultBean? = mAdapter?.getItem(v?.tag as Int)
                QuavovexRouter.getShortcutBuyService().startBuyPage(context,
                        item?.coin_symbol ?: "",
                        ShenCeUtils.TrackPage.HOME_PAGE)
            }

            @SuppressLint("SetTextI18n")
            override fun convert(holder: BaseViewHolder, item: MarketBean.ResultBean) {
                val iv = holder.getView<ImageView>(R.id.iv_image)
                val iconUrl: String = UrlUtils.getSymbolIconUrl(item.coin_symbol)
                Glide.with(context).load(iconUrl).into(iv)
                holder.setText(R.id.tv_name, AliasManager.getAliasSymbol(item.coin_symbol))
                holder.setText(R.id.tv_name_cn, if (TextUtils.equals("USDT", item.coin_symbol)) {
                    "泰达币"
                } else if (TextUtils.equals("BTC", item.coin_symbol)) {
                    "比特币"
                } else if (TextUtils.equals("ETH", item.coin_symbol)) {
                    "以太坊"
                } else {
                    ""
                })

                val newPrice = item.lastRote
                val symbol: String = CurrencyUtils.getSymbol()
                holder.setText(R.id.tv_price, symbol + newPrice)
                val tvLastPrice: TextView = holder.getView(R.id.tv_price)
                if (NumberUtils.isNumber(newPrice)) {
                    val value = BigDecimal(newPrice)
                    val thousand: String = NumberFormatUtils.thousandNoZero(value,
                            if (value.compareTo(BigDecimal.ONE) == -1) 4
                            else 2)
                    tvLastPrice.text = symbol + thousand
                } else {
                    tvLastPrice.text = symbol + newPrice
                }

                val colorStatus: Int = item.getColorStatus()
                if (colorStatus == 1) {
                    tvLastPrice.setTextColor(KResManager.tcRiseColor)
                } else if (colorStatus == 0) {
                    tvLastPrice.setTextColor(ContextCompat.getColor(context, R.color.tc_primary))
                } else {
                    tvLastPrice.setTextColor(KResManager.tcFallColor)
                }

                val tvRange = holder.getView<TextView>(R.id.tv_range)
                val percent = item.percent
                tvRange.text = percent

                val imageView: ImageView = holder.getView(R.id.iv_arrow)
                if (percent.contains("+")) {
                    imageView.setImageResource(KResManager.arrowsUp)
                    tvRange.setTextColor(ContextCompat.getColor(context, KResManager.tcRiseColorRes))
                } else {
                    imageView.setImageResource(KResManager.arrowsDown)
                    tvRange.setTextColor(ContextCompat.getColor(context, KResManager.tcFallColorRes))
                }

                val tvBuy: TextView = holder.getView(R.id.tv_buy)
                tvBuy.tag = holder.adapterPosition
                tvBuy.setOnClickListener(this)
            }
        }
        recyclerView.adapter = mAdapter
    }

    /**
     * 定时查询dataMap数据
     */
    private fun intervalRefreshData() {
        RxJavaUtils.dispose(subscribe)
        subscribe = Flowable.interval(1000, 1000L, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .map {
                    MarketDataManager.getInstance().getPrimarMarket(dataMap)
                    dataList.clear()
                    dataMap["USDT"]?.let { dataList.add(it) }
                    dataMap["BTC"]?.let { dataList.add(it) }
                    dataMap["ETH"]?.let { dataList.add(it) }
                    dataList
                }
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                }
                .subscribe {
                    mAdapter?.setList(it)
                }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RxJavaUtils.dispose(subscribe)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            intervalRefreshData()
        } else {
            RxJavaUtils.dispose(subscribe)
        }
    }
}
