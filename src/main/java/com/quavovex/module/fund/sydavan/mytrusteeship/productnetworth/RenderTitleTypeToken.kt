package com.quavovex.module.fund.sydavan.mytrusteeship.productnetworth

import com.quavovex.module.fund.sydavan.mytrusteeship.trusteeshiprecord.TrusteeshipRecordBean
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the generic list type at runtime so Gson can build ItemNameBean elements.
 */
internal class RenderTitleTypeToken : TypeToken<List<TrusteeshipRecordBean.ItemNameBean>>() {

}
