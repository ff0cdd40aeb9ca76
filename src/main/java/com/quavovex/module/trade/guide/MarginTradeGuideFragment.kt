package com.quavovex.module.trade.guide

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.utils.LanguageUtils

/**
 * Guide for margin trading: four steps, keyed 0 to 3, with one entry per key in each array.
 */
class MarginTradeGuideFragment : TradeGuideBaseFragment() {
    override fun initData() {
        mTradeGuideBgResId = R.drawable.bg_margin_trade_guide
        // Only the step images vary by language; any locale that is not Chinese gets the English
        // images.
        if (LanguageUtils.isLangCn()) {
            mTradeGuideBodyResIdArray.put(0, R.drawable.body_margin_trade_guide_step_1_cn)
            mTradeGuideBodyResIdArray.put(1, R.drawable.body_margin_trade_guide_step_2_cn)
            mTradeGuideBodyResIdArray.put(2, R.drawable.body_margin_trade_guide_step_3_cn)
            mTradeGuideBodyResIdArray.put(3, R.drawable.body_margin_trade_guide_step_4_cn)
        } else {
            mTradeGuideBodyResIdArray.put(0, R.drawable.body_margin_trade_guide_step_1_en)
            mTradeGuideBodyResIdArray.put(1, R.drawable.body_margin_trade_guide_step_2_en)
            mTradeGuideBodyResIdArray.put(2, R.drawable.body_margin_trade_guide_step_3_en)
            mTradeGuideBodyResIdArray.put(3, R.drawable.body_margin_trade_guide_step_4_en)
        }
        // Titles and content are string resources, so they follow the locale without a branch
        // here.
        mTradeGuideTitleResIdArray.put(0, R.string.margin_trade_guide_title_step_1)
        mTradeGuideTitleResIdArray.put(1, R.string.margin_trade_guide_title_step_2)
        mTradeGuideTitleResIdArray.put(2, R.string.margin_trade_guide_title_step_3)
        mTradeGuideTitleResIdArray.put(3, R.string.margin_trade_guide_title_step_4)
        mTradeGuideContentResIdArray.put(0, R.string.margin_trade_guide_content_step_1)
        mTradeGuideContentResIdArray.put(1, R.string.margin_trade_guide_content_step_2)
        mTradeGuideContentResIdArray.put(2, R.string.margin_trade_guide_content_step_3)
        mTradeGuideContentResIdArray.put(3, R.string.margin_trade_guide_content_step_4)
    }
}
