package androidx.appcompat.wdiget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.frank.www.base_library.utils.BaseUtils

/**
 * @Description 常规字体时默认替换字体。可以设置 isDefualtEffect = false 来取消点击效果
 *
 */
open class AppCompatEffectTextView : AppCompatTextView {

    constructor(context: Context):this(context, null)

    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        initView()
    }

    private fun initView() {
        // Typeface.weight exists only from API 28, so older devices keep their font unchanged.
        if(Build.VERSION.SDK_INT >= 28){
            // Replaces only a missing or regular font (style 0, weight up to 400); bold or heavier
            // fonts set in XML are kept.
            if(typeface == null || (typeface.style == 0 && typeface.weight <=  400) ){
                typeface = BaseUtils.getFont(2)
            }
        }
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
                alpha = 1.0f
            }
        }

        return super.onTouchEvent(event)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        isCick = l != null
        // The caller's listener is wrapped by clickSub, so every click passes through the
        // debounce.
        if(l != null){
            click = l
            super.setOnClickListener(clickSub)
        }else{
            super.setOnClickListener(null)
        }
    }

    /**
     * 下面用于减少连续点击 --------------------------
     */
    var click: OnClickListener? = null
    /**
     * Time of the last click that was delivered; zero means the first click always passes.
     */
    private var clickTime: Long = 0
    private val clickSub by lazy {
        View.OnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Clicks within 300 ms of the last delivered click are dropped. For example, clicks at
            // 0, 250 and 400 ms deliver at 0 and 400. A dropped click does not move the window.
            if ((currentTimeMillis - clickTime) <= 300) {
                return@OnClickListener
            }
            clickTime = currentTimeMillis
            click?.onClick(it)
        }
    }

}
