package com.quavovex.www.quavovex_library.manager;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.bean.AppInfoBean;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.utils.DialogUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl;

/**
 * 检查应用权限
 */
public class AppLimitLevelManager {

    /**
     * Process-wide flag, set once a level 1 dialog is shown and never reset here, so level 1 shows
     * at most once per process.
     */
    public static boolean isShowed;

    /**
     * Shows the access-limit dialog. Null or level 0 shows nothing; level 1 offers support or
     * cancel; level 2 offers only support. Other levels build the text but show nothing.
     */
    public static void checkLimit(Context context, AppInfoBean.ResultBean.VisitLimitBean visitLimit) {
        if (visitLimit == null) {
            return;
        }
        if (visitLimit.getLevel() == 0) {
            return;
        }
        String msg = context.getString(R.string.register_yonghu_xieyi);
        String content = context.getString(R.string.dialog_limit_app_content, visitLimit.getMsg(context), msg);
        // Index of the agreement text inside the formatted message; the span assumes the format
        // string places it there, as indexOf returning -1 would make setSpan throw.
        int index = content.indexOf(msg);
        SpannableString ss = new SpannableString(content);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.theme));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // The title is read again at click time instead of reusing msg, so it follows the
                // context's current resources.
                String title = context.getString(R.string.register_yonghu_xieyi);
                String url = QuavovexUrl.getZendeskUrl("/articles/900001318446");
                QuavovexRouter.getQuavovexAccount().startWebActivity(context, url, title, false);
            }
        }, index, index + msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (visitLimit.getLevel() == 1) {
            if (isShowed) {
                return;
            }
            isShowed = true;
            // The support button casts context to FragmentActivity, so this path needs an activity
            // context.
            DialogUtils.cDialogTwo(context, context.getString(R.string.dialog_limit_app_title), ss, context.getString(R.string.customer_service), context.getString(R.string.withdraw_dialog_cancle), v -> QuavovexRouter.getQuavovexAccount().startCustomerService((FragmentActivity) context, ShenCeUtils.TrackPage.UNKNOWN_PAGE));
        } else if (visitLimit.getLevel() == 2) {
            // Level 2 builds a fresh dialog on every call, with no isShowed guard, so repeated
            // calls stack dialogs.
            Dialog dialog = createDialogOne(context, context.getString(R.string.dialog_limit_app_title), ss, context.getString(R.string.customer_service), v -> QuavovexRouter.getQuavovexAccount().startCustomerService((FragmentActivity) context, ShenCeUtils.TrackPage.UNKNOWN_PAGE));
            dialog.show();
        }
    }


    /**
     * 创建一个按钮的dialog
     */
    public static Dialog createDialogOne(Context context, String title, CharSequence content, String buttonContent, View.OnClickListener buttonClickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so root layout params in the XML are ignored; the dialog
        // sizes the view.
        View v = inflater.inflate(R.layout.dialog_c_normal_one, null, false);
        Dialog dialog = new Dialog(context);
        // Styling is applied before setContentView so window settings take effect before content
        // is attached.
        DialogUtils.setCDialog(dialog);
        dialog.setContentView(v);
        //获取控件
        TextView titleView = v.findViewById(R.id.dialog_title);
        TextView contentView = v.findViewById(R.id.dialog_content);
        TextView button = v.findViewById(R.id.dialog_bt_ok);

        //设置内容

        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        // LinkMovementMethod is required for the ClickableSpan in the content to receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(content);
        if (!TextUtils.isEmpty(buttonContent)) {
            button.setText(buttonContent);
        }
        //设置按钮监听事件
        if (buttonClickListener != null) {
            button.setOnClickListener(buttonClickListener);
        }

        return dialog;
    }
}
