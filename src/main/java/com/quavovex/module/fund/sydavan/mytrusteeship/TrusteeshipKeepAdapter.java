package com.quavovex.module.fund.sydavan.mytrusteeship;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.sydavan.mytrusteeship.trusteeshiprecord.TrusteeshipRecordBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.FormatKt;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.RoundingMode;
import java.util.List;

/**
 * Rows for held asset products; titles, amounts, the interest block and the unlock window are
 * filled from each item.
 */
public class TrusteeshipKeepAdapter extends BaseRecyclerViewAdapter<UserKeepAssetProductBean.ItemsBean> {


    public TrusteeshipKeepAdapter(Context context, List<UserKeepAssetProductBean.ItemsBean> list) {
        super(context, list);
    }

    private OnKeepItemClickListener onKeepItemClickListener;


    /**
     * productName holds a JSON list of per-language names. Choice order: current language, then
     * "en", then the first entry. Bad JSON or an empty list leaves the view's old text, which a
     * recycled row may still show.
     */
    private void renderTitle(TextView nameText, String productName) {
        List<TrusteeshipRecordBean.ItemNameBean> itemNameBeans = null;
        try {
            Gson gson = new Gson();
            itemNameBeans = gson.fromJson(productName, new TypeToken<List<TrusteeshipRecordBean.ItemNameBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String lang = LanguageUtils.getLanguageForTag();
        // Korean is stored under "kr" in the name list, not under the locale tag "ko".
        String language = TextUtils.equals(lang, "ko") ? "kr" : lang;

        String name = "";
        String nameEn = "";
        if (itemNameBeans != null && !itemNameBeans.isEmpty()) {
            for (TrusteeshipRecordBean.ItemNameBean item : itemNameBeans) {
                if (TextUtils.equals(language, item.getLang())) {
                    name = item.getName();
                    break;
                }
                if (TextUtils.equals("en", item.getLang())) {
                    nameEn = item.getName();
                }
            }
            if (TextUtils.isEmpty(name)) {
                if (TextUtils.isEmpty(nameEn)) {
                    name = itemNameBeans.get(0).getName();
                } else {
                    name = nameEn;
                }
            }
            nameText.setText(name);
        }
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        UserKeepAssetProductBean.ItemsBean data = totalList.get(position);

        // Runs before the other bindings; it sets profit, symbol and net value fields.
        rowViewHolder.updateItem(data);

        renderTitle(rowViewHolder.name, data.getProductName());

        String coinSymbol = AliasManager.getAliasSymbol(data.getCoinSymbol());
        rowViewHolder.trusteeshipAssets.setText(mContext.getString(R.string.custody_money, coinSymbol));
        // The balance is shown with up to 8 decimals and trailing zeros removed.
        rowViewHolder.trusteeshipAssetsValue.setText(NumberFormatUtils.thousandNoZero(data.getBalance(), 8));
        // The interest block only appears when a coupon is attached; otherwise it is hidden so
        // recycled rows do not keep stale rates.
        if (data.couponUserLogInfo != null) {
            rowViewHolder.interestLayout.setVisibility(View.VISIBLE);
            TextView interestRateTextView = rowViewHolder.interestLayout.findViewById(R.id.interestRateTextView);
            TextView discountTextView = rowViewHolder.interestLayout.findViewById(R.id.discountTextView);
            TextView totalEarningTextView = rowViewHolder.interestLayout.findViewById(R.id.totalEarningTextView);

            interestRateTextView.setText(data.getEarningMonth() + "%");
            discountTextView.setText(data.couponUserLogInfo.getDiscount_limit() + "%");
            totalEarningTextView.setText(data.getTotalEarning() + "%");
        } else {
            rowViewHolder.interestLayout.setVisibility(View.GONE);
        }

        rowViewHolder.totalRateTitleTextView.setOnClickListener(v -> {
            PromptDialog.show(mContext, "预计总年化", "预计总年化=年化+加息券年化");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        rowViewHolder.operationButton.setOnClickListener(v -> {
            // The item context must be an RxBaseActivity; any other host makes this cast throw.
            RxBaseActivity activity = (RxBaseActivity) holder.itemView.getContext();
            TrusteeshipOperationDialog operationDialog = new TrusteeshipOperationDialog();

            // initView is called after show; the dialog's views are set up when the fragment is
            // created, which happens asynchronously after show returns.
            operationDialog.show(activity.getSupportFragmentManager(), TrusteeshipOperationDialog.class.getName());
            operationDialog.initView(data, onKeepItemClickListener);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The unlock window is shown only for mode 1 items whose expire handle is "1"; the range
        // runs from expire time to the Hesi end time.
        if (data.getMode() == 1 && TextUtils.equals(data.getExpireHandle(), "1")) {
            rowViewHolder.unlockLayout.setVisibility(View.VISIBLE);

            String createTime = DateUtils.formatDayMinSec(data.getExpireTime());
            String endTime = DateUtils.formatDayMinSec(data.getHesiEndtime());
            rowViewHolder.unlockDate.setText(createTime + " ~ " + endTime);
        } else {
            rowViewHolder.unlockLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(inflater.inflate(R.layout.bmf_item_trusteeship_keep, parent, false));
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        public View netValueTitleTextView;
        public SuperTextView profitTextView;
        public SuperTextView totalProfitTitleTextView;
        public SuperTextView newestWorthValue;
        public TextView coinSymbol;
        public TextView name;
        public TextView trusteeshipAssets;
        public TextView trusteeshipAssetsValue;
        public TextView unlockDate;
        public View unlockLayout;
        public EnableAlphaButton operationButton;
        public View interestLayout;
        public TextView totalRateTitleTextView;


        public RowViewHolder(View v) {
            super(v);

            netValueTitleTextView = v.findViewById(R.id.netValueTitleTextView);
            profitTextView = v.findViewById(R.id.profitTextView);
            totalProfitTitleTextView = v.findViewById(R.id.totalProfitTitleTextView);
            newestWorthValue = v.findViewById(R.id.newest_worth_value);
            coinSymbol = v.findViewById(R.id.coin_symbol);
            name = v.findViewById(R.id.name);
            trusteeshipAssets = v.findViewById(R.id.trusteeship_assets);
            trusteeshipAssetsValue = v.findViewById(R.id.trusteeship_assets_value);
            unlockDate = v.findViewById(R.id.unlock_date);
            unlockLayout = v.findViewById(R.id.unlockLayout);
            operationButton = v.findViewById(R.id.operationButton);
            interestLayout = v.findViewById(R.id.interestLayout);
            totalRateTitleTextView = v.findViewById(R.id.totalRateTitleTextView);
        }

        public void updateItem(UserKeepAssetProductBean.ItemsBean data) {
            Context context = itemView.getContext();

            // USDT profit is shown with 4 decimals, other coins with 8, always rounded down.
            // Throws if the coin symbol is null.
            boolean usdtEquals = data.getCoinSymbol().equals("USDT");
            profitTextView.setSuperText(FormatKt.limitFmtNoZero(data.profit, usdtEquals ? 4 : 8, RoundingMode.DOWN));

            String alias = AliasManager.getAliasSymbol(data.getCoinSymbol());
            coinSymbol.setText(alias);

            newestWorthValue.setSuperText(data.getWorth());
            totalProfitTitleTextView.setSuperText(alias);

            // The listener is set again on each bind because the captured context belongs to this
            // row's view.
            netValueTitleTextView.setOnClickListener(v -> {
                PromptDialog.show(context, R.string.net_value_title, R.string.net_value_content);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

    }

    public void setOnKeepItemClickListener(OnKeepItemClickListener onKeepItemClickListener) {
        this.onKeepItemClickListener = onKeepItemClickListener;
    }


    public interface OnKeepItemClickListener {
        // 净值
        void onNetWorthClick(UserKeepAssetProductBean.ItemsBean itemsBean);

        // 解仓
        void onUnlockClick(UserKeepAssetProductBean.ItemsBean itemsBean);
    }
}
