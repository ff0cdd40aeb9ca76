package com.quavovex.module.trade.spot

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.view.guide.GuidePageOneView
import com.quavovex.www.quavovex_library.view.guide.RechargeMenuPop
import com.frank.www.base_library.utils.ui.DensityUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.frank.www.base_library.widget.guideview.GuideNotifyView
import com.frank.www.base_library.widget.guideview.GuideOptView
import com.frank.www.base_library.widget.guideview.GuideViewBundle
import com.frank.www.base_library.widget.guideview.GuideViewFragment

/**
 *  @Deacription: 现货界面新手引导
 */
class SpotGuideManager(val mContext: Context,val menuImg:View) {
    var isFirst=false

    private val screenHeight by lazy{ ScreenUtils.getScreenHeight(mContext) }
    private val screenWidth by lazy { ScreenUtils.getScreenWidth(mContext) }
    /**
     * One shared buffer reused by every page for getLocationOnScreen, holding x in [0] and y in
     * [1].
     */
    private val mTargetViewLocation by lazy { IntArray(2) }
    var mILocateView: ILocateView? = null
    private val listData = mutableListOf<GuidPageBean>()

    private fun locateView(tarView: View) {
        mILocateView?.locateView(tarView)
    }

    /**
     * Replaces the page list rather than appending, so the order given here is the page order.
     */
    fun addBeanList(list:List<GuidPageBean>){
        listData.clear()
        listData.addAll(list)
    }

    fun showGuideNotify(fragmentManager: FragmentManager,targetView:View) {
        val padding = DensityUtils.dp2px(7f)
        val guideViewFragmentBuilder = GuideViewFragment.Builder()
        val notifyView = GuideNotifyView(mContext)
        // The content view is re-anchored to the parent's end so the notify hint hugs the right
        // edge near the target.
        val layoutParams = notifyView.findViewById<View>(R.id.guideContentView)
            .layoutParams as ConstraintLayout.LayoutParams
        layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        notifyView.findViewById<View>(R.id.guideContentView).layoutParams = layoutParams
        notifyView.setContent(R.string.new_user_guide_notify)
        notifyView.setContentMaxWidth(ScreenUtils.dp2px(mContext, 320f))
        notifyView.setTargetView(targetView)
        val optView = GuideOptView(mContext)
        val guideViewBundle = GuideViewBundle.Builder()
                .setTargetView(targetView)
                .setOutlineType(2)
                .setOutlineRoundRectRadius(DensityUtils.dp2px(2f))
                .setHintViewMargin(0,-DensityUtils.dp2px(3f),-DensityUtils.dp2px(28f),0)
                .setHintView(notifyView).setOptView(optView)
                .setDismissOnClicked(false)
                .setTransparentSpace(padding, padding, padding, padding)
                .setHintViewDirection(1)
                .build()
        guideViewFragmentBuilder.addGuidViewBundle(guideViewBundle)
        val guideViewFragment = guideViewFragmentBuilder.build()
        guideViewFragment.show(fragmentManager, "hit")
        // Listeners are attached after show; each one dismisses the current fragment before
        // opening the next step so only one guide is on screen.
        optView.onClickOptViewListener = View.OnClickListener {
            guideViewFragment.dismiss()
            // Continuing from the notify starts the paged guide at index 0.
            showGuideNotifyPage1(fragmentManager,0)
        }
        optView.onClickOptJumpListener = View.OnClickListener {
            guideViewFragment.dismiss()
            showPop()
        }
    }

    fun showGuideNotifyPage1(fragmentManager: FragmentManager,index:Int) {
        // Throws if index is outside listData, so addBeanList must have supplied enough entries
        // before the guide starts.
        val bean = listData[index]
        bean.tarView.getLocationOnScreen(mTargetViewLocation)
        // Pages whose target lies off screen are skipped by returning early, so no guide is shown
        // and the whole sequence stops here rather than moving to the next index.
        if (mTargetViewLocation[0] < 0 || mTargetViewLocation[0] > screenWidth || mTargetViewLocation[1] < 0 || mTargetViewLocation[1] > screenHeight) {
            return
        }
        val padding = DensityUtils.dp2px(7f)
        val guideViewFragmentBuilder = GuideViewFragment.Builder().setCancelable(false)
        val pageOneView = GuidePageOneView(mContext,bean.directionView)
        val str= mContext.getString(R.string.lab_skip_boot)
        val tv= TextView(mContext)
        // The skip label carries a 1-based counter, e.g. index 2 of 5 entries reads as the label
        // followed by 3/5.
        tv.text="$str${index+1}/${listData.size}"
        tv.textSize = 14f
        tv.setTextColor(ContextCompat.getColor(mContext,R.color.tc_button))
        pageOneView.setContent(bean.content)
        pageOneView.setContentMaxWidth(ScreenUtils.dp2px(mContext, 336f))
        pageOneView.setTargetView(bean.tarView)
        val guideViewBundle = GuideViewBundle.Builder()
                .setTargetView(bean.tarView)
                .setOutlineType(2)
                .setOutlineRoundRectRadius(DensityUtils.dp2px(2f))
                .setHintViewMargin(0,DensityUtils.dp2px(3f),-DensityUtils.dp2px(43f),0)
                .setHintView(pageOneView)
                .setJumpView(tv)
                .setTransparentSpace(padding, padding, padding, padding)
                .setDismissOnClicked(false)
                .setHintViewDirection(bean.direction)
                .build()
        guideViewFragmentBuilder.addGuidViewBundle(guideViewBundle)
        val guideViewFragment = guideViewFragmentBuilder.build()

        tv.setOnClickListener {
            guideViewFragment.dismiss()
            showPop()
        }
        val ivBack = pageOneView.findViewById<View>(R.id.pop_btn_back)
        // The first page has no earlier page, so its back button is hidden instead of given a
        // listener.
        if (index == 0) {
            ivBack.visibility = View.GONE
        } else {
            ivBack.setOnClickListener {
                guideViewFragment.dismiss()
                showGuideNotifyPage1(fragmentManager,index-1)
            }
        }
        val tvNext = pageOneView.findViewById<TextView>(R.id.tv_next)
        // With two or more entries, the second-to-last page hands off to the end page, so the last
        // bean is only ever shown by showGuideNotifyPageEnd; with a single entry this never
        // matches and next asks for index 1, which is out of range.
        if (index==listData.size-2){
            tvNext.setOnClickListener {
                guideViewFragment.dismiss()
                showGuideNotifyPageEnd(fragmentManager,index+1)
            }
        }else{
            tvNext.setOnClickListener {
                guideViewFragment.dismiss()
                showGuideNotifyPage1(fragmentManager,index+1)
            }
        }
        // The observer is told about the target before the fragment is shown.
        locateView(bean.tarView)
        guideViewFragment.show(fragmentManager, "hit")
    }

    fun showGuideNotifyPageEnd(fragmentManager: FragmentManager,index: Int) {
        val bean = listData[index]
        bean.tarView.getLocationOnScreen(mTargetViewLocation)
        if (mTargetViewLocation[0] < 0 || mTargetViewLocation[0] > screenWidth || mTargetViewLocation[1] < 0 || mTargetViewLocation[1] > screenHeight) {
            return
        }
        val str= mContext.getString(R.string.lab_watch_it_again)
        val tv= TextView(mContext)
        tv.text=str
        tv.textSize = 14f
        tv.setTextColor(ContextCompat.getColor(mContext,R.color.tc_button))
        val padding = DensityUtils.dp2px(7f)
        val guideViewFragmentBuilder = GuideViewFragment.Builder().setCancelable(false)
        val pageOneView = GuidePageOneView(mContext,bean.directionView)
        pageOneView.setContent(bean.content)
        pageOneView.setContentMaxWidth(ScreenUtils.dp2px(mContext, 336f))
        pageOneView.setTargetView(bean.tarView)
        val guideViewBundle = GuideViewBundle.Builder()
                .setTargetView(bean.tarView)
                .setOutlineType(2)
                .setOutlineRoundRectRadius(DensityUtils.dp2px(2f))
                .setHintViewMargin(0,DensityUtils.dp2px(3f),-DensityUtils.dp2px(43f),0)
                .setHintView(pageOneView)
                .setJumpView(tv)
                .setTransparentSpace(padding, padding, padding, padding)
                .setDismissOnClicked(false)
                .setHintViewDirection(bean.direction)
                .build()
        guideViewFragmentBuilder.addGuidViewBundle(guideViewBundle)
        val guideViewFragment = guideViewFragmentBuilder.build()
        tv.setOnClickListener {
            guideViewFragment.dismiss()
            // Watching again restarts from page 0 without showing the pop.
            showGuideNotifyPage1(fragmentManager,0)
        }
        val ivBack = pageOneView.findViewById<View>(R.id.pop_btn_back)
        ivBack.setOnClickListener {
            guideViewFragment.dismiss()
            // Back from the end page returns to the previous paged step.
            showGuideNotifyPage1(fragmentManager,index-1)
        }
        val tvNext = pageOneView.findViewById<TextView>(R.id.tv_next)
        // On the end page the next button becomes a done button that closes the guide and shows
        // the pop.
        tvNext.setText(R.string.row_record_done)
        tvNext.setOnClickListener {
            guideViewFragment.dismiss()
            showPop()
        }
        locateView(bean.tarView)
        guideViewFragment.show(fragmentManager, "hit")
    }

    fun showPop(){
        // The pop is shown only while isFirst is true; callers must set it beforehand or skipping
        // and finishing show nothing.
        if (!isFirst){
            return
        }
        // Cleared before showing so the pop appears at most once per time isFirst is set,
        // whichever button ends the guide.
        isFirst=false
        val rechargeMenuPop=RechargeMenuPop(mContext)
        rechargeMenuPop.showPopupWindow(menuImg)
        // The pop dismisses itself after 2000 ms, posted on menuImg so it runs on that view's
        // thread.
        menuImg.postDelayed({rechargeMenuPop.dismiss()},2000)
    }

    /**
     * directionView is passed to GuidePageOneView, direction to the hint view direction.
     */
    data class GuidPageBean(var tarView:View,var content:String,var directionView:Int,var direction:Int)
}
