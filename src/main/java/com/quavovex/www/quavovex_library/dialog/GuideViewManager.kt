package com.quavovex.www.quavovex_library.dialog

import android.view.View

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity

import com.frank.www.base_library.utils.ui.DensityUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.frank.www.base_library.widget.guideview.GuideNotifyView
import com.frank.www.base_library.widget.guideview.GuideViewBundle
import com.frank.www.base_library.widget.guideview.GuideViewFragment

//新手引导框封装
object GuideViewManager {

    /**
     * 显示新手引导框
     * @param activity: FragmentActivity
     * @param target: 要设置引导的view
     * @param customViewRes 自定义的view ; 实现：GuideViewBundle.GuideViewHideListener 接口的方式 退出新手引导页
     * @param listener: 隐藏引导框的监听；例如：隐藏了之后，开启其他的显示新手引导
     */
    fun showCustomGuideView(activity: FragmentActivity, target: View, @LayoutRes customViewRes: Int,
                      listener: GuideViewBundle.GuideViewHideListener) = showCustomGuideView(activity, target, customViewRes, 0, listener)


    /**
     * 显示新手引导框
     * @param activity: FragmentActivity
     * @param target: 要设置引导的view
     * @param stringRes: 显示的提示字符串
     * @param textSize: 字体大小
     * @param listener: 隐藏引导框的监听；例如：隐藏了之后，开启其他的显示新手引导
     */
    fun showGuideNotify(activity: FragmentActivity, target: View, stringRes: Int,
                         textSize: Float, listener: GuideViewBundle.GuideViewHideListener) {
        // Only a target that is currently VISIBLE gets a guide; for INVISIBLE or GONE the call
        // returns before any fragment is built, so the listener is never invoked and a chained
        // next guide will not start.
        if (target.visibility != View.VISIBLE) return

        //提示View
        val hintView = GuideNotifyView(activity)
        hintView.setContent(stringRes)//提示文字
        hintView.setContentTextSize(textSize)//文字大小
        hintView.setTargetView(target)
        // The indicator is shifted 1dp left; this and the other dp values are converted to pixels
        // per device density, so the visual offset stays the same across screens.
        hintView.setIndicatorViewOffsetX(-ScreenUtils.dp2px(activity, 1f))//指示器

        // The same 7dp pixel size is used on all four sides of the target's transparent space.
        val mSize = DensityUtils.dp2px(7f)
        // The hint sits in direction 1 with a negative top and right margin, pulling it 3dp up and
        // 43dp right relative to the target.
        val guideBundle: GuideViewBundle = GuideViewBundle.Builder()
            .setTargetView(target) //设置目标view
            .setOutlineType(2) //外部轮廓类型
            .setOutlineRoundRectRadius(DensityUtils.dp2px(12f)) //设置外部轮廓圆角
            .setHintViewMargin(0, -DensityUtils.dp2px(3f), -DensityUtils.dp2px(43f), 0) //设置说明view相当于目标View的边距
            .setHintView(hintView) //设置说明view
            .setTransparentSpace(mSize, mSize, mSize, mSize)
            .setHintViewDirection(1) //设置说明View的方向
            .setGuideViewHideListener(listener)
            .build()

        // The fragment is not cancelable, so the guide ends only through the hide listener path;
        // every guide in this object is shown under the tag "hit".
        GuideViewFragment.Builder()
            .addGuidViewBundle(guideBundle)
            .setCancelable(false)
            .build()
            .show(activity.supportFragmentManager, "hit")
    }



    /**
     * 显示新手引导框
     * @param activity: FragmentActivity
     * @param target: 要设置引导的view
     * @param stringRes: 显示的提示字符串
     * @param listener: 隐藏引导框的监听；例如：隐藏了之后，开启其他的显示新手引导
     */
    fun showGuideNotify2(activity: FragmentActivity, target: View, stringRes: Int,
                        textSize: Float, listener: GuideViewBundle.GuideViewHideListener) {

        //提示View
        val hintView = GuideNotifyView(activity, 3)
        // Unlike showGuideNotify, this variant shows even when the target is not VISIBLE.
        hintView.setContent(stringRes)//提示文字
        hintView.setTargetView(target)
        hintView.setContentTextSize(textSize)//文字大小
        // The indicator moves 10dp left here instead of 1dp, matching the hint view created with
        // type 3.
        hintView.setIndicatorViewOffsetX(-ScreenUtils.dp2px(activity, 10f))//指示器

        val mSize = DensityUtils.dp2px(7f)
        // The right margin depends on screen width: on a 1080px screen at 3x density it is -1080 +
        // 150 = -930px, so the hint's position shifts with the device width.
        val guideBundle: GuideViewBundle = GuideViewBundle.Builder()
            .setTargetView(target) //设置目标view
            .setOutlineType(2) //外部轮廓类型
            .setOutlineRoundRectRadius(DensityUtils.dp2px(12f)) //设置外部轮廓圆角
            .setHintViewMargin(0, 0, -ScreenUtils.getScreenWidth(activity) + DensityUtils.dp2px(50f), -DensityUtils.dp2px(3f)) //设置说明view相当于目标View的边距
            .setHintView(hintView) //设置说明view
            .setTransparentSpace(mSize, mSize, mSize, mSize)
            .setHintViewDirection(3) //设置说明View的方向
            .setGuideViewHideListener(listener)
            .build()

        GuideViewFragment.Builder()
            .addGuidViewBundle(guideBundle)
            .setCancelable(false)
            .build()
            .show(activity.supportFragmentManager, "hit")
    }




    /**
     * 显示新手引导框
     * @param activity: FragmentActivity
     * @param target: 要设置引导的view
     * @param stringRes: 显示的提示字符串
     * @param listener: 隐藏引导框的监听；例如：隐藏了之后，开启其他的显示新手引导
     */
    fun showGuideNotify3(activity: FragmentActivity, target: View, stringRes: Int, listener: GuideViewBundle.GuideViewHideListener) {

        //提示View
        val hintView = GuideNotifyView(activity)
        // No text size is set, so the hint view keeps its own default size.
        hintView.setContent(stringRes)//提示文字
        hintView.setTargetView(target)
        hintView.setIndicatorViewOffsetX(-ScreenUtils.dp2px(activity, 1f))//指示器

        val mSize = DensityUtils.dp2px(7f)
        val guideBundle: GuideViewBundle = GuideViewBundle.Builder()
            .setTargetView(target) //设置目标view
            .setOutlineType(2) //外部轮廓类型
            .setOutlineRoundRectRadius(DensityUtils.dp2px(12f)) //设置外部轮廓圆角
            .setHintViewMargin(0, -DensityUtils.dp2px(3f), -DensityUtils.dp2px(43f), 0) //设置说明view相当于目标View的边距
            .setHintView(hintView) //设置说明view
            .setTransparentSpace(mSize, mSize, mSize, mSize)
            .setHintViewDirection(1) //设置说明View的方向
            .setGuideViewHideListener(listener)
            .build()

        GuideViewFragment.Builder()
            .addGuidViewBundle(guideBundle)
            .setCancelable(false)
            .build()
            .show(activity.supportFragmentManager, "hit")
    }


    /**
     * 显示新手引导框
     * @param activity: FragmentActivity
     * @param target: 要设置引导的view
     * @param customViewRes 自定义的view ; 实现：GuideViewBundle.GuideViewHideListener 接口的方式 退出新手引导页
     * @param hintDirection 显示的方向
     * @param listener: 隐藏引导框的监听；例如：隐藏了之后，开启其他的显示新手引导
     */
    fun showCustomGuideView(activity: FragmentActivity, target: View,
        @LayoutRes customViewRes: Int, hintDirection: Int,
        listener: GuideViewBundle.GuideViewHideListener) {

        // Only a VISIBLE target is guided; otherwise nothing is shown and the listener never
        // fires.
        if (target.visibility != View.VISIBLE) return

        //提示View
        val hintView = GuideNotifyView(activity)
        hintView.setContentView(customViewRes)
        hintView.setTargetView(target)
        hintView.setIndicatorViewOffsetX(-ScreenUtils.dp2px(activity, 1f))

        val mSize = DensityUtils.dp2px(7f)
        // hintDirection is accepted but the bundle always uses direction 1, so whatever value is
        // passed does not change where the hint appears.
        val guideBundle: GuideViewBundle = GuideViewBundle.Builder()
            .setTargetView(target) //设置目标view
            .setOutlineType(2) //外部轮廓类型
            .setOutlineRoundRectRadius(DensityUtils.dp2px(12f)) //设置外部轮廓圆角
            .setHintViewMargin(0, -DensityUtils.dp2px(3f), -DensityUtils.dp2px(43f), 0) //设置说明view相当于目标View的边距
            .setHintView(hintView) //设置说明view
            .setTransparentSpace(mSize, mSize, mSize, mSize)
            .setHintViewDirection(1) //设置说明View的方向
            .setGuideViewHideListener(listener)
            .build()

        GuideViewFragment.Builder()
            .addGuidViewBundle(guideBundle)
            .setCancelable(false)
            .build()
            .show(activity.supportFragmentManager, "hit")
    }
}
