package com.quavovex.www.quavovex_library.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovex.www.quavovex_library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Factory helpers for the app's custom dialogs. Most are non-cancelable, so a button has to
 * dismiss them.
 */
public class DialogUtils {

    /**
     * 自定义dialog
     */
    public static Dialog cDialogOne(Context context, String title, String content) {
        return cDialogOne(context, title, content, null);
    }

    public static void dismiss(Dialog dialog){
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * 自定义dialog
     */
    public static Dialog cDialogTwo(Context context, String title, String content, View.OnClickListener onClickListener) {
        return cDialogTwo(context, title, content, null, onClickListener);
    }

    /**
     * One object both sets up the inflated view and can act as its click listener.
     */
    public interface IViewInit extends View.OnClickListener {
        void initView(View rootView);
    }

    public static Dialog createDialog(Context context, @LayoutRes int layout, @StyleRes int anim, IViewInit init) {
        View view = LayoutInflater.from(context).inflate(layout, null, false);
        Dialog dialog = new Dialog(context);
        // requestWindowFeature has to run before setContentView, or Android throws
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(anim);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        // With outside touch and back both disabled, the layout's own controls must dismiss the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (init!=null){
            init.initView(view);
        }
        return dialog;
    }

    /**
     * Same as createDialog but shifted 66dp above center. params.y offsets from the centered
     * gravity, so a negative value moves the dialog up. The dialog is not shown.
     */
    public static Dialog festDialog(Context context,
                                    @LayoutRes int layout, @StyleRes int anim, IViewInit init) {
        Dialog dialog = createDialog(context, layout, anim, init);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.y=-dip2px(context,66);
        window.setAttributes(params);
        return dialog;
    }

    /**
     * 自定义dialog
     */
    public static Dialog cDialogOne(Context context, String title, String content, String btnContent) {
        return cDialogOne(context, title, content, btnContent, null);
    }

    /**
     * 自定义dialog
     */
    public static Dialog cDialogOne(Context context, int titleRId, int contentRid) {
        return cDialogOne(context, context.getString(titleRId), context.getString(contentRid));
    }


    public static Dialog cDialogTwo(Context context, String title, String content, String btnContent, View.OnClickListener onClickListener) {
        return cDialogTwo(context, title, content, btnContent, null, onClickListener);
    }

    /**
     * Must be called before setContentView because requestWindowFeature is used here.
     */
    public static void setCDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * 自定义dialog
     */
    public static Dialog cDialogTwo(Context context, String title, CharSequence content, String btnContene, String btnCancelContent, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_c_normal_tow, null, false);
        Dialog dialog = new Dialog(context);
        // setCDialog runs before setContentView so that the no-title feature request is accepted.
        setCDialog(dialog);
        dialog.setContentView(view);
        TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        TextView dialogContent = (TextView) view.findViewById(R.id.dialog_content);
        TextView dialogBtOk = (TextView) view.findViewById(R.id.dialog_bt_ok);
        TextView dialogBtCancel = (TextView) view.findViewById(R.id.dialog_bt_cancel);
        dialogTitle.setText(title);
        dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        if (TextUtils.isEmpty(content)) {
            dialogContent.setVisibility(View.GONE);
        } else {
            dialogContent.setVisibility(View.VISIBLE);
            dialogContent.setText(content);
        }
        if (!TextUtils.isEmpty(btnContene)) {
            dialogBtOk.setText(btnContene);
        }
        if (!TextUtils.isEmpty(btnCancelContent)) {
            dialogBtCancel.setText(btnCancelContent);
        }
        // The dialog is dismissed before the listener runs. onClickListener must not be null; the
        // overloads that reach here pass the caller's listener through unchanged.
        dialogBtOk.setOnClickListener((view1) -> {
            dialog.dismiss();
            onClickListener.onClick(view1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        // Cancel only closes the dialog; the caller is not notified.
        dialogBtCancel.setOnClickListener((view1) -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        dialog.show();
        return dialog;
    }

    /**
     * 自定义dialog
     */
    public static Dialog cDialogOne(Context context, String title, String content, String btnContent, View.OnClickListener onClickListener) {
        Dialog dialog = createDialogOne(context, title, content, btnContent, onClickListener);
        dialog.show();
        return dialog;
    }

    public static int dip2px(Context context,int dip) {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for positive values: 66dp at density 2.75 is
        // 181.5, which gives 182.
        return (int) (dip * scale + 0.5);
    }

    /**
     * Builds the dialog without showing it, unlike the cDialogOne overloads. An empty title or
     * content hides that view.
     */
    public static Dialog createDialogOne(Context context, String title, CharSequence content, String btnContent, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_c_normal_one, null, false);
        Dialog dialog = new Dialog(context);
        setCDialog(dialog);
        dialog.setContentView(view);
        TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        TextView dialogContent = (TextView) view.findViewById(R.id.dialog_content);
        TextView dialogBtOk = (TextView) view.findViewById(R.id.dialog_bt_ok);
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            dialogContent.setVisibility(View.GONE);
        } else {
            dialogContent.setVisibility(View.VISIBLE);
            dialogContent.setText(content);
        }

        if (!TextUtils.isEmpty(btnContent)) {
            dialogBtOk.setText(btnContent);
        }
        if (onClickListener != null) {
            // The listener runs before dismissal and may dismiss the dialog itself, so isShowing
            // is checked to avoid dismissing twice.
            dialogBtOk.setOnClickListener(view1 -> {
                onClickListener.onClick(view1);
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
        } else {
            dialogBtOk.setOnClickListener((view1) -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
        }
        return dialog;
    }

    /**
     * 跳转到设置界面
     */
    public static void showDialogGoSet(Context context, String title, String msg, View.OnClickListener clickListener) {
        String setNowBtn = context.getString(R.string.btn_setting_now);
        String setBtn = context.getString(R.string.btn_hold_setting);
        cDialogTwo(context, title, msg, setNowBtn, setBtn, clickListener);
    }

    /**
     * 去设置资金密码
     */
    public static void showDialogGoSetPWD(Context context, View.OnClickListener clickListener) {
        //跳转设置资金密码
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fund_password_guide, null, false);
        Dialog dialog = new Dialog(context);
        setCDialog(dialog);
        dialog.setContentView(view);
        TextView dialogContent = (TextView) view.findViewById(R.id.confirmTextView);
        TextView cancelTextView = (TextView) view.findViewById(R.id.cancelTextView);
        dialogContent.setOnClickListener(view1 -> {
            dialog.dismiss();
            clickListener.onClick(view1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        cancelTextView.setOnClickListener(view1 -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        dialog.show();
    }

    public static Dialog showConfirmDialog(Context context, String title, String content, View.OnClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null, false);
        Dialog dialog = new Dialog(context);
        setCDialog(dialog);
        dialog.setContentView(view);
        TextView tvTitle = view.findViewById(R.id.title_tv);
        TextView tvContent = view.findViewById(R.id.desc_tv);
        // Concatenating with "" turns a null title or content into the text "null" instead of
        // clearing the view.
        tvTitle.setText("" + title);
        tvContent.setText("" + content);
        // This listener does not dismiss the dialog, and the dialog is not cancelable, so
        // clickListener is responsible for closing it.
        view.findViewById(R.id.confirm_tv).setOnClickListener(clickListener);
        dialog.show();
        return dialog;
    }


    /**
     * 提示框
     */
    public static void showHintDialoag(Context context, String tiptext, String positiveStr, MaterialDialog.SingleButtonCallback callback) {
        // Unlike the custom dialogs, this one can be cancelled with back or an outside tap.
        // contentColor is set twice with the same value.
        new MaterialDialog.Builder(context).title(context.getResources().getString(R.string.withdraw_dialog_trade_hint_title))
                .contentColor(context.getResources().getColor(R.color.tc_second)).titleColor(context.getResources().getColor(R.color.tc_primary))
                .backgroundColor(context.getResources().getColor(R.color.bg_light_midGray))
                .contentColor(context.getResources().getColor(R.color.tc_second))
                .cancelable(true)
                .negativeText(context.getResources().getString(R.string.search_cancle))
                .positiveText(positiveStr)
                .onPositive(callback)
                .positiveColor(context.getResources().getColor(R.color.tc_second))
                .content(tiptext)
                .build().show();
    }

    public static void showHintDialoag(Context context, String tiptext) {
        new MaterialDialog.Builder(context).title(context.getResources().getString(R.string.withdraw_dialog_trade_hint_title))
                .contentColor(context.getResources().getColor(R.color.tc_second)).titleColor(context.getResources().getColor(R.color.tc_primary))
                .backgroundColor(context.getResources().getColor(R.color.bg_light_midGray))
                .contentColor(context.getResources().getColor(R.color.tc_second))
                .cancelable(true)
                .positiveText(context.getResources().getString(R.string.withdraw_dialog_ok))
                .positiveColor(context.getResources().getColor(R.color.tc_second))
                .content(tiptext)
                .build().show();
    }
}
