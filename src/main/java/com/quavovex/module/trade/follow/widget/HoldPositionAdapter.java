package com.quavovex.module.trade.follow.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.viewpager.widget.PagerAdapter;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.bean.FollowerOrderBean;
import com.quavovex.www.quavovex_library.widget.view.BuySellTextView;
import com.quavovex.www.quavovex_library.widget.view.CoinNameView;
import com.quavovex.www.quavovex_library.widget.view.RiseFallTextViewOld;
import com.frank.www.base_library.view.SuperTextView;

import java.util.List;

/**
 * 每单下单的所有交易详情
 */
public class HoldPositionAdapter extends PagerAdapter {

    /**
     * The list is kept by reference, so changes made to it later are not announced through
     * notifyDataSetChanged.
     */
    private List<FollowerOrderBean> orderList;

    public HoldPositionAdapter(@NonNull List<FollowerOrderBean> newOrderList) {
        orderList = newOrderList;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object key) {
        // Each page's key is its own root view, returned from instantiateItem.
        return view == key;
    }
    public void bindText(View rootView, @IdRes int resId, @StringRes int stringId){
        TextView textView = rootView.findViewById(resId);
        textView.setText(stringId);
    }

    public void bindText(View rootView, @IdRes int resId, String text){
        TextView textView = rootView.findViewById(resId);
        textView.setText(text);
    }
    /**
     * The text is shown in number-format form, for values kept as strings.
     */
    public void bindFormatText(View rootView, @IdRes int resId, String text) {
        SuperTextView contract = rootView.findViewById(resId);
        contract.setNumberFormatText(text);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        // Inflating with attachToRoot false, then adding by hand, lets the view be both added and
        // returned as the page key.
        View rootView = inflater.inflate(R.layout.btr_pager_current_position, container, false);

        FollowerOrderBean followerOrderBean = orderList.get(position);

        BuySellTextView orderSideView = rootView.findViewById(R.id.orderSideTextView);
        CoinNameView pairTextView = rootView.findViewById(R.id.pairTextView);
        RiseFallTextViewOld leverageRealTextView = rootView.findViewById(R.id.leverageRealTextView);

        orderSideView.setOrderSide(followerOrderBean.order_side);
        pairTextView.setPairText(followerOrderBean.pair);
        // Leverage is coloured by order side, the same side shown on the order side view.
        leverageRealTextView.setSuperText(followerOrderBean.leverage_real, followerOrderBean.order_side);


        bindFormatText(rootView, R.id.floatProfitRateTextView, followerOrderBean.float_profit_rate);
        bindFormatText(rootView, R.id.countTextView, followerOrderBean.contract);
        bindFormatText(rootView, R.id.priceTextView, followerOrderBean.price);
        bindFormatText(rootView, R.id.folatProfitTextView, followerOrderBean.float_profit);

        container.addView(rootView);
        return rootView;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view returned as this page's key in instantiateItem.
        container.removeView((View) object);
    }
}
