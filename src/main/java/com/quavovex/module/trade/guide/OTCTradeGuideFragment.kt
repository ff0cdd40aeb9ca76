package com.quavovex.module.trade.guide

import com.quavovex.module.trade.R

/**
 * Guide for OTC trading: four steps, keyed 0 to 3 in each array.
 */
class OTCTradeGuideFragment : TradeGuideBaseFragment() {
    override fun initData() {
        mTradeGuideBgResId = R.drawable.bg_otc_trade_guide
        // Every locale gets the same step images, with no language branch as the other guides
        // have.
        mTradeGuideBodyResIdArray.put(0, R.drawable.body_otc_trade_guide_step_1_cn)
        mTradeGuideBodyResIdArray.put(1, R.drawable.body_otc_trade_guide_step_2_cn)
        mTradeGuideBodyResIdArray.put(2, R.drawable.body_otc_trade_guide_step_3_cn)
        mTradeGuideBodyResIdArray.put(3, R.drawable.body_otc_trade_guide_step_4_cn)
        mTradeGuideTitleResIdArray.put(0, R.string.otc_trade_guide_title_step_1)
        mTradeGuideTitleResIdArray.put(1, R.string.otc_trade_guide_title_step_2)
        mTradeGuideTitleResIdArray.put(2, R.string.otc_trade_guide_title_step_3)
        mTradeGuideTitleResIdArray.put(3, R.string.otc_trade_guide_title_step_4)
        mTradeGuideContentResIdArray.put(0, R.string.otc_trade_guide_content_step_1)
        mTradeGuideContentResIdArray.put(1, R.string.otc_trade_guide_content_step_2)
        mTradeGuideContentResIdArray.put(2, R.string.otc_trade_guide_content_step_3)
        mTradeGuideContentResIdArray.put(3, R.string.otc_trade_guide_content_step_4)
    }
}
