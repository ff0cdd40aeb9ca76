package com.quavovex.module.fund.sydavan.detail

import com.quavovex.module.fund.bean.LanguageInfo
import com.google.gson.reflect.TypeToken

/**
 * This subclass carries the List<LanguageInfo> type for Gson in the same way.
 */
class PBankProductDetailActivityParseJson4LanguageTypeClosure : TypeToken<List<LanguageInfo>>()
