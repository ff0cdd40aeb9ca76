package com.quavovex.module.fund.analysis

import com.quavovex.module.fund.bean.LendAssetsListBean
import com.google.gson.reflect.TypeToken

/**
 * Carries the generic type List<LendAssetsListBean> so Gson can parse a JSON array into that list
 * despite erasure.
 */
class AssetsAnalysisActivityInitViewsClosure5 : TypeToken<List<LendAssetsListBean>>()
