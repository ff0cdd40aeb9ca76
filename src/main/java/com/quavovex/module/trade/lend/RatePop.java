package com.quavovex.module.trade.lend;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.pop.BasePopupWindow;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing selectable interest rates; a tap dismisses it and reports the chosen rate and its
 * index.
 */
public class RatePop extends BasePopupWindow {
    private RateAdapter adapter;

    public RatePop(Activity mActivity) {
        super(mActivity);
        builderPopupWindow(R.layout.pop_rv, mActivity.getResources().getDimensionPixelSize(R.dimen.lend_pop_item_width), mActivity.getResources().getDimensionPixelSize(R.dimen.space_320dp));
        setBackListener();
        setOutSideTouch(true);
        setAnimation(R.style.AlphaAnimStyle);
        initDatas();
        initView();
    }

    @Override
    public void initDatas() {
        adapter = new RateAdapter(mActivity, new ArrayList<>());
    }

    @Override
    public void initView() {
        RecyclerView rv = mRootView.findViewById(R.id.pop_rv);
        rv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The popup is dismissed before the bounds check, so even a tap that selects
                // nothing closes it.
                dismmis();
                if (listener != null && (adapter.getDatas() != null && adapter.getDatas().size() != 0) && adapter.getDatas().size() > position) {
                    Double d = adapter.getDatas().get(position);
                    listener.selected(d, position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public class RateAdapter extends CommonAdapter<Double> {

        public RateAdapter(Context context, List<Double> datas) {
            super(context, R.layout.item_rate_pop, datas);
        }

        @Override
        public void convert(ViewHolder holder, Double item, int position) {
            holder.setText(R.id.tv_item_rate_pop, getRate(item));
            // The first row gets rounded top corners and the last row a top divider; with a single
            // item only the first-row style applies.
            if (position == 0) {
                holder.itemView.setBackgroundResource(R.drawable.shape_light_gray_tl_tr4);
            } else if (position == getDatas().size() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.layer_light_gray_line_top);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.layer_loan_item_bg);

            }
        }

        @NonNull
        private String getRate(Double rate) {
            // Rates are fractions shown as percent, rounded half-up to 4 places with trailing
            // zeros dropped, e.g. 0.000123456 becomes "0.0123%" and 0.05 becomes "5%".
            BigDecimal bigDecimal = BigDecimal.valueOf(rate).multiply(BigDecimal.valueOf(100));
            String result = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros().toPlainString();
            return result.concat("%");
        }

    }

    /**
     * Replaces the whole list in place, since the adapter keeps its own list instance.
     */
    public void setRataList(List<Double> rates) {
        adapter.getDatas().clear();
        adapter.getDatas().addAll(rates);
        adapter.notifyDataSetChanged();
    }

    public void show(View view) {
        if (mPopupWindow == null)
            return;
        ScreenUtils.getViewLocation(view);
        // Anchored to the decor view from the bottom: horizontally half the screen width minus
        // 30dp, vertically a quarter of the screen height up.
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(),
                Gravity.BOTTOM,
                ScreenUtils.getScreenWidth(mActivity) / 2 - mActivity.getResources().getDimensionPixelSize(R.dimen.space_30dp),
                ScreenUtils.getScreenHeight(mActivity) / 4);
    }

    private SelectedListener listener;

    public void setSelectedListener(SelectedListener listener) {
        this.listener = listener;
    }

    @FunctionalInterface
    public interface SelectedListener {
        void selected(double rate, int position);
    }
}
