package com.quavovex.module.fund.sydavan.mytrusteeship.trusteeshiprecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.TrusteeshipRecord;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders one trusteeship record row. CBB items take their own path and return early; all other
 * items are laid out by type, then may be overridden as auto-renewal.
 */
public class TrusteeshipRecordAdapter extends BaseRecyclerViewAdapter<TrusteeshipRecord> {
    public TrusteeshipRecordAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public TrusteeshipRecordAdapter(Context context, List<TrusteeshipRecord> list) {
        super(context, list);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder holderRow = (RowViewHolder) holder;
        TrusteeshipRecord item = totalList.get(position);
        String coinSymbol = AliasManager.getAliasSymbol(item.getCoin_symbol());
        holderRow.coinSymbol.setText(coinSymbol);
        holderRow.time.setText(DateUtils.formatDayMinSec(item.getCreatedAt()));

        // Despite the local name, the displayed base rate is read from earning_month and shown
        // as-is with a percent sign.
        String yearRate = item.getEarning_month();
        holderRow.yearRateTextView.setText(yearRate + "%");
        if (item.getCouponUserLogInfo() != null) {
            String extraRate = item.getCouponUserLogInfo().getDiscount_limit();
            holderRow.extraRateTextView.setText(extraRate + "%");
            // The total is only computed when the base rate looks numeric. A value like "--" would
            // make the BigDecimal constructor throw, so the base rate alone is shown instead. The
            // extra rate is not checked here, so a non-numeric discount_limit would still throw.
            if (RegexUtils.isMatch("[0-9_.]+", yearRate)) {
                BigDecimal yearRateBigDecimal = new BigDecimal(yearRate);
                BigDecimal extraRateBigDecimal = new BigDecimal(extraRate);
                // Total keeps one decimal, and an exact half rounds toward zero: 5.25 + 1 = 6.25
                // becomes 6.2, and 5.26 + 1 = 6.26 becomes 6.3.
                String totalRate = yearRateBigDecimal.add(extraRateBigDecimal).setScale(1, RoundingMode.HALF_DOWN).toPlainString();
                holderRow.totalRateTextView.setText(totalRate + "%");
            } else {
                holderRow.totalRateTextView.setText(yearRate + "%");
            }
        } else {
            holderRow.extraRateTextView.setText("--");
            holderRow.totalRateTextView.setText(yearRate + "%");
        }

        // Every visibility is set explicitly because holders are recycled. A row bound earlier
        // with a different layout would otherwise keep its hidden or shown views.
        if (item.isCBB()) {
            // CBB 子项特殊渲染
            holderRow.tv_income_label.setVisibility(View.VISIBLE);
            holderRow.tv_income.setVisibility(View.VISIBLE);
            holderRow.tv_amount_label.setVisibility(View.VISIBLE);
            holderRow.tv_amount.setVisibility(View.VISIBLE);
            holderRow.tv_fee_label.setVisibility(View.GONE);
            holderRow.tv_fee.setVisibility(View.GONE);

            holderRow.tv_amount_label.setText(mContext.getString(R.string.item_cbb_lock_amount));
            holderRow.tv_income_label.setText(mContext.getString(R.string.income));

            String day = mContext.getString(R.string.item_cbb_day);
            holderRow.name.setText(String.format(day, item.getLock_period()));

            // Only status 2 may carry a separate interest currency. When interest_symbol is empty,
            // the record's own coin symbol is used.
            if (item.getStatus() == 2) {
                String aliasCurrency = item.getInterest_symbol();
                String showName = AliasManager.getAliasSymbol(aliasCurrency);
                if (TextUtils.isEmpty(aliasCurrency)) {
                    holderRow.tv_income.setText(mContext.getString(R.string.string_format_three, "+",
                            DataUtils.formatThousand(item.getInterest(), 8, true), coinSymbol));
                } else {
                    holderRow.tv_income.setText(mContext.getString(R.string.string_format_three, "+",
                            DataUtils.formatThousand(item.getInterest(), 8, true), showName));
                }
            } else {
                holderRow.tv_income.setText(mContext.getString(R.string.string_format_three, "+",
                        DataUtils.formatThousand(item.getInterest(), 8, true), coinSymbol));
            }

            // Statuses other than 0, 1 and 2 leave the status text unchanged, so a recycled holder
            // can still show the previous row's text.
            if (item.getStatus() == 0) {
                holderRow.status.setText(R.string.bmf_cbb_status_locked);
            } else if (item.getStatus() == 1) {
                holderRow.status.setText(R.string.bmf_cbb_status_interest_accruing);
            } else if (item.getStatus() == 2) {
                holderRow.status.setText(R.string.bmf_cbb_status_interest_settled);
            }

            holderRow.tv_amount.setText(mContext.getString(R.string.string_format_two,
                    NumberFormatUtils.thousandNoZero(item.getBalance(), 8), coinSymbol));
            // Returning here skips the shared amount, title and auto-renewal handling below. CBB
            // rows therefore keep the title built from the lock period.
            return;
        }
        switch (item.getType()) {
            case 2: {
                holderRow.tv_amount_label.setVisibility(View.VISIBLE);
                holderRow.tv_amount.setVisibility(View.VISIBLE);
                holderRow.tv_income_label.setVisibility(View.VISIBLE);
                holderRow.tv_income.setVisibility(View.VISIBLE);
                holderRow.tv_fee_label.setVisibility(View.GONE);
                // The fee value stays visible while its label is hidden.
                holderRow.tv_fee.setVisibility(View.VISIBLE);

                holderRow.tv_income_label.setText(mContext.getString(R.string.income));
                // A profit containing "-" is treated as a loss. It gets no "+" prefix, since the
                // sign is already in the number, and it uses the fall colour.
                if (item.getProfit().contains("-")) {
                    holderRow.tv_income.setText(mContext.getString(R.string.string_format_two,
                            DataUtils.formatThousand(item.getProfit(), 8, true), coinSymbol));
                    // The text colour is only set in the type 2 and type 5 branches. Other types
                    // keep whatever colour a recycled holder last had.
                    holderRow.tv_income.setTextColor(KResManager.INSTANCE.getTcFallColor());
                } else {
                    holderRow.tv_income.setText(mContext.getString(R.string.string_format_three, "+",
                            DataUtils.formatThousand(item.getProfit(), 8, true), coinSymbol));
                    holderRow.tv_income.setTextColor(KResManager.INSTANCE.getTcRiseColor());
                }
                holderRow.tv_fee.setText(mContext.getString(R.string.string_format_three, "",
                        DataUtils.formatThousand(item.getManage_fee_amount(), 8, true), coinSymbol));
                break;
            }
            case 5: {
                /*贷款利息*/
                holderRow.tv_amount_label.setVisibility(View.GONE);
                holderRow.tv_amount.setVisibility(View.GONE);
                holderRow.tv_income_label.setVisibility(View.VISIBLE);
                holderRow.tv_income.setVisibility(View.VISIBLE);
                holderRow.tv_fee_label.setVisibility(View.GONE);
                holderRow.tv_fee.setVisibility(View.GONE);

                holderRow.tv_income_label.setText(mContext.getString(R.string.loan_interest));
                // For loan interest the balance field carries the interest amount, and its sign
                // picks the prefix and colour.
                if (item.getBalance().contains("-")) {
                    holderRow.tv_income.setText(mContext.getString(R.string.string_format_two,
                            DataUtils.formatThousand(item.getBalance(), 8, true), coinSymbol));
                    holderRow.tv_income.setTextColor(KResManager.INSTANCE.getTcFallColor());
                } else {
                    holderRow.tv_income.setText(mContext.getString(R.string.string_format_three, "+",
                            DataUtils.formatThousand(item.getBalance(), 8, true), coinSymbol));
                    holderRow.tv_income.setTextColor(KResManager.INSTANCE.getTcRiseColor());
                }

                break;
            }
            default: {
                holderRow.tv_amount_label.setVisibility(View.VISIBLE);
                holderRow.tv_amount.setVisibility(View.VISIBLE);
                holderRow.tv_income_label.setVisibility(View.GONE);
                holderRow.tv_income.setVisibility(View.GONE);
                holderRow.tv_fee_label.setVisibility(View.GONE);
                holderRow.tv_fee.setVisibility(View.GONE);
                break;
            }
        }

        // This runs after the switch for all non-CBB types. The amount label and value are always
        // filled in, even for type 5 where they are hidden.
        holderRow.tv_amount_label.setText(mContext.getString(R.string.deposit_amount_no_unit));
        holderRow.tv_amount.setText(mContext.getString(R.string.string_format_two,
                NumberFormatUtils.thousandNoZero(item.getBalance(), 8), coinSymbol));
        holderRow.time.setText(DateUtils.formatDayMinSec(item.getCreatedAt()));

        renderStatus(holderRow.status, item.getType());
        renderTitle(holderRow.name, item.getProduct_name());

        // Relate_id is compared as text against "0". A record with any other relate_id and type 1,
        // 2 or 4 is shown as an auto-renewal: the amount-only layout and the auto_buy status
        // override the earlier type-based settings.
        if (!TextUtils.equals(String.valueOf(item.getRelate_id()), "0") &&
                (item.getType() == 1 || item.getType() == 2 || item.getType() == 4)) {
            // 自动续存
            holderRow.tv_amount_label.setVisibility(View.VISIBLE);
            holderRow.tv_amount.setVisibility(View.VISIBLE);
            holderRow.tv_income_label.setVisibility(View.GONE);
            holderRow.tv_income.setVisibility(View.GONE);
            holderRow.tv_fee_label.setVisibility(View.GONE);
            holderRow.tv_fee.setVisibility(View.GONE);

            holderRow.status.setText(R.string.auto_buy);
        }
    }

    /**
     * Maps a record type to its status label. Types 2 and 5 have their own labels; every other
     * type falls back to the default label.
     */
    private void renderStatus(TextView textView, int type) {
        switch (type) {
            case 2: {
                /* 日计息*/
                textView.setText(R.string.trusteeship_status_2);
                break;
            }
            case 5: {
                /* 贷款*/
                textView.setText(R.string.trusteeship_status_5);
                break;
            }
            default: {
                /*定期*/
                textView.setText(R.string.trusteeship_status_1);
                break;
            }
        }
    }

    /**
     * Product_name holds a JSON array of name/lang entries. The title is chosen in this order: an
     * entry in the app language, then English, then the first entry. Malformed or empty JSON
     * leaves the view's previous text unchanged.
     */
    private void renderTitle(TextView textView, String json) {
        List<TrusteeshipRecordBean.ItemNameBean> itemNameBeans;
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<TrusteeshipRecordBean.ItemNameBean>>() {
            }.getType();
            itemNameBeans = gson.fromJson(json, listType);
        } catch (Exception e) {
            itemNameBeans = null;
            e.printStackTrace();
        }
        String language = LanguageUtils.getLanguageForTag();
        // The app reports Korean as "ko", but the entries tag it as "kr".
        if (TextUtils.equals(language, "ko")) {
            language = "kr";
        }

        if (itemNameBeans != null && !itemNameBeans.isEmpty()) {
            String title = "";
            String titleEn = "";
            for (int i = 0, size = itemNameBeans.size(); i < size; i++) {
                TrusteeshipRecordBean.ItemNameBean itemNameBean = itemNameBeans.get(i);
                // A match on the app language stops the loop at once. Until then the English name
                // keeps being overwritten, so the last "en" entry seen is the one kept.
                if (TextUtils.equals(language, itemNameBean.getLang())) {
                    title = itemNameBean.getName();
                    break;
                }

                if (TextUtils.equals("en", itemNameBean.getLang())) {
                    titleEn = itemNameBean.getName();
                }
            }

            if (TextUtils.isEmpty(title)) {
                if (TextUtils.isEmpty(titleEn)) {
                    // If neither the app language nor English matches, the first entry's name is
                    // used, which may itself be null.
                    title = itemNameBeans.get(0).getName();
                } else {
                    title = titleEn;
                }
            }

            textView.setText(title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(inflater.inflate(R.layout.bmf_item_trusteeship_record_v2, parent, false));
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public TextView status;
        public TextView coinSymbol;
        public TextView name;
        public TextView tv_amount;
        public TextView tv_income_label;
        public TextView tv_income;
        public TextView tv_amount_label;
        public TextView tv_fee_label;
        public TextView tv_fee;
        public TextView yearRateTextView;
        public TextView extraRateTextView;
        public TextView totalRateTextView;

        public RowViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            status = itemView.findViewById(R.id.status);
            coinSymbol = itemView.findViewById(R.id.coin_symbol);
            name = itemView.findViewById(R.id.name);
            tv_amount = itemView.findViewById(R.id.trusteeship_assets_value);
            tv_income_label = itemView.findViewById(R.id.tv_income_label);
            tv_income = itemView.findViewById(R.id.tv_income);
            tv_amount_label = itemView.findViewById(R.id.tv_amount_label);
            tv_fee_label = itemView.findViewById(R.id.tv_fee_label);
            tv_fee = itemView.findViewById(R.id.tv_fee);
            yearRateTextView = itemView.findViewById(R.id.yearRateTextView);
            extraRateTextView = itemView.findViewById(R.id.extraRateTextView);
            totalRateTextView = itemView.findViewById(R.id.totalRateTextView);
        }
    }
}
