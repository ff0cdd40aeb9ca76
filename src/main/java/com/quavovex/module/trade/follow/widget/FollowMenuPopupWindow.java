package com.quavovex.module.trade.follow.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FollowMenuPopupWindow extends PopupWindow {

    private final View popupLayout;

    public FollowMenuPopupWindow(Context context) {
        super(context);
        // A non-null background lets the popup dismiss on outside touches and back presses, which
        // a null background prevents on older platform versions.
        setBackgroundDrawable(new ColorDrawable());
        popupLayout = View.inflate(context, R.layout.btr_popup_follow_order_home, null);
        setContentView(popupLayout);
        setOutsideTouchable(true);
        setFocusable(true);
        initMenuItem();

    }

    public void initMenuItem(){
        Context context = popupLayout.getContext();
        // Each item opens its help article in a web page, then closes the popup.
        popupLayout.findViewById(R.id.traderFaqTextView).setOnClickListener(view->{
            String url = QuavovexUrl.getZendeskUrl("/articles/900000427626");
            QuavovexRouter.getQuavovexAccount().startWebActivity(context,url);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        popupLayout.findViewById(R.id.followerFaqTextView).setOnClickListener(view->{
            String url = QuavovexUrl.getZendeskUrl("/articles/900000416043");
            QuavovexRouter.getQuavovexAccount().startWebActivity(context,url);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Showing again while open closes the popup, so the same anchor acts as a toggle.
        if (isShowing()){
            dismiss();
            return;
        }
        super.showAsDropDown(anchor);
    }
}
