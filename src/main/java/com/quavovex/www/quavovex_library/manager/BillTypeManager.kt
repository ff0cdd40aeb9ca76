package com.quavovex.www.quavovex_library.manager

import android.content.Context
import android.text.TextUtils
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.type_billslist
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.LogUtils
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Singleton that caches bill type labels per page key, both as the raw bean lists and as a
 * flattened key-to-value map that is persisted between runs.
 */
class BillTypeManager private constructor() : NetCallbackSimple<Map<String, MutableList<BillTypeBean>>>{
    /**
     * The class name is used as the preference key, so renaming or moving the class drops the
     * saved map.
     */
    private val SHARE_C_COINVALUE = javaClass.name
    private val mParams: MutableMap<String, Any> by lazy { mutableMapOf() }
    private var mLanguage = ""
    internal val requestModel: BaseRequestModel<*, *> by lazy { type_billslist.build(null, object : TypeToken<Map<String, List<BillTypeBean>>>() {}.type) }

    @JvmField
    var mapData = mutableMapOf<String, Map<String, String>>()
    var onSuc: ((Boolean) -> Unit)? = null
    var mapList: Map<String, MutableList<BillTypeBean>>? = null
    var updateTime = 0L
    init {
        // Restores the flattened map saved by saveData; updateTime and mLanguage start at 0 and
        // empty, so the first checkData always refreshes.
        SharedStatusUtils.getString(SHARE_C_COINVALUE).also {
            if (TextUtils.isEmpty(it)) {
                LogUtils.d(SHARE_C_COINVALUE, "mDataMap json null")
                mapData = mutableMapOf()
            } else {
                mapData = GsonUtils.getGson().fromJson(it, object : TypeToken<MutableMap<String, Map<String, String>>>() {}.type)
                LogUtils.d(SHARE_C_COINVALUE, "mDataMap not null")
            }
        }
    }

    fun saveData(){
        GsonUtils.getGson().toJson(mapData).also {
            LogUtils.d("ContractCoinValueManager", it)
            SharedStatusUtils.putString(SHARE_C_COINVALUE, it)
        }
    }


    fun checkData(onSuc: ((Boolean)->Unit)? = null) {
        this.onSuc = onSuc
        // A language change empties the map, which forces a refresh below so labels are not shown
        // in the old language.
        if (LanguageUtils.getLangForJson() != mLanguage) {
            mapData.clear()
        }
        // Refreshes when empty or when more than 24 hours have passed (1000 * 60 * 60 * 24 =
        // 86,400,000 ms) since the last successful load.
        if (mapData.isEmpty() || System.currentTimeMillis() - updateTime > 1000 * 60 * 60 * 24) {
            requestUpdate()
        } else {
            onSuc?.invoke(true)
        }
    }

    /**
     * Serves the cached list for the page without a request when it has items; otherwise fetches,
     * showing a progress dialog only when a context is given.
     */
    fun getListBean(context: Context?, page: String, callback: BaseCallback<MutableList<BillTypeBean>?>) {
        val list = mapList?.let { it[page] }
        if (CollectionUtils.isNotEmpty(list)) {
            callback.callback(list)
            return
        }

        // The language is stored before the request so a later checkData sees it as current.
        mLanguage = LanguageUtils.getLangForJson()
        mParams["lang"] = mLanguage
        var progress: ProgressDialog? = null
        context?.let {
            progress = ProgressDialog(it)
            progress!!.show()
        }
        requestModel.request(mParams, object : NetCallbackSimple<Map<String, MutableList<BillTypeBean>>> {
            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<Map<String, MutableList<BillTypeBean>>>) {
                progress?.dismiss()
                mapList = r.result
                updateTime = System.currentTimeMillis()
                mapData.clear()
                // Flattens each page's beans and their nested children into one map; a child key
                // equal to a parent or earlier key overwrites it.
                r.result.forEach { (t, u) ->
                    val map = mutableMapOf<String, String>()
                    u.forEach {
                        map[it.key] = it.value
                        it.list?.forEach { med ->
                            map[med.key] = med.value
                        }
                    }
                    mapData[t] = map
                }
                saveData()
                val list = mapList?.let { it[page] }
                callback.callback(list)
            }

            override fun onFail(err: ResponseError?): Boolean {
                progress?.dismiss()
                // On failure the callback gets null, not an empty list.
                callback.callback(null)
                return false
            }

            override fun bindLifecycle(): LifecycleTransformer<*>? {
                return null
            }
        })
    }

    fun getMapType(page: String): Map<String, String> {
        return mapData[page] ?: emptyMap()
    }

    fun requestUpdate(){
        mLanguage = LanguageUtils.getLangForJson()
        mParams["lang"] = mLanguage
        requestModel.request(mParams, this)
    }

    /**
     * Returns an empty string when the page or the key is unknown.
     */
    fun getMapType(page: String, type: String): String {
        return mapData[page]?.get(type) ?: ""
    }

    /**
     * Result of requestUpdate: rebuilds both caches, persists them, then reports true to the last
     * callback set by checkData.
     */
    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<Map<String, MutableList<BillTypeBean>>>) {
        mapList = r.result
        updateTime = System.currentTimeMillis()
        mapData.clear()
        r.result.forEach { (t, u) ->
            val map = mutableMapOf<String, String>()
            u.forEach {
                map[it.key] = it.value
                it.list?.forEach { med ->
                    map[med.key] = med.value
                }
            }
            mapData[t] = map
        }
        saveData()
        onSuc?.invoke(true)
    }

    override fun onFail(err: ResponseError?): Boolean {
        // Cached data is kept as it was; only the callback learns of the failure.
        onSuc?.invoke(false)
        return false
    }

    override fun bindLifecycle(): LifecycleTransformer<*>? {
        return null
    }

    /**
     * Reads only the in-memory list, which is null until a request succeeds in this process; the
     * saved map does not restore it.
     */
    fun getListBean(page: String): List<BillTypeBean> {
        val list = mapList?.let { it[page] }
        return list ?: emptyList()
    }

    /**
     * 单例不可继承
     */
    companion object {
        val TYPE_WALLET = "0"
        val TYPE_TOKEN = "1"
        val TYPE_MARGIN = "2"
        val TYPE_CONTRACT = "3"
        val TYPE_CONTRACT_COIN = "4"
        val TYPE_CONTRACT_DELIVERY = "5"

        val instance: BillTypeManager
            get() = Factor.mInstance

        @JvmName("obtainInstance")
        fun getInstance(): BillTypeManager = instance
    }

    object Factor {
        internal var mInstance: BillTypeManager = BillTypeManager()
    }
}
