package com.quavovex.www.quavovex_library.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quavovex.www.quavovex_library.R;
import com.frank.www.base_library.java8.Consumer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Title bar with a close button that finishes the host activity.
 */
public class TitleMenuWidget extends FrameLayout {
    public TitleMenuWidget(Context context) {
        this(context, null);
    }

    public TitleMenuWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.widget_title_menu, this);

        findViewById(R.id.closeImageView).setOnClickListener(v -> {
            // A context that is not an Activity, such as a wrapped one, leaves the close button
            // doing nothing except tracking.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Each call replaces the earlier listener on the more button. No click tracking is added here.
     */
    public void setOnMenuClickListener(Consumer<View> consumer) {
        findViewById(R.id.moreImageView).setOnClickListener(consumer::accept);
    }
}
