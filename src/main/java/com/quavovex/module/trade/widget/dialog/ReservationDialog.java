package com.quavovex.module.trade.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Reservation confirm dialog. The layout's default texts cover loan, and isLoan == false swaps in
 * the lend title and hint.
 */
public class ReservationDialog extends BaseDialogUtils implements View.OnClickListener {
    private final boolean isLoan;
    private ReservationCallBack callBack;
    /**
     * isLoan must be set before initBuilder, because initData reads it during building.
     */
    public ReservationDialog(Context context, boolean isLoan, ReservationCallBack callBack) {
        super(context);
        this.isLoan = isLoan;
        this.callBack = callBack;
        setLayout(R.layout.dialog_margin_loan_reservation);
        initBuilder();
    }

    @Override
    public void initData() {
        mRoot.findViewById(R.id.loan_reservation_cancel).setOnClickListener(this);
        mRoot.findViewById(R.id.loan_reservation_ok).setOnClickListener(this);
        if(!isLoan){
            ((TextView)mRoot.findViewById(R.id.title)).setText(R.string.Appointment_lend);
            ((TextView)(mRoot.findViewById(R.id.sub_title))).setText(R.string.appointment_lend_hint);
        }
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId() == R.id.loan_reservation_cancel){
                dismiss();
        }else if(v.getId() == R.id.loan_reservation_ok){
            // The callback runs before dismiss, and the dialog closes even when no callback was
            // given.
            if(callBack != null) callBack.callBack();
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    public interface ReservationCallBack{
        void callBack();
    }
}
