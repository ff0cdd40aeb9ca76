package com.quavovex.module.trade.contract.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.network.domain.NetworkSpeedListener;
import com.quavovex.www.quavovex_library.network.domain.NetworkSpeedManager;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Mirrors the network speed state onto an icon and explains it in a toast when tapped; states 1, 2
 * and 3 map to error, normal and slow.
 */
public class NetworkViewUtil implements NetworkSpeedListener {

    public ImageView imageView;
    /**
     * Starts at 2 so a tap before any state change shows the normal message.
     */
    public int status = 2;

    public NetworkViewUtil(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnClickListener(view -> {
            showToast();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void showToast() {

        String content = null;

        switch (status) {
            case 2:
                content = BaseApplication.getContext().getString(R.string.toast_network_nor);
                break;
            case 3:
                content = BaseApplication.getContext().getString(R.string.toast_network_yellow);
                break;
            case 1:
                content = BaseApplication.getContext().getString(R.string.toast_network_err);
                break;
            default:
                break;
        }

        // Unknown states leave content null and no toast is shown.
        if (!TextUtils.isEmpty(content)) {
            ToastUtils.showShort(content);
        }
    }

    /**
     * Must be paired with onDestroy, otherwise the manager keeps a reference to this listener and
     * its ImageView.
     */
    public void onCreate() {
        NetworkSpeedManager.addListener(this);
    }

    public void onDestroy() {
        NetworkSpeedManager.removeListener(this);
    }

    @Override
    public void onStateChanged(int state) {

        status = state;

        // Unknown states keep the previous icon while status still records the new value.
        switch (state) {
            case 2:
                imageView.setImageResource(R.drawable.vt_network_nor);
                break;
            case 3:
                imageView.setImageResource(R.drawable.vt_network_slow);
                break;
            case 1:
                imageView.setImageResource(R.drawable.vt_network_err);
                break;
            default:
                break;
        }
    }
}
