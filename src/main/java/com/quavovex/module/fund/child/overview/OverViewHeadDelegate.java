package com.quavovex.module.fund.child.overview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.activity.pie.PieAccountBean;
import com.quavovex.module.fund.analysis.AssetsAnalysisActivity;
import com.quavovex.module.fund.bill.all.BillAllActivity;
import com.quavovex.module.fund.child.bean.FundChildModel;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus;
import com.quavovex.www.quavovex_library.widget.NumberJumpyTextViewNew;
import com.frank.www.base_library.application.BaseApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders the overview header with the total BTC and fiat values, the hide toggle, the bill link
 * and the distribution chart entry.
 */
public class OverViewHeadDelegate implements ItemViewDelegate<Object> {

    private List<FundChildModel> models;

    public OverViewHeadDelegate(List<FundChildModel> models) {
        this.models = models;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.bmf_funds_overview_header;
    }

    @Override
    public boolean isForViewType(Object obj, int index) {
        return obj instanceof OverviewHeadBean;
    }

    @Override
    public void convert(ViewHolder holder, Object obj, int index) {
        OverviewHeadBean data = (OverviewHeadBean) obj;

        NumberJumpyTextViewNew tvBtcMoney = (NumberJumpyTextViewNew) holder.getView(R.id.tv_btc_money);

        TextView tvRmbMoney = (TextView) holder.getView(R.id.tv_rmb_money);
        ImageView hideAssetsImageView = (ImageView) holder.getView(R.id.hideAssetsImageView);
        // The stored flag is used inverted: true means amounts are shown and the open-eye icon is
        // set; false masks them with "****".
        boolean isHideMoney = SharedStatusUtils.getMoneyHideStatus(tvRmbMoney.getContext());
        tvBtcMoney.setJumpText((isHideMoney ? data.total_btc : "****"));
        String roteMonty = CurrencyUtils.getRoteMonty(data.total_cny, data.total_usd);
        // Fiat total is formatted to at most 4 decimals with thousand separators and trailing
        // zeros removed.
        roteMonty = NumberFormatUtils.thousandNoZero(roteMonty, 4);
        tvRmbMoney.setText(String.format("≈%1$s %2$s", (isHideMoney ? roteMonty : "****"), CurrencyUtils.getName()));
        // Listeners are set on every bind, replacing the previous ones, so they always use the
        // current data and models.
        hideAssetsImageView.setOnClickListener((View v) -> {
            hideEvent();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (isHideMoney) {
            hideAssetsImageView.setImageResource(R.drawable.vector_eye_open_primary_16x16);
        } else {
            hideAssetsImageView.setImageResource(R.drawable.vector_eye_close_primary_16x16);
        }

        holder.setTag(R.id.tv_asset_bill, data);
        holder.setOnClickListener(R.id.tv_asset_bill, (View v) -> {
            BillAllActivity.Companion.start(v.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.setOnClickListener(R.id.fmg_fund_dist, (View v1) -> {
            // Only models that have a pie bean are collected. The first one is removed and passed
            // on its own, and the rest become the list; with none, no screen opens.
            ArrayList<PieAccountBean> accountList = new ArrayList<>();
            for (FundChildModel model : models) {
                PieAccountBean bean = model.getMPieAccountBean();
                if (bean != null) {
                    accountList.add(bean);
                }
            }
            if (accountList.size() > 0) {
                PieAccountBean bean = accountList.remove(0);
                AssetsAnalysisActivity.Companion.start(v1.getContext(), bean, accountList);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
    }

    /**
     * Flips the stored visibility flag, then posts "eve_asset_hide_change" so that listeners
     * redraw with the new state.
     */
    private static void hideEvent() {
        boolean moneyHideStatus = SharedStatusUtils.getMoneyHideStatus(BaseApplication.getContext());
        SharedStatusUtils.setMoneyHideStatus(BaseApplication.getContext(), !moneyHideStatus);
        RxBus.INSTANCE.post("eve_asset_hide_change");
    }

}
