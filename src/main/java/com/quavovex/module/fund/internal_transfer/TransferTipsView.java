package com.quavovex.module.fund.internal_transfer;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quavovex.module.fund.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @Description: 提示文案，其中 bmf_net_transfer 部分高亮并可点击
 */
public class TransferTipsView extends AppCompatTextView {

    private OnClickListener listener;

    public TransferTipsView(Context context) {
        this(context, null);
    }

    public void setClickSpanListener(OnClickListener listener) {
        this.listener = listener;
    }

    public TransferTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        String target = context.getString(R.string.bmf_net_transfer);
        String text = context.getString(R.string.bmf_use_normal_transfer_withdraw);
        // If the target string is missing from the text, start is -1 and the text is shown without
        // highlight or link.
        int start = text.indexOf(target);
        int end = start + target.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        if (start >= 0) {
            // Example: for text "Use Net Transfer" and target "Net Transfer", the span covers
            // characters 4 to 16.
            ForegroundColorSpan fcs = new ForegroundColorSpan(0xFF408CFF);
            ssb.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The listener may be set after construction or never; the span reads it at
                    // click time and tolerates null.
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            };
            ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(ssb);
    }
}
