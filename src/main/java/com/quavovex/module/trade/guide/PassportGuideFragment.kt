package com.quavovex.module.trade.guide

import com.quavovex.module.trade.R
import com.frank.www.base_library.utils.MyLog

/**
 * Guide for passport photos: three steps keyed 0 to 2, sharing titles and content with the ID card
 * and driving licence guides.
 */
class PassportGuideFragment : TradeGuideBaseFragment() {
    private var mIsFromStartContractTradeExamDialog: Boolean = false

    override fun initData() {
        arguments?.apply {
            // Logs the raw page index argument; the value is not otherwise used here.
            MyLog.info("PAGE_INDEX", arguments?.get("PAGE_INDEX"))
            // Read but not used; the last button is always "got it" and does nothing.
            mIsFromStartContractTradeExamDialog =
                requireArguments().getBoolean(IS_FROM_START_CONTRACT_TRADE_EXAM_DIALOG, false)
        }
        mTradeGuideBgResId = R.drawable.bg_contract_trade_guide
        mTradeGuideBodyResIdArray.put(0, R.mipmap.ic_passport_front)
        mTradeGuideBodyResIdArray.put(1, R.mipmap.ic_passport_reverse)
        mTradeGuideBodyResIdArray.put(2, R.mipmap.ic_passport_handheld)
        mTradeGuideTitleResIdArray.put(0, R.string.btr_id_cover_page)
        mTradeGuideTitleResIdArray.put(1, R.string.btr_id_info_page)
        mTradeGuideTitleResIdArray.put(2, R.string.btr_id_photo_page)
        mTradeGuideContentResIdArray.put(0, R.string.btr_guide_kyc_subtitle_01)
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
