package com.quavovex.module.fund.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.LendAssetsListBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.lendAssetsList
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.widget.AgreeProtocolDialog
import com.quavovex.www.quavovex_library.widget.BaseHeaderRecyclerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.widget.ViewHolder
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.LifecycleTransformer

class LendingOverviewActivity : RxBaseActivity(), View.OnClickListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LendingOverviewActivity::class.java))
        }
    }

    private val mDialog by lazy { ProgressDialog(mContext) }

    private val mFrozenAdapter by lazy {
        object : BaseHeaderRecyclerAdapter<LendAssetsListBean>(mContext, ArrayList()) {
            var context = mContext

            fun getItem(position: Int): LendAssetsListBean {
                return mDatas[position] as LendAssetsListBean
            }

            override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is ViewHolder) return
                val item = getItem(position)
                // Every amount in the row uses the decimal digits of the row's own coin.
                val digit = DigitUtils.digitByCoin(item.coin_symbol)
                Glide.with(mContext)
                    .load(UrlUtils.getSymbolIconUrl(item.coin_symbol))
                    .placeholder(R.drawable.vector_token_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.getView(R.id.img_item_icon) as ImageView)
                holder.setText(R.id.tv_item_symbol, AliasManager.getAliasSymbol(item.coin_symbol))
                holder.setText(R.id.tv_can_lend, DataUtils.formatThousandNoZero(item.lendcan, digit, false))
                holder.setText(R.id.tv_undeal, DataUtils.formatThousandNoZero(item.lendnot, digit, false))
                holder.setText(R.id.tv_interest_less, DataUtils.formatThousandNoZero(item.interest, digit, false))
                holder.setText(R.id.tv_interest_all, DataUtils.formatThousandNoZero(item.interest_receipt, digit, false))
                // The deal total is formatted through NumberFormatUtils rather than DataUtils like
                // the other amounts.
                holder.setText(R.id.tv_lend_all, NumberFormatUtils.thousandNoZero(item.deal, digit))
                holder.setText(R.id.tv_lended, DataUtils.formatThousandNoZero(item.lendall, digit, false))
                holder.getView<View>(R.id.tv_go_lend).setOnClickListener {
                    // An open_credit_lend value of 1 goes straight to lending; any other value
                    // shows the protocol dialog first and navigates only after agreeing.
                    if (AccountManager.getInstance().account.open_credit_lend == 1) {
                        // A missing coin symbol falls back to BTC for the lending screen.
                        QuavovexRouter.getQuavovexTradeService().goLendActivity(mContext, item.coin_symbol ?: "BTC")
                    } else {
                        // Lending requires agreeing to the protocol first
                        val agreeProtocolDialog = AgreeProtocolDialog(mContext, null)
                        agreeProtocolDialog.setOnAgreeClickListener {
                            QuavovexRouter.getQuavovexTradeService().goLendActivity(mContext, item.coin_symbol ?: "BTC")
                        }
                        agreeProtocolDialog.showDialog()
                    }
                }

            }

            override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
                return ViewHolder.createViewHolder(context, parent, R.layout.item_funds_asset_lend)
            }
        }
    }

    /**
     * Built lazily once and reused for every refresh.
     */
    internal val rLendList by lazy<BaseRequestModel<*, *>> {
        lendAssetsList.build(mContext,
                object : TypeToken<List<LendAssetsListBean>>() {}.type)
    }

    var lendList:List<LendAssetsListBean>?=null

    override fun getLayoutId() = R.layout.activity_lending_overview

    override fun initToolBar() {
        v<TextView>(R.id.nav_title).text = getString(R.string.bmf_lab_lend_overview)
        setLightStutasBarStyle(R.color.bg_page)
        v<View>(R.id.nav_back).setOnClickListener(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.rv_details_of_frozen).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_details_of_frozen).adapter = mFrozenAdapter

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { _ ->
            requestData()
        }
        // Only pull-to-refresh is used; the whole list arrives in one response, so load-more is
        // off.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
    }

    override fun initData() {

    }

    private fun requestData(){
        rLendList.request(object : NetCallbackSimple<Any> {
            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<Any>) {
                // Both finish calls run on success and on failure so the refresh spinner never
                // stays active.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()

                // Only responses tagged with the lend-info command update the list; any other
                // command still ends the refresh above but leaves the rows unchanged.
                if (r.cmdX == "transferAssets/lendInfo") {
                    // Unchecked cast: the element type comes from the TypeToken given to
                    // lendAssetsList.build, so a mismatch would surface only when a row is read.
                    lendList = r.result as List<LendAssetsListBean>
                    // A null result keeps the previous rows, while an empty list clears them.
                    lendList?.let {
                        mFrozenAdapter.mDatas.clear()
                        mFrozenAdapter.mDatas.addAll(it)
                    }
                    mFrozenAdapter.notifyDataSetChanged()
                }

            }

            override fun onFail(err: ResponseError?): Boolean {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                // Returning false leaves the error unconsumed by this callback.
                return false
            }

            // Ties the request to the activity lifecycle so the callbacks do not touch views after
            // the activity is gone.
            override fun bindLifecycle(): LifecycleTransformer<*> {
                return bindToLifecycle<Any>()
            }
        })
    }
    override fun onResume() {
        super.onResume()
        // Data is requested on every resume, so the list refreshes after returning from the
        // lending screen; initData loads nothing.
        requestData()
    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.nav_back -> finish()


        }
    }

}
