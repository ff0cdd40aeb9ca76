package com.quavovex.module.fund.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;

import com.quavovex.module.fund.R;
import com.frank.www.base_library.utils.StatusBarUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Scans a QR code (a withdrawal address or memo) and returns it to the starter: extras
 * "result_type" (1 success, 2 failure) and "result_string".
 */
public class ScanQRActivity extends CaptureActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.StatusBarLightMode(this);
        setContentView(R.layout.bmf_activity_scan_qr);
        ScanQRFragment fragment = new ScanQRFragment();
        Bundle bundle = new Bundle();
        // The capture fragment inflates this layout, which holds the close button ScanQRFragment uses.
        bundle.putInt(CodeUtils.LAYOUT_ID, R.layout.bmf_fragment_scan_qr);
        fragment.setArguments(bundle);
        fragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, fragment).commit();
    }

    private final CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            finishWith(CodeUtils.RESULT_SUCCESS, result);
        }

        @Override
        public void onAnalyzeFailed() {
            finishWith(CodeUtils.RESULT_FAILED, "");
        }
    };

    private void finishWith(int type, String result) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, type);
        bundle.putString(CodeUtils.RESULT_STRING, result);
        resultIntent.putExtras(bundle);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
