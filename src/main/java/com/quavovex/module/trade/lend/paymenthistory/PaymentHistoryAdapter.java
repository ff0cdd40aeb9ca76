package com.quavovex.module.trade.lend.paymenthistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.RecordBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.application.BaseApplication;

import java.math.BigDecimal;
import java.util.List;

/**
 * Row adapter for repaid or received lending records; it reads the list it was given in place, so
 * callers must call a notify method after changing that list.
 */
public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.MyViewHolder> {
    private int curentPosition = 0 ;
    private List<RecordBean.Items> mDataList;
    private LayoutInflater mInflater;
    private Context mContext;

    public PaymentHistoryAdapter(Context mContext, List<RecordBean.Items> mDataList) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    private RecordBean.Items getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so rounding to 8 places is what removes
     * the float noise, e.g. 0.1 becomes 0.1 rather than a long expansion.
     */
    private String formatAmount(double amount, int setScales){
        String result = new BigDecimal(amount).setScale(setScales, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        return NumberFormatUtils.clearZero(result);
    }

    private String getRate(double amount){
        // The stored rate is a fraction: 0.00125 gives 0.125%, rounded half up to 4 places after
        // scaling by 100.
        return BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(100)).setScale(4, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString().concat("%");
    }

    private void loadImg(ImageView iv, String symbol){
        // Glide is tied to the application context, so the request is not cancelled when the row's
        // host goes away; the placeholder shows until the icon loads or if it fails.
        Glide.with(BaseApplication.getContext()).load(UrlUtils.getSymbolIconUrl(symbol)).placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder)).into(iv);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return null == mDataList ? 0 : mDataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        RecordBean.Items item = getItem(position);

        // The displayed symbol is the alias, but the icon further down is loaded by the raw
        // symbol.
        String alias = AliasManager.getAliasSymbol(item.getCoin_symbol());
        holder.setText(R.id.tv_money_icon_symbol, alias);
        holder.setText(R.id.tv_money_icon_date, DateUtils.formatMonthDayHourMinSec(item.getCreatedAt()));
        holder.setText(R.id.tv_money_putting, formatAmount(item.getAmount(), 8));
        holder.setText(R.id.tv_money_waiting_rate, NumberFormatUtils.clearZero(item.getInterest()));
        holder.setText(R.id.tv_money_rate, getRate(item.getInterest_rate()));
        holder.setText(R.id.tv_money_got, formatAmount(item.getAmount_receipt(), 8));
        holder.setText(R.id.tv_money_waiting_prof, formatAmount(item.getInterest_receipt(), 8));
        loadImg(holder.icon, item.getCoin_symbol());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once on first use and reused for every row.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View view = mInflater.inflate(R.layout.item_lend_payment, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_money_icon);
        }

        /**
         * Looks the view up on every bind; the id must belong to a TextView in item_lend_payment
         * or the cast fails.
         */
        public void setText(int id, String value){
            ((TextView) (itemView.findViewById(id))).setText(value);

        }

    }
}
