package com.quavovex.www.module_quavovex_account.widget.verify;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavovex.www.module_quavovex_account.R;

/**
 * Content view for the authenticator-code step of the verify dialog: an icon plus a title line,
 * both taken from the inflated layout.
 */
public class GoogleVerifyDialogContentView extends ConstraintLayout {

    public ImageView icon;
    public TextView title;

    public GoogleVerifyDialogContentView(Context context) {
        super(context);
        initView();
    }

    public GoogleVerifyDialogContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoogleVerifyDialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates into this view as the parent, so icon and title exist only after this call;
        // every constructor runs it.
        View.inflate(getContext(), R.layout.view_google_verify_dialog_content, this);
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);
    }

    private void renderContentView(@DrawableRes int iconRes, @StringRes int titleRes, String formatStr) {
        icon.setImageResource(iconRes);
        // An empty or null argument uses the plain title; otherwise it is passed as the one format
        // argument of the string resource.
        if (TextUtils.isEmpty(formatStr)) {
            title.setText(getContext().getString(titleRes));
        } else {
            title.setText(getContext().getString(titleRes, formatStr));
        }
    }

    /**
     * The code is only put into the title text; an empty code shows the unformatted subtitle.
     */
    public void setParams(String code) {
        renderContentView(R.drawable.vector_2fa_dialog_google, R.string.login_verify_content_subtitle_google, code);
    }
}
