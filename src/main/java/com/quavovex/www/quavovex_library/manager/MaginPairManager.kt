package com.quavovex.www.quavovex_library.manager

import android.text.TextUtils
import com.quavovex.www.quavovex_library.model.MarginPairBean
import com.quavovex.www.quavovex_library.network.net.BoxBaseRequestModel
import com.quavovex.www.quavovex_library.network.net.coinborrow_pairlist
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.LogUtils
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Caches the list of margin pairs in memory and in shared preferences, and turns it into
 * slash-separated pair names for isolated and cross margin.
 */
class MaginPairManager private constructor() {
    companion object {
        val type_all = 0
        val type_margin = 1
        val type_margin_cross = 2
        private const val SHARE_C_COINVALUE = "MaginPairManager_share"
        val instance: MaginPairManager get() = Factor.mInstance
    }

    val requestModel: BoxBaseRequestModel<Any> by lazy {
        coinborrow_pairlist.buildOne(null, object : TypeToken<List<MarginPairBean>>() {}.type)
    }

    object Factor {
        internal var mInstance = MaginPairManager()
    }

    /**
     * 请求最后一次同步的时间
     */
    private var updateTime: Long = 0
    private var isQuesting = false

    /**
     * Seeded from the last saved JSON, so lookups work before any network call; an empty saved
     * string starts an empty list.
     */
    private var mDataList: MutableList<MarginPairBean> = run {
        val string = SharedPreferenceUtils.getString(SHARE_C_COINVALUE, "")
        if (TextUtils.isEmpty(string)) {
            LogUtils.d("ContractCoinValueManager", "mDataMap json null")
            ArrayList()
        } else {
            val list =
                GsonUtils.getGson().fromJson<MutableList<MarginPairBean>>(string, object : TypeToken<MutableList<MarginPairBean>>() {}.type)
            LogUtils.d("ContractCoinValueManager", "mDataMap not null")
            list
        }
    }


    /**
     * Refresh when the cache is empty or older than 24 * 60 * 60 * 1000 = 86,400,000 ms (one day),
     * but never while a background refresh is running.
     */
    private fun needRequest(): Boolean {
        return (CollectionUtils.isEmpty(mDataList)
                || System.currentTimeMillis() - updateTime > 24 * 60 * 60 * 1000) && !isQuesting
    }

    /**
     * Refreshes the cache, then hands the caller pair names filtered by type: cross pairs for
     * type_margin_cross, isolated pairs for any other type.
     */
    private fun request(type: Int, callback: NetCallback<List<String>>) {
        requestModel.request(null, object : NetCallback<List<MarginPairBean>> {
            override fun onFail(err: ResponseError?): Boolean {
                return callback.onFail(err)

            }

            override fun bindLifecycle(): LifecycleTransformer<Any>? {
                return callback.bindLifecycle()
            }

            override fun onSuc(r: List<MarginPairBean>) {
                // The cache and its saved copy are replaced as a whole, so entries missing from
                // the response are dropped.
                updateTime = System.currentTimeMillis()
                mDataList.clear()
                mDataList.addAll(r)
                val json = GsonUtils.getGson().toJson(mDataList)
                LogUtils.d("ContractCoinValueManager", json)
                SharedPreferenceUtils.putString(SHARE_C_COINVALUE, json)
                var pairList = ArrayList<String>()
                val isMarginCross = type == type_margin_cross
                for (marginPairBean in mDataList) {
                    // A pair that is both cross and isolated can only match one of these branches,
                    // because the type picks one side.
                    if (marginPairBean.isCross and isMarginCross) {//全仓杠杠
                        //cross

                        pairList.add(marginPairBean.pair.replace("_", "/"))
                    }
                    if (!isMarginCross and marginPairBean.isolated()) {//逐仓杠杆
                        //isolated
                        pairList.add(marginPairBean.pair.replace("_", "/"))
                    }
                }
                callback.onSuc(pairList)
            }

        })

    }

    /**
     * coins is a pair split on "_", base first; the entry is grouped under the quote coin, e.g.
     * ["BTC", "USDT"] adds "BTC/USDT" under key "USDT". Needs at least two elements.
     */
    fun addPair(map: MutableMap<String, MutableList<String>>, coins: List<String>) {
        var coinList = map[coins[1]]
        if (coinList == null) {
            coinList = ArrayList()
            map[coins[1]] = coinList
        }
        coinList!!.add(coins[0] + "/" + coins[1])
    }

    /**
     * The linked set drops duplicates and keeps first-seen order.
     */
    fun getData(map: Map<String, Map<String, List<String>>>): Set<String> {
        val pairSet = LinkedHashSet<String>()
        for (coinMap in map.entries) {
            val values = coinMap.value
            for (pairs in values.entries) {
                val pairList = pairs.value
                for (pair in pairList) {
                    pairSet.add(pair.replace("_", "/"))
                }
            }
        }
        return pairSet
    }

    /**
     * Returns 1 for isolated only, 2 for cross only, 3 for both, and 0 when unknown or when the
     * cache is empty. It accepts "BTC/USDT" or "BTC_USDT".
     */
    fun getPairType(pair: String): Int {
        // An input with no slash leaves pairReplace empty, so only an exact match on pair counts.
        val pairReplace = if (pair.contains("/")) pair.replace("/", "_") else ""
        if (CollectionUtils.isEmpty(mDataList)) {
            return 0
        }
        val result =
            mDataList.firstOrNull { TextUtils.equals(it.pair, pair) || TextUtils.equals(it.pair, pairReplace) }
                ?: return 0
        return if (result.isCross && result.isolated()) {
            3
        } else if (result.isolated()) {
            1
        } else if (result.isCross) {
            2
        } else {
            0
        }
    }

    /**
     * A refresh started here is asynchronous, so this call still answers from the current cache.
     * The match is exact, so the name must be in the stored underscore form.
     */
    fun isMargin(pair: String): Boolean {
        if (needRequest()) {
            request()
        }
        if (CollectionUtils.isEmpty(mDataList)) {
            return false
        }
        return mDataList.any { TextUtils.equals(it.pair, pair) }
    }

    private fun request(callback: NetCallback<List<MarginPairBean>>) {
        requestModel.request(null, object : NetCallback<List<MarginPairBean>> {
            override fun bindLifecycle(): LifecycleTransformer<Any>? {
                return callback.bindLifecycle()
            }

            override fun onFail(err: ResponseError?): Boolean {
                return callback.onFail(err)
            }

            override fun onSuc(r: List<MarginPairBean>) {
                updateTime = System.currentTimeMillis()
                mDataList.clear()
                mDataList.addAll(r)
                val json = GsonUtils.getGson().toJson(mDataList)
                LogUtils.d("ContractCoinValueManager", json)
                SharedPreferenceUtils.putString(SHARE_C_COINVALUE, json)
                callback.onSuc(mDataList)
            }

        })
    }

    /**
     * Background refresh with no caller to notify. isQuesting is cleared on both success and
     * failure so that later calls can retry.
     */
    private fun request() {
        isQuesting = true
        requestModel.request(null, object : NetCallback<List<MarginPairBean>> {
            override fun onFail(err: ResponseError?): Boolean {
                isQuesting = false
                // Returning true marks the failure as handled here.
                return true
            }

            override fun bindLifecycle(): LifecycleTransformer<Any>? {
                return null
            }

            override fun onSuc(r: List<MarginPairBean>) {
                updateTime = System.currentTimeMillis()
                isQuesting = false
                mDataList.clear()
                mDataList.addAll(r)
                val json = GsonUtils.getGson().toJson(mDataList)
                LogUtils.d("ContractCoinValueManager", json)
                SharedPreferenceUtils.putString(SHARE_C_COINVALUE, json)
            }

        })
    }


    /**
     * Builds a map keyed by type_margin ("1") for isolated and type_margin_cross ("2") for cross,
     * each grouping pairs by quote coin. It fetches first only when the cache is empty.
     */
    fun getData(callback: NetCallback<Map<String, Map<String, List<String>>>>) {
        if (CollectionUtils.isEmpty(mDataList)) {
            request(object : NetCallback<List<MarginPairBean>> {
                override fun bindLifecycle(): LifecycleTransformer<Any>? {
                    return callback.bindLifecycle()
                }

                override fun onFail(err: ResponseError?): Boolean {
                    return callback.onFail(err)

                }

                override fun onSuc(r: List<MarginPairBean>) {
                    val map = LinkedHashMap<String, Map<String, List<String>>>()
                    val marginMap = LinkedHashMap<String, MutableList<String>>()
                    val marginCrossMap = LinkedHashMap<String, MutableList<String>>()
                    map[type_margin.toString()] = marginMap
                    map[type_margin_cross.toString()] = marginCrossMap
                    // Reads mDataList rather than r; the inner request has already copied r into
                    // it.
                    for (marginPairBean in mDataList) {
                        val pairs = marginPairBean.pair.split("_")
                        if (marginPairBean.isCross) {
                            addPair(marginCrossMap, pairs)
                        }
                        if (marginPairBean.isolated()) {
                            addPair(marginMap, pairs)
                        }
                    }
                    callback.onSuc(map)
                }

            })
        } else {
            val map = LinkedHashMap<String, Map<String, List<String>>>()
            val marginMap = LinkedHashMap<String, MutableList<String>>()
            val marginCrossMap = LinkedHashMap<String, MutableList<String>>()
            map[type_margin.toString()] = marginMap
            map[type_margin_cross.toString()] = marginCrossMap
            for (marginPairBean in mDataList) {
                val pairs = marginPairBean.pair.split("_")
                if (marginPairBean.isCross) {
                    addPair(marginCrossMap, pairs)
                }
                if (marginPairBean.isolated()) {
                    addPair(marginMap, pairs)
                }
            }
            callback.onSuc(map)
        }
    }

    /**
     * Answers from the cache when it has data and never checks its age; it goes to the network
     * only when the cache is empty.
     */
    fun getData(type: Int, callback: NetCallback<List<String>>) {
        if (CollectionUtils.isEmpty(mDataList)) {//杠杆交易
            request(type, callback)
        } else {//杠杆交易
            var pairList = ArrayList<String>()
            val isMarginCross = type == type_margin_cross
            for (marginPairBean in mDataList) {
                if (marginPairBean.isCross and isMarginCross) {//全仓杠杠
                    pairList.add(marginPairBean.pair.replace("_", "/"))
                }
                if (!isMarginCross and marginPairBean.isolated()) {//逐仓杠杆
                    pairList.add(marginPairBean.pair.replace("_", "/"))
                }
            }
            callback.onSuc(pairList)
        }
    }

}
