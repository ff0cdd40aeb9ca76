package com.quavovex.www.quavovex_library.widget.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.wdiget.AppCompatEffectTextView;
import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Text view in theme color, 12sp, that starts the flow for users who lost a security verification
 * item.
 */
public class SecurityLossView extends AppCompatEffectTextView implements View.OnClickListener {
    public SecurityLossView(@NonNull Context context) {
        this(context, null);
    }

    public SecurityLossView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityLossView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(ContextCompat.getColor(context, R.color.theme));
        setText(R.string.lost_security_verification_item);
        setTextSize(12);
        setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        // Disables the view for 2000 ms so that repeated taps within that window cannot start the
        // verification flow more than once.
        v.setEnabled(false);
        // Re-enables the clicked view, which is this view because the listener is only set on
        // itself.
        v.postDelayed(() -> v.setEnabled(true), 2000);
        QuavovexRouter.getQuavovexAccount().verifySecurityItems(getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
