package com.frank.www.base_library.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.frank.www.base_library.R

/**
 * 弹窗基类
 */
abstract class BaseDialog : DialogFragment() {
    val TAG = "BaseDialog"
    open var anim = R.style.DialogDefAnim
    var okL: () -> Unit = {}
    var cancelL: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(STYLE_NO_TITLE)
        dialog?.window?.attributes?.windowAnimations=anim
        val view = inflater.inflate(layoutId(), container, false)
        setGravity(Gravity.CENTER)
        setWH(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        setBgDrawable(ColorDrawable(Color.TRANSPARENT))
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
    }

    /**
     * 设置dialog背景
     */
    fun setBgDrawable(d: Drawable) {
        dialog?.window?.setBackgroundDrawable(d)
    }

    /**
     * 设置dialog是能取消
     */
    fun setCancel(c: Boolean) {
        isCancelable = c
    }

    /**
     * 设置dialog 默认监听
     */
    fun setDefListener(ok: ()->Unit={}, cancel: ()->Unit={}) {
        okL = ok
        cancelL = cancel
    }

    /**
     * 设置dialog背景是否昏暗
     */
    fun setDimEnabled(enabled: Boolean) {
        dialog?.window?.attributes?.dimAmount = if (enabled) 1.0f else 0.0f
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * 设置dialog对齐方式
     */
    fun setGravity(gravity: Int) {
        dialog?.window?.attributes?.gravity = gravity
    }

    /**
     * 点击外部取消dialog
     */
    fun setOutCancel(c: Boolean) {
        dialog?.setCanceledOnTouchOutside(c)
        isCancelable = true
    }

    /**
     * 设置dialog宽/高
     */
    fun setWH(w: Int, h: Int) {
        dialog?.window?.decorView?.layoutParams?.width = w
        dialog?.window?.decorView?.layoutParams?.height = h
        dialog?.window?.attributes?.width = w
        dialog?.window?.attributes?.height = h
    }

    open fun show(manager: FragmentManager) {
        try {
            DialogFragment::class.java.getDeclaredField("mDismissed").apply {
                isAccessible = true
            }.set(this,false)
            DialogFragment::class.java.getDeclaredField("mShownByMe").apply {
                isAccessible = true
            }.set(this,true)
        }catch (e:Exception) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        if (isAdded) {
            ft.show(this)
        } else {
            ft.add(this, tag)
        }
        ft.commitAllowingStateLoss()
    }


    @LayoutRes
    abstract fun layoutId(): Int
    abstract fun initView(v: View)
}
