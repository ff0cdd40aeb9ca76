package com.quavovex.www.quavovex_library.manager

import android.text.TextUtils
import com.quavovex.www.quavovex_library.model.BaseContractInfo
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers

class ContractInfoManager private constructor() {
    /**
     * These flags stop a second request of the same kind while one is in flight. doFinally clears
     * them on success or error.
     */
    private var isRequstCoin: Boolean = false
    private var isRequstU: Boolean = false
    private val SHARE_C_COINVALUE ="v3_Contract_CoinContractInfoManager"
    private var baseCoin: Long = 0
    internal var observerList: List<Observer> = ArrayList()
    /**
     * 1000 * 60 * 60 * 4 = 14,400,000 ms. Each kind of data is fetched again at most this often.
     */
    private val intervalTime = 1000 * 60 * 60 * 4L          // 4小时更新一次
    private var UCoin: Long = 0
    private var mDataMap: HashMap<String, BaseContractInfo>? = null

    /**
     * Only the local cache is read here. Network data arrives on the first lookup that needs it.
     */
    init {
        //本地只读取缓存数据
        val sharedString = SharedPreferenceUtils.getString(SHARE_C_COINVALUE, "")
        if (!TextUtils.isEmpty(sharedString)) {
            mDataMap = GsonUtils.getGson().fromJson(sharedString, object : TypeToken<HashMap<String, BaseContractInfo?>>() {}.type)
        }
        if (null == mDataMap) {
            mDataMap = HashMap()
        }
    }

    object Factor {
        /**
         * The single shared instance, built the first time Factor is touched.
         */
        internal var mInstance = ContractInfoManager()
    }

    private fun checkBaseRequest() {
        // baseCoin starts at 0, so the first check always requests.
        if (System.currentTimeMillis() - baseCoin > intervalTime) {
            requestBaseCoin()
        }
    }

    /**
     * 检测是否需要重新请求
     */
    private fun checkIsNeedRequest(mPair: String) {
        // An unknown pair triggers a request for its contract kind. A known pair only refreshes
        // data older than intervalTime.
        if (mDataMap!!.isEmpty()) {
            request(mPair)
        } else {
            if (mDataMap!![mPair] == null) {
                request(mPair)
            } else {
                checkBaseRequest()
                checkURequest()
            }
        }

    }

    private fun checkURequest() {
        if (System.currentTimeMillis() - UCoin > intervalTime) {
            requestU()
        }
    }

    interface Observer {
        fun coinValueUpdate()
    }

    private fun request(pair: String) {
        if (ContractTokenPairUtils.isContractU(pair))
            requestU()
        else if (ContractTokenPairUtils.isContractCoin(pair))
            requestBaseCoin()
        else
            requestAll()
    }

    private fun update() {
        for (observer in observerList) {
            observer.coinValueUpdate()
        }
    }

    /**
     * Returns the cached value at once. A fetch this starts finishes later and reaches callers
     * through Observer.coinValueUpdate.
     */
    fun getContractInfo(mPair: String?): BaseContractInfo? {
        if (TextUtils.isEmpty(mPair)) {
            return null
        }
        checkIsNeedRequest(mPair!!)
        return if (!mDataMap!!.isEmpty()) {
            mDataMap!![mPair]
        } else {
            null
        }
    }

    fun getMaxLever(pair: String): Int {
        // An unknown pair yields DEFAULT_DIGIT (100) until its info has loaded.
        val contractInfo = getContractInfo(pair) ?: return DEFAULT_DIGIT
        return BigDecimalUtils.getBigDecimalSafe(contractInfo.leverage_max).toInt()
    }

    fun requestAll() {
        requestU()
        requestBaseCoin()
    }

    fun requestBaseCoin() {
        if (isRequstCoin) {
            return
        }
        isRequstCoin = true
        val params: MutableMap<String,Any> = HashMap()
        params["cmd"] = "bcValue"
        NetworkUtils.getRequestService("33050")
                .getBaseContractInfo(params)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .doFinally { isRequstCoin = false }
                .map { jsonObject ->
                    val result = jsonObject.getAsJsonObject("result")
                    val resultBeanX = GsonUtils.getGson().fromJson(result,
                            object : TypeToken<BaseModelBeanV1.ResultBeanX<List<BaseContractInfo>>>() {}.type) as BaseModelBeanV1.ResultBeanX<List<BaseContractInfo>>
                    val map = HashMap<String,BaseContractInfo>()
                    if (null != resultBeanX.result) {
                        for (contractInfo in resultBeanX.result) {
                            // If the response repeats a pair, the last entry wins.
                            map[contractInfo.pair] = contractInfo
                        }
                    }
                    map
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread, so observers are notified there. The timestamp is
                    // set only after a successful merge.
                    setmCConfigBean(it)
                    baseCoin = System.currentTimeMillis()
                },
                    { throwable -> throwable.printStackTrace() })
    }

    fun requestU() {
        if (isRequstU)
            return
        isRequstU = true
        RxHttpV3.cQueryGetV3("buValue", HashMap<String,Any>())
                .map { it->
                    var resultBeanX =  GsonUtils.getGson().fromJson(it,
                            object : TypeToken<BaseModelBeanV3<List<BaseContractInfo>>>() {}.type) as BaseModelBeanV3<List<BaseContractInfo>>
                    val map = HashMap<String,BaseContractInfo>()
                    if (null != resultBeanX.result) {
                        for (contractInfo in resultBeanX.result) {
                            map[contractInfo.pair] = contractInfo
                        }
                    }
                    map
                }
                .doFinally { isRequstU = false }
                .doOnError { it.printStackTrace() }
                .subscribe { setmCConfigBean(it)
                    UCoin = System.currentTimeMillis()
                }
    }

    /**
     * Merges into the existing map, so pairs are added or replaced but never removed. The whole
     * map is then saved, so the next start reads it back in init.
     */
    fun setmCConfigBean(map: Map<String, BaseContractInfo>) {
        mDataMap!!.putAll(map)
        val stringCConfig = GsonUtils.getGson().toJson(mDataMap)
        SharedPreferenceUtils.putString(SHARE_C_COINVALUE, stringCConfig)
        update()
    }

    companion object {
        val DEFAULT_DIGIT = 100
        @JvmStatic
        val instance: ContractInfoManager
            get() = Factor.mInstance
    }
}
