package com.quavovex.module.trade.bot.follow.apply;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.GoogleSecretBean;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl;
import com.frank.www.base_library.utils.CopyUtils;
import com.frank.www.base_library.utils.QRCodeGenerate;
import com.frank.www.base_library.widget.VerificationCodeInputView;

public class GoogleSecretWidget extends FrameLayout {

    private VerificationCodeInputView googleCodeView;

    public GoogleSecretWidget(@NonNull Context context) {
        this(context, null);
    }

    public GoogleSecretWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.btr_widget_google_secret, this);
    }

    /**
     * googleCodeView is assigned only in initView; calling this earlier throws
     * NullPointerException.
     */
    public String getGoogleCode() {
        return googleCodeView.getText().toString();
    }

    public void initView(View btnNext, GoogleSecretBean.ResultBean.GoogleBean googleBean) {
        // Renders the uri as a 200×200 bitmap for scanning into an authenticator app; the secret
        // text below is the manual-entry fallback.
        Bitmap bitmap = QRCodeGenerate.generateQRCode(googleBean.uri, 200, 200);
        ImageView qrCodeImageView = findViewById(R.id.qrCodeImageView);
        TextView secretTextView = findViewById(R.id.secretTextView);
        TextView copyTextView = findViewById(R.id.copyTextView);
        TextView downloadTextView = findViewById(R.id.downloadTextView);
        TextView agreementTextView = findViewById(R.id.tv_agreement);
        googleCodeView = findViewById(R.id.googleCodeView);
        CheckBox traderCheckBox = findViewById(R.id.traderCheckBox);
        qrCodeImageView.setImageBitmap(bitmap);
        secretTextView.setText(googleBean.secret);
        copyTextView.setOnClickListener(v -> CopyUtils.copy(getContext(), googleBean.secret));
        agreementTextView.setText(Html.fromHtml(getContext().getString(R.string.bot_follow_apply_agreement)));
        downloadTextView.setText(Html.fromHtml(getContext().getString(R.string.btr_google_download_place)));
        agreementTextView.setOnClickListener(v -> {
            String agreementUrl = QuavovexUrl.getZendeskUrl("/articles/900001516426");
            QuavovexRouter.getQuavovexAccount().startWebActivity(getContext(), agreementUrl);
        });

        // The button needs both the checkbox ticked and a full six-digit code; this sets the state
        // before any listener fires.
        btnNext.setEnabled(traderCheckBox.isChecked() && googleCodeView.getText().length() == 6);
        googleCodeView.setOnPasswordListener(new VerificationCodeInputView.PasswordListener() {
            @Override
            public void onPasswordComplete() {
                // Completion alone is not enough, the agreement checkbox must also be ticked.
                btnNext.setEnabled(traderCheckBox.isChecked());
            }

            @Override
            public void onPasswordUnComplete() {
                btnNext.setEnabled(false);
            }
        });
        
        // Re-checks the code length here because the code listener fires only on completion
        // changes, not on checkbox toggles.
        traderCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> 
                btnNext.setEnabled(isChecked && googleCodeView.getText().length() == 6));
    }
}
