package com.quavovex.www.quavovex_library.manager

import android.content.Context
import android.text.TextUtils
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.STPairBean
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.st_pairTips
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.LogUtils
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Holds per-pair risk info keyed by pair name: type 1 means a risk alert message, type 2 means an
 * ST pair. Data is loaded from shared preferences at startup and replaced by request().
 */
object STPairManager {

    internal var mDataList: Map<String, STPairBean>
    internal val SHARE_C_COINVALUE = "STPairManager_share"

    private val SHARE_C_COINVALUE_show = "STPairManager_share_show_v2"
    private var mPairShow: MutableMap<String, String> = mutableMapOf()

    /**
     * Restores the cached pair data and the record of shown alerts, so both work offline before
     * the first request finishes. Empty stored JSON gives an empty map.
     */
    init {
        val json = SharedPreferenceUtils.getString(SHARE_C_COINVALUE, "")
        mDataList = if (TextUtils.isEmpty(json)) {
            LogUtils.d("ContractCoinValueManager", "mDataMap json null")
            mutableMapOf()
        } else {
            LogUtils.d("ContractCoinValueManager", "mDataMap not null")
            GsonUtils.getGson().fromJson(json, object : TypeToken<Map<String, STPairBean>>() {
            }.type)
        }

        val jsonShow = SharedPreferenceUtils.getString(SHARE_C_COINVALUE_show, "")
        mPairShow = if (TextUtils.isEmpty(jsonShow)) {
            mutableMapOf()
        } else {
            GsonUtils.getGson().fromJson(jsonShow, object : TypeToken<Map<String, String>>() {
            }.type)
        }
    }

    val requestModel: BaseRequestModel<*, *> by lazy {
        st_pairTips.build(null, object : TypeToken<Map<String, STPairBean>>() {
        }.type)
    }

    fun request() {
        requestModel.request(null, object : NetCallbackSimple<Map<String, STPairBean>> {
            override fun onFail(err: ResponseError?): Boolean {
                // Returning true marks the failure as handled. The previous cached map stays in
                // use.
                return true
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<Map<String, STPairBean>>) {
                // The whole map is replaced, not merged. The new JSON is written back so the next
                // start sees the same data.
                mDataList = r.result
                val json = GsonUtils.getGson().toJson(mDataList)
                LogUtils.d("ContractCoinValueManager", json)
                SharedPreferenceUtils.putString(SHARE_C_COINVALUE, json)
            }

            override fun bindLifecycle(): LifecycleTransformer<Any>? {
                return null
            }
        })
    }


    /**
     * Shows the risk dialog at most once for each alert id of a pair. A new id from the server
     * makes the dialog show again.
     */
    fun showAlertMsg(context: Context, pair: String) {
        val msg = getAlartMsg(pair)
        if (msg != null) {
            val last = mPairShow[pair]
            // This cannot be null here, because getAlartMsg returned non-null only when the pair
            // has an entry.
            val bean = mDataList[pair]!!
            if (TextUtils.equals(last, bean.id)) {
                return
            }

            val dialog = CommConfirmTipDialog(context)
            val title = context.getString(R.string.dialog_risk_title_txt)
            dialog.show(title, msg)
            // The shown id is recorded and saved right after showing, so a restart does not show
            // the same alert again.
            mPairShow[pair] = bean.id
            updateShowShare()
        }
    }

    private fun updateShowShare() {
        val json = GsonUtils.getGson().toJson(mPairShow)
        SharedPreferenceUtils.putString(SHARE_C_COINVALUE_show, json)
    }

    /**
     * Returns the localized message only for type 1 entries. Unknown pairs and other types give
     * null.
     */
    fun getAlartMsg(pair: String): String? {
        val bean = mDataList[pair] ?: return null
        if (bean.type == 1) {
            return if (LanguageUtils.isLangCn()) {
                bean.msg.zh
            } else {
                bean.msg.en
            }
        }

        return null
    }

    fun isST(pair: String): Boolean {
        val bean = mDataList[pair] ?: return false

        return bean.type == 2
    }
}
