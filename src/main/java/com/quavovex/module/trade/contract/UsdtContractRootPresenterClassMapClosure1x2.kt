package com.quavovex.module.trade.contract

import com.quavovex.www.quavovex_library.model.BaseCoinOrderBean
import com.google.gson.reflect.TypeToken

/**
 * Same pattern as the repos token, here for lists of BaseCoinOrderBean.
 */
class UsdtContractRootPresenterClassMapClosure1x2 : TypeToken<List<BaseCoinOrderBean>>() {
}
