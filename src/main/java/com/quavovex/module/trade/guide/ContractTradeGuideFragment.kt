package com.quavovex.module.trade.guide

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.open.OpenContractTradeFragment
import com.quavovex.www.quavovex_library.utils.LanguageUtils

/**
 * Guide for contract trading: seven steps, each keyed 0 to 6 in the body, title and content
 * arrays, so all three must stay the same length and keyed alike.
 */
class ContractTradeGuideFragment: TradeGuideBaseFragment() {
    private var mIsFromStartContractTradeExamDialog: Boolean = false

    override fun initData() {
        arguments?.apply {
            // Inside the null check, requireArguments() cannot throw; a missing key falls back to
            // false.
            mIsFromStartContractTradeExamDialog = requireArguments().getBoolean(IS_FROM_START_CONTRACT_TRADE_EXAM_DIALOG, false)
        }
        mTradeGuideBgResId = R.drawable.bg_contract_trade_guide
        // Only the step images differ by language; titles and content are string resources and
        // follow the locale on their own.
        if (LanguageUtils.isLangCn()) {
            mTradeGuideBodyResIdArray.put(0, R.drawable.body_contract_trade_guide_step_1_cn)
            mTradeGuideBodyResIdArray.put(1, R.drawable.body_contract_trade_guide_step_2_cn)
            mTradeGuideBodyResIdArray.put(2, R.drawable.body_contract_trade_guide_step_3_cn)
            mTradeGuideBodyResIdArray.put(3, R.drawable.body_contract_trade_guide_step_4_cn)
            mTradeGuideBodyResIdArray.put(4, R.drawable.body_contract_trade_guide_step_5_cn)
            mTradeGuideBodyResIdArray.put(5, R.drawable.body_contract_trade_guide_step_6_cn)
            mTradeGuideBodyResIdArray.put(6, R.drawable.body_contract_trade_guide_step_7_cn)
        } else {
            mTradeGuideBodyResIdArray.put(0, R.drawable.body_contract_trade_guide_step_1_en)
            mTradeGuideBodyResIdArray.put(1, R.drawable.body_contract_trade_guide_step_2_en)
            mTradeGuideBodyResIdArray.put(2, R.drawable.body_contract_trade_guide_step_3_en)
            mTradeGuideBodyResIdArray.put(3, R.drawable.body_contract_trade_guide_step_4_en)
            mTradeGuideBodyResIdArray.put(4, R.drawable.body_contract_trade_guide_step_5_en)
            mTradeGuideBodyResIdArray.put(5, R.drawable.body_contract_trade_guide_step_6_en)
            mTradeGuideBodyResIdArray.put(6, R.drawable.body_contract_trade_guide_step_7_en)
        }
        mTradeGuideTitleResIdArray.put(0, R.string.contract_trade_guide_title_step_1)
        mTradeGuideTitleResIdArray.put(1, R.string.contract_trade_guide_title_step_2)
        mTradeGuideTitleResIdArray.put(2, R.string.contract_trade_guide_title_step_3)
        mTradeGuideTitleResIdArray.put(3, R.string.contract_trade_guide_title_step_4)
        mTradeGuideTitleResIdArray.put(4, R.string.contract_trade_guide_title_step_5)
        mTradeGuideTitleResIdArray.put(5, R.string.contract_trade_guide_title_step_6)
        mTradeGuideTitleResIdArray.put(6, R.string.contract_trade_guide_title_step_7)
        mTradeGuideContentResIdArray.put(0, R.string.contract_trade_guide_content_step_1)
        mTradeGuideContentResIdArray.put(1, R.string.contract_trade_guide_content_step_2)
        mTradeGuideContentResIdArray.put(2, R.string.contract_trade_guide_content_step_3)
        mTradeGuideContentResIdArray.put(3, R.string.contract_trade_guide_content_step_4)
        mTradeGuideContentResIdArray.put(4, R.string.contract_trade_guide_content_step_5)
        mTradeGuideContentResIdArray.put(5, R.string.contract_trade_guide_content_step_6)
        mTradeGuideContentResIdArray.put(6, R.string.contract_trade_guide_content_step_7)
    }

    /**
     * When opened from the exam dialog, the last page's button starts the exam; otherwise it keeps
     * the base text.
     */
    override fun finalPageNextStepButtonText() = if (mIsFromStartContractTradeExamDialog) {
        R.string.btr_start_open_contract_trade_exam
    } else {
        super.finalPageNextStepButtonText()
    }

    /**
     * Outside the exam-dialog flow the last button does nothing here.
     */
    override fun finalPageNextStepButtonEvent() {
        if (mIsFromStartContractTradeExamDialog) {
            OpenContractTradeFragment.startExam(requireActivity())
        }
    }

    companion object {
        const val IS_FROM_START_CONTRACT_TRADE_EXAM_DIALOG = "is_from_start_contract_trade_exam_dialog"
    }
}
