package com.quavovex.module.trade.guide

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.RxBaseFragment

/**
 * Shows one step of the trade guide; every value comes from the arguments bundle under the
 * companion keys.
 */
class TradeGuideItemFragment : RxBaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_item_trade_guide

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        // Without arguments this renders "null"; a missing key reads as 0.
        requireView().findViewById<TextView>(R.id.tv_spot_trade_guide_step_index).text = arguments?.getInt(TRADE_GUIDE_STEP_INDEX).toString()
        requireView().findViewById<TextView>(R.id.tv_spot_trade_guide_step_count).text = "/" + arguments?.getInt(TRADE_GUIDE_STEP_COUNT)
        // The three resource ids are required: no arguments throws here, and a missing key passes
        // 0, which is not a valid resource.
        requireView().findViewById<ImageView>(R.id.iv_spot_trade_guide_body).setImageResource(arguments?.getInt(TRADE_GUIDE_BODY_RES_ID)!!)
        requireView().findViewById<TextView>(R.id.tv_spot_trade_guide_title).setText(arguments?.getInt(TRADE_GUIDE_TITLE_RES_ID)!!)
        requireView().findViewById<TextView>(R.id.tv_spot_trade_guide_content).setText(arguments?.getInt(TRADE_GUIDE_CONTENT_RES_ID)!!)
    }

    override fun initToolbar() {
    }

    override fun initData() {
    }

    /**
     * Keys the caller must put into the fragment's arguments before it is shown.
     */
    companion object {
        const val TRADE_GUIDE_STEP_INDEX = "TRADE_GUIDE_STEP_INDEX"
        const val TRADE_GUIDE_STEP_COUNT = "TRADE_GUIDE_STEP_COUNT"
        const val TRADE_GUIDE_BODY_RES_ID = "TRADE_GUIDE_BODY_RES_ID"
        const val TRADE_GUIDE_TITLE_RES_ID = "TRADE_GUIDE_TITLE_RES_ID"
        const val TRADE_GUIDE_CONTENT_RES_ID = "TRADE_GUIDE_CONTENT_RES_ID"
    }
}
