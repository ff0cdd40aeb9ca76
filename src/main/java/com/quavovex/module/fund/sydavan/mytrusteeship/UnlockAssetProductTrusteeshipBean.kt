package com.quavovex.module.fund.sydavan.mytrusteeship

import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * The unlock call carries no payload that this module reads.
 */
class UnlockAssetProductTrusteeshipBean():BaseModelBean()
