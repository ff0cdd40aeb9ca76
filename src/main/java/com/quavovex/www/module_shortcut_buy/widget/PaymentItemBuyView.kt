package com.quavovex.www.module_shortcut_buy.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.quavovex.www.module_shortcut_buy.R
import com.frank.www.base_library.utils.CopyUtils
import kotlinx.android.synthetic.main.scb_widget_payment_item.view.*

class PaymentItemBuyView : LinearLayout {
    // Setting the property writes through to the text view, so it must only be set after the
    // layout is inflated.
    var mTitle = ""
        set(value) {
            field = value
            tv_payment_item_title.text = value
        }

    var mContent = ""
        set(value) {
            field = value
            tv_payment_item_content.text = value
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.scb_widget_payment_item, this)
        // Attributes are read after inflation because the mTitle setter writes to an inflated
        // child view.
        initAttrs(attrs)
        initView()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val array = context.obtainStyledAttributes(attrs, R.styleable.SCBPaymentItemView)
        // A missing scb_title attribute falls back to an empty title.
        mTitle = array.getString(R.styleable.SCBPaymentItemView_scb_title) ?: ""
        array.recycle()
    }

    private fun initView() {
        // Tapping the row animates the copy button and copies; tapping the button itself copies
        // without the animation.
        setOnClickListener {
            copy_payment_item_btn.anim()
            CopyUtils.copy(context, mContent)
        }
        copy_payment_item_btn.setOnClickListener { CopyUtils.copy(context, mContent) }
    }
}
