package com.quavovex.module.trade.widget.popup;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.history.BotHistoryActivity;
import com.quavovex.module.trade.bot.set.BotSettingActivity;
import com.quavovex.www.quavovex_library.pop.PopupWindowUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Popup menu offering bot history and bot settings; dims the host activity while shown and
 * restores full brightness when dismissed.
 */
public class BotSettingPopupWindow implements View.OnClickListener {
    private static final String TAG = "BotSettingPopupWindow";

    private View viewBotSetting, viewBotHistory;


    private Activity mContext;

    private PopupWindowUtils popupWindowUtils;


    public BotSettingPopupWindow(Activity context) {
        mContext = context;
        popupWindowUtils = new PopupWindowUtils(context);
        init();
    }

    private void init() {
        popupWindowUtils.initPopupWindow(R.layout.pop_bot_setting,
                mContext.getResources().getDimensionPixelOffset(R.dimen.pop_trade_setting_width),
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touches and the back key both dismiss the popup, so the dismiss listener below
        // runs on every close path.
        popupWindowUtils.setOutSideTouch(true);
        popupWindowUtils.setBackListener();
        View contentView = popupWindowUtils.getWindowView();

        viewBotHistory = contentView.findViewById(R.id.rl_bot_history);
        viewBotSetting = contentView.findViewById(R.id.rl_bot_setting);
        viewBotSetting.setOnClickListener(this);
        viewBotHistory.setOnClickListener(this);
        // Undoes the 0.6 dimming applied in show(); without it the activity would stay darkened
        // after any close.
        popupWindowUtils.setDismissListener(() -> {
            setScreenAlpha(1.0f);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Each item starts its screen before dismissing; taps on any other view only get tracked.
        if (id == R.id.rl_bot_history) {
            BotHistoryActivity.Companion.start(mContext);
            popupWindowUtils.dismissWindow();
        } else if (id == R.id.rl_bot_setting) {
            BotSettingActivity.Companion.start(mContext);
            popupWindowUtils.dismissWindow();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 设置屏幕
     *
     * @param alpha
     */
    public void setScreenAlpha(float alpha) {
        // Changes alpha on the whole activity window, not on the popup, so every call must be
        // paired with a reset to 1.0.
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = alpha;
        mContext.getWindow().setAttributes(params);
    }

    /**
     * 展示窗口
     *
     * @param targetView
     */
    public void show(View targetView) {
        //计算展示的位置
        int xOff = (int) (targetView.getX() + targetView.getWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.pop_trade_setting_width) -
                (int) ScreenUtils.dp2Px(mContext, 19.5f));
        // yOff is computed but the popup is shown with a vertical offset of 0.
        int yOff = mContext.getResources().getDimensionPixelOffset(R.dimen.space_10dp);
        // xOff aligns the popup's right edge 19.5dp left of the anchor's right edge, since the
        // popup width equals pop_trade_setting_width.
        popupWindowUtils.getPopupWindow().showAsDropDown(targetView, xOff, 0);
        setScreenAlpha(0.6f);
    }

}
