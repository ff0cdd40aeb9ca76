package com.quavovex.www.module_quavovex_market.ui.market;

import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.db.FloatingCoinManager;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.view.seekbar.IndicatorSeekBar;
import com.quavovex.www.quavovex_library.view.seekbar.OnSeekChangeListener;
import com.quavovex.www.quavovex_library.view.seekbar.SeekParams;
import com.quavovex.www.quavovex_library.widget.switch_button.SwitchButton;
import com.quavovex.www.module_quavovex_market.R;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Bottom sheet for the floating window's look: background, pair count, change percent and
 * transparency; each change is saved and then shown on the window at once.
 */
public class FloatingMarketSettingDialog extends FullWidthDialog {

    private RadioGroup backgroundRadioGroup;
    private RadioButton lightColorButton;
    private RadioButton darkColorButton;
    private TextView floatingCountView;
    private IndicatorSeekBar transparencySeekbar;
    private SwitchButton showPercentSwitchButton;

    public static void show(RxBaseActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FloatingMarketSettingDialog dialog = new FloatingMarketSettingDialog();
        dialog.show(fragmentManager, "FloatingMarketSettingDialog");
    }

    @Override
    public int getLayoutId() {
        return R.layout.bmk_dialog_floating_market_setting;
    }

    @Override
    public void onViewCreated(View view) {

        backgroundRadioGroup = view.findViewById(R.id.backgroundRadioGroup);
        lightColorButton = view.findViewById(R.id.lightColorButton);
        darkColorButton = view.findViewById(R.id.darkColorButton);

        floatingCountView = view.findViewById(R.id.floatingCountView);
        transparencySeekbar = view.findViewById(R.id.transparencySeekbar);

        showPercentSwitchButton = view.findViewById(R.id.showPercentSwitchButton);

        boolean isLightMode = SharedStatusUtils.isLightMode();
        if (isLightMode) {
            showPercentSwitchButton.setThumbColorRes(R.color.border_input_light);
            showPercentSwitchButton.setTintColor(R.color.border_input_light);
            showPercentSwitchButton.setBackDrawableRes(R.drawable.switch_custom_track_selector_new);
            showPercentSwitchButton.setThumbDrawableRes(R.drawable.switch_custom_thumb_new);
        } else {
            showPercentSwitchButton.setThumbColorRes(R.color.border_input);
            showPercentSwitchButton.setTintColor(R.color.border_input);
            showPercentSwitchButton.setBackDrawableRes(R.drawable.switch_custom_track_selector_new_dark);
            showPercentSwitchButton.setThumbDrawableRes(R.drawable.switch_custom_thumb_new_dark);
        }

        // Both buttons are set before the listener is attached, so loading the saved choice
        // neither writes it back nor redraws the window.
        lightColorButton.setChecked(FloatingCoinManager.getLightBackground());
        darkColorButton.setChecked(!FloatingCoinManager.getLightBackground());

        backgroundRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            FloatingCoinManager.setLightBackground(checkedId == R.id.lightColorButton);
            FloatingMarketWindow.getInstance(getContext()).show();
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

        floatingCountView.setText(getString(R.string.bmk_s_count_floating, FloatingCoinManager.getFloatingCount() + ""));
        floatingCountView.setOnClickListener(v -> {
            // The dialog's view does not exist yet at this point; initView and initListener keep
            // their values until onViewCreated replays them.
            FloatingMarketCountDialog dialog = FloatingMarketCountDialog.show(getActivity().getSupportFragmentManager());
            int index = dialog.getItemIndex(FloatingCoinManager.getFloatingCount());
            dialog.initView(index);
            dialog.initListener(this::onFloatingCountChanged);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        showPercentSwitchButton.setChecked(FloatingCoinManager.getShowChangePercent());
        showPercentSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            FloatingCoinManager.setShowChangePercent(isChecked);
            FloatingMarketWindow.getInstance(getContext()).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        int percentValue = FloatingCoinManager.getFloatingAlphaProgress();
        // The progress is set before the listener is attached; whether setProgress alone fires
        // onSeeking depends on IndicatorSeekBar.
        transparencySeekbar.setProgress(percentValue);
        transparencySeekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int value = seekParams.progress;
                FloatingCoinManager.setFloatingAlphaProgress(value);
                // The progress is read as a percentage, so 40 gives a window background alpha of
                // 0.4f.
                FloatingMarketWindow.getInstance(getContext()).updateWindowBackground(value / 100f);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
    }

    public void onFloatingCountChanged(Integer integer) {
        floatingCountView.setText(getString(R.string.bmk_s_count_floating, integer + ""));
        FloatingCoinManager.setFloatingCount(integer);
        FloatingMarketWindow.getInstance(getContext()).show();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
