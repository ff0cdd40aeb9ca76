package com.quavovex.module.trade.bot.grid.contract_coin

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

class CCoinGridDetailActivityOrderDoneRequestClosure2x1(
    context: Context,
    factory: IRequestInterfaceFactory<JsonObject>
): BaseRequestModel<JsonObject,Any>(context,factory) {
    /**
     * Always ends the progress dialog, then routes every failure to the ResponseError overload, so
     * callers see one error type.
     */
    override fun onFailed(throwable: Throwable) {
		dismissProgressDialog()
		if (throwable is BoxNetErrBean){
            onFailed(throwable as ResponseError)
        }else {
            throwable.printStackTrace()
            // Errors that are not BoxNetErrBean are wrapped with code "-1" after their stack trace
            // is printed.
            val netErrBean = BoxNetErrBean("")
            netErrBean.code = "-1"
            onFailed(netErrBean)
        }
	}

    /**
     * Parses the whole envelope into a page of order groups, returned as Any for the base model.
     */
    override fun apply(t: JsonObject): Any {
		val bean: BaseModelBeanV3<CommPageBean<CoinGridOrderGroupBean>> = GsonUtils.getGson()
            .fromJson(t, object : TypeToken<BaseModelBeanV3<CommPageBean<CoinGridOrderGroupBean>>>() {}.type)
		return bean
	}
}
