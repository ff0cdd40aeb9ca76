package com.quavovex.www.quavovex_library.widget.view;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;

import com.quavovex.www.quavovex_library.utils.Emoji;
import com.frank.www.base_library.view.FilterEditText;

/**
 * Edit text that strips emoji from typed or pasted input.
 */
public class NonEmojiEditText extends FilterEditText {
    public NonEmojiEditText(Context context) {
        super(context);
    }

    public NonEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Input with emoji returns the replaced text and skips the parent filter for that change.
        if (Emoji.hasEmoji(source)) {
            return Emoji.replaceEmoji(source);
        }
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
