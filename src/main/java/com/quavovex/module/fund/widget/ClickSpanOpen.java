package com.quavovex.module.fund.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Link span that opens url in the in-app web page with the given title; the one-argument
 * constructor leaves url and title null.
 */
public class ClickSpanOpen extends ClickableSpan {

    private Context context;
    private String url;
    private String title;

    public ClickSpanOpen(Context context) {
        this.context = context;
    }

    public ClickSpanOpen(Context context, String url, String title) {
        this.context = context;
        this.url = url;
        this.title = title;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        QuavovexRouter.getQuavovexAccount().startWebActivity(context, url, title,false);
        // The analytics call runs after the web page is started, so it records the click only if
        // startWebActivity returns normally.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Colour is applied after the superclass draw state so the theme colour replaces the
        // default link colour, and the underline is removed.
        ds.setColor(context.getResources().getColor(R.color.tc_theme));
        ds.setUnderlineText(false);
    }
}
