package com.quavovex.www.module_quavovex_account.ui.alert;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.db.AlertModel;
import com.quavovex.www.quavovex_library.manager.alert.AlertAddType;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/*
  @Describe : 价格预警
*/
public class AlertAdapter extends CommonAdapter<AlertModel> {

    public OnViewClickListener onViewClickListener;
    private ForegroundColorSpan mColor = new ForegroundColorSpan(Color.parseColor("#9bb4cc"));
    private AbsoluteSizeSpan mSize = new AbsoluteSizeSpan(12, true);

    /**
     * Multiplies a coin amount by a rate, truncates (RoundingMode.DOWN) to
     * CurrencyUtils.getScale() places, then formats. With 2 places, "0.5" times 6.789 gives
     * "3.39", never rounded up. Throws NumberFormatException if coinVal is not a plain decimal.
     */
    public String calVal(String coinVal, double ccx) {
        BigDecimal coinBigdecimal = new BigDecimal(coinVal);
        // new BigDecimal(double) keeps the exact binary value of ccx, so 0.1 enters as
        // 0.1000000000000000055…; the truncation below hides this tail.
        BigDecimal ccx1 = new BigDecimal(ccx);
        String val = coinBigdecimal.multiply(ccx1).setScale(CurrencyUtils.getScale(), RoundingMode.DOWN).toPlainString().toString();
        return CurrencyUtils.getRoteMonty(val,null);
    }

    public AlertAdapter(Context context, int layoutId, List<AlertModel> datas) {
        super(context, layoutId, datas);
    }

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * One shared listener for every row; the row's AlertModel is read back from the view tag set
     * in convert.
     */
    public View.OnClickListener onc = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (onViewClickListener != null) {
                // The tag must be an AlertModel, or this cast throws; convert sets it before
                // attaching this listener.
                onViewClickListener.onClick(v, (AlertModel) v.getTag());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public void convert(ViewHolder holder, AlertModel bean, int position) {
        String coin=bean.getCoin();
        // A coin containing "4" has every "4" removed before the alias lookup, and the shortened
        // coin is also used for the icon below; such rows show the currency joined with no slash
        // or styling.
        if (coin.contains("4")) {
            coin=coin.replace("4", "");
            String aliasSymbol = AliasManager.getAliasSymbol(coin);
            holder.setText(R.id.tv_coin, aliasSymbol.concat(bean.getCurrency()));
        } else {
            TextView textView=(TextView) holder.getView(R.id.tv_coin);
            // The alias is looked up from the unmodified coin here, since this branch only runs
            // when there is no "4" to strip.
            textView.setText(AliasManager.getAliasSymbol(bean.getCoin()));

            SpannableString span2 = new SpannableString("/"+bean.getCurrency());
            // The same two span objects are shared by every row, which works because they hold no
            // per-row state.
            span2.setSpan(mColor, 0 , span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(mSize, 0 , span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.append(span2);
        }

        Glide.with(mContext)
                .load(UrlUtils.getSymbolIconUrl(coin))
                .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                .into((ImageView) holder.getView(R.id.img_icon));
        //设置上涨/下跌
        if (TextUtils.equals(bean.getType(), AlertAddType.Up.getFlag())) {
            // Any type other than the Up flag, including null, shows the fall icon.
            holder.setImageResource(R.id.item_alert_adapter_type_tv, R.drawable.ic_alert_rise);
        } else {
            holder.setImageResource(R.id.item_alert_adapter_type_tv, R.drawable.ic_alert_fall);
        }
        //设置参考值
        holder.setText(R.id.item_alert_adapter_btc_tv, BigDecimal.valueOf(bean.getPrice()).toPlainString());
        //设置法币单价
        holder.setText(R.id.item_alert_adapter_cur_tv, String.format("¥%s",calVal(bean.getPrice()+"",bean.getUnitPrice())));

        //设置删除图标
        holder.setTag(R.id.item_alert_adapter_del_iv, bean);
        holder.setOnClickListener(R.id.item_alert_adapter_del_iv, onc);
    }

    public interface OnViewClickListener {

        void onClick(View view, AlertModel bean);
    }
}
