package com.quavovex.www.module_quavovex_account.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.quavovex.www.module_quavovex_account.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Wraps one AlertDialog.Builder per instance, so every dialog built here shares whatever title,
 * message, buttons, view and cancelable flag earlier calls left on that builder.
 */
public class AlertDialogUtils {
    private AlertDialog.Builder builder;
    private static AlertDialogUtils utils;
    private Context mContext;

    private AlertDialogUtils(Context context) {
        mContext = context;
        getBuilder();
    }

    /**
     * Each call makes a fresh instance and so a fresh builder; the static utils field is never
     * assigned here.
     */
    public static AlertDialogUtils newInstance(Context context) {
        return new AlertDialogUtils(context);
    }

    private void setNegative(String msg, @Nullable TwoCallBack callBack) {
        builder.setNegativeButton(msg, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    callBack.negetive();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    private void setPositive(String msg, @Nullable TwoCallBack callBack) {
        builder.setPositiveButton(msg, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    callBack.positive();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    private void setTitle(String title) {
        builder.setTitle(title);
    }

    public AlertDialog showSimpleAlert(@Nullable String title,
                                       @Nullable String message,
                                       @Nullable int type,
                                       @Nullable TwoCallBack back) {
        // Empty or null title and message are skipped rather than cleared, so a value set earlier
        // on the shared builder stays in place.
        if (!TextUtils.isEmpty(title)){
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)){
            builder.setMessage(message);
        }
        // Every dialog from this method ignores back presses and outside taps; it closes only
        // through a button.
        builder.setCancelable(false);
        String cancle = mContext.getString(R.string.withdraw_dialog_cancle);
        String ok = mContext.getString(R.string.withdraw_dialog_ok);
        // Type 0 shows cancel and OK with no callbacks, type 1 shows OK only, and type 2 shows
        // both buttons wired to back. Any other value adds no buttons here, and since cancelable
        // is false the dialog cannot be closed by the user.
        switch (type){
            case 0:
                setNegative(cancle, null);
                setPositive(ok, null);
                break;
            case 1:
                // Both branches pass back through and differ only in wording; the click listener
                // already null-checks the callback.
                if (back == null) {
                    setPositive(ok, null);
                }else {
                    setPositive(ok, back);
                }
                break;
            case 2:
                if (back == null) {
                    setNegative(cancle, null);
                    setPositive(ok, null);
                }else {
                    setNegative(cancle, back);
                    setPositive(ok, back);
                }
                break;
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }


    /**
     * Builds the builder lazily on first use; the constructor calls this, so builder is non-null
     * in all other methods.
     */
    public AlertDialog.Builder getBuilder() {
        if (builder == null) {
            builder = new AlertDialog.Builder(mContext);
        }
        return builder;
    }


    public AlertDialog oneDialog(String msg, @Nullable OneCallBack callBack) {
        // Inflating with a null parent means the layout's root layout params are dropped; the
        // dialog window sizes the view instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.alert_dialog_one_btn, null);
        builder.setView(view);
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        TextView content = (TextView) view.findViewById(R.id.alert_one_content);
        TextView confirm = (TextView) view.findViewById(R.id.alert_one_confirm);

        content.setText(msg);

        // Dismisses before the callback runs, so the callback may open another dialog without this
        // one staying on top.
        confirm.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (callBack != null) {
                callBack.confirm();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        alertDialog.show();

        return alertDialog;
    }

    /**
     * callBack is used without a null check in both click handlers, so passing null crashes on the
     * first tap.
     */
    public AlertDialog twoDialog(String msg, TwoCallBack callBack) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.alert_dialog_two_btn, null);
        builder.setView(view);
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        TextView content = (TextView) view.findViewById(R.id.alert_two_content);
        TextView cancel = (TextView) view.findViewById(R.id.alert_two_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.alert_two_confirm);

        content.setText(msg);

        cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
            callBack.negetive();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        confirm.setOnClickListener(v -> {
            alertDialog.dismiss();
            callBack.positive();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        alertDialog.show();

        return alertDialog;
    }

    /**
     * Only inflates and shows the layout; the caller must look up views and wire listeners through
     * the returned dialog's views.
     */
    public AlertDialog customDialog(int layoutId) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        builder.setView(view);
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    public AlertDialog oneDialog(int msg, @Nullable OneCallBack callBack) {
        return oneDialog(mContext.getString(msg), callBack);
    }

    public AlertDialog twoDialog(int msg, TwoCallBack callBack) {
        return twoDialog(mContext.getString(msg), callBack);
    }

    /**
     * Same layout as the two-argument twoDialog, but it also fills the title and both button
     * labels. callBack must be non-null.
     */
    public AlertDialog twoDialog(String title, String content, String confirm, String cancel, TwoCallBack callBack) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.alert_dialog_two_btn, null);
        builder.setView(view);
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        TextView titleView = (TextView) view.findViewById(R.id.alert_two_title);
        TextView contentView = (TextView) view.findViewById(R.id.alert_two_content);
        TextView cancelView = (TextView) view.findViewById(R.id.alert_two_cancel);
        TextView confirmView = (TextView) view.findViewById(R.id.alert_two_confirm);

        contentView.setText(content);
        titleView.setText(title);
        cancelView.setText(cancel);
        confirmView.setText(confirm);

        cancelView.setOnClickListener(v -> {
            alertDialog.dismiss();
            callBack.negetive();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        confirmView.setOnClickListener(v -> {
            alertDialog.dismiss();
            callBack.positive();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        alertDialog.show();

        return alertDialog;
    }

    public interface OneCallBack {
        void confirm();
    }

    public interface TwoCallBack {
        void positive();

        void negetive();
    }
}
