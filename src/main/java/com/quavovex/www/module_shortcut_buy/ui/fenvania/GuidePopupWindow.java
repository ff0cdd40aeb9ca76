package com.quavovex.www.module_shortcut_buy.ui.fenvania;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.module_shortcut_buy.R;
import com.frank.www.base_library.utils.ui.WindowUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.network.urls.ApiUrls;

/**
 * Popup with tutorial and safety-guide links that dims the host window while shown and restores it
 * on dismiss.
 */
public class GuidePopupWindow extends PopupWindow {
    /**
     * Private so instances come only from createPopupWindow, which sets size, outside touch and
     * listeners.
     */
    private GuidePopupWindow(View contentView) {
        super(contentView);
    }

    public static PopupWindow createPopupWindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.scb_layout_guide_popupwindow, null);
        GuidePopupWindow popupWindow = new GuidePopupWindow(contentView);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Lets a touch outside close the popup, which fires the dismiss listener that restores
        // full window alpha.
        popupWindow.setOutsideTouchable(true);
        popupWindow.initListener(contentView);
        return popupWindow;
    }

    private void initListener(View contentView) {
        Context context = contentView.getContext();
        TextView tutorialTextView = contentView.findViewById(R.id.tutorialTextView);
        tutorialTextView.setOnClickListener(v -> {
            QuavovexRouter.getQuavovexAccount().startWebActivity(context, ApiUrls.digitalAssetsUrl(), context.getString(R.string.quick_buy), true);
            // Dismiss after starting the web page so the dim is cleared on return.
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView guideTextView = contentView.findViewById(R.id.guideTextView);
        guideTextView.setOnClickListener(v -> {
            QuavovexRouter.getQuavovexAccount().startWebActivity(context, ApiUrls.safetyGuidelinesUrl(), context.getString(R.string.quick_buy), true);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Every way of closing resets alpha to 1 to undo the 0.7 set in showAsDropDown; without an
        // Activity context nothing was dimmed.
        setOnDismissListener(() -> {
            if (context instanceof Activity) {
                WindowUtils.setWindowAlpha(((Activity) context).getWindow(), 1f);
            }
        });
    }

    /**
     * Only this overload dims the window; other show methods leave alpha unchanged.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        Context context = anchor.getContext();
        if (context instanceof Activity) {
            WindowUtils.setWindowAlpha(((Activity) context).getWindow(), 0.7f);
        }
    }
}
