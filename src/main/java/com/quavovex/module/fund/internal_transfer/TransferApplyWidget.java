package com.quavovex.module.fund.internal_transfer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.module.fund.R;

/**
 * Holds the apply button shown before any internal-transfer application exists.
 */
public class TransferApplyWidget extends FrameLayout {

    private View applyButton;

    public TransferApplyWidget(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Call only after construction; applyButton is looked up in the two-argument constructor.
     */
    public void apply(View.OnClickListener listener) {
        applyButton.setOnClickListener(listener);
    }

    public TransferApplyWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.bmf_widget_internal_transfer_apply, this);
        // The layout must contain a view with this id, otherwise apply() fails on a null button.
        applyButton = findViewById(R.id.applyButton);
    }
}
