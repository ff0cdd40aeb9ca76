package com.quavovex.www.module_quavovex_account.ui.safety;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.module_quavovex_account.R;

/**
 * 安全等级widget
 */

public class SafetyLevelWidget extends FrameLayout{
    public ImageView iconImageView;
    public TextView safetyLevelTextView;
    public TextView subtitleTextView;

    public SafetyLevelWidget(@NonNull Context context) {
        this(context, null);
    }

    public SafetyLevelWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.widget_safety_widget, this);

        iconImageView = findViewById(R.id.safetyIconImageView);
        safetyLevelTextView = findViewById(R.id.safetyLevelTextView);
        subtitleTextView = findViewById(R.id.subtitleTextView);

    }

    /**
     * Recomputes the level on every attach, so the widget reflects the account's current state
     * whenever it is shown again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initView(getSafetyLevel());
    }

    /**
     * Counts bound verification methods, so the level runs from 0 to 3 when each bind flag is 0 or
     * 1. For example, phone bound, TOTP unbound and email bound gives 1 + 0 + 1 = 2. With no
     * account the level is 0.
     */
    private int getSafetyLevel(){
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) {
            return 0;
        }
        int phoneState = account.getIs_bind_phone();
        int isBindTotp = account.getIs_bind_totp();

        boolean isBindEmal = account.isBindEmail();

        return phoneState + isBindTotp + (isBindEmal ? 1 : 0);
    }
    /**
     * Names the first unbound method in the order phone, TOTP, email, which is the one suggested
     * in the level-2 subtitle. Returns an empty string when there is no account or everything is
     * bound.
     */
    private String getUnbindName(){
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) {
            return "";
        }
        int phoneState = account.getIs_bind_phone();
        int isBindTotp = account.getIs_bind_totp();

        if (phoneState == 0) {
            return getContext().getString(R.string.sms);
        } else if (isBindTotp == 0) {
            return "Google";
        } else if (!account.isBindEmail()) {
            return "Email";
        } else {
            return "";
        }
    }

    /**
     * Levels 0 and any unexpected values fall through to default, which changes nothing, so the
     * widget keeps its previous or inflated visibility and content.
     */
    private void initView(int safetyLevel) {
        // This is reset to visible first because level 3 hides the subtitle; without it, a later
        // lower level would keep it hidden.
        subtitleTextView.setVisibility(View.VISIBLE);
        switch (safetyLevel) {
            case 1:
                setVisibility(VISIBLE);
                iconImageView.setImageResource(R.drawable.ic_security_level_low);
                safetyLevelTextView.setText(R.string.landscape_low);
                safetyLevelTextView.setTextColor(KResManager.INSTANCE.getTcFallColor());
                subtitleTextView.setText(R.string.latest_two_safety_verify);
                break;
            case 2:
                setVisibility(VISIBLE);
                iconImageView.setImageResource(R.drawable.ic_security_level_middle);
                safetyLevelTextView.setText(R.string.middle);
                String bindName = getUnbindName();
                String result = getContext().getString(R.string.bind_for_more_safety, bindName);
                subtitleTextView.setText(result);
                final int color = getResources().getColor(R.color.warn);
                safetyLevelTextView.setTextColor(color);
                break;
            case 3:
                setVisibility(VISIBLE);
                iconImageView.setImageResource(R.drawable.ic_security_level_high);
                safetyLevelTextView.setText(R.string.landscape_high);
                subtitleTextView.setVisibility(GONE);
                safetyLevelTextView.setTextColor(KResManager.INSTANCE.getTcRiseColor());
                break;
            default:
                break;
        }
    }
}
