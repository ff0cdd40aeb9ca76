package com.quavovex.www.module_quavovex_account.ui.telnevik.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.QRContentBean;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * ================================================
 * 授权扫码失败的重新扫码
 * ================================================
 */

public class RescanQRCodeActivity extends RxBaseActivity {

    private EnableAlphaButton rescanQrButton;

    public static void start(Context context) {
        Intent starter = new Intent(context, RescanQRCodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void bindView() {
        rescanQrButton = findViewById(R.id.rescanQrButton);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_rescan_qrcode;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        rescanQrButton.setOnClickListener((View v) -> {
            ScanLoginActivity.startForResult(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The content counts as a valid login code only when it parses and isQuavovex is present. A parse
     * exception and a missing flag both show the same illegal-code toast.
     */
    private void handleQrContent(String qrContent) {
        try {
            QRContentBean qrContentBean = GsonUtils.getGson().fromJson(qrContent, QRContentBean.class);
            if (qrContentBean != null && qrContentBean.isQuavovex != null) {
                ConfirmLoginActivity.start(this, qrContentBean);
                finish();
            } else {
                ToastUtils.showShort(R.string.illegal_qr_code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(R.string.illegal_qr_code);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan returns no data and is ignored. A failed scan returns an empty string,
        // which ends up in handleQrContent as an illegal code.
        if (data != null && requestCode == ScanLoginActivity.REQUEST_CODE_SCAN_LOGIN) {
            Bundle bundle = data.getExtras();
            String resultContent = bundle.getString(CodeUtils.RESULT_STRING);
            handleQrContent(resultContent);
        }
    }

}
