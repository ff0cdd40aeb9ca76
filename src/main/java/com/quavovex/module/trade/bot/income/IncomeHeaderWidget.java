package com.quavovex.module.trade.bot.income;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.BotPresenter;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.download.StringUtil;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.view.SuperTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Header showing the account profile and win-rate figures for the selected period; the
 * subscriptions are not disposed.
 */
@SuppressLint("CheckResult")
public class IncomeHeaderWidget extends FrameLayout {

    private ImageView iv_user_icon;
    private TextView tv_user_name;
    private TextView tv_user_detail;
    private TextView img_account_tv;

    private SuperTextView tv_profit_usdt;
    private TextView tv_profit_days;
    private SuperTextView tv_win_rate;

    private SuperTextView selectPeriodTextView;


    public IncomeHeaderWidget(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Period in days; 0 means all, matching the 7/30/0 options of SetIncomePeriodDialog.
     */
    private int currentPeriod = 30;


    /**
     * Each call starts a new request, so a slow earlier response can overwrite a later one in the
     * views.
     */
    private void getPeriodWinRate(int period) {
        BotPresenter.INSTANCE.getPeriodWinRate(period)
                .subscribe(data -> {
                    tv_profit_usdt.setSuperText(data.total_profit);
                    tv_profit_days.setText(data.win_num);
                    tv_win_rate.setSuperText(data.win_rate);
                }, ErrorUtils::onFailure);
    }

    public void refresh() {
        Account account = AccountManager.getInstance().getAccount();
        // Without an account nothing is shown or requested, including the win rate.
        if (account == null) {
            return;
        }
        String user_icon = account.getAvatar();
        String user_nick = account.getNick_name();
        tv_user_name.setText(user_nick);
        tv_user_detail.setText(account.getUser_desc());
        Context context = getContext();
        // With no avatar, the first character of the nickname stands in for the image.
        if (TextUtils.isEmpty(user_icon)) {
            String text = StringUtil.getFirstText(user_nick);
            img_account_tv.setText(text);
        } else {
            Glide.with(context)
                    .load(user_icon)
                    .into(iv_user_icon);
        }
        getPeriodWinRate(currentPeriod);

        //0代表全部
        selectPeriodTextView.setText(currentPeriod == 0 ? context.getString(R.string.bill_type_all) :
                context.getString(R.string.trusteeship_record_item_term, "" + currentPeriod));
    }

    public IncomeHeaderWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.btr_widget_income_header, this);

        img_account_tv = findViewById(R.id.img_account_tv);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_detail = findViewById(R.id.tv_user_detail);
        selectPeriodTextView = findViewById(R.id.selectPeriodTextView);

        iv_user_icon = findViewById(R.id.iv_user_icon);

        tv_profit_usdt = findViewById(R.id.tv_profit_usdt);
        tv_win_rate = findViewById(R.id.tv_win_rate);
        tv_profit_days = findViewById(R.id.tv_profit_days);

        // The dialog is only shown when the view's context is a FragmentActivity; the click is
        // tracked either way.
        selectPeriodTextView.setOnClickListener(view -> {
            if (context instanceof FragmentActivity) {
                SetIncomePeriodDialog dialog = SetIncomePeriodDialog.show(((FragmentActivity) context));
                // The index and listener are set right after show, possibly before the dialog's
                // views exist; the dialog stores them and applies them in onViewCreated.
                dialog.initView(dialog.getItemIndex(currentPeriod));
                dialog.initListener(period -> onPeriodSelected(dialog, period));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Runs at construction, so views must be bound before this call.
        refresh();
    }

    /**
     * Label text comes from the dialog so it matches the option texts.
     */
    public void onPeriodSelected(SetIncomePeriodDialog dialog, Integer period) {
        //更新周期
        currentPeriod = period;
        getPeriodWinRate(period);
        String itemValue = dialog.getItemValue(period);
        selectPeriodTextView.setText(itemValue);
    }
}
