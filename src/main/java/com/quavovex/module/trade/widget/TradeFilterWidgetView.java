package com.quavovex.module.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.pend.PendindHistoryActivityNew;
import com.quavovex.module.trade.widget.popup.ContractRepoMenuPopupWindow;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog;
import com.quavovex.www.quavovex_library.widget.switch_button.SwitchButton;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.helper.ActivityStackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.icon.ChooseDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class TradeFilterWidgetView extends BaseTradeWidgetView {


    private CallBack mCallBack;
    private CallBack mCallBackWhenNotLoggedIn;
    private RecordCallBack mRecordCallBack;
    public View rootView;


    public SwitchButton mWidgetTradeFilterSwitch;
    public TextView tv_switch_notice;
    public View tv_contract_bill, tv_one_key_close_repo, tv_hold_repo_sort;
    public ImageView iv_more;
    public Boolean mIsCanCloseAll = true, mIsRepoTab = true;


    private String currency, symbol;
    private TradeEnumType.AccountType accountType;

    public ContractRepoMenuPopupWindow mContractRepoMenuPopupWindow;

    public TradeFilterWidgetView(Context context) {
        super(context);
    }

    public TradeFilterWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeFilterWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindV(View rootView) {
        // The popup is built from whatever activity is on top of the stack when the view is
        // created, and the three menu entries below belong to it, not to this layout.
        mContractRepoMenuPopupWindow = new ContractRepoMenuPopupWindow(ActivityStackHelper.getInstance().getTopActivity());
        mWidgetTradeFilterSwitch = rootView.findViewById(R.id.widget_trade_filter_switch);
        tv_switch_notice = rootView.findViewById(R.id.tv_switch_notice);
        tv_one_key_close_repo = mContractRepoMenuPopupWindow.tv_one_key_close_repo;
        tv_contract_bill = mContractRepoMenuPopupWindow.tv_contract_bill;
        tv_hold_repo_sort = mContractRepoMenuPopupWindow.tv_hold_repo_sort;
        iv_more = rootView.findViewById(R.id.iv_more);
        // Only the history entry and the more icon route through onClick; close-all and sort get
        // listeners later from their own setters.
        tv_contract_bill.setOnClickListener(this::onClick);
        iv_more.setOnClickListener(this::onClick);
        mWidgetTradeFilterSwitch.initBackground();
        mWidgetTradeFilterSwitch.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    @Override
    public void initData() {
        // Default account type until a caller sets another one.
        accountType = TradeEnumType.AccountType.TOKEN;
    }

    @Override
    public void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_trade_filter, this, true);
        bindV(rootView);
    }

    public TradeFilterWidgetView setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public CallBack getmCallBack() {
        return mCallBack;
    }

    public TradeFilterWidgetView setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
        return this;
    }

    public void setmRecordCallBack(RecordCallBack mRecordCallBack) {
        this.mRecordCallBack = mRecordCallBack;
    }

    public TradeFilterWidgetView setSymbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    public TradeFilterWidgetView setAccountType(TradeEnumType.AccountType accountType) {
        this.accountType = accountType;
        return this;
    }

    public TradeFilterWidgetView setCallBackWhenNotLoggedIn(CallBack mCallBackWhenNotLoggedIn) {
        this.mCallBackWhenNotLoggedIn = mCallBackWhenNotLoggedIn;
        return this;
    }


    /**
     * Each branch calls the click tracker exactly once; the early return keeps the history path
     * from tracking twice.
     */
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_contract_bill) {
            mContractRepoMenuPopupWindow.dismiss();
            if (!isLogin()) {
                QuavovexRouter.getQuavovexAccount().startLogin(getContext());
            } else {
                if (mRecordCallBack != null) {
                    mRecordCallBack.clickHistory();
                } else {
                    // With no record callback, the pair is built as symbol/currency, so both must
                    // be set before this item is tapped or concat throws.
                    PendindHistoryActivityNew.Companion.launch(getContext(), symbol.concat("/").concat(currency), 0, accountType);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else if (v.getId() == R.id.iv_more) {
            mContractRepoMenuPopupWindow.show(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Login is checked on every toggle, so the same switch routes to a different callback
        // depending on the current state; a missing callback makes the toggle a no-op here.
        if (AccountManager.getInstance().isLogin()) {
            if (mCallBack != null)
                mCallBack.onCheckedChanged(compoundButton, b);
        } else {
            if (mCallBackWhenNotLoggedIn != null)
                mCallBackWhenNotLoggedIn.onCheckedChanged(compoundButton, b);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    public String getCurrency() {
        return currency;
    }

    public String getSymbol() {
        return symbol;
    }

    public TradeEnumType.AccountType getAccountType() {
        return accountType;
    }

    public interface CallBack {
        void onCheckedChanged(CompoundButton compoundButton, boolean b);
    }

    public interface RecordCallBack {

        void clickHistory();

        void clickTradeSuc();
    }

    /** Shows the history entry as text beside the switch, e.g. the contract bill. */
    public void setMenuRightText(String text) {
        TextView right = rootView.findViewById(R.id.tv_contract_bill);
        right.setText(text);
        right.setVisibility(VISIBLE);
        right.setOnClickListener(this::onClick);
    }

    /** Shows or hides the icon that opens the menu. */
    public void setMenuImgVisible(boolean visible) {
        iv_more.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNoticeText(@StringRes int stringRes) {
        tv_switch_notice.setText(stringRes);
    }

    public boolean isChecked() {
        return mWidgetTradeFilterSwitch.isChecked();
    }

    /**
     * The second flag is passed straight to the switch's own setChecked overload.
     */
    public void setChecked(boolean checked, boolean isClick) {
        mWidgetTradeFilterSwitch.setChecked(checked, isClick);
    }

    public void showRecord(boolean isEnable) {
        if (isEnable)
            tv_contract_bill.setVisibility(View.VISIBLE);
        else
            tv_contract_bill.setVisibility(View.GONE);
    }

    public void setCanCloseAllReal(boolean isEnable) {
        if (isEnable)
            tv_one_key_close_repo.setVisibility(View.VISIBLE);
        else
            tv_one_key_close_repo.setVisibility(View.GONE);
    }

    /**
     * Only stores the flag and reapplies the current tab state, so the close-all entry is shown
     * only while below the repo tab.
     */
    public void setCanCloseAll(boolean canCloseAll) {
        mIsCanCloseAll = canCloseAll;
        setIsBelowRepoTab(mIsRepoTab);
    }

    /**
     * Disabled at 0.6 alpha as a visual cue, while the entry stays visible.
     */
    public void setCloseAllClickable(boolean clickable) {
        tv_one_key_close_repo.setClickable(clickable);
        if (clickable) {
            tv_one_key_close_repo.setAlpha(1f);
        } else {
            tv_one_key_close_repo.setAlpha(0.6f);
        }
    }

    /**
     * Off the repo tab, close-all, history and the more icon are hidden regardless of the stored
     * close-all flag.
     */
    public void setIsBelowRepoTab(boolean isRepoTab) {
        mIsRepoTab = isRepoTab;
        if (isRepoTab) {
            setCanCloseAllReal(mIsCanCloseAll);
            showRecord(true);
            iv_more.setVisibility(View.VISIBLE);
        } else {
            setCanCloseAllReal(false);
            showRecord(false);
            iv_more.setVisibility(View.GONE);
        }
    }

    /**
     * The popup is dismissed before the caller's listener runs, so the listener sees the menu
     * already closed.
     */
    public void setOnclickCloseAll(OnClickListener listener) {
        tv_one_key_close_repo.setOnClickListener(v -> {
            mContractRepoMenuPopupWindow.dismiss();
            listener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    public static class RepoSortRuleBean implements BottomChooseDialog.IBean {
        private final String name_;
        private final int type_;

        public RepoSortRuleBean(String name, int type) {
            name_ = name;
            type_ = type;
        }

        @Override
        public String getName() {
            return name_;
        }

        @Override
        public int getType() {
            return type_;
        }

        @Override
        public String getIcon() {
            return ChooseDialogHelper.convertBean(this);
        }
    }

    /**
     * The three sort options use types 0, 1 and 2; the chosen type is saved to shared status
     * before the caller is told, and the caller only gets null, so it must read the rule back
     * itself.
     */
    public void setOnSelectedRepoSortRule(BaseCallback<Object> callback) {
        tv_hold_repo_sort.setOnClickListener(v -> {
            mContractRepoMenuPopupWindow.dismiss();
            List<RepoSortRuleBean> list = new ArrayList<>();
            list.add(new RepoSortRuleBean(getContext().getString(R.string.trans_type_default), 0));
            list.add(new RepoSortRuleBean(getContext().getString(R.string.hold_repo_sort_rule_asc), 1));
            list.add(new RepoSortRuleBean(getContext().getString(R.string.hold_repo_sort_rule_desc), 2));
            BottomChooseDialog<RepoSortRuleBean> chooseDialog = new BottomChooseDialog<>(getContext());
            BottomChooseDialog.Model<RepoSortRuleBean> model = new BottomChooseDialog.Model<>(list);
            model.setCallback(new BaseCallback<RepoSortRuleBean>() {
                @Override
                public void callback(RepoSortRuleBean repoSortRuleBean) {
                    SharedStatusUtils.setHoldRepoSortRule(repoSortRuleBean.type_);
                    callback.callback(null);
                }
            });
            // The saved rule is passed as the dialog's current selection.
            chooseDialog.show(model, SharedStatusUtils.getHoldRepoSortRule());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
