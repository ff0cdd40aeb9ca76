@file:JvmName("ExtKt")

package com.quavovex.www.quavovex_library.utils

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import com.quavovex.www.quavovex_library.R
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.LogUtils
import com.google.android.material.tabs.TabLayout
import java.lang.reflect.Field

fun handleDigitPoint(textString: String?, digit: Int, editText: EditText?) {
    var editTextString = textString ?: ""
    if (textString?.isNotEmpty() == true) {
        if (textString.contains(".")) {
            // A lone "." becomes "0." and a leading "." like ".5" becomes "0.5", so the field
            // always holds a parseable number.
            if (textString == ".") {
                editTextString = "0."
                editText?.setText(editTextString)
                editText?.setSelection(editTextString.length)
            } else if (textString.split(".")[0] == "") {
                editTextString = "0$textString"
                editText?.setText(editTextString)
                editText?.setSelection(editTextString.length)
            } else if (digit == 0) {
                editTextString = textString.split(".")[0]
                editText?.setText(editTextString)
                editText?.setSelection(editTextString.length)
            } else if (textString.split(".")[1].length > digit) {
                editTextString = textString.limitFmtNoZero(digit)
                editText?.setText(editTextString)
                editText?.setSelection(editTextString.length)
            }
        } else if (textString.startsWith("0") && textString.length > 1) {
            // Leading zeros are stripped, so "007" becomes "7". A value too large for Long makes
            // parseLong throw.
            editTextString = java.lang.Long.parseLong(textString).toString()
            editText?.setText(editTextString)
            editText?.setSelection(editTextString.length)
        }
        val finalEditString: String? = editTextString.trim { it <= ' ' }
        // When the text is blank after trimming, "0" is put in front and the cursor is placed at
        // 2.
        if (finalEditString?.substring(0) == "") {
            editTextString = "0$editTextString"
            editText?.setText(editTextString)
            editText?.setSelection(2)
        }
    }
}

/**
 * 让每个 tab 宽度贴合文字，并设置左右间距
 */
fun TabLayout.wrap(@DimenRes mar: Int = R.dimen.space_12dp) {
    val margin = BaseApplication.getContext().resources.getDimensionPixelSize(mar)
    // The work is posted so it runs after layout, when the tab views exist and the text width may
    // already be measured.
    post {
        try {
            // These reflected field names belong to the Material TabLayout internals. If a field
            // is missing, the exception is logged and the tabs keep their default sizing.
            val mTabStrip: Field = this.javaClass.getDeclaredField("slidingTabIndicator")
            mTabStrip.setAccessible(true)
            val mTabStripLinearLayout = mTabStrip.get(this) as LinearLayout
            val mTabStripChildCount = mTabStripLinearLayout.childCount
            if (mTabStripChildCount > 0) {
                for (i in 0 until mTabStripChildCount) {
                    val tabView = mTabStripLinearLayout.getChildAt(i)
                    val textViewField: Field = tabView.javaClass.getDeclaredField("textView")
                    textViewField.setAccessible(true)
                    val mTextView = textViewField.get(tabView) as TextView
                    tabView.setPadding(0, 0, 0, 0)
                    var width = mTextView.width
                    if (width == 0) {
                        // A text view that has not been laid out yet reports a width of 0, so it
                        // is measured unconstrained to get its natural width.
                        mTextView.measure(0, 0)
                        width = mTextView.measuredWidth
                    }
                    val params = tabView.layoutParams as LinearLayout.LayoutParams
                    params.width = width
                    params.leftMargin = margin
                    params.rightMargin = margin
                    tabView.layoutParams = params
                    tabView.invalidate()
                }
            }
        } catch (e: NoSuchFieldException) {
            LogUtils.d("Ext", "wrap : %s", e.toString())
        } catch (e: IllegalAccessException) {
            LogUtils.d("Ext", "wrap : %s", e.toString())
        }
    }
}
