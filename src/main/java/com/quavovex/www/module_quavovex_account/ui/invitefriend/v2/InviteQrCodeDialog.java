package com.quavovex.www.module_quavovex_account.ui.invitefriend.v2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.utils.QRCodeGenerate;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Dialog that shows an invite code and a QR code generated from the given url.
 */
public class InviteQrCodeDialog extends Dialog {

    public InviteQrCodeDialog(Context context, String url, String invite_code) {
        super(context);
        setContentView(R.layout.bac_dialog_qr_code_invite);
        // A plain ColorDrawable has no color, so the window background is transparent and only the
        // layout's own shape shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());

        TextView tvInviteCode = findViewById(R.id.tv_invite_code);
        // A null invite code is shown as an empty string, so the template never prints "null".
        tvInviteCode.setText(String.format(context.getResources()
                .getString(R.string.invite_code_s), invite_code == null ? "" : invite_code));

        ImageView closeDialogImageView = findViewById(R.id.closeDialogImageView);
        closeDialogImageView.setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The QR bitmap is built synchronously here at 500 by 500 pixels, so constructing the
        // dialog does that work on the calling thread.
        Bitmap bitmap = QRCodeGenerate.generateQRCode(url, 500, 500);
        ImageView qrCodeImageView = findViewById(R.id.qrCodeImageView);
        qrCodeImageView.setImageBitmap(bitmap);

    }


}
