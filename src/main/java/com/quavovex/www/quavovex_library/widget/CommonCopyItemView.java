package com.quavovex.www.quavovex_library.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frank.www.base_library.toast.ToastUtils;
import com.quavovex.www.quavovex_library.R;

/**
 * A line of text (e.g. a contact address) with a copy button that puts it on the clipboard.
 */
public class CommonCopyItemView extends LinearLayout {

    private final TextView mContent;

    public CommonCopyItemView(Context context) {
        this(context, null);
    }

    public CommonCopyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mContent = new TextView(context);
        addView(mContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView copy = new TextView(context);
        copy.setText(R.string.common_copy_item_copy);
        addView(copy, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        copy.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) return;
            cm.setPrimaryClip(ClipData.newPlainText(null, mContent.getText()));
            ToastUtils.showShort(R.string.copy_success);
        });
    }

    public void setContent(String content) {
        mContent.setText(content);
    }
}
