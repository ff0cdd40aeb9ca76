package com.quavovex.module.trade.contract.widget.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Guide dialog with a confirm button and a link that opens a help article in the in-app web page.
 */
public class PlanPendGuidDialog extends BaseDialogUtils {

    public PlanPendGuidDialog(Context context) {
        super(context);
        setLayout(R.layout.dialog_plan_pend_guid);
        initBuilder();
    }

    @Override
    public void initData() {
        float cornerRadius = mContext.getResources().getDimension(R.dimen.space_12dp);
        LinearLayout ll_parent = (LinearLayout) mRoot.findViewById(R.id.ll_parent);
        // The cast assumes the ll_parent background in the layout is a GradientDrawable; any other
        // drawable type throws ClassCastException here.
        GradientDrawable bgLl_parent = (GradientDrawable) ll_parent.getBackground();
        bgLl_parent.setCornerRadius(cornerRadius);
        bgLl_parent.setColor(mContext.getResources().getColor(R.color.bg_light_midGray));
        mRoot.findViewById(R.id.btn_ok).setOnClickListener(this::click);
        mRoot.findViewById(R.id.tv_click_to_plan_pend_guid).setOnClickListener(this::click);
    }

    @SensorsDataInstrumented
    public void click(View view) {
        if (view.getId() == R.id.btn_ok) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (view.getId() == R.id.tv_click_to_plan_pend_guid) {
            // The language flag is placed into the URL's %s, so the article opens in the app's
            // current language.
            QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, String.format("https://help.example/hc/%s/articles/360022912413--永续合约指南-计划委托-止盈止损操作指南", LanguageUtils.getLanguageFlag()), mContext.getString(R.string.plan_guid_web_title), false);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }else{
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

}
