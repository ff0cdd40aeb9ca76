package com.quavovex.module.trade.lend.lendhistory;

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
 * Shows one lend history record per row, with its symbol icon, amounts, rate, fee, insurance and
 * the profit left after the fee.
 */
public class LendHistoryAdapter extends RecyclerView.Adapter<LendHistoryAdapter.MyViewHolder> {
    private List<RecordBean.Items> mDataList;
    private Context mContext;
    /**
     * Never read in this class.
     */
    private int curentPosition = 0;

    // 构造函数
    public LendHistoryAdapter(Context context, List<RecordBean.Items> data) {
        mDataList = data;
        mContext = context;
    }

    private RecordBean.Items getItem(int i) {
        return mDataList.get(i);
    }

    private LayoutInflater mInflater;
    // 创建ViewHolder
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        return new MyViewHolder(mInflater.inflate(R.layout.item_lend_history, parent, false));
    }

    // 绑定视图
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final RecordBean.Items bean = getItem(position);
        String symbol = bean.getCoin_symbol();
        String aliasSymbol = AliasManager.getAliasSymbol(symbol);
        holder.setText(R.id.tv_history_icon_symbol, aliasSymbol);
        holder.setText(R.id.tv_history_icon_date, DateUtils.formatMonthDayHourMinSec(bean.getCreatedAt()));
        holder.setText(R.id.tv_history_got, d2s(bean.getAmount_receipt(), 8));
        holder.setText(R.id.tv_history_rate, getRate(bean.getInterest_rate()));
        holder.setText(R.id.tv_history_had_profi, d2s(bean.getInterest_receipt(), 8));
        // Fee and insurance arrive as strings and use the thousands formatter; the other amounts
        // are doubles formatted with d2s.
        holder.setText(R.id.tv_history_fee, NumberFormatUtils.thousandNoZero(bean.getFee(),8));
        holder.setText(R.id.tv_history_Insurance, NumberFormatUtils.thousandNoZero(bean.getInsurance(),8));

        // Throws NumberFormatException if the fee string is empty or not numeric.
        double fee = Double.parseDouble(bean.getFee());
        // Expected profit is received interest minus fee, e.g. 0.5 - 0.1 shows "0.4".
        double real = bean.getInterest_receipt() - fee;
        holder.setText(R.id.tv_history_will_profi, d2s(real, 8));
        loadImg(holder.icon, symbol);
    }

    private String d2s(double value, int i) {
        // new BigDecimal(double) keeps the exact binary value, so rounding to 8 places removes
        // float noise before trailing zeros are stripped.
        BigDecimal bigDecimal = new BigDecimal(value).setScale(i, BigDecimal.ROUND_HALF_UP);
        String s = bigDecimal.stripTrailingZeros().toPlainString();
        return s;
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_history_icon);
        }

        /**
         * Looks the view up on every bind; each id passed must exist in item_lend_history.
         */
        public void setText(int viewId, String text) {
            TextView tv = itemView.findViewById(viewId);
            tv.setText(text);
        }

    }

    private void loadImg(ImageView iv_symbol, String symbol) {
        Glide.with(BaseApplication.getContext()).load(UrlUtils.getSymbolIconUrl(symbol))
                .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder)).into(iv_symbol);
    }

    /**
     * Same percent rendering as in RatePop: 0.001 becomes "0.1%".
     */
    private String getRate(double rate) {
        BigDecimal bigDecimal = BigDecimal.valueOf(rate).multiply(BigDecimal.valueOf(100));
        String result = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
        return result.concat("%");
    }
}
