package com.quavovex.module.trade.bot.follow.apply;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.GoogleSecretBean;
import com.quavovex.module.trade.follow.FollowTradePresenter;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.blankj.utilcode.util.ColorUtils;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.PatternUtils;
import com.frank.www.base_library.view.SuperTextView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("CheckResult")
public class CreateTraderWidget extends FrameLayout {

    private TextView transferTextView;
    private SuperTextView availableUsdtTextView;
    private EditText loginNameEditText;
    private EditText passwordEditText;
    private EditText amountEditText;
    private TextView nameRuleTextView;
    private TextView passwordRuleTextView;
    private TextView amountRuleTextView;

    private String loginName;
    private String password;
    private String minMoney;
    private String balance;

    public CreateTraderWidget(@NonNull Context context) {
        this(context, null);
    }

    public CreateTraderWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.btr_widget_create_trader, this);

        transferTextView = findViewById(R.id.transferTextView);
        availableUsdtTextView = findViewById(R.id.availableUsdtTextView);
        loginNameEditText = findViewById(R.id.loginNameEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        amountEditText = findViewById(R.id.amountEditText);

        nameRuleTextView = findViewById(R.id.nameRuleTextView);
        passwordRuleTextView = findViewById(R.id.passwordRuleTextView);
        amountRuleTextView = findViewById(R.id.amountRuleTextView);


        // Opens the asset transfer screen for USDT so the user can top up before applying.
        transferTextView.setOnClickListener(v -> QuavovexRouter.getQuavovexFundService()
                .startAssetTransferActivityNew(getContext(), 2, 1, "USDT"));
    }

    private void setButtonEnable(View btnNext) {
        loginName = loginNameEditText.getText().toString();
        password = passwordEditText.getText().toString();
        minMoney = amountEditText.getText().toString();

        boolean enableName = PatternUtils.isCorrectTraderName(loginName);
        boolean enablePwd = PatternUtils.isCorrectLoginPwd(password);
        // The amount must be at least 500 to enable the button; an empty field disables it without
        // parsing, but non-numeric text such as "." would throw NumberFormatException here.
        boolean enableMinMoney = !TextUtils.isEmpty(minMoney) && Double.parseDouble(minMoney) >= 500;
        btnNext.setEnabled(enableName && enablePwd && enableMinMoney);
    }

    public boolean checkBalance() {
        minMoney = amountEditText.getText().toString();
        // Assumes the amount field holds a parsable number, which the button gating guarantees
        // only when this runs after it is enabled.
        double amount = Double.parseDouble(minMoney);
        // balance is set only by refreshBalance's callback; calling this before that result
        // arrives passes null to parseDouble and throws.
        double available = Double.parseDouble(balance);
        // Rejects when the account holds under 500, even if the entered amount fits, or when the
        // amount exceeds it; e.g. balance 800 with amount 900 fails, amount 600 passes.
        if (available < 500 || amount > available) {
            amountEditText.requestFocus();
            ToastUtils.show(R.string.not_avaible);
            return false;
        }
        return true;
    }

    public void initView(View btnNext) {
        // Sets the initial button state before any typing, since the watcher fires only on later
        // edits.
        setButtonEnable(btnNext);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loginName = loginNameEditText.getText().toString();
                password = passwordEditText.getText().toString();
                minMoney = amountEditText.getText().toString();
                boolean enableName = PatternUtils.isCorrectTraderName(loginName);
                if (enableName) {
                    nameRuleTextView.setTextColor(ColorUtils.getColor(R.color.tc_tertiary));
                } else if (!TextUtils.isEmpty(loginName)) {
                    nameRuleTextView.setTextColor(KResManager.INSTANCE.getErrorColor());
                }
                boolean enablePwd = PatternUtils.isCorrectLoginPwd(password);
                if (enablePwd) {
                    passwordRuleTextView.setTextColor(ColorUtils.getColor(R.color.tc_tertiary));
                } else if (!TextUtils.isEmpty(password)) {
                    passwordRuleTextView.setTextColor(KResManager.INSTANCE.getErrorColor());
                }
                // Same 500 threshold as setButtonEnable; both must change together or the initial
                // and live button states disagree.
                boolean enableMinMoney = !TextUtils.isEmpty(minMoney) && Double.parseDouble(minMoney) >= 500;
                if (enableMinMoney) {
                    amountRuleTextView.setTextColor(ColorUtils.getColor(R.color.tc_tertiary));
                } else if (!TextUtils.isEmpty(minMoney)) {
                    amountRuleTextView.setTextColor(KResManager.INSTANCE.getErrorColor());
                }
                btnNext.setEnabled(enableName && enablePwd && enableMinMoney);
            }
        };
        loginNameEditText.addTextChangedListener(textWatcher);
        passwordEditText.addTextChangedListener(textWatcher);
        amountEditText.addTextChangedListener(textWatcher);
    }

    public Observable<GoogleSecretBean.ResultBean.GoogleBean> isEffictiveSonName() {
        Map<String, Object> params = new HashMap<>();
        params.put("name", loginNameEditText.getText().toString().trim());
        // Server errors are dropped by filterError, so the Observable completes without emitting
        // instead of failing.
        return RxHttp.v1Strategy("follow/isEffictiveSonName", params)
                .map(o -> GsonUtils.toBean(o.toString(), GoogleSecretBean.class))
                .filter(ErrorUtils::filterError)
                .map(googleSecretBean -> googleSecretBean.result.get(0).result);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refetches the balance every time the widget is attached so checkBalance sees a current
        // value.
        refreshBalance();
    }

    public void putParams(Map<String, Object> params) {
        // Sends the values cached by the last validation, not a fresh read of the fields; the name
        // here is untrimmed, unlike the check in isEffictiveSonName.
        params.put("name", loginName);
        params.put("pwd", password);
        params.put("finish", minMoney);
    }

    public void refreshBalance() {
        // The subscription is not kept, so the callback can still run after the view is detached.
        FollowTradePresenter.getMainAssets().subscribe(mainAssets -> {
            balance = mainAssets;
            availableUsdtTextView.setSuperText(mainAssets);
        }, ErrorUtils::onFailure);
    }
}
