package com.quavovex.module.trade.spot.pend

import com.quavovex.module.trade.bean.DynamicPendBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.google.gson.reflect.TypeToken

/**
 * Gson type for reading a page of DynamicPendBean.
 */
class DynamicPendRequestType : TypeToken<CommPageBean<DynamicPendBean>>()
