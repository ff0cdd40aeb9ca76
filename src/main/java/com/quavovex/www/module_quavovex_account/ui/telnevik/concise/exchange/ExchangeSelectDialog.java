package com.quavovex.www.module_quavovex_account.ui.telnevik.concise.exchange;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.widget.CancelSearchView;
import com.quavovex.www.quavovex_library.widget.coin.CoinImageView;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.FlashCoinBean;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExchangeSelectDialog extends FullWidthDialog {

    /**
     * Chooses which side is active when the view is created. It is set by show().
     */
    private boolean selectFrom = true;

    private FlashCoinBean fromBean;
    private FlashCoinBean toBean;
    private List<FlashCoinBean> fromList = new ArrayList<>();
    private List<FlashCoinBean> toList = new ArrayList<>();

    //搜索列表
    private List<FlashCoinBean> searchList = new ArrayList<>();

    private Bridge bridge;
    private View closeImageView;
    private CancelSearchView cancelSearchView;
    private CoinImageView fromImageView;
    private CoinImageView toImageView;
    private TextView fromTextView;
    private TextView toTextView;
    private TextView orderTextView;
    private SuperRecyclerView recyclerView;
    private View fromLayout;
    private View toLayout;

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_dialog_flash_exchange;
    }

    /**
     * Returns the list for the active side. It returns an immutable empty list when neither side
     * is active.
     */
    private List<FlashCoinBean> getExchangeList() {
        if (fromLayout.isSelected()) {
            //选择的from
            return fromList;
        } else if (toLayout.isSelected()) {
            //选择的to
            return toList;
        } else {
            return Collections.emptyList();
        }
    }


    /**
     * Returns the current choice for the active side. It returns null when neither side is active.
     */
    public FlashCoinBean getSelectBean() {
        if (fromLayout.isSelected()) {
            //选择的from
            return fromBean;
        } else if (toLayout.isSelected()) {
            //选择的to
            return toBean;
        } else {
            return null;
        }
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resets the search so the next show starts with an unfiltered list.
        cancelSearchView.setEditText("");
    }


    /**
     * 更新to币种列表
     */
    private void updateToCoinList(FlashCoinBean bean) {
        toList.clear();
        // toList keeps the order of fromList, not the order of bean.coins. A coin listed twice in
        // bean.coins is added twice. The inner loop calls no equals on null, so a null symbol only
        // matches another null.
        for (FlashCoinBean flashCoinBean : fromList) {
            for (String coin : bean.coins) {
                if (TextUtils.equals(coin, flashCoinBean.coinSymbol))
                    toList.add(flashCoinBean);
            }
        }
    }


    @Override
    public void onViewCreated(View view) {
        closeImageView = view.findViewById(R.id.closeImageView);
        cancelSearchView = view.findViewById(R.id.cancelSearchView);
        fromImageView = view.findViewById(R.id.fromImageView);
        toImageView = view.findViewById(R.id.toImageView);
        fromTextView = view.findViewById(R.id.fromTextView);
        orderTextView = view.findViewById(R.id.orderTextView);
        toTextView = view.findViewById(R.id.toTextView);
        cancelSearchView = view.findViewById(R.id.cancelSearchView);
        recyclerView = view.findViewById(R.id.recyclerView);
        fromLayout = view.findViewById(R.id.fromLayout);
        toLayout = view.findViewById(R.id.toLayout);

        cancelSearchView.hideCancelTTV();
        cancelSearchView.setQueryTextSize(13);
        cancelSearchView.setHint(getString(R.string.search_title));

        closeImageView.setOnClickListener(v -> {
            dismiss();
        });

        fromLayout.setOnClickListener(v -> {
            // A tap on the tab that is already active does nothing. This keeps the current search
            // text and list from being reset.
            if (fromLayout.isSelected()) return;
            fromLayout.setSelected(true);
            toLayout.setSelected(false);
            orderTextView.setText(R.string.bac_flash_exchange_from);
            // Clearing the text fires afterTextChanged. That reloads the list for the newly
            // selected side, and initData below sets the same list again.
            cancelSearchView.setEditText("");
            recyclerView.initData(fromList);
            recyclerView.notifyDataSetChanged();
        });
        toLayout.setOnClickListener(v -> {
            if (toLayout.isSelected()) return;
            toLayout.setSelected(true);
            fromLayout.setSelected(false);
            orderTextView.setText(R.string.bac_flash_exchange_to);
            cancelSearchView.setEditText("");
            recyclerView.initData(toList);
            recyclerView.notifyDataSetChanged();
        });

        cancelSearchView.setTextChangeListener(new CancelSearchView.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is case-insensitive and uses substring search on the alias symbol. For
                // example, "bt" matches "BTC" and "WBTC". Blank or whitespace-only input shows the
                // full list.
                String key = s.toString().trim().toLowerCase();
                List<FlashCoinBean> list = getExchangeList();
                if (TextUtils.isEmpty(key)) {
                    recyclerView.initData(list);
                } else {
                    // searchList is reused on every keystroke, and the adapter is handed that same
                    // instance.
                    searchList.clear();
                    for (FlashCoinBean flashCoinBean : list) {
                        if (flashCoinBean.getAliasSymbol().toLowerCase().contains(key)) {
                            searchList.add(flashCoinBean);
                        }
                    }
                    recyclerView.initData(searchList);
                }
            }
        });
        fromImageView.initView(fromBean.coinSymbol);
        toImageView.initView(toBean.coinSymbol);
        fromTextView.setText(fromBean.getAliasSymbol());
        toTextView.setText(toBean.getAliasSymbol());

        if (selectFrom) {
            // callOnClick runs the same path as a tap. It selects the layout, sets the heading,
            // clears the search and loads the matching list. Because neither layout starts
            // selected, the early-return guard never skips this first call.
            fromLayout.callOnClick();
        } else {
            toLayout.callOnClick();
        }
        recyclerView.initView(this::createViewHolder);
    }


    public void show(boolean from, Bridge bridge) {
        // Fields are filled after super.show(). This relies on the fragment transaction being
        // committed later, so that onViewCreated reads fromBean, toBean and selectFrom only once
        // they are set.
        super.show(bridge.getRxBaseActivity().getSupportFragmentManager(), this.getClass().getName());
        this.bridge = bridge;
        this.selectFrom = from;
        fromBean = bridge.getFromBean();
        toBean = bridge.getToBean();
        fromList.clear();
        fromList.addAll(bridge.getFromList());
        updateToCoinList(bridge.getFromBean());
    }

    public SuperViewHolder createViewHolder(ViewGroup viewGroup) {
        return new SuperViewHolder<FlashCoinBean>(viewGroup, R.layout.bac_item_flash_coin) {

            private FlashCoinBean itemBean;
            private CoinImageView coinImageView;
            private TextView symbolTextView;
            private TextView coinNameTextView;
            private View checkImageView;

            @Override
            public void initView(View view) {
                coinImageView = view.findViewById(R.id.coinImageView);
                symbolTextView = view.findViewById(R.id.symbolTextView);
                coinNameTextView = view.findViewById(R.id.coinNameTextView);
                checkImageView = view.findViewById(R.id.checkImageView);


                view.setOnClickListener(v -> {
                    // The search is cleared first, so the list changes below start from the full,
                    // unfiltered set.
                    cancelSearchView.setEditText("");
                    if (fromLayout.isSelected()) {
                        //选择的from
                        fromBean = itemBean;
                        fromImageView.initView(fromBean.coinSymbol);
                        fromTextView.setText(fromBean.getAliasSymbol());
                        // After choosing from, focus moves to the to side. The to list is rebuilt
                        // for the new from coin, and its first entry is reported as the new to
                        // choice. The dialog stays open.
                        fromLayout.setSelected(false);
                        //刷新to
                        bridge.onSelectedFrom(itemBean);
                        toLayout.setSelected(true);
                        updateToCoinList(fromBean);
                        orderTextView.setText(R.string.bac_flash_exchange_to);
                        recyclerView.initData(toList);
                        // Picks the first coin that the new from coin can convert to. Throws
                        // IndexOutOfBoundsException if fromBean.coins matches nothing in fromList,
                        // so an empty toList is not handled here.
                        toBean = toList.get(0);
                        toImageView.initView(toBean.coinSymbol);
                        toTextView.setText(toBean.getAliasSymbol());
                        bridge.onSelectedTo(toBean);
                    } else if (toLayout.isSelected()) {
                        //选择的to
                        toBean = itemBean;
                        toImageView.initView(toBean.coinSymbol);
                        toTextView.setText(toBean.getAliasSymbol());
                        recyclerView.notifyDataSetChanged();
                        bridge.onSelectedTo(itemBean);
                        // Choosing a to coin finishes the selection, so the dialog closes.
                        dismiss();
                    }
                });
            }

            @Override
            public void updateItem(FlashCoinBean itemBean) {
                this.itemBean = itemBean;
                coinImageView.initView(itemBean.coinSymbol);
                symbolTextView.setText(itemBean.getAliasSymbol());
                coinNameTextView.setText(MessageFormat.format("({0})", itemBean.getFullName()));

                // getSelectBean() returns null when neither layout is selected. That would throw
                // here, so items must only bind after fromLayout or toLayout has been selected in
                // onViewCreated.
                if (TextUtils.equals(itemBean.coinSymbol, getSelectBean().coinSymbol)) {
                    checkImageView.setVisibility(View.VISIBLE);
                } else {
                    checkImageView.setVisibility(View.GONE);
                }
            }
        };

    }

    public interface Bridge {
        /**
         * 获取界面传来的from币种集合
         *
         * @return List类型 FlashCoinBean
         */
        List<FlashCoinBean> getFromList();

        /**
         * 获取界面传来的from 默认的币种
         *
         * @return FlashCoinBean
         */
        FlashCoinBean getFromBean();

        /**
         * 获取界面传来的to 默认的币种
         *
         * @return FlashCoinBean
         */
        FlashCoinBean getToBean();

        /**
         * 选中了from
         *
         * @param bean FlashCoinBean
         */
        void onSelectedFrom(FlashCoinBean bean);

        /**
         * 选中了to
         *
         * @param bean FlashCoinBean
         */
        void onSelectedTo(FlashCoinBean bean);

        RxBaseActivity getRxBaseActivity();
    }
}
