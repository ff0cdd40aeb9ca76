package com.quavovex.module.trade.bot.grid.contract.detail

import android.content.Context
import com.quavovex.module.trade.spot.bean.CoinGridOrderGroupBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.BoxNetErrBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.IRequestInterfaceFactory
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class CGridDetailActivityOrderDoneRequestClosure2x1(
    context: Context,
    factory: IRequestInterfaceFactory<JsonObject>
) : BaseRequestModel<JsonObject, Any>(
    context,
    factory
) {

    /**
     * Every failure is routed to the ResponseError overload after the progress dialog is closed.
     */
    override fun onFailed(throwable: Throwable) {
        dismissProgressDialog()
        if (throwable is BoxNetErrBean) {
            onFailed(throwable as ResponseError)
        } else {
            throwable.printStackTrace()
            val bean = BoxNetErrBean("")
            bean.code = "-1"
            onFailed(bean)
        }
    }

    /**
     * The TypeToken keeps the nested generic types, which a plain class literal would erase during
     * Gson parsing.
     */
    @Throws(Exception::class)
    override fun apply(t: JsonObject): Any {
        val bean: BaseModelBeanV3<CommPageBean<CoinGridOrderGroupBean>> = GsonUtils.getGson().fromJson(t
            , object : TypeToken<BaseModelBeanV3<CommPageBean<CoinGridOrderGroupBean>>>() {

            }.type)
        return bean
    }
}
