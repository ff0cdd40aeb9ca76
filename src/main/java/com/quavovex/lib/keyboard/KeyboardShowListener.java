package com.quavovex.lib.keyboard;

import android.widget.EditText;

/**
 * Told which input field the number keyboard opened for, so the screen can scroll it into view.
 */
public interface KeyboardShowListener {

    void onKeyboardShow(EditText editText);
}
