package com.quavovex.module.trade.bot.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.follow.history.BotFollowHistoryActivity;
import com.quavovex.module.trade.bot.history.BotLeaderHistoryActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BotFollowMenuPopupWindow extends PopupWindow {

    private final View popupLayout;
    public boolean isFollowAccount = false;

    public BotFollowMenuPopupWindow(Context mContext) {
        super(mContext);
        setBackgroundDrawable(new ColorDrawable());
        popupLayout = View.inflate(mContext, R.layout.btr_popup_bot_home, null);
        setContentView(popupLayout);
        setOutsideTouchable(true);
        setFocusable(true);
        initMenuItem();
    }

    /**
     * True opens the leader history, false the follow history.
     */
    public BotFollowMenuPopupWindow hintHistory(Boolean showHistory) {
        isFollowAccount = showHistory;
        return this;
    }

    public void initMenuItem() {
        final Context mContext = popupLayout.getContext();
        popupLayout.findViewById(R.id.tv_deal_num_sell).setOnClickListener(view -> {
            String historyUrl = QuavovexUrl.getZendeskUrl("/categories/900000006503");
            QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, historyUrl);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // This listener is set on the same view as the one above and replaces it, so only the
        // history action runs.
        popupLayout.findViewById(R.id.tv_deal_num_sell).setOnClickListener(view -> {
            if (isFollowAccount) {
                BotLeaderHistoryActivity.Companion.start(mContext);
            } else {
                BotFollowHistoryActivity.Companion.start(mContext);
            }

            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * A second tap on the anchor closes the open popup instead of showing it again.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        super.showAsDropDown(anchor);
    }
}
