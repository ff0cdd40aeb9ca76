package com.quavovex.module.fund.sydavan.detail

import com.quavovex.module.fund.bean.LanguageInfo
import com.google.gson.reflect.TypeToken

/**
 * This named subclass keeps the List<LanguageInfo> element type available at runtime, so Gson can
 * build LanguageInfo objects instead of plain maps.
 */
class PBankProductDetailActivityGetProduceNameTypeClosure : TypeToken<List<LanguageInfo>>()
