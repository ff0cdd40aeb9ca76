package com.quavovex.module.fund.withdraw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.account.AccountProxy;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.frank.www.base_library.view.SuperTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@SuppressLint("CheckResult")
public class WithdrawLimitWidget extends FrameLayout {

    private TextView increaseLimitTextView;
    private SuperTextView minLimitTextView;
    private SuperTextView usedLimitTextView;
    private SuperTextView totalLimitTextView;

    public WithdrawLimitWidget(@NonNull Context context) {
        this(context, null);
    }

    public WithdrawLimitWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bmf_widget_withdraw_limit, this);

        increaseLimitTextView = findViewById(R.id.increaseLimitTextView);
        usedLimitTextView = findViewById(R.id.usedLimitTextView);
        totalLimitTextView = findViewById(R.id.totalLimitTextView);
        minLimitTextView = findViewById(R.id.minLimitTextView);
    }

    /**
     * Sets the three limit texts as given, then shows the increase link only to accounts that are
     * not real-name verified.
     */
    public void initData(String minLimit, String usedLimit, String totalLimit) {
        minLimitTextView.setSuperText(minLimit);
        usedLimitTextView.setSuperText(usedLimit);
        totalLimitTextView.setSuperText(totalLimit);

        // Real-name status is read on every call, so calling again after verification hides the
        // link.
        if (new AccountProxy().isRealName()) {
            increaseLimitTextView.setVisibility(View.GONE);
        } else {
            increaseLimitTextView.setVisibility(View.VISIBLE);
            // The listener is set only in the unverified branch; once hidden the old listener
            // stays but the view is gone.
            increaseLimitTextView.setOnClickListener(view -> {
                QuavovexRouter.getQuavovexAccount().startVerifyIdentifyChooseActivity(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

}
