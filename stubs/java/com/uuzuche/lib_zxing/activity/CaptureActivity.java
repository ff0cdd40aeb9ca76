// Stand-in for lib_zxing (cn.yipianfengye.android:zxing-library 2.x, not on Maven Central): a scan screen holding a
// CaptureFragment; it finishes with the result bundle (CodeUtils.RESULT_TYPE / RESULT_STRING) as its result.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getClass() != CaptureActivity.class) {
            return; // a subclass sets up its own screen and fragment
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        CaptureFragment fragment = new CaptureFragment();
        fragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
    }

    private final CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            finishWith(CodeUtils.RESULT_SUCCESS, result);
        }

        @Override
        public void onAnalyzeFailed() {
            finishWith(CodeUtils.RESULT_FAILED, "");
        }
    };

    private void finishWith(int type, String text) {
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, type);
        bundle.putString(CodeUtils.RESULT_STRING, text);
        setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
