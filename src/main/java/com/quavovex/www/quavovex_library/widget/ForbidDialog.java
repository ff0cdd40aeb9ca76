package com.quavovex.www.quavovex_library.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.R;

/**
 * Tells the user an action is not allowed: a title (none when empty), the reason and a button
 * that closes it.
 */
public class ForbidDialog {

    private final Context mContext;
    private String mTitle;
    private String mContent;

    private ForbidDialog(Context context) {
        mContext = context;
    }

    public static ForbidDialog newInstance(Context context) {
        return new ForbidDialog(context);
    }

    public ForbidDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ForbidDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage(mContent)
                .setPositiveButton(R.string.i_know, (dialog, which) -> dialog.dismiss());
        if (!TextUtils.isEmpty(mTitle)) builder.setTitle(mTitle);
        return builder.show();
    }
}
