package com.quavovex.module.trade.follow.viewholder;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.FollowTradePresenter;
import com.quavovex.module.trade.follow.MyFollowDetailActivity;
import com.quavovex.module.trade.follow.bean.MyFollowOrder;
import com.quavovex.module.trade.follow.share.TraderSharePop;
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.widget.view.BuySellTextView;
import com.quavovex.www.quavovex_library.widget.view.CoinNameView;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.view.SuperTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 【跟随交易模块】策略详情持仓策略
 */
@SuppressLint("CheckResult")
public class FollowOrderDetailHolder extends RecyclerView.ViewHolder {
    private BuySellTextView orderSideTextView;
    private ImageView shareImageView;
    private SuperTextView profitRateTextView;
    private SuperTextView floatProfitTextView;
    private SuperTextView priceTextView;
    private SuperTextView marginTextView;
    private CoinNameView pairTextView;
    private TextView closePositionTextView;
    private SuperTextView contractAmountTextView2;
    private SuperTextView contractAmountTextView;
    private SuperTextView forceClosePriceTextView;
    private SuperTextView leverageRealTextView;

    /**
     * Share is always shown in this list; the holder is built only through createViewHolder.
     */
    private FollowOrderDetailHolder(@NonNull View itemView) {
        super(itemView);
        orderSideTextView = itemView.findViewById(R.id.orderSideTextView);
        profitRateTextView = itemView.findViewById(R.id.profitRateTextView);
        floatProfitTextView = itemView.findViewById(R.id.floatProfitTextView);
        marginTextView = itemView.findViewById(R.id.marginTextView);
        priceTextView = itemView.findViewById(R.id.priceTextView);
        pairTextView = itemView.findViewById(R.id.pairTextView);
        closePositionTextView = itemView.findViewById(R.id.closePositionTextView);
        contractAmountTextView = itemView.findViewById(R.id.contractAmountTextView);
        contractAmountTextView2 = itemView.findViewById(R.id.contractAmountTextView2);
        forceClosePriceTextView = itemView.findViewById(R.id.forceClosePriceTextView);
        leverageRealTextView = itemView.findViewById(R.id.leverageRealTextView);
        shareImageView = itemView.findViewById(R.id.shareImageView);
        shareImageView.setVisibility(View.VISIBLE);
    }

    public static FollowOrderDetailHolder createViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.btr_item_follow_order_detail, parent, false);
        return new FollowOrderDetailHolder(itemView);
    }

    /**
     * Rebinds every field from bean; the click listeners are replaced on each bind so they capture
     * the current bean and userBindId.
     */
    public void updateUi(MyFollowOrder.ResultBeanX.OrderList.OrderBean bean, String userBindId) {

        pairTextView.setPairText(bean.pair);
        leverageRealTextView.setSuperText(bean.leverage_real);
        profitRateTextView.setSuperText(bean.float_profit_rate);
        floatProfitTextView.setSuperText(bean.float_profit);
        priceTextView.setSuperText(bean.price);
        marginTextView.setSuperText(bean.margin);
        orderSideTextView.setOrderSide(bean.order_side);
        contractAmountTextView.setSuperText(bean.contract);
        // Both views show the same contract value.
        contractAmountTextView2.setSuperText(bean.contract);
        forceClosePriceTextView.setSuperText(bean.price_force);

        // The item's context is cast to FragmentActivity, so this holder only works inside a
        // FragmentActivity.
        FragmentActivity activity = (FragmentActivity) itemView.getContext();
        shareImageView.setOnClickListener(view -> {
            new TraderSharePop(activity).show(bean);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        closePositionTextView.setOnClickListener(view -> {
            TwoBtnDialog btnDialog = new TwoBtnDialog(activity);
            btnDialog.setTitle(activity.getString(R.string.promotion));
            btnDialog.setContent(activity.getString(R.string.btr_close_position_tips));
            btnDialog.setConfirmText(activity.getString(R.string.btr_close_position_confirm));
            btnDialog.setCancelText(activity.getString(R.string.btr_cancle_close_position));
            // The callback is set after show(); it is only used when a button is pressed, so the
            // order still works.
            btnDialog.show();
            btnDialog.setCallBack(new BaseDialogUtils.CallBack() {
                @Override
                public void ok() {
                    // Closing is done by userBindId and pair, not by a single order; on success
                    // the detail screen is reloaded so the closed position disappears.
                    FollowTradePresenter.opCloseOrder(userBindId, bean.pair).subscribe(bean -> {
                        ToastUtils.showShort(R.string.operate_suc);
                        // Other hosts only get the toast and are not refreshed.
                        if (activity instanceof MyFollowDetailActivity) {
                            ((MyFollowDetailActivity) activity).initData();

                        }
                    }, ErrorUtils::onFailure);
                }

                @Override
                public void cancel() {

                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
