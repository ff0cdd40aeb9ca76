package com.quavovex.module.fund.manager

import android.annotation.SuppressLint
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAssetBean
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV2
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken

/**
 * Assets of the coin-margined delivery contract account, shared by every screen that observes
 * them; a failed request notifies observers with null.
 */
class DeliveryContractAssetsManager private constructor() : BaseManager<CoinContractAssetBean>() {

    companion object {
        private val INSTANCE: DeliveryContractAssetsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DeliveryContractAssetsManager()
        }

        fun getInstance(): DeliveryContractAssetsManager {
            return INSTANCE
        }
    }

    override fun loginOut() {
        super.loginOut()
        // Observers see empty assets rather than the previous account's data.
        mData = CoinContractAssetBean()
        update(mData)
    }

    @SuppressLint("CheckResult")
    override fun requestAssets() {
        RxHttpV2.delivery("future_base_coin/assets", HashMap())
            .map { json ->
                GsonUtils.getGson().fromJson<BaseModelBeanV3<CoinContractAssetBean>>(json, object : TypeToken<BaseModelBeanV3<CoinContractAssetBean>>() {}.type)
            }
            .filter { ErrorUtils.filterError(it) }
            .map { bean -> bean.result }
            .subscribe({ bean ->
                update(bean)
            }, {
                update(null)
            })
    }
}
