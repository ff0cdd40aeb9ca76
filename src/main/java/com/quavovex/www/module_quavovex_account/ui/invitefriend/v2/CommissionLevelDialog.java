package com.quavovex.www.module_quavovex_account.ui.invitefriend.v2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CommissionLevelDialog extends FullWidthDialog {
    public static final String LEVEL = "level";

    /**
     * The level is stored in the arguments bundle rather than a field, so it is still there when
     * the framework recreates the dialog.
     */
    public static void show(FragmentActivity activity, int level) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        CommissionLevelDialog dialog = new CommissionLevelDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(LEVEL, level);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, CommissionLevelDialog.class.getName());
    }


    @Override
    public int getLayoutId() {
        return R.layout.bac_dialog_commission_dialog;
    }

    @Override
    public void onViewCreated(View view) {
        view.findViewById(R.id.dismissImageView).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The level is a zero-based child index into levelLayout; that child must be a
        // CommissionLevelWidget, or the cast below throws. A level of 0 highlights the first row.
        int level = getArguments().getInt(LEVEL);
        ViewGroup levelLayout = view.findViewById(R.id.levelLayout);
        CommissionLevelWidget childAt = (CommissionLevelWidget) levelLayout.getChildAt(level);
        // Only the chosen row is recoloured; the other rows keep the colour they were built with.
        childAt.setTextColor(ContextCompat.getColor(getContext(), R.color.theme));
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
