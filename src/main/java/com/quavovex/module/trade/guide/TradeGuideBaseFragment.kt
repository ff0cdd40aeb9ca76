package com.quavovex.module.trade.guide

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.widget.BottomSheetDialog
import kotlinx.android.synthetic.main.fragment_base_trade_guide.*

abstract class TradeGuideBaseFragment : RxBaseFragment() {
    companion object {
        const val PAGE_INDEX = "PAGE_INDEX"
    }

    var mTradeGuideBgResId = 0

    // Subclasses must fill these arrays before initViews runs, because the adapter snapshots them
    // at construction.
    val mTradeGuideBodyResIdArray by lazy { SparseArray<Int>() }
    val mTradeGuideTitleResIdArray by lazy { SparseArray<Int>() }
    val mTradeGuideContentResIdArray by lazy { SparseArray<Int>() }

    private val mOnPageChangeCallback by lazy { OnPageChangeCallback() }
    // The dialog is looked up by this fragment's class, so each guide subclass finds its own
    // sheet.
    private val mBottomSheetDialog by lazy { BottomSheetDialog.getByTag(requireActivity(), javaClass) }

    override fun getLayoutId() = R.layout.fragment_base_trade_guide

    override fun initViews(state: Bundle?) {
        vp_content.adapter =
            FragmentAdapter(
                requireActivity(),
                mTradeGuideBodyResIdArray,
                mTradeGuideTitleResIdArray,
                mTradeGuideContentResIdArray
            )
        vp_content.setPageTransformer(ZoomOutPageTransformer())
        vp_content.registerOnPageChangeCallback(mOnPageChangeCallback)
        vp_content.isUserInputEnabled = true

        // Set after the callback is registered so the buttons for the starting page are wired.
        // Without PAGE_INDEX this falls back to the first page.
        vp_content.currentItem = arguments?.getInt(PAGE_INDEX) ?: 0
        iv_trade_guide_bg.setImageResource(mTradeGuideBgResId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered here because the callback reads view references that go away with the view.
        vp_content.unregisterOnPageChangeCallback(mOnPageChangeCallback)
    }

    override fun initToolbar() {}

    @StringRes
    open fun finalPageNextStepButtonText(): Int {
        return R.string.trade_guide_finish
    }

    open fun finalPageNextStepButtonEvent() {

    }

    class FragmentAdapter(
        fragmentActivity: FragmentActivity,
        tradeGuideBodyResIdArray: SparseArray<Int>,
        tradeGuideTitleResIdArray: SparseArray<Int>,
        tradeGuideContentResIdArray: SparseArray<Int>
    ) : FragmentStateAdapter(fragmentActivity) {

        private val fragments: SparseArray<TradeGuideItemFragment> = SparseArray()

        init {
            // Page count comes from the body array only; title and content must hold entries at
            // every index 0..size-1, otherwise unboxing a missing Int entry throws when the
            // argument bundle is built.
            for (index in 0 until tradeGuideBodyResIdArray.size()) {
                fragments.put(
                    index,
                    TradeGuideItemFragment().apply {
                        arguments = Bundle().apply {
                            // Step index is one-based for display, e.g. page 0 of 3 is passed as
                            // step 1 of 3.
                            putInt("TRADE_GUIDE_STEP_INDEX", index + 1)
                            putInt("TRADE_GUIDE_STEP_COUNT", tradeGuideBodyResIdArray.size())
                            putInt("TRADE_GUIDE_BODY_RES_ID", tradeGuideBodyResIdArray[index])
                            putInt("TRADE_GUIDE_TITLE_RES_ID", tradeGuideTitleResIdArray[index])
                            putInt("TRADE_GUIDE_CONTENT_RES_ID", tradeGuideContentResIdArray[index])
                        }
                    })
            }
        }

        /**
         * Returns the instances built in init instead of new ones, so each page's arguments are
         * fixed when the adapter is constructed.
         */
        override fun createFragment(position: Int): Fragment = fragments[position]

        override fun getItemCount() = fragments.size()
    }

    inner class OnPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            when (position) {
                0 -> {
                    // On the first page the previous button dismisses the dialog instead of going
                    // back.
                    tv_btn_pre_step_trade_guide.setText(R.string.trade_guide_jump)
                    tv_btn_next_step_trade_guide.setText(R.string.trade_guide_next_step)
                    tv_btn_pre_step_trade_guide.setOnClickListener {
                        mBottomSheetDialog.dismiss()
                    }
                    tv_btn_next_step_trade_guide.setOnClickListener {
                        vp_content.setCurrentItem(position + 1, true)
                    }
                }
                // A guide with a single page matches 0 first, so it shows "jump"/"next" and its
                // next button targets a page that does not exist; the finish event only runs from
                // the last page of a guide with two or more.
                mTradeGuideBodyResIdArray.size() - 1 -> {
                    tv_btn_pre_step_trade_guide.setText(R.string.trade_guide_pre_step)
                    tv_btn_next_step_trade_guide.setText(finalPageNextStepButtonText())
                    tv_btn_pre_step_trade_guide.setOnClickListener {
                        vp_content.setCurrentItem(position - 1, true)
                    }
                    tv_btn_next_step_trade_guide.setOnClickListener {
                        // The subclass hook runs before the dialog is dismissed.
                        finalPageNextStepButtonEvent()
                        mBottomSheetDialog.dismiss()
                    }
                }
                else -> {
                    tv_btn_pre_step_trade_guide.setText(R.string.trade_guide_pre_step)
                    tv_btn_next_step_trade_guide.setText(R.string.trade_guide_next_step)
                    tv_btn_pre_step_trade_guide.setOnClickListener {
                        vp_content.setCurrentItem(position - 1, true)
                    }
                    tv_btn_next_step_trade_guide.setOnClickListener {
                        vp_content.setCurrentItem(position + 1, true)
                    }
                }
            }
        }
    }

    class ZoomOutPageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width
            val pageHeight = view.height

            when {
                position < -1 -> view.alpha = 0f //[-Infinity,-1) 页面完全不可见
                position <= 1 -> { // [-1,1]
                    // Scale falls linearly with distance from center and is floored at MIN_SCALE,
                    // e.g. position 0.5 gives 0.85, since 0.5 is below the floor.
                    val scaleFactor =
                        MIN_SCALE.coerceAtLeast(1 - kotlin.math.abs(position))

                    view.translationX = if (position < 0) {
                        // Shifts the shrunk page back toward the center so neighbours stay close;
                        // the height term reduces that shift by a quarter of the height shrink.
                        pageWidth * (1 - scaleFactor) / 2 - pageHeight * (1 - scaleFactor) / 2 / 2
                    } else {
                        -pageWidth * (1 - scaleFactor) / 2 + pageHeight * (1 - scaleFactor) / 2 / 2
                    }
                    view.scaleX = scaleFactor
                    view.scaleY = scaleFactor

                    // Maps scale linearly onto alpha, so MIN_SCALE gives MIN_ALPHA and full scale
                    // gives 1.
                    view.alpha = (
                            MIN_ALPHA + (((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)) * (1 - MIN_ALPHA))
                            )
                }
                else -> { // (1,+Infinity]
                    view.alpha = 0f //页面完全不可见
                }
            }
        }

        companion object {
            private const val MIN_SCALE = 0.85f
            private const val MIN_ALPHA = 0.5f
        }
    }
}
