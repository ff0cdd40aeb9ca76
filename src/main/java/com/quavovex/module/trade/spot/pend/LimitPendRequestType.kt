package com.quavovex.module.trade.spot.pend

import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.model.PendBean.ResultBeanX.ResultBean.ItemsBean
import com.google.gson.reflect.TypeToken

/**
 * Gson type for reading a page of limit pending items.
 */
class LimitPendRequestType : TypeToken<CommPageBean<ItemsBean>>()
