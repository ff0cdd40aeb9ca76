package com.quavovex.module.trade.loan.loanhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.LoanOrderListBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.DigitUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.application.BaseApplication;

import java.math.BigDecimal;
import java.util.List;

/**
 * Binds closed loan orders; each row shows id, status name, amount, refunded interest, aliased
 * symbol, creation time and the coin icon.
 */
public class LoanHistoryAdapter extends RecyclerView.Adapter<LoanHistoryAdapter.MyViewHolder> {
    private List<LoanOrderListBean.ResultBean.ItemsBean> mDataList;
    private Context mContext;
    private LayoutInflater mInflater;
    private int curentPosition = 0;

    public LoanHistoryAdapter(Context mContext, List<LoanOrderListBean.ResultBean.ItemsBean> dataList) {
        this.mDataList = dataList;
        this.mContext = mContext;
    }

    /**
     * Exactly zero short-circuits to "0" so no scale or zero-stripping is applied; otherwise
     * rounds up to the currency's digits, e.g. 0.000123 at 4 digits gives "0.0002".
     */
    private String getInterest(double interest, String symbol) {
        if (interest == 0) {
            return "0";
        }
        int digit = DigitUtils.digitByCurrency(symbol);
        return BigDecimal.valueOf(interest)
                .setScale(digit, BigDecimal.ROUND_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    private LoanOrderListBean.ResultBean.ItemsBean getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Maps server status codes 0 to 6 to localized labels; any other code yields an empty string,
     * not an error.
     */
    public static String getStatusName(int status) {
        Context context = BaseApplication.getContext();
        switch (status) {
            case 0:
                return context.getString(R.string.margin_list_status_reserve);
            case 1:
                return context.getString(R.string.margin_list_status_suc);
            case 2:
                return context.getString(R.string.margin_list_status_part_refund);
            case 3:
                return context.getString(R.string.margin_list_status_refund_suc);
            case 4:
                return context.getString(R.string.margin_list_status_loan_cancel);
            case 5:
                return context.getString(R.string.margin_list_status_force_refund);
            case 6:
                return context.getString(R.string.margin_list_status_system_refund);
            default:
                return "";
        }
    }

    private void loadImg(ImageView iv, String symbol) {
        Glide.with(BaseApplication.getContext())
                .load(UrlUtils.getSymbolIconUrl(symbol))
                .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                .into(iv);
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The raw coin symbol drives digits and the icon; only the displayed symbol text uses the
        // alias.
        LoanOrderListBean.ResultBean.ItemsBean item = getItem(position);
        holder.setText(R.id.tv_item_loan_history_num, mContext.getString(R.string.loan_item_order_num, String.valueOf(item.getId())));
        holder.setText(R.id.tv_item_loan_history_status, getStatusName(item.getStatus()));
        String tokenSymbol = item.getCoin_symbol();
        tokenSymbol = AliasManager.getAliasSymbol(tokenSymbol);
        int digit = DigitUtils.digitByCurrency(item.getCoin_symbol());
        // Status 4 shows the original amount; every other status shows the refunded amount.
        holder.setText(R.id.tv_item_loan_history_amount, NumberFormatUtils.thousandNoZero(item.getStatus() == 4 ? item.getAmount() : item.getAmount_refund(), digit));
        holder.setText(R.id.tv_item_loan_history_interest, getInterest(item.getInterest_refund(), item.getCoin_symbol()));
        holder.setText(R.id.tv_item_loan_history_symbol, tokenSymbol);
        holder.setText(R.id.tv_item_loan_history_time, DateUtils.formatDateAndTime(item.getCreatedAt()));
        loadImg(holder.iv, item.getCoin_symbol());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created lazily once and reused for every later row.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        return new MyViewHolder(mInflater.inflate(R.layout.item_loan_order_history, parent, false));
    }


    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView iv;
        public MyViewHolder(View view) {
            super(view);
            iv = ((ImageView) view.findViewById(R.id.iv_item_loan_history_icon));
        }

        public void setText(int viewId, String content) {
            ((TextView) itemView.findViewById(viewId)).setText(content);
        }

    }
}
