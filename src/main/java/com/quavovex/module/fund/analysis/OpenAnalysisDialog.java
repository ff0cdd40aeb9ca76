package com.quavovex.module.fund.analysis;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.base.QuavovexPresenter;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.frank.www.base_library.java8.Action;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class OpenAnalysisDialog extends Dialog {

    public OpenAnalysisDialog(@NonNull Context context, Action action) {
        super(context);

        setContentView(R.layout.bmf_dialog_open_analysis);

        // Replaces the default window background with an empty ColorDrawable, so only the layout's
        // own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());

        TextView cancelTextView = findViewById(R.id.cancelTextView);
        TextView openAnalysisTextView = findViewById(R.id.openAnalysisTextView);

        cancelTextView.setOnClickListener(v -> {
            dismiss();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Every tap sends a new request. The action runs before dismiss, and only on success;
        // failures go to ErrorUtils.onFailure and the dialog stays open.
        openAnalysisTextView.setOnClickListener(v -> {
            QuavovexPresenter.openAssetsAnalysis()
                    .subscribe(emptyBean -> {
                        action.run();

                        dismiss();
                    }, ErrorUtils::onFailure);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
