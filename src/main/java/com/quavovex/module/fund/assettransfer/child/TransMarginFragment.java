package com.quavovex.module.fund.assettransfer.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.FundsSymbolBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.model.MarginAccountBean;
import com.quavovex.www.quavovex_library.model.MarginCoinAsseteBean;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.utils.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for a margin pair: a tab per pair, plus two buttons to pick the base coin (left) or
 * USDT (right) as the coin to transfer.
 */
public class TransMarginFragment extends AcountTypeFragment {
    private boolean isLeft = true;
    private List<MarginAccountBean> listMargin = new ArrayList<>();
    private boolean mIsLeft = true;
    private int mPosition = 0;
    public TabLayout lend_tab;
    public ImageView iv_icon_left;
    public ImageView iv_icon_right;
    private boolean isInitMarginView = false;
    public LinearLayout llLeft;
    public LinearLayout llRight;
    public TextView tv_icon_left;
    public TextView tv_icon_right;

    /**
     * isLeft picks which side is selected first, when initViews calls selectMarginCoin.
     */
    public TransMarginFragment(boolean isLeft) {
        this.isLeft = isLeft;
    }

    public TransMarginFragment() {
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_trans_margin;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        llLeft = (LinearLayout) v(R.id.ll_icon_left, this::onClick);
        llRight = (LinearLayout) v(R.id.ll_icon_right, this::onClick);
        lend_tab = (TabLayout) v(R.id.lend_tab);
        tv_icon_left = (TextView) v(R.id.tv_icon_left);
        tv_icon_right = (TextView) v(R.id.tv_icon_right);
        iv_icon_left = (ImageView) v(R.id.iv_icon_left);
        iv_icon_right = (ImageView) v(R.id.iv_icon_right);
        // Set before updateMarginView, which returns early while isViewCreated is false.
        setViewCreated(true);
        updateMarginView();
        selectMarginCoin(isLeft);
    }

    @Override
    public void initData() {
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.ll_icon_left) {
            selectMarginCoin(true);
        } else if (v.getId() == R.id.ll_icon_right) {
            selectMarginCoin(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Does nothing until margin data exists, because it reads listMargin at mPosition.
     */
    private void selectMarginCoin(Boolean isLeft) {
        if (CollectionUtils.isEmpty(listMargin)) return;
        llLeft.setSelected(isLeft);
        llRight.setSelected(!isLeft);
        if (isLeft) {
            tv_icon_left.setTextColor(ContextCompat.getColor(mActivity, R.color.btn_primary));
            tv_icon_right.setTextColor(ContextCompat.getColor(mActivity, R.color.tc_secondary));
        } else {
            tv_icon_left.setTextColor(ContextCompat.getColor(mActivity, R.color.tc_secondary));
            tv_icon_right.setTextColor(ContextCompat.getColor(mActivity, R.color.btn_primary));
        }
        mIsLeft = isLeft;
        // Sets the transfer coin for the chosen side of the current pair.
        updateCoinSymbol(listMargin.get(mPosition));
    }

    /**
     * Returns true when no symbol list is loaded, so every pair and side counts as available
     * before data arrives. Reads items 0 and 1, so a pair must hold at least two items.
     */
    private boolean hasCoin(MarginAccountBean bean, boolean isLeft) {
        if (mData == null) return true;
        String coin = bean.getItems().get(isLeft ? 0 : 1).getCoin_symbol();
        boolean index = false;

        for (FundsSymbolBean symbolBean : mData) {
            if (TextUtils.equals(symbolBean.getSymbol(), coin)) {
                index = true;
                break;
            }
        }
        return index;
    }

    private void updateMarginCoin(MarginAccountBean bean) {
        // Swaps the two items in place inside the shared bean, so USDT ends up on the right. Later
        // reads of this bean, such as the match in updateMarginView, see the swapped order.
        if (!"USDT".equals(bean.getItems().get(1).getCoin_symbol())) {//如果不是USDT，交换左右币种
            MarginCoinAsseteBean tmp = bean.getItems().get(1);
            bean.getItems().set(1, bean.getItems().get(0));
            bean.getItems().set(0, tmp);
        }
        // Only the left symbol goes through the alias; the right one is shown as it is.
        tv_icon_left.setText(AliasManager.getAliasSymbol(bean.getItems().get(0).getCoin_symbol()));
        tv_icon_right.setText(bean.getItems().get(1).getCoin_symbol());

        String left = UrlUtils.getSymbolIconUrl(bean.getItems().get(0).getCoin_symbol());
        String right = UrlUtils.getSymbolIconUrl(bean.getItems().get(1).getCoin_symbol());
        // Skips loading icons when the fragment is detached, since Glide.with needs an activity.
        if (getActivity() != null) {
            Glide.with(getActivity()).load(left).placeholder(getResources().getDrawable(R.drawable.vector_token_placeholder)).into(iv_icon_left);
            Glide.with(getActivity()).load(right).placeholder(getResources().getDrawable(R.drawable.vector_token_placeholder)).into(iv_icon_right);
        }

        boolean hasLeft = hasCoin(bean, true);
        boolean hasRight = hasCoin(bean, false);

        // A side is shown only if its coin is in mData. When both sides are shown, the user's last
        // choice is kept; when only one is shown, that side is forced.
        if (!hasLeft && !hasRight) {

            llLeft.setVisibility(View.GONE);
            llRight.setVisibility(View.GONE);

        } else if (hasLeft && hasRight) {

            llLeft.setVisibility(View.VISIBLE);
            llRight.setVisibility(View.VISIBLE);
            selectMarginCoin(mIsLeft);

        } else if (hasLeft) {

            llLeft.setVisibility(View.VISIBLE);
            llRight.setVisibility(View.GONE);
            selectMarginCoin(true);

        } else {
            llLeft.setVisibility(View.GONE);
            llRight.setVisibility(View.VISIBLE);
            selectMarginCoin(false);
        }
    }


    /**
     * Left means the first item that is not USDT; right means the USDT item. If no item matches,
     * the coin symbol is left unchanged.
     */
    private void updateCoinSymbol(MarginAccountBean morginBean) {
        if (mIsLeft) {
            for (MarginCoinAsseteBean bean : morginBean.getItems()) {
                if (!"USDT".equals(bean.getCoin_symbol())) {
                    setCoinSymbol(bean.getCoin_symbol());
                    break;
                }
            }
        } else {
            for (MarginCoinAsseteBean bean : morginBean.getItems()) {
                if ("USDT".equals(bean.getCoin_symbol())) {
                    setCoinSymbol(bean.getCoin_symbol());
                    break;
                }
            }
        }
    }

    /**
     * updateMarginCoin can already set the symbol through selectMarginCoin; the symbol is then set
     * again from mIsLeft.
     */
    private void updateMarginItem() {
        MarginAccountBean morginBean = listMargin.get(mPosition);
        updateMarginCoin(morginBean);
        updateCoinSymbol(morginBean);

    }

    private void updateMarginView() {
        // Needs views, data and the tab to exist; setMarginData and initViews can each run first,
        // so both call here.
        if (lend_tab == null || CollectionUtils.isEmpty(listMargin) || !isViewCreated()) return;
        isInitMarginView = true;
        // Removes the old listener so rebuilding the tabs does not fire stale selections or stack
        // duplicates.
        lend_tab.clearOnTabSelectedListeners();
        List<MarginAccountBean> list = new ArrayList<>();
        // For view type 20, tabs are rebuilt from scratch and pairs with neither coin in mData are
        // dropped. Tab positions then match the filtered list, not listMargin, but onTabSelected
        // and getPair still index listMargin.
        if (getViewType() == 20) {
            mPosition = 0;
            lend_tab.removeAllTabs();
            for (int i = 0; i < listMargin.size(); i++) {
                MarginAccountBean bean = listMargin.get(i);
                boolean hashaveCoin = hasCoin(bean, true) || hasCoin(bean, false);
                if (!hashaveCoin) {
                    continue;
                }
                list.add(bean);
                String pair = AliasManager.getAliasPair(bean.getPair(), "/");

                TabLayout.Tab tab = lend_tab.newTab();
                tab.setCustomView(R.layout.bmf_tab_item_margin_pair);
                TextView textView = (TextView) tab.getCustomView();
                textView.setText(pair);
                lend_tab.addTab(tab);
            }
        } else {
            // Otherwise existing tabs are relabelled in place and extra ones appended; tabs beyond
            // listMargin's size are not removed.
            for (int i = 0; i < listMargin.size(); i++) {
                MarginAccountBean bean = listMargin.get(i);
                list.add(bean);
                String pair = AliasManager.getAliasPair(bean.getPair(), "/");
                if (i < lend_tab.getTabCount()) {
                    lend_tab.getTabAt(i).setText(pair);
                } else {
                    TabLayout.Tab tab = lend_tab.newTab();
                    tab.setCustomView(R.layout.bmf_tab_item_margin_pair);
                    TextView textView = (TextView) tab.getCustomView();
                    textView.setText(pair);
                    lend_tab.addTab(tab);
                }
            }
        }
        lend_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // The check allows pos equal to the size, which would index past the end.
                if (CollectionUtils.isEmpty(listMargin) || pos < 0 || pos > listMargin.size()) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    return;
                }
                mPosition = pos;
                updateMarginItem();
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Moves to the first pair that contains the preset coin, if one is set. For example, with
        // coin BTC and pairs [ETH/USDT, BTC/USDT], mPosition becomes 1.
        if (!TextUtils.isEmpty(getCoinSymbol()) && mPosition == 0) {
            for (int i = 0; i < list.size(); i++) {
                MarginAccountBean bean = list.get(i);
                MarginCoinAsseteBean left = bean.getItems().get(0);
                MarginCoinAsseteBean right = bean.getItems().get(1);
                if (TextUtils.equals(getCoinSymbol(), left.getCoin_symbol()) || TextUtils.equals(getCoinSymbol(), right.getCoin_symbol())) {
                    mPosition = i;
                    break;
                }
            }
        }

        if (mPosition == 0) {
            updateMarginItem();
        } else {
            // Selecting the tab fires onTabSelected, which updates the item. It is posted so that
            // it runs after the new tabs are laid out.
            lend_tab.post(() -> lend_tab.getTabAt(mPosition).select());
        }
    }

    /**
     * Only the first non-empty list is taken; later calls are ignored while data is held.
     */
    public void setMarginData(List<MarginAccountBean> _list) {
        if (CollectionUtils.isEmpty(listMargin)) {
            listMargin = _list;
            updateMarginView();
        }
    }

    @Override
    public String getPair() {
        // Returns null before margin data arrives.
        if (CollectionUtils.isEmpty(listMargin)) return null;
        return listMargin.get(mPosition).getPair();
    }

    @Override
    public void setViewData(List<FundsSymbolBean> listSymbol) {
        // Once the margin view is built, only the current pair is refreshed; otherwise the base
        // class handles the data.
        if (hasInitView && isInitMarginView) {
            updateMarginItem();
        } else {
            super.setViewData(listSymbol);
        }
    }

    @Override
    public void onDestroyView() {
        // Makes setViewData fall back to the base path until the view is rebuilt.
        isInitMarginView = false;
        super.onDestroyView();
    }

    @Override
    public void updateViewData() {
        updateMarginView();
    }
}
