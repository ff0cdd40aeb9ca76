package com.quavovex.www.module_quavovex_account.ui.sendred;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a field by display length: a Chinese (non-ASCII) character counts as 2, any other as 1.
 * Input that would pass the limit is cut to what still fits.
 */
public class ChineseLengthFilter implements InputFilter {
    private final int maxLen;

    public ChineseLengthFilter(int maxLen) {
        this.maxLen = maxLen;
    }

    private static int weight(char c) {
        return c > 127 ? 2 : 1;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = 0;
        for (int i = 0; i < dest.length(); i++) {
            if (i < dstart || i >= dend) {
                kept += weight(dest.charAt(i));
            }
        }
        int room = maxLen - kept;
        if (room <= 0) {
            return "";
        }
        int used = 0;
        for (int i = start; i < end; i++) {
            used += weight(source.charAt(i));
            if (used > room) {
                return source.subSequence(start, i);
            }
        }
        return null;
    }
}
