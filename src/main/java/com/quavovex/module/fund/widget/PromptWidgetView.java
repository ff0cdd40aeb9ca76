package com.quavovex.module.fund.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovex.module.fund.R;

/**
 * Inflates bmf_widget_prompt into this view; setMsg changes only the text, and widgetPromtMsgTv is
 * public for other styling.
 */
public class PromptWidgetView extends RelativeLayout {
    public TextView widgetPromtMsgTv;

    public PromptWidgetView(Context context) {
        this(context, null);
    }

    public PromptWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromptWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * RelativeLayout's four-argument constructor exists only from API 21 onward, so this
     * constructor must not be called on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PromptWidgetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor path ends here, so widgetPromtMsgTv is set before setMsg can run.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.bmf_widget_prompt,this);
        widgetPromtMsgTv = findViewById(R.id.widget_promt_msg_tv);
    }

    public void setMsg(String msg){
        widgetPromtMsgTv.setText(msg);
    }
}
