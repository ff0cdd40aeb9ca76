package com.quavovex.module.trade.spot.grid.griddetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.GridOrderDetailBean;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.utils.DigitUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;

import java.util.List;

/**
 * 网格详情列表界面
 */

public class GridDetailItemAdapter extends RecyclerView.Adapter<GridDetailItemAdapter.MyViewHolder> {

    /**
     * Not read or written anywhere in this class.
     */
    private int curentPosition = 0;
    private LayoutInflater mInflater;
    private Context mContext;
    private List<GridOrderDetailBean.ResultBean.ItemsBean> mDataList;
    private String status;
    //  取消事件回调接口
    private OnCancelClickListener onCancelClickListener;

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public GridDetailItemAdapter(Context context, List<GridOrderDetailBean.ResultBean.ItemsBean> datalist) {
        this.mDataList = datalist;
        this.mContext = context;
    }

    private GridOrderDetailBean.ResultBean.ItemsBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of throwing.
        return mDataList != null ? mDataList.size() : 0;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GridOrderDetailBean.ResultBean.ItemsBean itemsBean = getItem(position);
        // Status "0" shows the order's own price, amount and money with a visible cancel button;
        // any other status, including null, shows the deal values and hides the button.
        if (TextUtils.equals(status, "0")) {
            // Price digits follow the pair's precision, while count and amount are fixed at 4
            // digits.
            holder.adapter_item_price.setText(NumberFormatUtils.thousandNoZero(itemsBean.getPrice(), DigitUtils.digitByPair(itemsBean.getPair())));
            holder.adapter_item_count.setText(NumberFormatUtils.thousandNoZero(itemsBean.getAmount(), 4));
            holder.adapter_item_amount.setText(NumberFormatUtils.thousandNoZero(itemsBean.getMoney(), 4));
            holder.adapter_item_cancel.setClickable(true);
            holder.adapter_item_cancel.setText(R.string.pending_cancel);
            holder.adapter_item_cancel.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
            holder.adapter_item_cancel.setVisibility(View.VISIBLE);
            // Gravity is reset in both branches because recycled holders keep whatever the
            // previous row set.
            holder.adapter_item_amount.setGravity(Gravity.NO_GRAVITY);
        } else {
            holder.adapter_item_price.setText(NumberFormatUtils.thousandNoZero(itemsBean.getDealPrice(), DigitUtils.digitByPair(itemsBean.getPair())));
            holder.adapter_item_count.setText(NumberFormatUtils.thousandNoZero(itemsBean.getDealAmount(), 4));
            holder.adapter_item_amount.setText(NumberFormatUtils.thousandNoZero(itemsBean.getDealMoney(), 4));
            holder.adapter_item_cancel.setClickable(false);
            // The fee text is set even though the view is hidden right after, so it only appears
            // if the visibility is changed.
            String feeStr = itemsBean.getFee() + " BIX";
            holder.adapter_item_cancel.setText(feeStr);
            holder.adapter_item_cancel.setTextColor(ContextCompat.getColor(mContext, R.color.tc_second));
            holder.adapter_item_cancel.setVisibility(View.GONE);
            holder.adapter_item_amount.setGravity(Gravity.END);
        }

        // Order sides "0" and "1" both get the rise color and "2" the fall color; any other value
        // leaves the color from the recycled row.
        switch (itemsBean.getOrderSide()) {
            case "0":
            case "1":
                holder.adapter_item_price.setTextColor(KResManager.INSTANCE.getTcRiseColor());
                break;
            case "2":
                holder.adapter_item_price.setTextColor(KResManager.INSTANCE.getTcFallColor());
                break;
        }
        // The listener receives the bound position, which becomes stale if items are inserted or
        // removed without rebinding.
        holder.adapter_item_cancel.setOnClickListener(v -> {
            if (onCancelClickListener != null) {
                onCancelClickListener.onCancelClick(itemsBean, position);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once, on first use, and reused for all later holders.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        MyViewHolder viewHolder = new MyViewHolder(mInflater.inflate(
                R.layout.fragment_grid_detail_order_detail_list_item, parent, false));
        return viewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView adapter_item_price, adapter_item_count, adapter_item_amount, adapter_item_cancel;

        public MyViewHolder(View view) {
            super(view);

            adapter_item_price = (TextView) view.findViewById(R.id.adapter_item_price);
            adapter_item_count = (TextView) view.findViewById(R.id.adapter_item_count);
            adapter_item_amount = (TextView) view.findViewById(R.id.adapter_item_amount);
            adapter_item_cancel = (TextView) view.findViewById(R.id.adapter_item_cancel);
        }
    }

    /**
     * adapter回调接口
     */
    public interface OnCancelClickListener {
        public void onCancelClick(GridOrderDetailBean.ResultBean.ItemsBean itemsBean, int position);
    }
}
