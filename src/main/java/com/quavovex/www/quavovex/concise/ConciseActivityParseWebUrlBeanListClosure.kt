package com.quavovex.www.quavovex.concise

import com.quavovex.www.quavovex.model.FestAvtiveBean
import com.google.gson.reflect.TypeToken

/**
 * Anonymous TypeToken subclass that keeps the generic List<FestAvtiveBean> type for Gson parsing.
 */
class ConciseActivityParseWebUrlBeanListClosure : TypeToken<List<FestAvtiveBean>>()
