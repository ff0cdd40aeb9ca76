package com.quavovex.module.fund.manager

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.quavovex.privolix.data.remote.socket.websocket.PushType
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAsset
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAssetBean
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.PushALL_ALL_login_V3
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer
import java.math.BigDecimal

class CoinContractAssetsManager private constructor() : BaseManager<CoinContractAssetBean>() {

    companion object {
        private val INSTANCE: CoinContractAssetsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            CoinContractAssetsManager()
        }

        fun getInstance(): CoinContractAssetsManager {
            return INSTANCE
        }
    }

    var mProgressDialog: ProgressDialog? = null

    val map: HashMap<String, Any>
    val usdtPush : PushALL_ALL_login_V3 by lazy {
        PushALL_ALL_login_V3(PushType.CBU)
    }
    val coinPush: PushALL_ALL_login_V3 by lazy {
        PushALL_ALL_login_V3(PushType.CBC)
    }

    init {
        map = HashMap()
    }

    private fun retistLoginPush(){
        usdtPush.apply {
            addListener("assets_all", object :TypeToken<List<Map<String, String>>>(){}.type, calUSDTAll)
            addListener("contract_assets", object :TypeToken<Map<String, String>>(){}.type,calUSDT)
        }

        coinPush.apply {
            addListener("cbc_assets", object : TypeToken<Map<String, String>>() {}.type, calCoin)
        }

    }

    private fun unRetistLoginPush(){
        usdtPush.apply {
            removeListener("contract_assets", calUSDT)
            removeListener("assets_all", calUSDTAll)
        }
        coinPush.removeListener("cbc_assets", calCoin)
    }

    /**
     * Every push handler ignores its payload and schedules a full refresh instead, so push content
     * never reaches the bean directly.
     */
    internal var calUSDTAll : BaseCallback<Any> = BaseCallback {
        updateDelay(0)
    }

    internal var calUSDT : BaseCallback<Any> = BaseCallback {
        updateDelay(0)
    }

    internal var calCoin : BaseCallback<Any> = BaseCallback {
        updateDelay(0)
    }

    private fun updateUSDT(assetBean: Map<String, String>){
        // Absent fields default to "0" so the BigDecimal sums below never parse null; a present
        // but non-numeric value still makes BigDecimal throw.
        val ff = assetBean["ff"] ?: "0" //冻结限价逐仓
        val fc = assetBean["fc"] ?: "0" //冻结限价全仓
        val mf = assetBean["mf"] ?: "0" //持仓保证金逐仓
        val mc = assetBean["mc"] ?: "0" //持仓保证金全仓
        // Safe calls mean nothing is written when usdtAssets is null, yet update(mData) below
        // still notifies observers.
        mData.usdtAssets?.freeze_fixed =ff
        mData.usdtAssets?.balance =assetBean["b"] ?: "0"
        mData.usdtAssets?.freeze_cross =fc
        mData.usdtAssets?.margin_fixed =mf
        mData.usdtAssets?.margin_cross =mc
        // Order freeze is the isolated plus cross frozen amounts, e.g. "1.50" + "2.5" gives 4.00,
        // printed as "4" after stripping trailing zeros.
        mData.usdtAssets?.order_freeze =BigDecimal(ff).add(BigDecimal(fc)).stripTrailingZeros().toPlainString()
        mData.usdtAssets?.margin =BigDecimal(mf).add(BigDecimal(mc)).stripTrailingZeros().toPlainString()
        update(mData)
    }
    

    override fun loginIn() {
        super.loginIn()
        updateDelay()
        // Listeners are only attached when someone observes; addObserve attaches them later when
        // the first observer arrives.
        if (observeIsEmpty()) {
            return
        }
        retistLoginPush()
    }

    override fun loginOut() {
        super.loginOut()
        this.let {
            // The bean is reset before observers are notified, so they see empty assets rather
            // than the previous account's data.
            mData = CoinContractAssetBean()
            update(mData)
            // With no observers the listeners were never attached, so there is nothing to remove.
            if (mList.isEmpty()) {
                return
            } else {
                unRetistLoginPush()
            }
        }
    }


    @SuppressLint("CheckResult")
    override fun requestAssets() {
        RxHttpV3.cQueryPostV3("base_u/assets", map)
            .map{ json ->
                GsonUtils.getGson().fromJson<BaseModelBeanV3<CoinContractAssetBean>>(json, object:TypeToken<BaseModelBeanV3<CoinContractAssetBean>>() {}.type)
            }
            .filter { ErrorUtils.filterError(it) }
            .map { bean -> bean.result }
            .doFinally { }
            .subscribe({
                bean -> update(bean)
            }, {
                update(null)
            })
    }

    override fun requestAssets(context: Context?, lifecycler: LifecycleTransformer<*>?, observe: BaseCallback<CoinContractAssetBean?>?, hasToRequest: Boolean) {
        super.requestAssets(context, lifecycler, observe, hasToRequest)
        // Logged-out callers get null at once and no request is made.
        if (!AccountManager.getInstance().isLogin()) {
            observe?.callback(null)
            return
        }

        // Cached data is delivered first; the network request runs only when hasToRequest asks for
        // fresh data.
        if (mData != null){
            observe?.callback(mData)
            if (!hasToRequest) {
                return
            }
        }

        if (context != null) {
            showProgressDialog(context)
        }

        RxHttpV3.cQueryPostV3("base_u/assets", map)
            .let {
                // Binding to the caller's lifecycle lets the request be disposed with that screen.
                if(lifecycler != null){
                    @Suppress("UNCHECKED_CAST")
                    it.compose(lifecycler as LifecycleTransformer<JsonObject>)
                } else {
                    it
                }
            }
            .map{ json ->
                GsonUtils.getGson().fromJson<BaseModelBeanV3<CoinContractAssetBean>>(json, object:TypeToken<BaseModelBeanV3<CoinContractAssetBean>>() {}.type)
            }
            .filter { ErrorUtils.filterError(it) }
            .map { bean -> bean.result }
            .doFinally {
                // Runs on success, error and disposal alike, so the dialog never stays open.
                dismissProgressDialog()
            }
            .subscribe({
                bean -> update(bean)
                observe?.callback(bean)
            },{
                // On failure observers registered with the manager get null, but the observe
                // callback passed here is not called.
                update(null)
            })

    }

    override fun addObserve(observe: BaseCallback<CoinContractAssetBean?>): Boolean {
        return super.addObserve(observe).also {
            // Size 1 after a successful add means this is the first observer, so the push
            // listeners are attached exactly once.
            if (it && mList.size == 1){
                retistLoginPush()
            }
        }
    }

    override fun addObserveOnly(observe: BaseCallback<CoinContractAssetBean?>): Boolean {
        return super.addObserveOnly(observe).also {
            if (it && mList.size == 1){
                retistLoginPush()
            }
        }
    }

    override fun removeObserve(observe: BaseCallback<CoinContractAssetBean?>) {
        super.removeObserve(observe)
        // Listeners are detached only when the last observer leaves, mirroring the first-observer
        // registration.
        if (observeIsEmpty()){
            unRetistLoginPush()
        }
    }

    fun hasCoin(coin :String) : Boolean{
        // USDT always counts as held, even when no coin assets are loaded.
        if (TextUtils.equals(coin, "USDT")){
            return true
        }
        mData?.coinAssets?.forEach {
            if (TextUtils.equals(coin, it.coin_symbol)) {
                return true;
            }
        }
        return false
    }

    fun showProgressDialog(context: Context) {
        // One dialog is shared by all callers, so a second request while it shows opens no extra
        // dialog.
        if (mProgressDialog?.isShowing == true) return
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(context)
        }
        mProgressDialog!!.show()
    }

    fun dismissProgressDialog() {
        mProgressDialog?.apply {
            if (isShowing) {
                dismiss()
                // The reference is dropped so the next show builds a dialog for the new Context
                // instead of reusing one tied to an old screen.
                this@CoinContractAssetsManager.mProgressDialog = null
            }
        }
    }
}
