package com.quavovex.www.quavovex_library.widget

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.quavovex.www.quavovex_library.R
import java.math.BigDecimal
import org.apache.commons.lang.math.NumberUtils

class NumberJumpyTextViewNew : TextView {
    val TAG = "NumberJumpyTextView"
    var animator: ValueAnimator? = null
    /** 是否使用千分位分隔符 */
    var isUseThousandSeparator: Boolean = false
    /** 开始跳动的值 */
    var starNUm = "0"
    /** 最终显示的文本 */
    var mText: String = ""
    /** 是否使用跳动动画 */
    var isUseAnimator = true
    var mDigit: Int = 8
    //    小数点位数
    var mShowDigit: Int = mDigit

    var mFrameNum = 15//分多少次跳动，即循环多少次
    var mDuration = 500//动画时常
    var fromNum: BigDecimal = BigDecimal.ZERO//开始跳动的值
    lateinit var toNum: BigDecimal//终点值
    lateinit var stepNum: BigDecimal//步阶值

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    /**
     * Counts the digits after the first dot, so "12.345" gives 3 and "12" gives 0. Frames are
     * rounded to this many digits.
     */
    private fun calculateShowDigit(txt: CharSequence) {
        var showDigit = 0
        if (txt.contains(".")) {
            val split = txt.split(".")
            if (split.size >= 2) {
                showDigit = split[1].length
            }
        }
        mShowDigit = showDigit
    }

    /**
     * 此数字是否为非0的有效数字
     * */
    private fun isAvailableNumber(number: CharSequence?): Boolean {
        if (!TextUtils.isEmpty(number) && NumberUtils.isNumber(number!!.toString())) {
            if (BigDecimal(number.toString()).compareTo(BigDecimal.ZERO) != 0) {
                return true
            }
        }
        return false
    }

    private fun showAnimator() {
        // The animator is built only once, so the frame count and duration in effect on first use
        // stay fixed for later animations.
        if (animator == null) {
            animator = ValueAnimator.ofInt(1, mFrameNum)
            animator?.let {
                it.duration = mDuration.toLong()
                it.repeatCount = 0
                it.addUpdateListener { animation -> updateText(animation.animatedValue as Int) }
            }
        }
        // The frame runs from 1 to mFrameNum, and each value drives one updateText call.
        animator?.start()
    }

    private fun updateText(frame: Int) {
        // The last frame writes the target string exactly as given. The step is rounded down, so
        // frame times step plus start can fall short of the target.
        if (frame == mFrameNum) {
            super.setText(mText)
            return
        }
        // For example, going from 0 to "1.00" in 15 frames uses a step of 0.0666. Frame 14 gives
        // 0.9324, which is shown as 0.93.
        val curtValue = BigDecimal(frame).multiply(stepNum)
        val text = curtValue.add(fromNum)
                .setScale(mShowDigit, BigDecimal.ROUND_DOWN)
                .toPlainString()
        super.setText(text)
    }

    fun initAttrs(attr: AttributeSet?) {
        attr ?: return
        val ta = context.obtainStyledAttributes(attr, R.styleable.NumberJumpyTextView)
        val length = ta.indexCount
        if (length > 0) {
            var i = 0
            while (i < length) {
                val item = ta.getIndex(i)
                if (item == R.styleable.NumberJumpyTextView_njt_is_use_animator) {
                    isUseAnimator = ta.getBoolean(item, true)
                } else if (item == R.styleable.NumberJumpyTextView_njt_is_use_thousand_separator) {
                    isUseThousandSeparator = ta.getBoolean(item, false)
                } else if (item == R.styleable.NumberJumpyTextView_njt_frame) {
                    mFrameNum = ta.getInt(item, mFrameNum)
                } else if (item == R.styleable.NumberJumpyTextView_njt_duration) {
                    mDuration = ta.getInt(item, mDuration)
                } else if (item == R.styleable.NumberJumpyTextView_njt_digit) {
                    mDigit = ta.getInt(item, mFrameNum)
                }
                i++
            }
        }
        ta.recycle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops on the current frame, so the text may stay at an intermediate value.
        animator?.cancel()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // The animation is also stopped while the window is hidden. The frame already shown stays
        // visible.
        if (visibility != View.VISIBLE) {
            animator?.cancel()
        }
    }

    /**
     * 从 starNUm 开始跳动
     * @param num 终值
     */
    fun setJumpText(num: String) {
        setText(starNUm, num)
    }

    /**
     * @param from 起始值
     * @param toTxt 终点值
     */
    fun setText(from: String, toTxt: String) {
        // Any running animation is stopped first, so its frames do not overwrite the new value.
        animator?.cancel()
        // The text is set plainly when the target is not a nonzero number, when there are one or
        // fewer frames, or when the duration is 100 ms or less.
        if (!isAvailableNumber(toTxt) || mFrameNum <= 1 || mDuration <= 100) {
            setText(toTxt)
        } else {
            // A start value that is not a number, or is zero, is treated as zero.
            this.fromNum = if (isAvailableNumber(from)) {
                BigDecimal(from)
            } else {
                BigDecimal.ZERO
            }
            // This must run before the step is computed, because the step's scale depends on
            // mShowDigit.
            calculateShowDigit(toTxt)
            toNum = BigDecimal(toTxt)
            // The step keeps two more digits than are shown, so rounding down loses less over the
            // frames.
            stepNum = toNum.subtract(fromNum)
                    .divide(
                            BigDecimal(mFrameNum), mShowDigit + 2, BigDecimal.ROUND_DOWN

                    )
            mText = toTxt
            showAnimator()
        }
    }
}
