package com.quavovex.module.fund.internal_transfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.module.fund.R;

/**
 * Shows the under-review state with a tip that links to the normal withdraw path.
 */
@SuppressLint("CheckResult")
public class TransferAuditWidget extends FrameLayout {

    public TransferAuditWidget(@NonNull Context context) {
        this(context, null);
    }

    public TransferAuditWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.bmf_widget_internal_transfer_auditing, this);
    }

    /**
     * The layout must include a TransferTipsView with this id; the listener runs when its
     * highlighted span is tapped.
     */
    public void goToWithdraw(View.OnClickListener listener) {
        TransferTipsView tipsView = findViewById(R.id.transferTipsView);
        tipsView.setClickSpanListener(listener);
    }
}
