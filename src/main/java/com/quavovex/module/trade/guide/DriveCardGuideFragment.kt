package com.quavovex.module.trade.guide

import com.quavovex.module.trade.R

/**
 * Guide for driving licence photos: three steps, keyed 0 to 2 in all three arrays.
 */
class DriveCardGuideFragment : TradeGuideBaseFragment() {
    private var mIsFromStartContractTradeExamDialog: Boolean = false

    override fun initData() {
        arguments?.apply {
            // Read but not used here; the button text and event are fixed.
            mIsFromStartContractTradeExamDialog = requireArguments().getBoolean(IS_FROM_START_CONTRACT_TRADE_EXAM_DIALOG, false)
        }
        mTradeGuideBgResId = R.drawable.bg_contract_trade_guide
        mTradeGuideBodyResIdArray.put(0, R.mipmap.ic_driverlicense_front)
        mTradeGuideBodyResIdArray.put(1, R.mipmap.ic_driverlicense_reverse)
        mTradeGuideBodyResIdArray.put(2, R.mipmap.ic_driverlicense_handheld)
        mTradeGuideTitleResIdArray.put(0, R.string.btr_id_cover_page)
        mTradeGuideTitleResIdArray.put(1, R.string.btr_id_info_page)
        mTradeGuideTitleResIdArray.put(2, R.string.btr_id_photo_page)
        mTradeGuideContentResIdArray.put(0, R.string.btr_guide_kyc_subtitle_01)
        // Steps 0 and 1 share the same content string.
        mTradeGuideContentResIdArray.put(1, R.string.btr_guide_kyc_subtitle_01)
        mTradeGuideContentResIdArray.put(2, R.string.btr_guide_kyc_subtitle_03)
    }

    override fun finalPageNextStepButtonText() = R.string.got_it

    override fun finalPageNextStepButtonEvent() {
    }

    companion object {
        const val IS_FROM_START_CONTRACT_TRADE_EXAM_DIALOG = "is_from_start_contract_trade_exam_dialog"
    }
}
