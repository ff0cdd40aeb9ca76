package com.frank.www.base_library.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.frank.www.base_library.R;
import com.frank.www.base_library.toast.ToastUtils;

public class CopyUtils {
    public static void copy(Context context, String text) {
        // API 16 and above store a ClipData with no label; older versions use the plain text
        // setter.
        if (Build.VERSION.SDK_INT >= 16) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, text);
            clipboard.setPrimaryClip(clip);
        } else {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
        // A short toast confirms every copy, including copies of empty text.
        ToastUtils.showShort(context, context.getString(R.string.copy_hint));
    }

    public static String paste(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData primaryClip = clipboardManager.getPrimaryClip();
        // Empty clipboard, a missing first item or non-text content all give "" rather than null.
        if (primaryClip == null) {
            return "";
        }

        // Only the first item of the clip is read.
        ClipData.Item item = primaryClip.getItemAt(0);
        if (item == null) {
            return "";
        }

        CharSequence text = item.getText();
        if (text == null) {
            return "";
        }

        return text.toString();
    }

    public static void clear(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clearing writes an empty text clip instead of removing the primary clip.
        ClipData clip = ClipData.newPlainText(null, "");
        clipboard.setPrimaryClip(clip);
    }
}
