package com.quavovex.module.fund.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.DetailsOfFrozenBean
import com.quavovex.module.fund.bean.FrozenDetailBean
import com.quavovex.module.fund.manager.TokenAssetsManager
import com.quavovex.module.fund.manager.WalletAssetsManager
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.mvp.RequestModel
import com.quavovex.www.quavovex_library.network.IRequestInterface
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.net.tokenCancelTrade
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.widget.BaseHeaderRecyclerAdapter
import com.bumptech.glide.Glide
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.LifecycleTransformer

import io.reactivex.Observable

class DetailsOfFrozenActivity : RxBaseActivity(), View.OnClickListener, NetCallbackSimple<Any>, BaseCallback<List<FundsCoinListBeanV2.ResultBean>?> {

    private val mDialog by lazy { ProgressDialog(mContext) }
    lateinit var mSymbol:String
    var mAccount = 0
    private val cancelTrade by lazy { tokenCancelTrade.build(mContext, String::class.java) }

    private val mFrozenAdapter: BaseHeaderRecyclerAdapter<DetailsOfFrozenBean> by lazy {
        val data = ArrayList<DetailsOfFrozenBean>()
        DetailsOfFrozenActivityMFrozenAdapterClosure2x1(this@DetailsOfFrozenActivity, mContext, data)
    }

    private lateinit var mAssetsManager:BaseManager<List<FundsCoinListBeanV2.ResultBean>>

    override fun getLayoutId(): Int = R.layout.activity_details_of_frozen

    override fun initData() {
        // A missing symbol becomes an empty string, so the lateinit property is always initialised
        // before initViews reads it.
        mSymbol = intent.getStringExtra("coin_symbol")?:""
        // When the extra is absent the account defaults to 5, the same code that selects the main
        // account in requestData and the wallet manager in initViews.
        mAccount =  intent.getIntExtra("intent_code_1", 5)
    }

    override fun initToolBar() {
        findViewById<TextView>(R.id.nav_title).setText("")
        findViewById<ImageView>(R.id.nav_back).setImageResource(R.drawable.vector_back)
        setLightStutasBarStyle(R.color.bg_tertiary)
        findViewById<ImageView>(R.id.nav_back).setOnClickListener(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val icUrl = UrlUtils.getSymbolIconUrl(mSymbol)
        Glide.with(this)
            .load(icUrl)
            .placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
            .into(findViewById<ImageView>(R.id.img_icon))

        findViewById<TextView>(R.id.tv_token).setText(AliasManager.getAliasSymbol(mSymbol))
        // In concise mode the wallet manager is always used, whatever account code was passed.
        // Only profession mode tells the wallet apart from the token account.
        if (!SharedStatusUtils.isProfession()){
            findViewById<TextView>(R.id.tv_lab_frozen).setText(getString(R.string.lab_frozen_of_concise))
            mAssetsManager = WalletAssetsManager.getInstance()
        }else{
            if (mAccount == 5) {
                findViewById<TextView>(R.id.tv_lab_frozen).setText(getString(R.string.lab_frozen_of_wallet))
                mAssetsManager = WalletAssetsManager.getInstance()
            } else {
                mAssetsManager = TokenAssetsManager.getInstance()
                findViewById<TextView>(R.id.tv_lab_frozen).setText(getString(R.string.lab_frozen_of_token))
            }
        }

        findViewById<RecyclerView>(R.id.rv_details_of_frozen).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_details_of_frozen).adapter = mFrozenAdapter
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener{
            requestData()
        }

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        // The observer is registered after mAssetsManager has been assigned on every branch above.
        // onDestroy removes it, and that call needs the same assignment.
        mAssetsManager.addObserve(this)
    }


    /**
     * The order id is sent under the key "orders_id". The result comes back through the onSuc or
     * onFail overrides of this activity.
     */
    public fun cancelTrade(orderId:String){
        mDialog.show()
        val map = HashMap<String, Any>()
        map["orders_id"] = orderId
        cancelTrade.request(map, this)
    }

    private fun requestData(){
        val body = HashMap<String, Any>()
        // Account code 5 maps to "main" and 1 maps to "spot". Any other code sends no account
        // field, and only the coin symbol goes to the request.
        if (mAccount == 5) {
            body["account"] = "main"
        } else if (mAccount == 1){
            body["account"] = "spot"
        }
        body["coin_symbol"] = mSymbol
        mAssetsWallet.setmContext(mContext)
        mAssetsWallet.setCmd("freeze/from")
        mAssetsWallet.request(body)

    }

    override fun bindLifecycle(): LifecycleTransformer<Any> {
        return this@DetailsOfFrozenActivity.bindToLifecycle<Any>()
    }

    var mLifecycle = bindToLifecycle<Any>()

    /**
     * Built during construction, so the lifecycle transformer it is given is the one captured in
     * mLifecycle when the activity object is created, not one bound in a later callback.
     */
    var mAssetsWallet = object :
        RequestModel<JsonObject, List<com.quavovex.module.fund.bean.DetailsOfFrozenBean>>(mLifecycle, "33020") {
        override fun call(network: IRequestInterface, parms: RequestParms): Observable<JsonObject> {
            return network.transfer(parms.build())
        }

        override fun process(data:JsonObject?):List<DetailsOfFrozenBean>{
            // A null or missing result list becomes an empty list, so onSuc never receives null
            // and an empty response clears the adapter.
            val mResult = gson.fromJson(data, FrozenDetailBean.ResultBeanX::class.java).result?: ArrayList<DetailsOfFrozenBean>()
            return mResult
        }

        override fun onFail(err: BaseModelBean.Error?): Boolean {
            // Both the refresh and load-more indicators are stopped on failure as well as on
            // success, so the spinner never stays on after a failed request.
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            return super.onFail(err)
        }

        override fun onSuc(data: List<DetailsOfFrozenBean>) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            // The list is cleared before the new rows are added, so each refresh replaces the rows
            // and does not append; an empty or null response leaves an empty list.
            mFrozenAdapter.mDatas.clear()
            if (CollectionUtils.isNotEmpty(data)) {
                mFrozenAdapter.mDatas.addAll(data)
            }
            mFrozenAdapter.notifyDataSetChanged()
        }

    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.nav_back -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        mAssetsManager.removeObserve(this)
        super.onDestroy()
    }

    /**
     * After a cancel succeeds, the frozen list is reloaded and the asset manager is asked to
     * update. The frozen total shown in the header then comes back through callback.
     */
    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<Any>) {
        mDialog.dismiss()
        toastShort(getString(R.string.operate_suc))
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        mAssetsManager.updateDelay()
    }

    /**
     * Returning false after dismissing the dialog leaves any error display to the network layer;
     * this activity adds nothing of its own.
     */
    override fun onFail(err: ResponseError): Boolean {
        mDialog.dismiss()
        return false
    }

    /**
     * The header total is updated only when the current symbol is in the list. If it is absent or
     * the list is null, the previous value stays on screen.
     */
    override fun callback(result: List<FundsCoinListBeanV2.ResultBean>?) {
        val coinBean = TokenAssetsManager.getCoinBean(result, mSymbol)
        if (coinBean != null) {
            // 冻结资产
            findViewById<TextView>(R.id.tv_all_frozen).setText(NumberFormatUtils.clearNumberZero(coinBean!!.freeze))
        }
    }

    companion object {
        /**
         * The value parameter is never added to the intent; only the symbol and the account code
         * reach the activity.
         */
        fun start(context: Context, symbol:String, value: String, account: Int) {
             var starter = Intent(context, DetailsOfFrozenActivity::class.java).apply {
                 putExtra("coin_symbol", symbol)
                 putExtra("intent_code_1", account)
             }
            context.startActivity(starter)
        }
    }
}
