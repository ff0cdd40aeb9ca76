package com.quavovex.module.trade.loan.newloanchild;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.LoanDepthBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Lists lending depth rows, showing the daily rate and total amount.
 */
public class DayRateAdapter extends RecyclerView.Adapter<DayRateAdapter.MyViewHolder> {
    private List<LoanDepthBean.ResultBean.LendBean> mDataList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * curentPosition is never read in this class.
     */
    private int curentPosition = 0;


    public DayRateAdapter(Context context, List<LoanDepthBean.ResultBean.LendBean> dataList) {
        this.mDataList = dataList;
        this.mContext = context;


    }

    private LoanDepthBean.ResultBean.LendBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return null == mDataList ? 0 : mDataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        LoanDepthBean.ResultBean.LendBean lendBean = getItem(position);
        // A number of -1 marks a placeholder row drawn blank; its background is left as the
        // recycled view had it.
        if (lendBean.getNumber() == -1) {
            holder.dayRate.setText("");
            holder.loan.setText("");
        } else {
            // Trailing zeros are stripped and plain notation forced, so "0.0500" shows as "0.05%"
            // rather than in exponent form.
            holder.dayRate.setText(new BigDecimal(lendBean.getInterest_rate()).stripTrailingZeros().toPlainString().concat("%"));
            holder.loan.setText(new BigDecimal(lendBean.getTotal()).stripTrailingZeros().toPlainString());
            // Even rows get the container background and odd rows have it cleared, since holders
            // are recycled between positions.
            if(position%2==0){
                holder.root.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_loan_dayrate_container));
            }else{
                holder.root.setBackground(null);
            }
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the adapter's context and reused.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View view = mInflater.inflate(R.layout.item_loan_day_rate, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView dayRate;
        public TextView loan;
        public View root;

        public MyViewHolder(View view) {
            super(view);
            dayRate = (TextView) view.findViewById(R.id.day_rate);
            loan = (TextView) view.findViewById(R.id.loan);
            root = view.findViewById(R.id.loan_day_rate_item_container);
        }
    }

}
