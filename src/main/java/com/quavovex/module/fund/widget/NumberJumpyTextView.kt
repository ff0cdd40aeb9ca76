package com.quavovex.module.fund.widget

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.quavovex.module.fund.R
import org.apache.commons.lang.math.NumberUtils
import java.math.BigDecimal

/**
 * 数字跳动的TextView
 * 1,支持自定义属性帧数,时间等属性配置
 * 2,输入不可用的文本时内部不进行动画效果
 * Notice:中间帧显示 原数字/当前帧 的值,ValueAnimator逐步增大.
 *        最后一帧直接显示原文本,以保证最终显示的数字精准性.
 */
class NumberJumpyTextView : TextView {

    val TAG = "NumberJumpyTextView"
    var mText = ""
    var animator: ValueAnimator? = null
    var isUseAnimator = true;
    var isUseThousandSeparator = false //默认关闭
    var type: BufferType? = null

    var mDigit = 8 //数字后接数位
    var mShowDigit = mDigit  //当前显示的数位长度
    var mFrameNum = 15  //帧数
    var mDuration = 500 //持续时间


    /**
     * 获取数字后数位
     */
    private fun calculateShowDigit(text: CharSequence?) {
        // Counts the digits after the point: "12.345" gives 3, "7" gives 0. This scale is used in
        // every frame so the width stays steady.
        mShowDigit = if (text!!.contains(".")) {
            val split = text.split(".")
            if (split.size >= 2) {
                split[1].length
            } else {
                0
            }
        } else {
            0
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    /**
     * 校验输入
     */
    private fun isAvailableNumber(text: CharSequence?): Boolean {
        // Empty, non-numeric and zero-valued text is shown as plain text without animation.
        return !TextUtils.isEmpty(text) &&  //非空
                NumberUtils.isNumber(text.toString()) &&  //数字
                BigDecimal(text.toString()).compareTo(BigDecimal.ZERO) != 0  //不为0
    }

    /**
     * 开启动画
     */
    private fun showAnimator() {
        // Created only once, so later changes to mFrameNum or mDuration don't reach an existing
        // animator.
        if (animator == null) {
            animator = ValueAnimator.ofInt(1, mFrameNum)
            animator!!.duration = mDuration.toLong()
            animator!!.repeatCount = 0
            animator!!.addUpdateListener { animation -> updateText(animation.animatedValue as Int) }
        }
        animator?.start()
    }

    /**
     * 更新文本,若为最后一帧则调用父类方法设置文字
     *
     * @param frame animator中正在变化的数字[1->帧数]
     */
    private fun updateText(frame: Int) {
        // The last frame shows the exact original text, so rounding in earlier frames never stays
        // on screen.
        if (frame == mFrameNum) {
            super.setText(mText, type)
            return
        }
        val temp = BigDecimal(mText)
        val frameValue = BigDecimal(frame)
        // Frame n shows mText/n, rounded down. For "10.50" with 15 frames: frame 1 shows 10.50,
        // frame 2 shows 5.25 and frame 14 shows 0.75; then frame 15 shows 10.50.
        val target = temp.divide(frameValue, mShowDigit, BigDecimal.ROUND_DOWN).toPlainString()
        super.setText(target, type)
    }

    /**
     * 配置属性
     */
    fun initAttrs(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        // Only attributes actually set in XML are visited, so the field defaults stay for the
        // rest.
        val array = context.obtainStyledAttributes(attrs, R.styleable.NumberJumpyTextView)

        val count = array.indexCount

        for (i in 0 until count) {
            val attr = array.getIndex(i)
            if (attr == R.styleable.NumberJumpyTextView_njt_is_use_animator) {      //动画配置
                isUseAnimator = array.getBoolean(attr, true)
            } else if (attr == R.styleable.NumberJumpyTextView_njt_is_use_thousand_separator) {  //千位符配置
                isUseThousandSeparator = array.getBoolean(attr, false)
            } else if (attr == R.styleable.NumberJumpyTextView_njt_frame) {         //帧数
                mFrameNum = array.getInt(attr, mFrameNum)
            } else if (attr == R.styleable.NumberJumpyTextView_njt_duration) {      //持续时间
                mDuration = array.getInt(attr, mDuration)
            } else if (attr == R.styleable.NumberJumpyTextView_njt_digit) {
                mDigit = array.getInt(attr, mFrameNum)
            }
        }
        array.recycle()
    }


    /**
     * Stops any running animation so it no longer updates a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (animator != null) {
            animator!!.cancel()
        }
    }

    /**
     * A hidden window cancels the animation; the text stays at whatever frame was last drawn.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility != View.VISIBLE) {
            if (animator != null) {
                animator!!.cancel()
            }
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Kept so every animation frame uses the same buffer type.
        this.type = type
        // A new text stops any earlier animation, so two runs never write to the view at once.
        if (animator != null) {
            animator!!.cancel()
        }
        // Too few frames or 100 ms or less is treated as no animation.
        if (!isUseAnimator ||
                !isAvailableNumber(text) ||
                mFrameNum <= 1 ||
                mDuration <= 100) {
            super.setText(text, type)
            return
        }

        // Non-null here because isAvailableNumber rejects empty text.
        mText = text!!.toString()
        calculateShowDigit(text)
        showAnimator()
    }

}
