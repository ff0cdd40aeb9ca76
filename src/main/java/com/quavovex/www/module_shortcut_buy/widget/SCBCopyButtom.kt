package com.quavovex.www.module_shortcut_buy.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import com.quavovex.www.module_shortcut_buy.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SCBCopyButtom @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ImageView(context, attrs, defStyleAttr){

    private var mListener: View.OnClickListener? = null
    private var mAnim: ScaleAnimation? = null

    init {
        this.setImageResource(R.drawable.scb_vector_icon_copy)
        super.setOnClickListener {
            anim()
            mListener?.onClick(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun anim() {
        if(mAnim == null)   {
            mAnim = AnimationUtils.loadAnimation(context, R.anim.scale_anim) as ScaleAnimation
            mAnim!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    setImageResource(R.drawable.scb_vector_icon_copy)
                }

                override fun onAnimationStart(animation: Animation?) {
                    setImageResource(R.drawable.scb_vector_icon_copy_focus)
                }

            })
        }

        startAnimation(mAnim)
    }


    override fun setOnClickListener(l: OnClickListener?) {
        mListener = l
    }
}
