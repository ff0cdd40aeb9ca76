package com.quavovex.module.trade.lend.pendingHistory;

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
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.application.BaseApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.List;

/**
 * Row adapter for pending lending orders, with a cancel action on each row.
 */
public class PendingHistoryAdapter extends RecyclerView.Adapter<PendingHistoryAdapter.MyViewHolder> {
    private int curentPosition = 0 ;
    private List<RecordBean.Items> mDataList;
    private LayoutInflater mInflater;
    private Context mContext;

    public interface OnCancelClickListener{
        void onCancelClick(RecordBean.Items item, int position);
    }
    private OnCancelClickListener onCancelClickListener;
    public void setOnCancelClickListener(OnCancelClickListener listener){
        onCancelClickListener = listener;
    }

    public PendingHistoryAdapter(Context mContext, List<RecordBean.Items> mDataList) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    private RecordBean.Items getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * The stored rate is a fraction: 0.05 becomes 5%, with at most 4 decimals.
     */
    private String getRate(double amount){
        return BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(100)).setScale(4, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString().concat("%");
    }

    private void loadImg(ImageView iv, String symbol){
        Glide.with(BaseApplication.getContext()).load(UrlUtils.getSymbolIconUrl(symbol)).placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder)).into(iv);
    }

    @Override
    public int getItemCount() {
        return null == mDataList ? 0 : mDataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RecordBean.Items item = getItem(position);

        String alias = AliasManager.getAliasSymbol(item.getCoin_symbol());

        holder.setText(R.id.tv_wait_icon_symbol, alias);
        holder.setText(R.id.tv_wait_icon_date, DateUtils.formatMonthDayHourMinSec(item.getCreatedAt()));
        // The total is amount plus amount_finish as a raw double, so it prints in Java double form
        // (for example 1.0E-4) without rounding.
        holder.setText(R.id.tv_wait_num, String.valueOf(item.getAmount() + item.getAmount_finish()));
        holder.setText(R.id.tv_wait_check_num, String.valueOf(item.getAmount_finish()));
        holder.setText(R.id.tv_wait_rate, getRate(item.getInterest_rate()));
        loadImg(holder.coinIcon, item.getCoin_symbol());

        // The position is captured at bind time and can be stale if the list changes before the
        // click.
        holder.cancel.setOnClickListener(view -> {
            if(null != onCancelClickListener){
                onCancelClickListener.onCancelClick(item, position);
            }
            // Records the click for analytics after the listener has run.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once on first use and reused for every row.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View view = mInflater.inflate(R.layout.item_lend_pending, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView coinIcon;
        public TextView cancel;

        public MyViewHolder(View view) {
            super(view);
            coinIcon = (ImageView) view.findViewById(R.id.iv_wait_icon);
            cancel = (TextView) view.findViewById(R.id.tv_wait_forback);
        }

        /**
         * The id must be a TextView in item_lend_pending or the cast fails.
         */
        public void setText(int id, String value){
            ((TextView) (itemView.findViewById(id))).setText(value);

        }

    }
}
