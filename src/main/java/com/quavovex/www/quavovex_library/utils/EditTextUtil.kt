package com.quavovex.www.quavovex_library.utils

import android.widget.EditText

object EditTextUtil {
    fun setEditEnable(editText: EditText, canEdit: Boolean) {
        if (canEdit) {
            // The cursor is moved to the end when editing is enabled. All three focus and cursor
            // flags are set to the same value, so the field is fully locked or fully editable.
            editText.requestFocus()
            editText.setSelection(editText.text.length)
        } else {
            editText.clearFocus()
        }
        editText.isFocusable = canEdit
        editText.isFocusableInTouchMode = canEdit
        editText.isCursorVisible = canEdit
    }
}
