package com.quavovex.module.trade.contract

import com.quavovex.www.quavovex_library.model.BaseCoinReposBean
import com.google.gson.reflect.TypeToken

/**
 * Subclassed so Gson keeps the generic List element type for parsing BaseCoinReposBean lists.
 */
class UsdtContractRootPresenterClassMapClosure1x1 : TypeToken<List<BaseCoinReposBean>>() {
}
