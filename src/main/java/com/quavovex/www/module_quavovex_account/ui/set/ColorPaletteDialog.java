package com.quavovex.www.module_quavovex_account.ui.set;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.www.module_quavovex_account.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Confirmation dialog showing a title and a kline preview image; the caller supplies the confirm
 * action, cancel only dismisses.
 */
public class ColorPaletteDialog extends Dialog {
    private final View layoutView;

    public ColorPaletteDialog(Context context) {
        super(context);
        layoutView = LayoutInflater.from(context).inflate(R.layout.bac_dialog_color_palette, null);
        setContentView(layoutView);
        Window window = getWindow();
        // An empty ColorDrawable replaces the window's default background, so only the inflated
        // layout shows.
        window.setBackgroundDrawable(new ColorDrawable());
        // Not cancelable: back press and outside taps do nothing, so the dialog closes only
        // through its own buttons or the caller.
        setCancelable(false);
    }

    public void initView(String title, int drawable, View.OnClickListener listener) {
        TextView titleView = layoutView.findViewById(R.id.titleView);
        ImageView klineView = layoutView.findViewById(R.id.klineView);

        titleView.setText(title);
        klineView.setImageResource(drawable);
        layoutView.findViewById(R.id.cancelView).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The confirm listener does not dismiss; the caller must call dismiss() itself or the
        // dialog stays open.
        layoutView.findViewById(R.id.confirmView).setOnClickListener(listener);
    }
}
