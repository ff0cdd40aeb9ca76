package com.quavovex.module.trade.follow;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.bean.MyFollowOrder;
import com.quavovex.module.trade.follow.widget.SetOrderLimitWidget;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.frank.www.base_library.java8.Action;
import com.frank.www.base_library.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

/**
 * Bottom sheet for editing the stop-loss and take-profit rates of a follow order;
 * show(FragmentManager, Params) must be used so params is set before the view is built.
 */
public class SetLimitDialog extends FullWidthDialog {
    private Action action;

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_dialog_add_limit;
    }

    private SetOrderLimitWidget stopLossWidget;
    private SetOrderLimitWidget stopProfitWidget;

    @Override
    public void onViewCreated(View contentView) {
        stopLossWidget = (SetOrderLimitWidget) contentView.findViewById(R.id.stopLossWidget);
        stopProfitWidget = (SetOrderLimitWidget) contentView.findViewById(R.id.stopProfitWidget);
        setLimitButton = contentView.findViewById(R.id.setLimitButton);
        // Prefills from the loaded order; profit_rate feeds the take-profit widget and loss_rate
        // feeds the stop-loss widget.
        stopProfitWidget.setLimitText(params.orderBean.profit_rate);
        stopLossWidget.setLimitText(params.orderBean.loss_rate);
        View view1 = contentView.findViewById(R.id.closeImageView);
        view1.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setLimitButton.setOnClickListener(v -> {
            BigDecimal stopLoss_rate = stopLossWidget.getLimitValue();
            BigDecimal take_profit_rate = stopProfitWidget.getLimitValue();
            // A stop-loss rate above 1 is rejected before the request is sent. Exactly 1 is
            // allowed, and take-profit has no upper bound here.
            if (stopLoss_rate.compareTo(BigDecimal.ONE) > 0) {
                PromptDialog.show(getActivity(), R.string.btr_exceed_max_loss);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Rates are sent as plain BigDecimal strings, e.g. 0.5 goes as "0.5".
            FollowTradePresenter.opStopLoss(params.userBindId, stopLoss_rate.toString(), take_profit_rate.toString())
                    .subscribe(r -> {
                        // Runs the host's success hook, which reloads the order. It has to be set
                        // through setOnSuccessListener before a save succeeds.
                        action.run();
                        ToastUtils.show(R.string.operate_suc);
                        dismiss();
                    }, ErrorUtils::onFailure);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public static class Params {
        public MyFollowOrder.ResultBeanX.OrderList orderBean;
        public String userBindId;

        public Params(final String userBindId, final MyFollowOrder.ResultBeanX.OrderList orderBean) {
            this.orderBean = orderBean;
            this.userBindId = userBindId;
        }
    }

    private View setLimitButton;
    private Params params;

    public void setOnSuccessListener(Action action) {
        this.action = action;
    }

    /**
     * Stores params ahead of the fragment show so onViewCreated can read them; the tag is empty.
     */
    public void show(FragmentManager manager, final Params params) {
        this.params = params;
        show(manager, "");
    }

    private View layoutView;
}
