package com.quavovex.www.module_quavovex_account.ui.telnevik.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.utils.StatusBarUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * ================================================
 * 权限登录的扫码页面
 * ================================================
 */

public class ScanLoginActivity extends CaptureActivity {

    /**
     * The request code shared by both startForResult overloads and checked by RescanQRCodeActivity
     * when the result comes back.
     */
    public static final int REQUEST_CODE_SCAN_LOGIN = 9;

    public static void startForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), ScanLoginActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CODE_SCAN_LOGIN);
    }

    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, ScanLoginActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_SCAN_LOGIN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.StatusBarLightMode(this);
        setContentView(R.layout.bac_activity_scan_login);
        ScanLoginFragment fragment = new ScanLoginFragment();
        Bundle bundle = new Bundle();
        // Makes the capture fragment inflate this custom layout, which is where ScanLoginFragment
        // finds closeImageView.
        bundle.putInt(CodeUtils.LAYOUT_ID, R.layout.bac_fragment_scan_login);
        fragment.setArguments(bundle);
        fragment.setAnalyzeCallback(analyzeCallback);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_zxing_container, fragment).commit();
    }

    /**
     * 二维码解析设置回调
     */
    public CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
            resultIntent.putExtras(bundle);
            ScanLoginActivity.this.setResult(Activity.RESULT_OK, resultIntent);
            ScanLoginActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            bundle.putString(CodeUtils.RESULT_STRING, "");
            resultIntent.putExtras(bundle);
            ScanLoginActivity.this.setResult(Activity.RESULT_OK, resultIntent);
            ScanLoginActivity.this.finish();
        }
    };
}
