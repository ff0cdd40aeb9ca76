package com.quavovex.module.fund.analysis.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.activity.pie.PieAccountBean;
import com.quavovex.module.fund.analysis.widget.AssetsDistributionWidget;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.utils.ListUtils;
import com.quavovex.www.quavovex_library.widget.AvatarWidget;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AssetsShareHolder03 extends ViewHolder {

    public AvatarWidget avatarWidget;
    public SuperTextView nicknameTextView;
    public SuperTextView describeTextView;
    public DateTextView dateTextView;
    public ImageView pieImageView;
    public TextView sloganTextView;
    public AssetsDistributionWidget distributionWidget;

    public AssetsShareHolder03(Context context) {
        super(context, LayoutInflater.from(context).inflate(R.layout.bmf_share_assets_analysis_03, null));
        avatarWidget = (AvatarWidget) itemView.findViewById(R.id.avatarWidget);
        nicknameTextView = (SuperTextView) itemView.findViewById(R.id.nicknameTextView);
        describeTextView = (SuperTextView) itemView.findViewById(R.id.describeTextView);
        dateTextView = (DateTextView) itemView.findViewById(R.id.dateTextView);
        pieImageView = (ImageView) itemView.findViewById(R.id.pieImageView);
        sloganTextView = (TextView) itemView.findViewById(R.id.sloganTextView);
        distributionWidget = (AssetsDistributionWidget) itemView.findViewById(R.id.distributionWidget);
    }

    /**
     * Picks the concentrated slogan when one account holds at least 80% of the total, e.g. 85 of
     * 100 gives 0.85; otherwise the balanced one.
     */
    private int getAssetsDistributionSlogan(List<PieAccountBean> pieAccountBeans) {
        float sum = ListUtils.sum(0, pieAccountBeans.size(), index -> allValueAt(pieAccountBeans, index));

        // the largest single share of the total decides the slogan
        float maxScale = 0;
        int size = pieAccountBeans.size();
        // A zero or negative sum skips the loop, leaving maxScale at 0 and choosing the balanced
        // slogan, which also avoids dividing by zero.
        for (int i = 0; sum > 0 && i < size; i++) {
            // Each getAllValue must parse as a float or this throws.
            maxScale = Math.max(maxScale, Float.parseFloat(pieAccountBeans.get(i).getAllValue()) / sum);
        }

        return maxScale >= 0.8F ? R.string.focused_and_prefer_one : R.string.invest_strategy_balance;
    }

    public void initData(List<PieAccountBean> pieAccountBeans, Bitmap bitmap) {
        Account account = AccountManager.getInstance().getAccount();
        avatarWidget.setAvatar(account.getNick_name(), account.getAvatar());
        nicknameTextView.setSuperText(account.getNick_name());
        describeTextView.setSuperText(account.getUser_desc());
        // The date shown is always the current time, not a time from the data.
        dateTextView.setDateText(System.currentTimeMillis());
        pieImageView.setImageBitmap(bitmap);
        int slogan = getAssetsDistributionSlogan(pieAccountBeans);
        sloganTextView.setText(slogan);

        distributionWidget.initData(pieAccountBeans);
    }

    /**
     * Raw list type; every element must be a PieAccountBean or the cast fails.
     */
    public static Float allValueAt(List list, Integer val) {
        PieAccountBean pieAccountBean = (PieAccountBean) list.get(val);
        return Float.valueOf(pieAccountBean.getAllValue());
    }
}
