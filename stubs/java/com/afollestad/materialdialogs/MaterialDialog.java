// Stand-in for com.afollestad.material-dialogs:core 0.9 (support-library based): a dialog with a title, a message and
// positive/negative buttons, configured through MaterialDialog.Builder. A button press calls its callback and closes it.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class MaterialDialog extends Dialog {
    private final Builder builder;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        setContentView(buildView());
    }

    private View buildView() {
        Context context = builder.context;
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        root.setBackgroundColor(builder.backgroundColor);
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(20);
            title.setTextColor(builder.titleColor);
            title.setPadding(0, 0, 0, pad / 2);
            root.addView(title);
        }
        if (!TextUtils.isEmpty(builder.content)) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(16);
            content.setTextColor(builder.contentColor);
            root.addView(content);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, pad / 2, 0, 0);
        addButton(buttons, builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE);
        addButton(buttons, builder.positiveText, builder.positiveColor, DialogAction.POSITIVE);
        root.addView(buttons);
        return root;
    }

    private void addButton(LinearLayout row, CharSequence text, int color, DialogAction action) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Button button = new Button(builder.context);
        button.setText(text);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(v -> onButton(action));
        row.addView(button);
    }

    private void onButton(DialogAction action) {
        if (action == DialogAction.POSITIVE && builder.onPositive != null) {
            builder.onPositive.onClick(this, action);
        }
        if (builder.onAny != null) {
            builder.onAny.onClick(this, action);
        }
        dismiss();
    }

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected int titleColor = Color.BLACK;
        protected int contentColor = Color.DKGRAY;
        protected int positiveColor = Color.BLUE;
        protected int negativeColor = Color.BLUE;
        protected int backgroundColor = Color.WHITE;
        protected boolean cancelable = true;
        protected SingleButtonCallback onPositive;
        protected SingleButtonCallback onAny;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onAny(@NonNull SingleButtonCallback callback) {
            this.onAny = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
