package com.quavovex.www.quavovex_library.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import java.util.LinkedHashMap

object BillTypeV2Manager {

    /**
     * Top-level ids meant for getType.
     */
    val wallet = 1
    val token = 166
    val margin = 191
    val contract_u = 224
    val contract_c = 264
    val contract_delivery = 521

    private val SHARE_C_COINVALUE: String = javaClass.name

    var mData: List<BillTypeV2Bean>? = null
    private var mLanguage: String = ""

    fun checkData(context: Context, callback: BaseCallback<Boolean>) {
        // A change of app language drops the cached tree so it is fetched again with names in the
        // new language.
        if (!TextUtils.equals(LanguageUtils.getLangForJson(), mLanguage)) {
            mData = null
        }
        // A non-empty cache answers true at once, with no dialog and no request.
        if (CollectionUtils.isNotEmpty(mData)) {
            callback.callback(true)
            return
        }
        val dialog = ProgressDialog(context)
        // The progress dialog is shown and dismissed only for an Activity context.
        if (context is Activity) {
            dialog.show()
        }
        val params = LinkedHashMap<String, Any>()
        // Records the language this request uses, so the next call can tell whether the cache
        // still matches.
        mLanguage = LanguageUtils.getLangForJson()
        params["lang"] = mLanguage
        RxHttpV3
                .transferPostV3("bills/getTreeNew", params)
                .map {
                    (GsonUtils.getGson().fromJson(it,
                            object : TypeToken<BaseModelBeanV3<List<BillTypeV2Bean>>>() {}.type)
                            as BaseModelBeanV3<List<BillTypeV2Bean>>)
                }
                .filter { ErrorUtils.filterError(it) }
                .map {
                    it.result
                }
                .doFinally {
                    if (context is Activity) {
                        dialog.dismiss()
                    }
                    // Runs on success, error or a filtered-out response alike, so the callback
                    // always fires once. It reports whether any tree is held now, which may be an
                    // older one after a failed request.
                    callback.callback(CollectionUtils.isNotEmpty(mData))
                }
                .subscribe {
                    mData = it
                }
    }

    var updateTime: Long = 0

    /**
     * Returns the children of the top-level node whose id equals type. Returns null when nothing
     * is loaded or no id matches.
     */
    fun getType(type: Int): List<BillTypeV2Bean>? {
        if (mData != null) {
            for (datum in mData!!) {
                if (datum.id == type) {
                    return datum.children
                }
            }
        }
        return null
    }
}
