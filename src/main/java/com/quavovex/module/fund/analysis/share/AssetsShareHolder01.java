package com.quavovex.module.fund.analysis.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.analysis.bean.TodayEarningDetailBean;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.widget.AvatarWidget;
import com.quavovex.www.quavovex_library.widget.view.RiseFallTextViewOld;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AssetsShareHolder01 extends ViewHolder {

    private AvatarWidget avatarWidget;
    private SuperTextView nicknameTextView;
    private SuperTextView describeTextView;
    private RiseFallTextViewOld profitRateTextView;
    private TextView sloganTextView;
    private DateTextView dateTextView;

    public AssetsShareHolder01(Context context) {
        super(context, LayoutInflater.from(context).inflate(R.layout.bmf_share_assets_analysis_01, null));
        avatarWidget = (AvatarWidget) itemView.findViewById(R.id.avatarWidget);
        nicknameTextView = (SuperTextView) itemView.findViewById(R.id.nicknameTextView);
        describeTextView = (SuperTextView) itemView.findViewById(R.id.describeTextView);
        profitRateTextView = (RiseFallTextViewOld) itemView.findViewById(R.id.profitRateTextView);
        sloganTextView = (TextView) itemView.findViewById(R.id.sloganTextView);
        dateTextView = (DateTextView) itemView.findViewById(R.id.dateTextView);
    }

    /**
     * Account fields are always set; profit, slogan and date stay at their layout defaults when
     * detail is null.
     */
    public void initData(TodayEarningDetailBean.ResultBean.EarningDetail detail) {
        Account account = AccountManager.getInstance().getAccount();
        avatarWidget.setAvatar(account.getNick_name(), account.getAvatar());
        nicknameTextView.setSuperText(account.getNick_name());
        describeTextView.setSuperText(account.getUser_desc());
        if (detail != null) {
            profitRateTextView.setSuperText(detail.profit_rate);
            sloganTextView.setText(detail.getSlogan());
            dateTextView.setDateText(detail.today);
        }
    }
}
