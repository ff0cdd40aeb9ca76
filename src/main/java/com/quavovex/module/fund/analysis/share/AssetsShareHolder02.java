package com.quavovex.module.fund.analysis.share;

import android.content.Context;
import android.view.LayoutInflater;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.analysis.bean.AssetDetailListBean;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.widget.AvatarWidget;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AssetsShareHolder02 extends ViewHolder {

    public AvatarWidget avatarWidget;
    public SuperTextView nicknameTextView;
    public SuperTextView describeTextView;
    public SuperTextView totalProfitTextView;
    public DateTextView dateTextView;

    public AssetsShareHolder02(Context context) {
        super(context, LayoutInflater.from(context).inflate(R.layout.bmf_share_assets_analysis_02, null));
        avatarWidget = (AvatarWidget) itemView.findViewById(R.id.avatarWidget);
        nicknameTextView = (SuperTextView) itemView.findViewById(R.id.nicknameTextView);
        describeTextView = (SuperTextView) itemView.findViewById(R.id.describeTextView);
        totalProfitTextView = (SuperTextView) itemView.findViewById(R.id.totalProfitTextView);
        dateTextView = (DateTextView) itemView.findViewById(R.id.dateTextView);
    }

    /**
     * Sums the first min(size, days) profit rates, e.g. rates 1.5, -0.5, 2 with days 7 give 3.0;
     * null input or days below 1 give 0.
     */
    private float getTotalProfit(List<AssetDetailListBean.ResultBean.AssetDetail> assetDetails, int days) {
        if (assetDetails == null) {
            return 0;
        }
        if (days < 1) {
            return 0;
        }

        int size = Math.min(assetDetails.size(), days);
        float totalProfit = 0;
        for (int i = 0; i < size; i++) {
            totalProfit += assetDetails.get(i).profit_rate;
        }

        return totalProfit;
    }

    public void initData(List<AssetDetailListBean.ResultBean.AssetDetail> mDetails) {
        Account account = AccountManager.getInstance().getAccount();
        avatarWidget.setAvatar(account.getNick_name(), account.getAvatar());
        nicknameTextView.setSuperText(account.getNick_name());
        describeTextView.setSuperText(account.getUser_desc());
        // The date comes from the last entry while the sum covers the first seven; with more than
        // seven entries the two describe different ranges.
        if (mDetails != null && !mDetails.isEmpty()) {
            AssetDetailListBean.ResultBean.AssetDetail lastDetail = mDetails.get(mDetails.size() - 1);
            float totalProfit = getTotalProfit(mDetails, 7);
            totalProfitTextView.setSuperText(Float.toString(totalProfit));
            dateTextView.setDateText(lastDetail.getSnapshotAt());
        } else {
            // With no data the total shows 0 and the date is now.
            totalProfitTextView.setSuperText("0");
            dateTextView.setDateText(System.currentTimeMillis());
        }
    }
}
