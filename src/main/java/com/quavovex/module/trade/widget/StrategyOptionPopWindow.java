package com.quavovex.module.trade.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.pop.PopupWindowUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dropdown for picking a trade strategy (limit, plan, iceberg), with help links for plan and
 * iceberg orders.
 */
public class StrategyOptionPopWindow implements View.OnClickListener {
     public TextView mPopStrategyOptionLimitTv;

     public TextView mPopStrategyOptionPlanTv;

     public TextView mPopStrategyOptionIceTv;

    public Activity mContext;

     public PopupWindowUtils popupWindowUtils;
     private final String planUrl = "https://support.example/hc/%s/articles/360005385293";
     private final String bergUrl = "https://support.example/hc/%s/articles/360005323754";
    public StrategyOptionPopWindow(Activity context) {
        this.mContext = context;
        popupWindowUtils = new PopupWindowUtils(mContext);
        initPop();
    }

    /**
     * Maps language_type to the locale segment of the help URL: 0 Chinese, 1 English, 2 Korean;
     * any other value falls back to English.
     */
    private String getLanguage(){
        switch (BaseApplication.language_type){
            case 0: return "zh-cn";
            case 1: return "en-ww";
            case 2: return "ko-kr";
        }
        return "en-ww";
    }
    private void initPop() {
        popupWindowUtils.initPopupWindow(R.layout.pop_strategy_option, mContext.getResources().getDimensionPixelOffset(R.dimen.pop_strategy_width)
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowUtils.setOutSideTouch(true);
        View rootView = popupWindowUtils.getWindowView();
        mPopStrategyOptionIceTv = rootView.findViewById(R.id.pop_strategy_option_ice_tv);
        mPopStrategyOptionPlanTv = rootView.findViewById(R.id.pop_strategy_option_plan_tv);
        mPopStrategyOptionLimitTv = rootView.findViewById(R.id.pop_strategy_option_limit_tv);
        mPopStrategyOptionLimitTv.setOnClickListener(this);
        mPopStrategyOptionPlanTv.setOnClickListener(this);
        mPopStrategyOptionIceTv.setOnClickListener(this);
        rootView.findViewById(R.id.img_what_plan).setOnClickListener(this);
        rootView.findViewById(R.id.img_what_ice).setOnClickListener(this);
        // Restores full screen brightness whenever the popup closes, undoing the 0.6 dim set in
        // show().
        popupWindowUtils.setDismissListener(()-> ScreenUtils.setScreenAlpha(mContext,1f));


    }

    public OptionClick optionClick;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The option callback runs before the window is dismissed. Without a callback, option taps
        // only close the window.
        if (optionClick != null) {
            if (id == R.id.pop_strategy_option_limit_tv) {
                optionClick.option(TradeEnumType.TradeStrategy.LIMIT,mPopStrategyOptionLimitTv.getText().toString());
            }
            if (id == R.id.pop_strategy_option_plan_tv) {
                optionClick.option(TradeEnumType.TradeStrategy.PLAN,mPopStrategyOptionPlanTv.getText().toString());
            }
            if (id == R.id.pop_strategy_option_ice_tv) {
                optionClick.option(TradeEnumType.TradeStrategy.ICE,mPopStrategyOptionIceTv.getText().toString());

            }
        }
        if (id == R.id.img_what_plan) {
            popupWindowUtils.dismissWindow();
            QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, String.format(planUrl,getLanguage()),mContext.getString(R.string.pending_plan_title), true);
        }
        if (id == R.id.img_what_ice) {
            popupWindowUtils.dismissWindow();
            QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, String.format(bergUrl,getLanguage()), mContext.getString(R.string.pending_berg_title),true);
        }
        // Every click closes the popup; the earlier dismiss calls on the help branches make this a
        // repeat.
        popupWindowUtils.dismissWindow();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public interface OptionClick
    {
        void option(TradeEnumType.TradeStrategy strategy,String title);
    }

    /**
     * Resets all three labels to the secondary color, then highlights only the current strategy.
     */
    public void restColor(TradeEnumType.TradeStrategy strategy) {
        mPopStrategyOptionLimitTv.setTextColor(mContext.getResources().getColor(R.color.tc_second));
        mPopStrategyOptionPlanTv.setTextColor(mContext.getResources().getColor(R.color.tc_second));
        mPopStrategyOptionIceTv.setTextColor(mContext.getResources().getColor(R.color.tc_second));
        switch (strategy) {
            case LIMIT:
                mPopStrategyOptionLimitTv.setTextColor(mContext.getResources().getColor(R.color.tc_theme));
                break;
            case PLAN:
                mPopStrategyOptionPlanTv.setTextColor(mContext.getResources().getColor(R.color.tc_theme));
                break;
            case ICE:
                mPopStrategyOptionIceTv.setTextColor(mContext.getResources().getColor(R.color.tc_theme));

                break;

        }
    }

    public void show(View anchor, TradeEnumType.TradeStrategy strategy) {
        restColor(strategy);
        // Negated below, this shifts the popup left by its own width less 19.5dp, so its right
        // edge lines up near the anchor, e.g. 150dp wide gives -130.5dp.
        int xoff = (mContext.getResources().getDimensionPixelOffset(R.dimen.pop_strategy_width)) - (int) ScreenUtils.dp2Px(mContext, 19.5f);
        int yoff = mContext.getResources().getDimensionPixelOffset(R.dimen.space_10dp);
        popupWindowUtils.getPopupWindow().showAsDropDown(anchor, -1*xoff, yoff);
        ScreenUtils.setScreenAlpha(mContext,0.6f);
    }

    public OptionClick getOptionClick() {
        return optionClick;
    }

    public void setOptionClick(OptionClick optionClick) {
        this.optionClick = optionClick;
    }
}
