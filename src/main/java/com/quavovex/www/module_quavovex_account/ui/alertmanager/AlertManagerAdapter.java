package com.quavovex.www.module_quavovex_account.ui.alertmanager;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.db.AlertModel;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.alert.AlertAddType;
import com.quavovex.www.quavovex_library.utils.JpushUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

import org.litepal.LitePal;

public class AlertManagerAdapter extends CommonAdapter<AlertModel> {

    public AlertManagerAdapter(Context context, int layoutId, List<AlertModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, AlertModel alertManagerBean, int position) {
        // Pair must be in "coin_currency" form. Without an underscore split[1] throws
        // ArrayIndexOutOfBoundsException; any extra parts after the second are ignored.
        String[] split = alertManagerBean.getPair().split("_");
        String coin = split[0];
        String currency = split[1];

        ImageView logoImg = holder.getView(R.id.alert_manager_logo);
        Glide.with(mContext)
                .load(UrlUtils.getSymbolIconUrl(coin))
                .placeholder(R.drawable.vector_token_placeholder)
                .into(logoImg);

        holder.setText(R.id.alert_manager_coin_tv, AliasManager.getAliasSymbol(coin));
        holder.setText(R.id.alert_manager_currency_tv, "/" + currency);
        holder.setText(R.id.alert_manager_time_tv, alertManagerBean.getdTime());
        // setChecked runs before the new listener is attached, so a listener left on a recycled
        // view may fire for the previous row's alert.
        holder.setChecked(R.id.alert_manager_switch, alertManagerBean.isOn());
        holder.setText(R.id.alert_manager_type_tv, TextUtils.equals(
                alertManagerBean.getType(),
                AlertAddType.Up.getFlag()
        ) ? mContext.getResources().getString(R.string.alert_hint_up) : mContext.getResources().getString(R.string.alert_hint_down));

        holder.setText(R.id.alert_manager_last_tv, BigDecimal.valueOf(alertManagerBean.getPrice()).toPlainString());
        Switch aSwitch = holder.getView(R.id.alert_manager_switch);
        // A new listener is made on each bind, capturing this row's bean, so a toggle updates only
        // that alert's id.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ContentValues values = new ContentValues();
                // Only the "on" column is written to the database; the in-memory bean keeps its
                // old isOn value until the list reloads.
                values.put("on", isChecked);
                LitePal.update(AlertModel.class, values, alertManagerBean.getId());

                // Push tags are refreshed with TagType.ADD on every toggle, on or off. This needs
                // a current account, since getAccount() is dereferenced directly.
                JpushUtils.setAlertTags(JpushUtils.TagType.ADD, mContext, ""+ AccountManager.getInstance().getAccount().getUser_id());
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }
}
