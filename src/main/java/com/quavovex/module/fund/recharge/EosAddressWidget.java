package com.quavovex.module.fund.recharge;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.widget.PromptWidgetView;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.CopyUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Shows a deposit address together with its MEMO, with copy buttons for each and help dialogs for
 * both labels.
 */
public class EosAddressWidget extends FrameLayout {
    private TextView memoTextView;
    private TextView addressTextView;
    private TextView addressLiteralTextView;
    private TextView lab_memo;
    private BaseCallback<View> mOnCopyAddressCallback;
    public PromptWidgetView rechargePromptWv;

    public EosAddressWidget(@NonNull Context context) {
        this(context, null);
    }

    public EosAddressWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the layout becomes a child of this FrameLayout and
        // the finds below run on it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.bmf_segment_eos_recharge, this, true);
        addressLiteralTextView = contentView.findViewById(R.id.addressLiteralTextView);
        addressTextView = contentView.findViewById(R.id.addressTextView);
        memoTextView = contentView.findViewById(R.id.memoTextView);
        lab_memo = contentView.findViewById(R.id.tv_memo);
        rechargePromptWv = contentView.findViewById(R.id.recharge_prompt_wv);

        addressLiteralTextView.setOnClickListener(v -> {
            showPromptDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        lab_memo.setOnClickListener(v -> {
            showMemoDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        contentView.findViewById(R.id.copyAddressTextView).setOnClickListener(v -> {
            copyTextViewContent(addressTextView);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        contentView.findViewById(R.id.copyMemoTextView).setOnClickListener(v -> {
            copyTextViewContent(memoTextView);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * The prompt string is a format pattern; the address fills its placeholder, so the string must
     * keep exactly one argument slot.
     */
    public void updatePrompUi(String address) {
        String message = getResources().getString(R.string.bmf_alert_eos_memo_quavovex);
        rechargePromptWv.setMsg(String.format(message, address));

    }

    public void updateUi(String address, String memo) {
        addressTextView.setText(address);
        memoTextView.setText(memo);
    }

    /**
     * Copies the trimmed text, so leading or trailing spaces in the address or memo never reach
     * the clipboard. The callback receives this widget, not the tapped view.
     */
    private void copyTextViewContent(TextView textView) {
        String content = textView.getText().toString().trim();
        CopyUtils.copy(textView.getContext(), content);
        if (mOnCopyAddressCallback != null) {
            mOnCopyAddressCallback.callback(this);
        }
    }

    /**
     * Both spans cover the whole message, 13dp text in the primary colour, so the entire
     * instruction is styled alike.
     */
    private void showPromptDialog() {
        String title = getResources().getString(R.string.recharge_address);
        String message = getResources().getString(R.string.recharge_address_instruction);
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(getContext(), 13)), 0,
                message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tc_primary)), 0,
                message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        PromptDialog.show(getContext(), title, spannableString, Gravity.CENTER);
    }

    private void showMemoDialog() {
        String message = getResources().getString(R.string.tip_recharge_memo);
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(getContext(), 13)), 0,
                message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tc_primary)), 0,
                message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The title is a fixed literal here, unlike the address dialog whose title comes from
        // resources.
        PromptDialog.show(getContext(), "MEMO(Tag)", spannableString, Gravity.CENTER);
    }

    public void setOnCopyAddressCallback(BaseCallback<View> callback) {
        this.mOnCopyAddressCallback = callback;
    }
}
