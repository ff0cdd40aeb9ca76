package com.quavovex.module.trade.follow.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.TraderDetailActivity;
import com.quavovex.module.trade.follow.bean.MasterListBean;
import com.quavovex.www.quavovex_library.download.StringUtil;
import com.quavovex.www.quavovex_library.model.FollowRolesBean;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * List row for a trader; views are reached by id through the base holder instead of cached fields.
 */
public class TraderListHolder extends SuperViewHolder<MasterListBean.ResultBeanX.ResultBean.MasterInfo> {

    public TraderListHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.btr_item_available_trader_new);
    }

    @Override
    public void updateItem(MasterListBean.ResultBeanX.ResultBean.MasterInfo itemData) {
        updateMasterInfo(itemData);
    }

    public void updateUi(final MasterListBean.ResultBeanX.ResultBean.MasterInfo masterInfo, final FollowRolesBean rolesBean) {
        updateMasterInfo(masterInfo);

        // The listener captures this masterInfo and rolesBean, and is replaced on each updateUi
        // call.
        itemView.setOnClickListener(v -> {
            TraderDetailActivity.start(itemView.getContext(), masterInfo, rolesBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void updateMasterInfo(MasterListBean.ResultBeanX.ResultBean.MasterInfo masterInfo) {
        setText(R.id.tv_nick_name, masterInfo.nickname);
        setText(R.id.tv_user_desc, masterInfo.desc);
        // The first character of the nickname is shown as a text fallback next to the avatar
        // image.
        setText(R.id.img_account_tv, StringUtil.getFirstText(masterInfo.nickname));
        // The avatar field is placed into the URL as a path segment, not as a full address.
        Glide.with(mContext).load(String.format("https://img.cdn.example/%s", masterInfo.avatar))
                .into((ImageView) getView(R.id.img_account));
        setText(R.id.lab_all_input, mContext.getString(R.string.account_asset_usdt));
        // Asset and profit are shown with thousands grouping and 4 decimal places.
        setText(R.id.tv_all_input, DataUtils.formatThousand(masterInfo.getContract_asset(), 4, false));
        setText(R.id.lab_all_profits, mContext.getString(R.string.btr_bot_total_revenue));
        setText(R.id.tv_all_profits, DataUtils.formatThousand(masterInfo.getContract_profit(), 4, false));
        // net_value_rate is shown as a percentage with 2 decimals.
        setText(R.id.tv_rate_year, NumberFormatUtils.percent(masterInfo.net_value_rate, 2));
    }
}
