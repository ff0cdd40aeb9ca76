package com.quavovex.module.trade.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Hint dialog with an optional title, content text and one button. Tapping either the content or
 * the button closes it.
 */
public class MarginHintDialog extends BaseDialog {
    private String title;
    private String content;
    private String buttonTxt;
    private boolean isTransparent;

    public TextView dialogMarginHintTitle;
    public TextView dialogMarginHintContent;
    public TextView dialogMarginHintOkTv;


    public MarginHintDialog(Context context) {
        super(context);
    }

    private MarginHintDialog(Context context, boolean isTransparent) {
        super(context, isTransparent);
    }


    /**
     * This constructor reads the view fields right after super(). It therefore relies on the base
     * constructor having already run initData; otherwise they are null.
     */
    public MarginHintDialog(Context context, Builder builder) {
        super(context, builder.isTransparent());
        this.title = builder.getTitle();
        this.content = builder.getContent();
        this.buttonTxt = builder.getButtonTxt();
        this.isTransparent = builder.isTransparent();

        // An empty or null title hides the title view, and setText still runs on it afterwards.
        if (TextUtils.isEmpty(title)) {
            dialogMarginHintTitle.setVisibility(View.GONE);
        }
        // The button and content fields are set without a check, so a null or empty value shows
        // blank text.
        dialogMarginHintTitle.setText(title);
        dialogMarginHintOkTv.setText(buttonTxt);
        dialogMarginHintContent.setText(content);
        dialogMarginHintContent.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_margin_hint;
    }

    @Override
    public void initData() {
        dialogMarginHintTitle = (TextView) mView.findViewById(R.id.dialog_margin_hint_title);
        dialogMarginHintContent = (TextView) mView.findViewById(R.id.dialog_margin_hint_content);
        dialogMarginHintOkTv = (TextView) mView.findViewById(R.id.dialog_margin_hint_ok_tv);
        dialogMarginHintOkTv.setOnClickListener(v -> {
            // dismissDialog runs only while the dialog is showing. The click is tracked in both
            // branches.
            if (isShow()) {
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Fluent builder. Any value not set stays null, or false for the transparency flag, and
     * build() passes it to the dialog unchanged.
     */
    public static class Builder {
        private String title;
        private String content;
        private String buttonTxt;
        private boolean isTransparent;

        public Builder() {

        }

        public MarginHintDialog build(Context context) {
            return new MarginHintDialog(context, this);
        }

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getContent() {
            return content;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public String getButtonTxt() {
            return buttonTxt;
        }

        public Builder setButtonTxt(String buttonTxt) {
            this.buttonTxt = buttonTxt;
            return this;
        }

        public boolean isTransparent() {
            return isTransparent;
        }

        public Builder setTransparent(boolean transparent) {
            isTransparent = transparent;
            return this;
        }

    }
}
