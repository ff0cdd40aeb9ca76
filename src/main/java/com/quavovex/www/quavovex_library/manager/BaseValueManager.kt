package com.quavovex.www.quavovex_library.manager

import android.text.TextUtils
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.LogUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import java.lang.reflect.Type

/**
 * Caches one server value of type T in shared preferences under the subclass's class name, and
 * refreshes it from the network.
 */
abstract class BaseValueManager<T> : NetCallback<BaseModelBeanV1.ResultBeanX<T>> {
    private val TAG: String = javaClass.simpleName

    private val SHARE_KEY: String = javaClass.name

    var mDataMap: T? = null

    init {
        // The stored copy loads at construction, so mDataMap holds the last saved value before any
        // request returns.
        val json: String = SharedPreferenceUtils.getString(SHARE_KEY, "")
        if (TextUtils.isEmpty(json)) {
            LogUtils.d(TAG, "mDataMap json null")
        } else {
            // getMtype is an abstract call made from the base constructor, so it must not rely on
            // subclass fields.
            mDataMap = GsonUtils.getGson().fromJson(json, getMtype())
            LogUtils.d(TAG, "mDataMap not null")
        }
    }

    fun requestUpdate() {
        getRequestModel()
            .request(HashMap(), this)
    }

    fun setmValueBean(result: T?) {
        // Null results are ignored, keeping the previous cached value in memory and storage.
        if (result == null) return
        mDataMap = result
        val json: String = GsonUtils.getGson().toJson(mDataMap)
        LogUtils.d("ContractCoinValueManager", json)
        SharedPreferenceUtils.putString(SHARE_KEY, json)
    }

    abstract fun getMtype(): Type

    abstract fun getRequestModel(): BaseRequestModel<*, *>

    override fun bindLifecycle(): LifecycleTransformer<*>? = null

    /**
     * Failures are reported as handled and leave the cached value unchanged.
     */
    override fun onFail(err: ResponseError): Boolean = true

    override fun onSuc(data: BaseModelBeanV1.ResultBeanX<T>) {
        val data1 = data.result
        setmValueBean(data1)
    }
}
