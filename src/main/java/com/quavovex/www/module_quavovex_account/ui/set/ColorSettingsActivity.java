package com.quavovex.www.module_quavovex_account.ui.set;

import android.os.Bundle;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.eventbus.GREventMsg;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.view.ColorPaletteView;
import com.quavovex.www.module_quavovex_account.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 颜色设置界面
 */
public class ColorSettingsActivity extends RxBaseActivity {
    // 一般模式视图
    private ColorPaletteView classicPaletteView;
    // 色弱模式视图
    private ColorPaletteView cvdPaletteView;

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_color_settings;
    }

    @Override
    public void bindView() {
        classicPaletteView = (ColorPaletteView) v(R.id.classicPaletteView);
        cvdPaletteView = (ColorPaletteView) v(R.id.cvdPaletteView);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 初始化当前背景
        setBackground(SharedStatusUtils.isCvdGR());

        // 设置一般模式监听
        classicPaletteView.setOnClickListener(v -> {
            // A new dialog per click; the confirm lambda captures this instance so it can dismiss
            // it.
            ColorPaletteDialog paletteDialog = new ColorPaletteDialog(this);
            paletteDialog.initView(getString(R.string.bac_mode_classic), R.drawable.ic_kline_classic, v1 -> {
                // Order matters: the preference is written before the event is posted, so
                // receivers reading SharedStatusUtils see the new mode.
                setBackground(false);
                // 关闭色弱模式
                SharedStatusUtils.setCvdGR(false);
                EventBus.getDefault().post(new GREventMsg());
                paletteDialog.dismiss();
                // The activity closes right after applying the choice, so the selection update is
                // only briefly visible.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            });
            paletteDialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 设置色弱模式监听
        cvdPaletteView.setOnClickListener(v -> {
            ColorPaletteDialog paletteDialog = new ColorPaletteDialog(this);
            paletteDialog.initView(getString(R.string.bac_mode_cvd), R.drawable.ic_kline_cvd, v1 -> {
                // Same flow as classic mode, with the flag set to true.
                setBackground(true);
                // 开启色弱模式
                SharedStatusUtils.setCvdGR(true);
                EventBus.getDefault().post(new GREventMsg());
                paletteDialog.dismiss();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            });
            paletteDialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    // 设置背景选中状态
    private void setBackground(boolean isCvd) {
        // Exactly one of the two palettes is selected at any time.
        if (isCvd) {
            cvdPaletteView.setSelected(true);
            classicPaletteView.setSelected(false);
        } else {
            cvdPaletteView.setSelected(false);
            classicPaletteView.setSelected(true);
        }
    }
}
