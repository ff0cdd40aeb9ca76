package com.quavovex.module.fund.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.GridAssetsDetailBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.gridGridAssets
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.widget.BaseHeaderRecyclerAdapter
import com.bumptech.glide.Glide
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.widget.ViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.activity_details_of_grid.*

class DetailsOfGridActivity : RxBaseActivity(), View.OnClickListener {

    private val mDialog by lazy {
        ProgressDialog(mContext)
    }

    // Lazy, so the request is built once with mContext and reused on every pull-to-refresh.
    internal val mRequestGridAssets by lazy {
        gridGridAssets
                .build(mContext, GridAssetsDetailBean::class.java)
    }

    // The adapter keeps its own context copy, filled from mContext when the lazy value is first
    // read in initViews.
    private val mFrozenAdapter: BaseHeaderRecyclerAdapter<GridAssetsDetailBean.AssetsListBean> by lazy {
        object : BaseHeaderRecyclerAdapter<GridAssetsDetailBean.AssetsListBean>(mContext, ArrayList()) {

            private var context: Context = mContext

            fun getItem(postion: Int): GridAssetsDetailBean.AssetsListBean {
                return mDatas[postion]
            }

            fun getContext(): Context {
                return context
            }

            fun setContext(context: Context) {
                this.context = context
            }

            override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
                return ViewHolder.createViewHolder(context, parent, R.layout.item_funds_asset_grid)
            }

            override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is ViewHolder) {
                    return
                }
                val bean: GridAssetsDetailBean.AssetsListBean = getItem(position)

                val logo_url = UrlUtils.getSymbolIconUrl(bean.getCoin_symbol())
                // The placeholder shows until the symbol icon loads, and also stays there if it
                // never does.
                Glide.with(mContext).load(logo_url)
                        .placeholder(R.drawable.vector_token_placeholder)
                        .into(holder.getView<ImageView>(R.id.funds_item_icon))
                holder.setText(R.id.funds_item_symbol, AliasManager.getAliasSymbol(bean.getCoin_symbol()))
                holder.setText(R.id.tv_coin_amount, bean.total)
                // getRoteMonty picks between the CNY and USD values, and the result is given
                // thousands separators with two decimals.
                val money: String = DataUtils.formatThousand(CurrencyUtils.getRoteMonty(bean.getCNYValue(), bean.getUSDValue()), 2, false)
                // The format gives "≈ " + currency symbol + amount, e.g. "≈ $1,234.50".
                holder.setText(R.id.tv_coin_value, String.format("≈ %s%s", CurrencyUtils.getSymbol(), money))

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_details_of_grid
    }

    override fun initToolBar() {
        nav_title.text = getString(R.string.bmf_title_detail_grid)
        nav_bar_layt.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
        setLightStutasBarStyle(R.color.bg_page)
        nav_back.setOnClickListener(this)
    }


    override fun initViews(savedInstanceState: Bundle?) {
        rv_details_of_frozen.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_details_of_frozen.adapter = mFrozenAdapter
        // Pull-to-refresh repeats the same request; load-more is off because the whole list comes
        // back in one response.
        smartRefreshLayout.setOnRefreshListener { requestData() }
        smartRefreshLayout.setEnableLoadMore(false)
        requestData()
    }

    override fun initData() {

    }

    private fun requestData() {
        val cllack = object : NetCallbackSimple<GridAssetsDetailBean> {
            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<GridAssetsDetailBean>) {
                // Both finish calls run on success and on failure alike, so the refresh spinner
                // never stays stuck.
                smartRefreshLayout.finishLoadMore()
                smartRefreshLayout.finishRefresh()
                val result: GridAssetsDetailBean = r.result
                tv_all_assets.text = result.getTotal_btc()
                val money: String = DataUtils.formatThousand(CurrencyUtils.getRoteMonty( result.getTotal_cny(),result.getTotal_usd()), 2, false)
                tv_money.text = String.format("≈ %s%s", CurrencyUtils.getSymbol(), money)
                // The old rows are cleared before the new ones are added, so a refresh replaces
                // the list instead of appending to it.
                mFrozenAdapter.mDatas.clear()
                mFrozenAdapter.mDatas.addAll(result.getAssets_list())
                mFrozenAdapter.notifyDataSetChanged()

            }

            override fun onFail(err: ResponseError?): Boolean {
                smartRefreshLayout.finishLoadMore()
                smartRefreshLayout.finishRefresh()
                // Returning false leaves the error for the callback's default handling.
                return false
            }

            // Binding to the lifecycle drops the response once the activity is destroyed, so views
            // are not touched after that.
            override fun bindLifecycle(): LifecycleTransformer<*> {
                return bindToLifecycle<Any>()
            }
        }
        mRequestGridAssets.request(cllack)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.nav_back -> {
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, DetailsOfGridActivity::class.java)
            context.startActivity(intent)
        }
    }
}
