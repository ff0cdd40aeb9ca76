package com.quavovex.module.trade.spot.pend

import com.quavovex.module.trade.bean.BergPendBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.google.gson.reflect.TypeToken

/**
 * Gson type for reading a page of iceberg pending items.
 */
class IcePendRequestType : TypeToken<CommPageBean<BergPendBean.ResultBeanX.ResultBean.ItemsBean>>()
