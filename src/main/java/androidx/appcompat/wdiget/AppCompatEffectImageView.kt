package androidx.appcompat.wdiget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

/**
 * @Description 可以设置 isDefualtEffect = false 来取消
 *
 */
open class AppCompatEffectImageView : AppCompatImageView {

    constructor(context: Context):this(context, null)

    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        initView()
    }

    private fun initView() {
    }

    /**
     * 是否启用默认效果
     */
    var isDefualtEffect = true

    /**
     * 是否有设置监听事件
     */
    private var isCick: Boolean = false

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Dims only when a click listener is set and the view is clickable and enabled.
        if (isCick && isDefualtEffect && isClickable && isEnabled) {
            val action = (event?.action)
            if (action != null && action == MotionEvent.ACTION_DOWN) {
                alpha = 0.7f
            } else if (action != null && action == MotionEvent.ACTION_MOVE) {
                alpha = 0.7f
            } else {
                // Any action other than down or move restores full opacity (1.0).
                alpha = 1.0f
            }
        }
        return super.onTouchEvent(event)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // A null listener turns the press effect off again.
        isCick = l != null
        super.setOnClickListener(l)
    }


}
