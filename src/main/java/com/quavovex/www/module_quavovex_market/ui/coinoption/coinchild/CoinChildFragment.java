/*
 * Lists the market pairs of one pair type and area, read from the arguments and reloaded from the
 * cached market data each time the fragment starts. A row tap acts according to the target: it
 * returns the pair to a kline caller and opens the portrait kline, returns coin and currency to a
 * charts caller, or saves it as the selected token pair. Each of these finishes the activity. A
 * favourite-icon tap toggles the pair: logged-in users go through the presenter, whose markSuc
 * callback updates the LitePal row, while logged-out users update it directly. initData must run
 * before initViews, because the listener and RecyclerView setup use the adapter it creates.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.coinchild;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget;
import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout;
import com.quavovex.www.quavovex_library.widget.LayoutType;
import com.quavovex.www.module_quavovex_market.R;
import com.frank.www.base_library.utils.CollectionUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class CoinChildFragment extends RxBaseFragment implements CoinChildContract.View {

    private static final String TAG = "CoinChildFragment";

    /**
     * Argument keys written by newInstance and read in initData.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_PAIR_TYPE = "pair_type";
    public static final String KEY_AREA_TYPE = "area_type";
    public static final String KEY_CODE = "coin";
    public RecyclerView coinChildRv;
    public QuavovexRelativeLayout coinOptionLayout;
    /**
     * The list the adapter is created over; the click handler indexes rows by position in it.
     */
    private List<MarketBean.ResultBean> mData;

    //    声明适配器
    private CoinChildAdapter adapter;

    // 声明当前的pair_type
    private int pairType;
    private int area;

    private CoinChildContract.Presenter metaPresenter;

    private ProgressDialog progressDialog;
    /**
     * Decides what a row tap does; initData replaces this default with the argument value.
     */
    private int target = CoinOptionTarget.TARGET_TRADE;

    public static CoinChildFragment newInstance(int target, int pairType, int area) {
        CoinChildFragment fragment = new CoinChildFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_PAIR_TYPE, pairType);
        args.putInt(KEY_AREA_TYPE, area);
        args.putInt(KEY_TYPE, target);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Removes pair type 4 entries in place when the target is TARGET_TRADE, or when it is
     * TARGET_RESULT and the list is non-empty. Other targets keep those entries. The iterator's
     * remove is used so entries can be dropped while walking the list.
     */
    private void filterFav(List<MarketBean.ResultBean> list) {

        if (target == CoinOptionTarget.TARGET_TRADE ||
                (target == CoinOptionTarget.TARGET_RESULT) && CollectionUtils.isNotEmpty(list)
        ) {
//            移除合约交易对
            Iterator<MarketBean.ResultBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                MarketBean.ResultBean item = iterator.next();
                if (item.getPair_type() == 4) {
                    iterator.remove();
                }
            }
        }
    }

    private void initListener() {
        // The callback gets the clicked view and the row position. The favourite icon is
        // recognised by its view id, and every other click counts as a row tap.
        adapter.setOnItemClickListener((holder, postion) -> {
            if (R.id.item_coin_option_child_favorites_img == holder.getId()) {
                markFavorite(postion);
            } else {
                if (target == CoinOptionTarget.TARGET_KLINE) {
                    // The result carries "coin/currency" under intent_code. The kline screen is
                    // then opened with the account flag from getType before the activity finishes.
                    Intent intent = new Intent();
                    intent.putExtra("intent_code", mData.get(postion).getCoin_symbol() + "/" + mData.get(postion).getCurrency_symbol());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    QuavovexRouter.getKlineService().startPortraitKline(mActivity, mData.get(postion).getCoin_symbol() + "/" + mData.get(postion).getCurrency_symbol(), getType());
                    getActivity().finish();
                } else if (target == CoinOptionTarget.TARGET_CHARTS) {
                    // This branch reuses the activity's incoming intent as the result and adds
                    // coin and currency as separate extras.
                    Intent intent = getActivity().getIntent();
                    intent.putExtra("intent_code_1", mData.get(postion).getCoin_symbol());
                    intent.putExtra("intent_code_2", mData.get(postion).getCurrency_symbol());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    // Only this branch bounds-checks the position before indexing mData.
                    if (mData != null && mData.size() != 0) {
                        if (mData.size() > postion) {
                            savePair(mData.get(postion).getCoin_symbol() + "/" + mData.get(postion).getCurrency_symbol());
                        }
                    }
                }
            }
        });
    }

    /**
     * 按 pairType 返回账户类型标识
     */
    private int getType() {
        // 5 maps to margin and 4 to contract. Anything else, including the favourites type -2,
        // maps to token.
        if (pairType == 5) {
            return TradeEnumType.AccountType.MARGIN.getFlag();
        } else if (pairType == 4) {
            return TradeEnumType.AccountType.CONTRACT.getFlag();
        } else {
            return TradeEnumType.AccountType.TOKEN.getFlag();
        }
    }

    private void markFavorite(int position) {
        if (adapter.getTotalList() != null && adapter.getTotalList().size() != 0) {
            if (adapter.getTotalList().size() > position) {
                // Finds the local CoinModel whose coin_id equals the bean's id. Its favorities
                // flag "0" leads to a request for "1", and any other value leads to a request for
                // "0".
                CoinModel model = LitePal.where("coin_id=?", adapter.getTotalList().get(position).getId() + "").findFirst(CoinModel.class);
                if (isLogin()) {
                    if (model.getFavorities().equals("0")) {
                        mark(model.getCoin_id() + "", "1", position);
                    } else {
                        mark(model.getCoin_id() + "", "0", position);
                    }
                } else {
                    // Without login, no request is sent: the local row is toggled at once, with a
                    // null username.
                    updateItem(model, position, null);
                }
            }
        }
    }

    @Override
    public void bindView() {
        super.bindView();
        coinChildRv = (RecyclerView) v(R.id.coin_child_rv);
        coinOptionLayout = (QuavovexRelativeLayout) v(R.id.coin_option_layout);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        target = getArguments().getInt(KEY_TYPE);
        pairType = getArguments().getInt(KEY_PAIR_TYPE);
        area = getArguments().getInt(KEY_AREA_TYPE);
        mData = new ArrayList<>();
        adapter = new CoinChildAdapter(mActivity, mData);
        metaPresenter = new CoinChildPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coin_option_child;
    }

    /**
     * 初始化控件
     *
     * @param savedInstanceState
     */
    public void initViews(Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(getContext());
        initListener();
        coinChildRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        coinChildRv.setAdapter(adapter);
    }

    public void selectCoin() {
        selectCoin(area);
    }

    /**
     * The position travels inside the request params so markSuc can find the row again when the
     * response arrives.
     */
    public void mark(String id, String isFavorities, int postion) {
        Map<String, Object> params = new HashMap<>();
        params.put("pair_id", id);
        params.put("is_favorite", isFavorities);
        params.put("position", postion);
        metaPresenter.getUpdateFavorite(params);
        progressDialog.show();
    }

    @Override
    public void markSuc(Map<String, Object> params) {
        int position = (int) params.get("position");
        // The row is read again from the database by pair_id, because only the params come back
        // from the presenter.
        CoinModel model = LitePal.where("coin_id=?", params.get("pair_id").toString()).findFirst(CoinModel.class);
        if (model != null) {
            updateItem(model, position, getAccount().getUser_id() + "");
        }
        progressDialog.dismiss();
    }

    @Override
    public void markFaild(BaseModelBean.Error error) {
        progressDialog.dismiss();
    }

    /**
     * 进行数据库的存储操作
     *
     * @param model    对象
     * @param position 位置
     * @param name     用户名
     */
    public void updateItem(CoinModel model, int position, String name) {
        // Toggles the flag. A new favourite gets sort = the highest favourite sort + 1, so a
        // current maximum of 3 gives 4 and the pair goes to the end.
        if (model.getFavorities().equals("0")) {
            model.setFavorities("1");
            model.setSort((int) LitePal.where("favorities = ? ", "1").max(CoinModel.class, "sort", Integer.class) + 1);
            model.setUsername(name);
            FavoriteLocalUtils.getInstance().addFavorite(model.getCoin_symbol(), model.getCurrency_symbol());
            adapter.notifyDataSetChanged();
        } else {
            model.setFavorities("0");
            // Removing a favourite resets sort to its default and updates the in-memory favourites
            // set.
            model.setToDefault("sort");
            model.setUsername(name);
            // 自选已经移除
            if (-2 == pairType) {
                // On the favourites page (-2), the un-favourited row is dropped from mData at that
                // position.
                mData.remove(position);
            }
            FavoriteLocalUtils.getInstance().cancelFavorite(model.getCoin_symbol(), model.getCurrency_symbol());
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start so the rows reflect the cache and favourite state at that moment.
        selectCoin(area);
    }

    public void selectCoin(int area) {
        // Returns early if called before initData has created the adapter.
        if (adapter == null) return;
        List<MarketBean.ResultBean> list;

        // -2 selects the favourites list, which filterFav may then trim according to the target.
        if (pairType == -2) {
            list = MarketDataManager.getInstance().favorities();
            filterFav(list);
        } else {
            list = MarketDataManager.getInstance().selectListByPairAndArea(pairType, area);

//            合约列表中加入 pair_type 7 的交易对
            if (pairType == 4) {
                // The contract list gets pair type 7 entries of the same area appended after its
                // type 4 entries.
                List<MarketBean.ResultBean> listLever = MarketDataManager.getInstance().selectListByPairAndArea(7, area);
                list.addAll(listLever);
            }
        }

        // An empty or null list switches the layout to its empty state instead of showing the
        // RecyclerView.
        if (CollectionUtils.isNotEmpty(list)) {
            coinOptionLayout.change(coinChildRv, LayoutType.NOR);
        } else {
            coinOptionLayout.change(coinChildRv, LayoutType.EMPTY);
        }

        adapter.reloadAdapter(list, true);
    }

    private void savePair(String code) {
        // Stores the chosen pair before switching the token account to it and closing the picker.
        SharedStatusUtils.setPairSelect(getContext(), code);
        TradeUtils.switchCoin(TradeEnumType.AccountType.TOKEN, code, true);
        getActivity().finish();
    }
}
