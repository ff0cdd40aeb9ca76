package com.quavovex.www.module_quavovex_market.ui.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.db.FloatingCoinManager;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.widget.switch_button.SwitchButton;
import com.quavovex.www.module_quavovex_market.R;
import com.quavovex.www.module_quavovex_market.ui.favorites.add.AddFavoritesActivity;
import com.quavovex.www.module_quavovex_market.ui.favorites.manage.ManageFavoritesActivity;
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFavoriteTabFragment;
import com.frank.www.base_library.helper.FragmentHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Screen for the floating market window: the overlay switch, the window settings, and the
 * favourite pairs the window shows.
 */
public class FloatingMarketActivity extends RxBaseActivity {
    private ImageView settingImageView;
    private SwitchButton permissionSwitch;
    private View manageImageView;
    private View addPairButton;

    @Override
    public void bindView() {
        settingImageView = (ImageView) v(R.id.settingImageView);
        permissionSwitch = (SwitchButton) v(R.id.permissionSwitchButton);
        manageImageView = v(R.id.manageImageView);
        addPairButton = v(R.id.addPairButton);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bmk_activity_floating_market;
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
        boolean isLightMode = SharedStatusUtils.isLightMode();
        if (isLightMode) {
            permissionSwitch.setThumbColorRes(R.color.border_input_light);
            permissionSwitch.setTintColor(R.color.border_input_light);
            permissionSwitch.setBackDrawableRes(R.drawable.switch_custom_track_selector_new);
            permissionSwitch.setThumbDrawableRes(R.drawable.switch_custom_thumb_new);
        } else {
            permissionSwitch.setThumbColorRes(R.color.border_input);
            permissionSwitch.setTintColor(R.color.border_input);
            permissionSwitch.setBackDrawableRes(R.drawable.switch_custom_track_selector_new_dark);
            permissionSwitch.setThumbDrawableRes(R.drawable.switch_custom_thumb_new_dark);
        }

        settingImageView.setOnClickListener(v -> {
            FloatingMarketSettingDialog.show(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The switch mirrors the stored flag and the overlay grant together, so it is off whenever
        // either of them is missing.
        permissionSwitch.setChecked(hasPermission());
        permissionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The flag is saved before the grant is checked; if the user refuses the grant,
            // onResume sets the switch back to off.
            FloatingCoinManager.setFloatingMarket(isChecked);
            if (isChecked) {
                // On API 23 and above this may open the system settings screen, so the window
                // shown next may lack the grant until the user returns.
                requestPermission(this);
                FloatingMarketWindow.getInstance(this).show();
            } else {
                FloatingMarketWindow.getInstance(this).dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        manageImageView.setOnClickListener(v -> {
            ManageFavoritesActivity.Companion.start(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        FragmentHelper.replaceFragment(getSupportFragmentManager(), new MarketFavoriteTabFragment(), R.id.fl_container);

        addPairButton.setOnClickListener(v -> {
            AddFavoritesActivity.Companion.start(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The one-second delay gives the overlay grant time to take effect after the user returns
        // from the settings screen, before it is checked again.
        addPairButton.postDelayed(() -> {
            if (hasPermission()) {
                FloatingMarketWindow.getInstance(this).show();
            }
            permissionSwitch.setChecked(hasPermission());
        }, 1000);
    }

    private boolean hasPermission() {

        // A false stored flag counts as no permission, even when the system grant exists.
        if (!FloatingCoinManager.getFloatingMarket()) {
            return false;
        }

        // Below API 23 overlay drawing needs no runtime grant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return Settings.canDrawOverlays(this);
        }
    }

    /**
     * 如果没有权限，则申请权限
     */
    private void requestPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean isOpen = Settings.canDrawOverlays(this);
            if (!isOpen) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                // NEW_TASK lets this start from any Context, not only from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

}
