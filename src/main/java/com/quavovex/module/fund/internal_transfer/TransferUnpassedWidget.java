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
 * Rejected-application state: offers a re-apply button and the withdraw tip link.
 */
@SuppressLint("CheckResult")
public class TransferUnpassedWidget extends FrameLayout {

    private View applyButton;

    public TransferUnpassedWidget(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The button is looked up in the constructor, so the layout must define applyButton.
     */
    public void apply(View.OnClickListener listener) {
        applyButton.setOnClickListener(listener);
    }

    public TransferUnpassedWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.bmf_widget_internal_transfer_unpassed, this);
        applyButton = findViewById(R.id.applyButton);
    }

    /**
     * Requires a TransferTipsView with this id in the inflated layout.
     */
    public void goToWithdraw(View.OnClickListener listener) {
        TransferTipsView tipsView = findViewById(R.id.transferTipsView);
        tipsView.setClickSpanListener(listener);
    }
}
