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
 * Fixed placeholder shown when internal transfer is unavailable; it only inflates its layout.
 */
@SuppressLint("CheckResult")
public class InternalTransferDisabledWidget extends FrameLayout {


    public InternalTransferDisabledWidget(@NonNull Context context) {
        this(context, null);
    }

    public InternalTransferDisabledWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.bmf_widget_internal_transfer_disabled, this);
    }
}
