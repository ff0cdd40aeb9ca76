package com.quavovex.module.trade.bot.home.child.margin.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.R;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * Two-button confirm dialog whose confirm reports the auto-out checkbox state; the listener is
 * only called on confirm, never on cancel.
 */
public class LeverGridCancelDialog extends BaseDialogUtils implements View.OnClickListener {
    private Map<String, Object> bundle = new HashMap<>();

    private OnConfirmClickListener onConfirmClickListener;

    public TextView tvTitle;

    public TextView tvContnet;

    public TextView tvOk;

    public TextView tvCancel;

    public TextView tvUnit;

    private CheckBox cbAutoOut;

    public LeverGridCancelDialog(Context context) {
        super(context);
        setLayout(R.layout.dialog_margin_grid_cancel);
        initBuilder();
    }

    @Override
    public void initData() {
        // Views are looked up from mRoot, so these fields stay null until initData has run.
        tvTitle = (TextView) mRoot.findViewById(R.id.tv_dialog_two_title);
        tvContnet = (TextView) mRoot.findViewById(R.id.tv_dialog_two_content);
        tvOk = (TextView) mRoot.findViewById(R.id.tv_dialog_two_confirm);
        tvCancel = (TextView) mRoot.findViewById(R.id.tv_dialog_two_cancel);
        cbAutoOut = (CheckBox) mRoot.findViewById(R.id.cb_auto_out);
        tvUnit = (TextView) mRoot.findViewById(R.id.tv_unit);

        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Ignored if called before initData has bound tvUnit.
     */
    public void setChooseContent(String content) {
        if (tvUnit != null) {
            tvUnit.setText(content);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks from any other view fall through to tracking only, without dismissing.
        if (v.getId() == R.id.tv_dialog_two_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_dialog_two_confirm) {
            // With no listener set, confirm still dismisses but the checkbox choice is dropped.
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirm(cbAutoOut.isChecked());
            }
            dismiss();
        }
        // Tracking runs after dismiss, for both buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirm(boolean checked);
    }
}
