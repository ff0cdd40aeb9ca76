package com.quavovex.www.quavovex_library.widget;

import android.content.Context;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.dialog.BaseDialog;

/**
 * Explains the margin rate; its button closes it.
 */
public class MarginRateHintDialog extends BaseDialog {

    public MarginRateHintDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_margin_rate_hint;
    }

    @Override
    public void initData() {
        findViewById(R.id.tv_margin_rate_hint_ok).setOnClickListener(v -> dismissDialog());
    }
}
