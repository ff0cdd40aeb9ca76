package com.quavovex.module.trade.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.pop.BasePopupWindow;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.widget.ObedientSwitch;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.network.urls.ApiUrls;

/**
 * Popup menu for the margin screen: a link to the margin tutorial page and a switch that persists
 * whether pairs other than the current one are hidden.
 */
public class MarginExplainMenuPop extends BasePopupWindow implements View.OnClickListener {
    private ObedientSwitch mSwitch;
    private HideListener mHideListener;

    public MarginExplainMenuPop(Activity activity) {
        super(activity);
        // Width is fixed from margin_menu_width; show(View) reuses the same dimension to compute
        // its x offset, so the two must stay in step.
        builderPopupWindow(R.layout.pop_margin_menu
                , mActivity.getResources().getDimensionPixelSize(R.dimen.margin_menu_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutSideTouch(true);
        setScreenAlphaDismissEvent();
        setBackListener();
        setAnimation(R.style.AlphaAnimStyle);
        initDatas();
        initView();


    }

    @Override
    public void initDatas() {

    }

    /**
     * Only two language codes are produced: "zh" for Chinese, "en" for every other language.
     */
    public static String getLangCookie() {
        return LanguageUtils.isLangCn() ? "zh" : "en";
    }


    @Override
    public void initView() {
        mRootView.findViewById(R.id.tv_margin_pop_menu_trade).setOnClickListener(this);
        mSwitch = mRootView.findViewById(R.id.oswitch_margin_menu_hide_pair);
        TextView tv_txt = mRootView.findViewById(R.id.dialog_margin_server_explain_loan_tv);
        tv_txt.setTextColor(KResManager.INSTANCE.getTcRiseColor());

        // Seed the switch from the stored flag before attaching the listener, so this initial
        // setChecked does not save, notify or dismiss.
        mSwitch.setChecked(SharedStatusUtils.isHideLendOtherPair());

        // Each toggle saves the flag first, then notifies the listener so it reads the new value,
        // then closes the menu.
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedStatusUtils.setHideLendOtherPair(isChecked);
            if (null != mHideListener) mHideListener.hide();
            dismmis();
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });


    }

    /**
     * Reflects the switch state, which the listener keeps equal to the stored flag.
     */
    public boolean isHideOtherPair() {
        return mSwitch.isChecked();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_margin_pop_menu_trade) {
            // The tutorial URL is a format string whose placeholder takes the language code from
            // getLangCookie().
            QuavovexRouter.getQuavovexAccount().startWebActivity(mActivity,
                    String.format(ApiUrls.marginTutorialUrl(), getLangCookie()), mActivity.getString(R.string.margin_menu_trade_explain), true);
            dismmis();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setHideListener(HideListener hideListener) {
        this.mHideListener = hideListener;
    }

    public interface HideListener {
        void hide();
    }

    @Deprecated
    public void show() {
        super.screenDark();
    }

    /**
     * Pushes the menu toward the right edge: screen width minus menu width minus 8dp margin, e.g.
     * 1080 - 400 - 24 = 656 px.
     */
    public void show(View anchor) {
        int xoff = ScreenUtils.getScreenWidth(mActivity) -
                mActivity.getResources().getDimensionPixelSize(R.dimen.margin_menu_width) -
                mActivity.getResources().getDimensionPixelSize(R.dimen.space_8dp);
        mPopupWindow.showAsDropDown(anchor, xoff, 0);
        // Dims the screen while the menu is showing.
        setScreenAlpha(0.6f);
    }

}
