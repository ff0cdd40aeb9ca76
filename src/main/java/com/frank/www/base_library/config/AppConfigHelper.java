package com.frank.www.base_library.config;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.utils.SharedUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AppConfigHelper {


    public static boolean sIsOpenWebSocket = true;

    public static void switchTestMode(int mode) {
    }

    public static void showTestModeDialog(Activity activity, Consumer<Integer> consumer) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("请选择APP运行环境");
        // Item positions match the TEST_MODE values 0, 1 and 2, so the saved mode preselects the
        // same row.
        final String[] mItems = {"正式环境", "测试环境(域名)", "测试环境(IP)"};
        int index = SharedUtil.getTestMode();//默认选中
        final int[] mSelectedItem = {0, 1, 2};
        // Picking a row switches mode, closes the dialog and then hands the chosen mode to the
        // caller.
        builder.setSingleChoiceItems(mItems, index, (dialog, which) -> {
            int testPattern = mSelectedItem[which];
            AppConfigHelper.switchTestMode(testPattern);
            dialog.dismiss();
            consumer.accept(testPattern);
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.show();
    }

    public static void showWebSocketModeDialog(Activity activity, Consumer<Boolean> consumer) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("请选择WebSocket推送状态");
        final String[] mItems = {"有推送", "无推送"};
        int index = 0;//默认选中
        // Row 0 "有推送" maps to 1 and row 1 maps to 0; only 1 turns the socket flag on.
        final int[] mSelectedItem = {1, 0};
        // The dialog always preselects row 0, whatever sIsOpenWebSocket currently holds.
        builder.setSingleChoiceItems(mItems, index, (dialog, which) -> {
            int testPattern = mSelectedItem[which];
            // The flag is set before the consumer runs, so the consumer sees the new value.
            sIsOpenWebSocket = testPattern == 1;
            dialog.dismiss();
            consumer.accept(sIsOpenWebSocket);
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

        });
        builder.show();
    }
}
