package com.quavovex.module.fund.recharge

import android.content.Context
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.view.guide.GuidePageOneView
import com.quavovex.www.quavovex_library.view.guide.RechargeMenuPop
import com.frank.www.base_library.utils.ui.DensityUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.frank.www.base_library.widget.guideview.GuideNotifyView
import com.frank.www.base_library.widget.guideview.GuideOptView
import com.frank.www.base_library.widget.guideview.GuideViewBundle
import com.frank.www.base_library.widget.guideview.GuideViewFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Drives a one-time deposit guide: an intro notice, then three numbered pages, then a short menu
 * popup. targetViewOne to targetViewThree are highlighted in that order, and scroll_view is
 * scrolled so each one is on screen.
 */
class RechargeGuideManager(val mContext: Context, var scroll_view: ScrollView, val targetViewOne: View, val targetViewTwo: View, val targetViewThree: View, val menuImg: View) {

    fun judgeShowGuideNotify(fragmentManager: FragmentManager, targetView: View) {
        if (SharedStatusUtils.getShowRechargeGuide()) {
            // The flag is cleared before the guide is shown, so the guide is offered only once
            // even if the user leaves partway through or the app closes.
            SharedStatusUtils.setShowRechargeGuide(false)
            showGuideNotify(fragmentManager, targetView)
        }
    }

    /**
     * Intro step. The opt view either starts page 1 or, via its jump listener, ends the guide
     * without showing any page.
     */
    fun showGuideNotify(fragmentManager: FragmentManager, targetView: View) {
        // 7 - 0f evaluates to 7f, so the cut-out around the target is 7 dp larger on every side.
        // The same value is used on every page.
        val padding = DensityUtils.dp2px(7 - 0f)
        val builder = GuideViewFragment.Builder().setCancelable(false)
        val hintVG = GuideNotifyView(mContext).apply {
            setContent(R.string.new_user_guide_notify)
            setContentMaxWidth(ScreenUtils.dp2px(mContext, 320f))
            setTargetView(targetView)
        }
        val optVG = GuideOptView(mContext)
        builder.addGuidViewBundle(GuideViewBundle.Builder()
                .setTargetView(targetView)
                .setOutlineType(2)
                .setOutlineRoundRectRadius(DensityUtils.dp2px(2f))
                .setHintViewMargin(0, -DensityUtils.dp2px(3f), -DensityUtils.dp2px(28f), 0)
                .setHintView(hintVG)
                .setOptView(optVG)
                .setTransparentSpace(padding, padding, padding, padding)
                .setDismissOnClicked(false)
                .setHintViewDirection(1)
                .build())
        val fragment = builder.build()
        fragment.show(fragmentManager, "hit")
        // Listeners are attached after show(); they run on later clicks, so fragment is already
        // shown when dismiss() is called.
        optVG.onClickOptViewListener = View.OnClickListener { view ->
            fragment.dismiss()
            showGuideNotifyPage1(fragmentManager, targetViewOne)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        optVG.onClickOptJumpListener = View.OnClickListener { view ->
            fragment.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Page 1 of 3. It has no back button because the intro notice is not part of the numbered
     * pages.
     */
    fun showGuideNotifyPage1(fragmentManager: FragmentManager, targetView: View) {
        scroll_view.smoothScrollTo(0, 0)
        val padding = DensityUtils.dp2px(7 - 0f)
        val builder = GuideViewFragment.Builder().setCancelable(false)
        val hintVG = GuidePageOneView(mContext, 3)
        val skipText = mContext.getString(R.string.lab_skip_boot)
        val jumpView = TextView(mContext)
        // The counter text is appended straight after the localized skip label, so page 1 reads as
        // the label followed by "1/3".
        jumpView.text = "$skipText" + "1/3"
        jumpView.textSize = 14f
        jumpView.setTextColor(ContextCompat.getColor(mContext, R.color.tc_button))
        hintVG.setContent(R.string.lab_recharge_guide_1)
        hintVG.setContentMaxWidth(ScreenUtils.dp2px(mContext, 336f))
        hintVG.setTargetView(targetView)
        builder.addGuidViewBundle(GuideViewBundle.Builder()
                .setTargetView(targetView)
                .setOutlineType(2)
                .setOutlineRoundRectRadius(DensityUtils.dp2px(2f))
                .setHintViewMargin(0, DensityUtils.dp2px(3f), -DensityUtils.dp2px(43f), 0)
                .setHintView(hintVG)
                .setJumpView(jumpView)
                .setTransparentSpace(padding, padding, padding, padding)
                .setDismissOnClicked(false)
                .setHintViewDirection(3)
                .build())
        val fragment = builder.build()
        jumpView.setOnClickListener {
            fragment.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // GONE rather than INVISIBLE, so the hidden back button takes no space in the hint layout.
        hintVG.findViewById<View>(R.id.pop_btn_back).visibility = View.GONE
        hintVG.findViewById<View>(R.id.tv_next).setOnClickListener {
            fragment.dismiss()
            showGuideNotifyPage2(fragmentManager, targetViewTwo)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The show is delayed 100 ms so the smooth scroll to the top can settle before the overlay
        // measures where targetViewOne sits; showing at once could outline its pre-scroll
        // position.
        scroll_view.postDelayed(Runnable { fragment.show(fragmentManager, "hit") }, 100)
    }

    /**
     * Page 2 scrolls down by 150 dp so targetViewTwo is brought into view before it is
     * highlighted.
     */
    fun showGuideNotifyPage2(fragmentManager: FragmentManager, targetView: View) {
        scroll_view.smoothScrollTo(0, DensityUtils.dp2px(150f))
        val padding = DensityUtils.dp2px(7 - 0f)
        val builder = GuideViewFragment.Builder().setCancelable(false)
        val hintVG = GuidePageOneView(mContext, 3)
        val skipText = mContext.getString(R.string.lab_skip_boot)
        val jumpView = TextView(mContext)
        jumpView.text = "$skipText" + "2/3"
        jumpView.textSize = 14f
        jumpView.setTextColor(ContextCompat.getColor(mContext, R.color.tc_button))
        hintVG.setContent(R.string.lab_recharge_guide_2)
        hintVG.setContentMaxWidth(ScreenUtils.dp2px(mContext, 336f))
        hintVG.setTargetView(targetView)
        builder.addGuidViewBundle(GuideViewBundle.Builder()
                .setTargetView(targetView)
                .setOutlineType(2)
                .setOutlineRoundRectRadius(DensityUtils.dp2px(2f))
                .setHintViewMargin(0, DensityUtils.dp2px(3f), -DensityUtils.dp2px(43f), 0)
                .setHintView(hintVG)
                .setJumpView(jumpView)
                .setTransparentSpace(padding, padding, padding, padding)
                .setDismissOnClicked(false)
                .setHintViewDirection(3)
                .build())
        val fragment = builder.build()
        jumpView.setOnClickListener {
            fragment.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Back and Next each dismiss this page before building the neighbouring page, so only one
        // guide fragment is shown at a time.
        hintVG.findViewById<View>(R.id.pop_btn_back).setOnClickListener {
            fragment.dismiss()
            showGuideNotifyPage1(fragmentManager, targetViewOne)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        hintVG.findViewById<View>(R.id.tv_next).setOnClickListener {
            fragment.dismiss()
            showGuideNotifyPage3(fragmentManager, targetViewThree)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Same 100 ms delay as page 1, letting the scroll to 150 dp finish before the overlay
        // locates targetViewTwo.
        scroll_view.postDelayed(Runnable { fragment.show(fragmentManager, "hit") }, 100)
    }

    /**
     * The last page has no skip view, and no scroll or delay before show(), so targetViewThree is
     * highlighted at the current scroll position. GuidePageOneView gets 4 here, where pages 1 and
     * 2 pass 3.
     */
    fun showGuideNotifyPage3(fragmentManager: FragmentManager, targetView: View) {
        val padding = DensityUtils.dp2px(7 - 0f)
        val builder = GuideViewFragment.Builder().setCancelable(false)
        val hintVG = GuidePageOneView(mContext, 4)
        hintVG.setContent(R.string.lab_tip_recharge_guide_3)
        hintVG.setContentMaxWidth(ScreenUtils.dp2px(mContext, 336f))
        hintVG.setTargetView(targetView)
        builder.addGuidViewBundle(GuideViewBundle.Builder()
                .setTargetView(targetView)
                .setOutlineType(2)
                .setOutlineRoundRectRadius(DensityUtils.dp2px(2f))
                .setHintViewMargin(0, DensityUtils.dp2px(3f), -DensityUtils.dp2px(43f), 0)
                .setHintView(hintVG)
                .setTransparentSpace(padding, padding, padding, padding)
                .setDismissOnClicked(false)
                .setHintViewDirection(1)
                .build())
        val fragment = builder.build()
        hintVG.findViewById<View>(R.id.pop_btn_back).setOnClickListener {
            fragment.dismiss()
            showGuideNotifyPage2(fragmentManager, targetViewTwo)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        hintVG.findViewById<TextView>(R.id.tv_next).let {
            // On the final page the Next button is relabelled as the done action.
            it.setText(R.string.row_record_done)
            it.setOnClickListener {
                // Scrolling back to the top before the popup is shown keeps menuImg, its anchor,
                // in view.
                scroll_view.smoothScrollTo(0, 0)
                fragment.dismiss()
                showPop()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        fragment.show(fragmentManager, "hit")
    }

    /**
     * Shows the menu popup anchored to menuImg and dismisses it after 2000 ms, so it closes by
     * itself without any tap.
     */
    fun showPop() {
        val showPop = RechargeMenuPop(mContext)
        showPop.showPopupWindow(menuImg)
        menuImg.postDelayed(Runnable {
            showPop.dismiss()
        }, 2000)
    }

}
