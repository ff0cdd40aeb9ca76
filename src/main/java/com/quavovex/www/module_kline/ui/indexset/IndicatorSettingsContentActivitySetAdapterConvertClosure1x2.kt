package com.quavovex.www.module_kline.ui.indexset

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.frank.www.base_library.toast.ToastUtils

/**
 * Clamps the typed value into the item's range, showing the allowed range when it had to be corrected.
 */
class IndicatorSettingsContentActivitySetAdapterConvertClosure1x2(private val content: IndicatorSettingsContentActivity.Item, private val activity: IndicatorSettingsContentActivity, private val etValue: EditText) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        var needFix = false
        // An empty field counts as 0, so clearing the box clamps up to minValue when minValue is
        // above 0.
        var cur = if (TextUtils.isEmpty(s.toString())) 0 else s.toString().toInt()
        if (cur < content.minValue) {
            cur = content.minValue
            needFix = true
        } else if (cur > content.maxValue) {
            cur = content.maxValue
            needFix = true
        }
        // Rewriting the text fires this watcher again, but the clamped value is in range, so the
        // second pass does not rewrite it.
        if (needFix) {
            ToastUtils.showShort(activity,"${content.minValue}~${content.maxValue}")
            etValue.setText(cur.toString())
            // Puts the cursor at the end of the corrected number.
            etValue.setSelection(cur.toString().length)
        }
        // The value is stored on every edit, in range or clamped.
        content.value = cur
    }
}
