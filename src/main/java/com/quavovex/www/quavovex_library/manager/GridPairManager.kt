package com.quavovex.www.quavovex_library.manager

import android.text.TextUtils
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.MarginPairBean
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.BoxBaseRequestModel
import com.quavovex.www.quavovex_library.network.net.coinborrow_pairlist
import com.quavovex.www.quavovex_library.network.net.gridTradePairs
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.LogUtils
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer

class GridPairManager private constructor() {
    companion object {
        /**
         * Single shared instance, created when Factor is first touched, which is the first read of
         * instance.
         */
        val instance: GridPairManager get() = Factor.mInstance
        private val SHARE_C_COINVALUE = "GridPairManager_share"
    }

    object Factor {
        internal var mInstance = GridPairManager()
    }

    /**
     * Built lazily, so the request model is only created on first use.
     */
    private val requestModelLazy = lazy<BoxBaseRequestModel<Any>> { coinborrow_pairlist.buildOne(null, object : TypeToken<List<MarginPairBean>>() {}.type) }
    private val pairRequestLazy = lazy { gridTradePairs.build(null, object : TypeToken<List<String>>() {}.type) }
    private var isQuesting = false
    /**
     * Kept only in memory and starts at 0, so after a restart the persisted list always counts as
     * older than one day.
     */
    private var updateTime = 0L
    private var mDataList : MutableList<String>

    init {
        val json = SharedPreferenceUtils.getString(SHARE_C_COINVALUE, "")
        if (TextUtils.isEmpty(json)) {
            LogUtils.d("ContractCoinValueManager","mDataMap json null")
            mDataList = mutableListOf()
        } else {
            // Restores the list last written under the same key by a successful response.
            mDataList = GsonUtils.getGson().fromJson(json, object : TypeToken<MutableList<String>>() {}.type)
            LogUtils.d("ContractCoinValueManager","mDataMap not null")
        }
    }

    fun getPairRequest() : BaseRequestModel<*, *> = pairRequestLazy.value

    fun getRequestModel() : BoxBaseRequestModel<Any> = requestModelLazy.value

    // Refresh when the list is empty or older than one day, unless a request is running
    private fun needRequest() : Boolean {
        val diffTime = System.currentTimeMillis() - updateTime
        var empty = false
        // 24 * 60 * 60 * 1000L is 86,400,000 ms, one day. The L suffix keeps the product in Long
        // arithmetic.
        if (CollectionUtils.isEmpty(mDataList) || diffTime > 24 * 60 * 60 * 1000L) {
            empty = true
        }
        return  (empty) && !isQuesting
    }

    private fun request(callback: NetCallback<List<String>>) {
        getPairRequest().request(null, object : NetCallbackSimple<List<String>> {
            // Ties the request's lifetime to the caller's lifecycle binding.
            override fun bindLifecycle(): LifecycleTransformer<*>? {
                return callback.bindLifecycle()
            }

            override fun onFail(err: ResponseError?): Boolean {
                return callback.onFail(err)
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<List<String>>) {
                updateTime = System.currentTimeMillis()
                // Cleared and refilled in place, so any caller already holding this list sees the
                // new pairs.
                mDataList.clear()
                mDataList.addAll(r.result)
                val json = GsonUtils.getGson().toJson(mDataList)
                LogUtils.d("ContractCoinValueManager",json)
                SharedPreferenceUtils.putString(SHARE_C_COINVALUE, json)
                // Passes the shared mutable list itself, not a snapshot.
                callback.onSuc(mDataList)
            }
        })
    }

    fun getData(callback: NetCallback<List<String>>) {
        // With cached pairs, the callback gets onSuc twice: first the cached list, then the
        // refreshed one.
        if (CollectionUtils.isEmpty(mDataList)) {
            request(callback)
        } else {
            callback.onSuc(mDataList)
            request(callback)
        }
    }

    /**
     * Background refresh with no caller. isQuesting is set here and cleared on both success and
     * failure, so needRequest allows the next refresh either way.
     */
    private fun request() {
        isQuesting = true
        getPairRequest().request(null, object : NetCallbackSimple<List<String>> {
            override fun bindLifecycle(): LifecycleTransformer<*>? {
                return null
            }

            override fun onFail(err: ResponseError?): Boolean {
                isQuesting = false
                return true
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<List<String>>) {
                updateTime = System.currentTimeMillis()
                // Reset before updating the list so a later refresh is not blocked.
                isQuesting = false
                mDataList.clear()
                mDataList.addAll(r.result)
                val json = GsonUtils.getGson().toJson(mDataList)
                LogUtils.d("ContractCoinValueManager",json)
                SharedPreferenceUtils.putString(SHARE_C_COINVALUE, json)
            }
        })
    }
}
