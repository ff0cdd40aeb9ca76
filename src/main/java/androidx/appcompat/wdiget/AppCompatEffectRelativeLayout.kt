package androidx.appcompat.wdiget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

open class AppCompatEffectRelativeLayout : RelativeLayout {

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

    /**
     * The pressed alpha is 0.71 rather than 0.7 so it can be told apart from an alpha the caller
     * set.
     */
    val alpha07 = 0.71f

    var alphaTemp = alpha07

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isCick && isDefualtEffect && isClickable && isEnabled) {
            // Remembers the alpha from before the press, skipping the pressed value so down and
            // move events do not overwrite it.
            if(alpha != alpha07){
                alphaTemp = alpha
            }
            val action = (event?.action)
            if (action != null && action == MotionEvent.ACTION_DOWN) {
                alpha = alpha07
            } else if (action != null && action == MotionEvent.ACTION_MOVE) {
                alpha = alpha07
            } else {
                // Up or cancel restores the remembered alpha rather than 1.0.
                alpha = alphaTemp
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
