package com.quavovex.module.fund.withdraw

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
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

import java.util.ArrayList

/**
 * Drives the first-visit withdraw tutorial: an intro notice, then one highlighted step per target
 * view in listData order, ending with the coin menu popup.
 */
class WithdrawGuideManager(
    val mContext: Context,
    var scroll_view: NestedScrollView,
    val targetViewOne: View,//选择币种
    val targetViewTwo: View,//选择代币链
    val targetViewThree: View,//输入:代币链地址
    val targetViewFour: View,//输入：提币数量弹出框
    val targetViewFive: View,//提交按钮
    val menuImg: View        //提币图标
) {

    /**
     * Step order matters: the index passed between pages is a position here, index 3 triggers a
     * scroll, and the last entry is shown only by showGuideNotifyPageEnd.
     */
    val listData: List<GuidPageBean> by lazy {
        val listData = ArrayList<GuidPageBean>()
        listData.add(GuidPageBean(targetViewOne, mContext.getString(R.string.lab_choose_your_coin), 4, 4))
        listData.add(GuidPageBean(targetViewTwo, mContext.getString(R.string.lab_choose_your_chain), 4, 4))
        listData.add(GuidPageBean(targetViewThree, mContext.getString(R.string.lab_choose_your_address), 4, 4))
        listData.add(GuidPageBean(targetViewFour, mContext.getString(R.string.lab_choose_your_coin_amount), 3, 3))
        listData.add(GuidPageBean(targetViewFive, mContext.getString(R.string.tip_withdraw_guide_5), 4, 1))
        return@lazy listData
    }

    /**
     * 判断是否是第一次进入-划分新手引导页面
     */
    fun judgeShowGuideNotify(fragmentManager: FragmentManager, targetView: View) {
        // The flag is cleared before anything is shown, so the guide appears at most once even if
        // the user skips it or the page is left mid-way.
        if (SharedStatusUtils.getShowWithdrawGuide()) {
            SharedStatusUtils.setShowWithdrawGuide(false)
            showGuideNotify(fragmentManager, targetView)
        }
    }

    /**
     * 第一次进入展示开始之前的引导页面
     */
    fun showGuideNotify(fragmentManager: FragmentManager, targetView: View) {
        val margin_layout = DensityUtils.dp2px(7f)
        val builder = GuideViewFragment.Builder()
        val guideNotifyView = GuideNotifyView(mContext)
        val guideContentView: View = guideNotifyView.findViewById(R.id.guideContentView)
        val lp = guideContentView.layoutParams as ConstraintLayout.LayoutParams
        lp.startToStart = ConstraintLayout.LayoutParams.UNSET
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        guideContentView.layoutParams = lp
        guideNotifyView.setContent(R.string.new_user_guide_notify)
        guideNotifyView.setContentMaxWidth(ScreenUtils.dp2px(mContext, 320f))
        guideNotifyView.setTargetView(targetView)
        val guideOptView = GuideOptView(mContext)
        builder.addGuidViewBundle(
            GuideViewBundle.Builder()
                .setTargetView(targetView)
                .setOutlineType(2)
                .setOutlineRoundRectRadius(DensityUtils.dp2px(2f))
                .setHintViewMargin(0, -DensityUtils.dp2px(3f), -DensityUtils.dp2px(28f), 0)
                .setHintView(guideNotifyView)
                .setOptView(guideOptView)
                .setDismissOnClicked(false)
                .setTransparentSpace(margin_layout, margin_layout, margin_layout, margin_layout)
                .setHintViewDirection(1)
                .build()
        )
        val fragment = builder.build()
        fragment.show(fragmentManager, "hit")
        // The next button starts the step pages at index 0; the jump button only dismisses, so no
        // further step is shown.
        guideOptView.onClickOptViewListener = View.OnClickListener {
            fragment.dismiss()
            showGuideNotifyPage1(fragmentManager, 0)
        }
        guideOptView.onClickOptJumpListener = View.OnClickListener {
            fragment.dismiss()
        }
    }

    fun showGuideNotifyPage1(fragmentManager: FragmentManager, index: Int) {
        // Step index 3 (the amount field) sits lower on the page, so the scroll view moves down
        // 150dp; every other step scrolls back to the top so its target is on screen.
        if (index == 3) {
            scroll_view.smoothScrollTo(0, DensityUtils.dp2px(150f))
        } else {
            scroll_view.smoothScrollTo(0, 0)
        }
        val data = listData[index]
        // A hidden target ends the guide silently at this step, since there is nothing to outline;
        // the following steps are never reached.
        if (!data.tarView.isShown) {
            return
        }
        val margin_layout = DensityUtils.dp2px(7f)
        val builder = GuideViewFragment.Builder().setCancelable(false)
        val pop_guide_page = GuidePageOneView(mContext, data.directionView)
        val str = mContext.getString(R.string.lab_skip_boot)
        val sp = TextView(mContext)
        // Counter is 1-based, e.g. index 1 of 5 entries reads "2/5".
        sp.text = str + "" + (index + 1) + "/" + listData.size
        sp.textSize = 14f
        sp.setTextColor(ContextCompat.getColor(mContext, R.color.tc_button))
        pop_guide_page.setContent(data.content)
        pop_guide_page.setContentMaxWidth(ScreenUtils.dp2px(mContext, 336f))
        pop_guide_page.setTargetView(data.tarView)
        builder.addGuidViewBundle(
            GuideViewBundle.Builder()
                .setTargetView(data.tarView)
                .setOutlineType(2)
                .setOutlineRoundRectRadius(DensityUtils.dp2px(2f))
                .setHintViewMargin(0, DensityUtils.dp2px(3f), -DensityUtils.dp2px(43f), 0)
                .setHintView(pop_guide_page)
                .setJumpView(sp)
                .setTransparentSpace(margin_layout, margin_layout, margin_layout, margin_layout)
                .setDismissOnClicked(false)
                .setHintViewDirection(data.direction)
                .build()
        )
        val fragment = builder.build()
        sp.setOnClickListener {
            fragment.dismiss()
        }
        //返回按钮
        val pop_btn_back = pop_guide_page.findViewById<View>(R.id.pop_btn_back)
        // The first step has no previous page, so the back button is removed instead of pointing
        // at index -1.
        if (index == 0) {
            pop_btn_back.visibility = View.GONE
        } else {
            pop_btn_back.setOnClickListener {
                fragment.dismiss()
                showGuideNotifyPage1(fragmentManager, index - 1)
            }
        }
        val tv_next = pop_guide_page.findViewById<TextView>(R.id.tv_next)
        // From the second-to-last step, next hands off to the end page, which has no skip counter
        // and finishes with the coin menu.
        if (index == listData.size - 2) {
            tv_next.setOnClickListener {
                fragment.dismiss()
                showGuideNotifyPageEnd(fragmentManager, index + 1)
            }
        } else {
            tv_next.setOnClickListener {
                fragment.dismiss()
                showGuideNotifyPage1(fragmentManager, index + 1)
            }
        }
        // Shown after a short delay so the smooth scroll above can settle before the target's
        // position is taken for the outline.
        scroll_view.postDelayed({ fragment.show(fragmentManager, "hit") }, 100)
    }

    fun showGuideNotifyPageEnd(fragmentManager: FragmentManager, index: Int) {
        val data = listData[index]
        if (!data.tarView.isShown) {
            return
        }
        val margin_layout = DensityUtils.dp2px(7f)
        val builder = GuideViewFragment.Builder().setCancelable(false)
        val pop_guide_page = GuidePageOneView(mContext, data.directionView)
        pop_guide_page.setContent(data.content)
        pop_guide_page.setContentMaxWidth(ScreenUtils.dp2px(mContext, 336f))
        pop_guide_page.setTargetView(data.tarView)
        builder.addGuidViewBundle(
            GuideViewBundle.Builder()
                .setTargetView(data.tarView)
                .setOutlineType(2)
                .setOutlineRoundRectRadius(DensityUtils.dp2px(2f))
                .setHintViewMargin(0, DensityUtils.dp2px(3f), -DensityUtils.dp2px(43f), 0)
                .setHintView(pop_guide_page)
                .setTransparentSpace(margin_layout, margin_layout, margin_layout, margin_layout)
                .setDismissOnClicked(false)
                .setHintViewDirection(data.direction)
                .build()
        )
        // Without setCancelable(false) and a jump view, this page can only be left through back or
        // done.
        val fragment = builder.build()
        //返回按钮
        val pop_btn_back = pop_guide_page.findViewById<View>(R.id.pop_btn_back)
        pop_btn_back.setOnClickListener {
            fragment.dismiss()
            showGuideNotifyPage1(fragmentManager, index - 1)
        }
        val tv_next = pop_guide_page.findViewById<TextView>(R.id.tv_next)
        tv_next.setText(R.string.row_record_done)
        tv_next.setOnClickListener {
            // Resets the scroll before opening the popup anchored to menuImg.
            scroll_view.smoothScrollTo(0, 0)
            fragment.dismiss()
            showPop() //进行选择代币弹出项
        }
        scroll_view.postDelayed({ fragment.show(fragmentManager, "hit") }, 100)
    }

    //弹出选择币种框
    fun showPop() {
        val pop = RechargeMenuPop(mContext)
        pop.showPopupWindow(menuImg)
        // The coin menu is only a hint: it closes itself after 2 seconds.
        menuImg.postDelayed({
            pop.dismiss()
        }, 2000)
    }


    /**
     * data-class
     * 定义一个引导页面的内容
     */
    data class GuidPageBean(
        //要绘制的目标view
        var tarView: View,
        //要绘制的文字
        var content: String,
        //箭头方向
        var directionView: Int,
        //绘制方向
        var direction: Int
    )
}
