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
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.DigitUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.application.BaseApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.util.List;

/**
 * Binds loan orders with a repay button that reports the row's item to the registered listener.
 */
public class UnpaidHistoryAdapter extends RecyclerView.Adapter<UnpaidHistoryAdapter.MyViewHolder> {
    private List<LoanOrderListBean.ResultBean.ItemsBean> mDataList;
    private Context mContext;
    private LayoutInflater mInflater;
    private int curentPosition = 0;
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(LoanOrderListBean.ResultBean.ItemsBean itemsBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public UnpaidHistoryAdapter(Context mContext, List<LoanOrderListBean.ResultBean.ItemsBean> dataList) {
        this.mDataList = dataList;
        this.mContext = mContext;
    }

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

    private void setText(TextView text, String content) {
        text.setText(content);
    }


    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Guards against binding a position outside the list.
        if (mDataList == null || mDataList.size() == 0 || mDataList.size() <= position) {
            return;
        }
        LoanOrderListBean.ResultBean.ItemsBean data = mDataList.get(position);
        int digit = DigitUtils.digitByCurrency(data.getCoin_symbol());
        setText(holder.orderNum, BaseApplication.getContext().getString(R.string.loan_history_item_number, String.valueOf(data.getId())));
        setText(holder.coinSymbol, data.getCoin_symbol());
        setText(holder.orderTime, DateUtils.formatDateAndTime(data.getCreatedAt(), "yyyy-MM-dd HH:mm"));
        // Loan amount shown is outstanding plus refunded amount; the refund field below is
        // outstanding amount plus outstanding interest.
        setText(holder.loanNum, NumberFormatUtils.thousandNoZero(data.getAmount() + data.getAmount_refund(), digit));
        // Total interest is unpaid plus repaid interest, rounded up to the currency's digits.
        setText(holder.interest, getInterest(data.getInterest() + data.getInterest_refund(), data.getCoin_symbol()));
        setText(holder.rate, getRate(data.getInterest_rate_hour()));
        setText(holder.paymentTime, mContext.getString(R.string.loan_refund_item_refund_time, DateUtils.formatDateAndTime(data.getExpireAt())));
        setText(holder.refund, NumberFormatUtils.thousandNoZero(data.getAmount() + data.getInterest(), digit));
        Glide.with(BaseApplication.getContext())
                .load(UrlUtils.getSymbolIconUrl(data.getCoin_symbol()))
                .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                .into(holder.coinIcon);
        // The holder keeps the bound position so the click reports the row currently shown.
        holder.setItemPosition(position);
    }

    /**
     * Converts an hourly fraction to a percent with 6 decimals, half up, e.g. 0.0000125 gives
     * "0.00125%".
     */
    private String getRate(double interest_rate_hour) {
        BigDecimal decimal = BigDecimal.valueOf(interest_rate_hour);
        return decimal.multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString() + "%";
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        return new MyViewHolder(mInflater.inflate(R.layout.item_loan_order_history_unpaid, parent, false));
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView coinIcon;
        public TextView orderNum;
        public TextView orderTime;
        public TextView coinSymbol;
        public TextView loanNum;
        public TextView interest;
        public TextView rate;
        public TextView paymentTime;
        public TextView refund;
        public TextView repayButton;
        private int position;

        public MyViewHolder(View view) {
            super(view);
            coinIcon = (ImageView) view.findViewById(R.id.iv_item_loan_payment_icon);
            orderNum = (TextView) view.findViewById(R.id.tv_item_loan_payment_num);
            orderTime = (TextView) view.findViewById(R.id.tv_item_loan_payment_time);
            coinSymbol = (TextView) view.findViewById(R.id.tv_item_loan_payment_symbol);
            loanNum = (TextView) view.findViewById(R.id.tv_item_loan_payment_loan_num);
            interest = (TextView) view.findViewById(R.id.tv_item_loan_payment_interest);
            rate = (TextView) view.findViewById(R.id.tv_item_loan_payment_rate);
            paymentTime = (TextView) view.findViewById(R.id.tv_item_loan_payment_payment_time);
            refund = (TextView) view.findViewById(R.id.tv_item_loan_payment_refund);
            repayButton = (TextView) view.findViewById(R.id.tv_item_loan_payment_btn);
            repayButton.setOnClickListener(this);
        }

        public void setItemPosition(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // With no listener the click is only tracked.
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(getItem(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
