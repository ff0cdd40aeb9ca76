package com.quavovex.module.fund.sydavan.mytrusteeship.productnetworth;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one net-worth row per result: the worth value on the left and its date on the right, both
 * read straight from the bean.
 */
public class QueryAssetProductNetWorthAdapter extends BaseRecyclerViewAdapter<QueryAssetProductNetWorthBean.ResultBean> {

    public QueryAssetProductNetWorthAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public QueryAssetProductNetWorthAdapter(Context context, List<QueryAssetProductNetWorthBean.ResultBean> list) {
        super(context, list);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder holderRow = (RowViewHolder) holder;
        QueryAssetProductNetWorthBean.ResultBean bean = totalList.get(position);
        // Worth is shown with thousands separators and up to 8 decimals; the formatter name
        // suggests trailing zeros are dropped.
        holderRow.value.setText(NumberFormatUtils.thousandNoZero(bean.getWorth(), 8));
        holderRow.time.setText(DateUtils.formatDateYearFour(bean.getDatetime()));
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new RowViewHolder(inflater.inflate(R.layout.item_product_net_worth_pop, parent, false));
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        public TextView value;
        public TextView time;

        public RowViewHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.value);
            time = itemView.findViewById(R.id.time);
        }
    }
}
