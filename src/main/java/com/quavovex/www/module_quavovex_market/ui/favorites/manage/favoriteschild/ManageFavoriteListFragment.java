package com.quavovex.www.module_quavovex_market.ui.favorites.manage.favoriteschild;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.MarketPairManager;
import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.quavovex_library.utils.RecyclerDragUtils.CallbackItemTouch;
import com.quavovex.www.quavovex_library.utils.RecyclerDragUtils.MyItemTouchHelperCallback;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout;
import com.quavovex.www.quavovex_library.widget.LayoutType;
import com.quavovex.www.module_quavovex_market.R;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class ManageFavoriteListFragment extends RxBaseFragment implements FavoritesChildContract.View, CallbackItemTouch {

    private RecyclerView favoritesChildRv;
    private QuavovexRelativeLayout quavovexRelativeLayout;
    private CheckBox mCbSelectAll;
    private ManageFavoriteListAdapter mAdapter;
    private List<MarketBean.ResultBean> mData;//源数据
    private MarketBean.ResultBean coinModel;
    private TextView mTvDelete;
    private final MarketPairManager.MarketPairType mMarketPairType;

    private ProgressDialog progressDialog;

    public ManageFavoriteListFragment(MarketPairManager.MarketPairType marketPairType) {
        mMarketPairType = marketPairType;
    }

    /**
     * Removes every checked row from local favorites, then reloads the list from the market data
     * manager so removed rows disappear.
     */
    private void cancelLocalFavoriteBatch() {
        ArrayList<MarketBean.ResultBean> list = new ArrayList<>();
        for (MarketBean.ResultBean resultBean : mData) {
            if (resultBean.isChecked()) {
                list.add(resultBean);
            }
        }

        FavoriteLocalUtils.getInstance().cancelFavoriteBatch(list);

        selectCoin();
    }

    /**
     * On success the local copy is updated as well; on failure or a filtered-out error response
     * nothing local changes and the rows stay checked.
     */
    private void cancelServerFavoriteBatch() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();

        Map<String, String> addFavsList = new HashMap<>();
        for (MarketBean.ResultBean resultBean : mData) {
            if (resultBean.isChecked()) {
                // is_favorite=0 表示删除自选币
                addFavsList.put("" + resultBean.getId(), "0");
            }
        }

        Map<String, Object> body = new HashMap<>();
        body.put("addFavsList", addFavsList);

        RxHttpV3.bettorPostV3("favorite/updateFavoriteBatch", body)
                .map(s -> GsonUtils.getGson().fromJson(s, BaseErrorBeanV3.class))
                .filter(r -> ErrorUtils.filterError(r))
                .subscribe(
                        baseErrorBeanV3 -> {
                            progressDialog.dismiss();
                            cancelLocalFavoriteBatch();
                        },
                        throwable -> {
                            progressDialog.dismiss();
                        }
                );

    }


    /**
     * Only unchecks select-all when it is on and no row remains checked, which in turn ends delete
     * state through its listener.
     */
    private void checkIsNoCheckedItemIfNeed() {
        if (!mCbSelectAll.isChecked()) return;

        boolean isNoCheckedItem = true;
        for (MarketBean.ResultBean resultBean : mData) {
            if (resultBean.isChecked()) {
                isNoCheckedItem = false;
                break;
            }
        }
        if (isNoCheckedItem) {
            mCbSelectAll.setChecked(false);
        }
    }

    private void markFavorite(int position) {
        // Guards against a stale position after the list shrank, for example two quick taps on the
        // same row.
        if (mData.size() < position + 1) {
            return;
        }
        MarketBean.ResultBean updateBean = mData.get(position);
        // Logged-out users only toggle the local record; logged-in users request the server first
        // and update locally from the callback.
        if (!isLogin()) {
            updateItem(updateBean, null);

        } else {
            progressDialog.show();
            FavoriteLocalUtils.getInstance()
                    .requestFav(updateBean.getCoin_symbol(), updateBean.getCurrency_symbol(), success -> {
                        progressDialog.dismiss();

                        // The row is looked up again by symbols because the list may have been
                        // reloaded before the callback returns.
                        for (MarketBean.ResultBean bean : mData) {
                            if (bean.getCoin_symbol().equals(updateBean.getCoin_symbol()) && bean.getCurrency_symbol().equals(updateBean.getCurrency_symbol())){
                                updateItem(bean, String.valueOf(getAccount().getUser_id()));
                                break;
                            }
                        }
                    });
        }

        // Read after the toggle for logged-out users, but before it when the request is still
        // pending, so the tracked value depends on login state.
        boolean isFavorite = !FavoriteLocalUtils.getInstance().isFavorite(updateBean.getCoin_symbol(), updateBean.getCurrency_symbol());
        ShenCeUtils.trackFav(getContext(), isFavorite, "", updateBean.getSlashPair(), "管理自选");

        if (mData == null || mData.size() == 0) {
            showEmpty();
        }
        QuavovexRouter.getQuavovexMarketService().showFloatMarketWindow(requireContext());
    }

    public static ManageFavoriteListFragment newInstance(MarketPairManager.MarketPairType marketPairType) {
        return new ManageFavoriteListFragment(marketPairType);
    }

    /**
     * Pinning reuses the drag path: move to index 0, then persist the new order as if a drag had
     * ended.
     */
    private void setTop(int position) {
        itemTouchOnMove(position, 0);
        itemTouchMoveOver();

    }

    private void showEmpty() {
        quavovexRelativeLayout.change(favoritesChildRv, LayoutType.EMPTY);
        quavovexRelativeLayout.setEmptyHint(requireActivity().getString(R.string.No_optional));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return (LifecycleTransformer<T>) this.bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();
        favoritesChildRv = v(R.id.favorites_child_rv);
        quavovexRelativeLayout = v(R.id.favorites_layout);
        mCbSelectAll = v(R.id.cb_select_all);
        mTvDelete = v(R.id.tv_delete);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manage_favorite_list;
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        mAdapter = new ManageFavoriteListAdapter(mActivity, mData);

        progressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        favoritesChildRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        favoritesChildRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((v, pos) -> {
            if (R.id.item_favorites_top_iv == v.getId()) {
                setTop(pos);
            } else if (R.id.item_favorites_child_favorites_img == v.getId()) {
                markFavorite(pos);
            }
        });

        MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback(this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(favoritesChildRv);

        mCbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mAdapter.setIsInDeleteState(isChecked);

            if (isChecked) {
                mTvDelete.setClickable(true);
                mTvDelete.setTextColor(mActivity.getResources().getColor(R.color.info));
                mTvDelete.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(),
                        R.drawable.ic_delete_2_enable, null), null, null, null);

            }else {
                mTvDelete.setClickable(false);
                mTvDelete.setTextColor(mActivity.getResources().getColor(R.color.tc_primary_disable));
                mTvDelete.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(),
                        R.drawable.ic_delete_2_disable, null), null, null, null);

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        mTvDelete.setOnClickListener(v -> {
            if (mData != null && !mData.isEmpty()) {
                if (AccountManager.getInstance().isLogin()) {
                    cancelServerFavoriteBatch();
                }else {
                    cancelLocalFavoriteBatch();
                }

                QuavovexRouter.getQuavovexMarketService().showFloatMarketWindow(requireContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }else {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTvDelete.setClickable(false);

        mAdapter.setOnItemCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

            }else {
                // 检查全不选中状态
                checkIsNoCheckedItemIfNeed();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        selectCoin();
    }

    @Override
    public void itemTouchMoveOver() {
        // Runs after a delay so the drag animation can settle; coinModel is only set by a move, so
        // a drag with no move writes nothing.
        quavovexRelativeLayout.postDelayed(() -> {
            if (coinModel == null) return;

            sort(mData);
            FavoriteLocalUtils.getInstance().reloadFavoriteCoinData();
            selectCoin();
        },260);
    }

    @Override
    public void itemTouchOnMove(int start, int end) {
        mAdapter.notifyItemMoved(start, end);
        coinModel = mData.get(start);
        MarketBean.ResultBean s = mData.remove(start);
        mData.add(end, s);
    }

    /**
     * Only shows the progress dialog; the built body is not sent anywhere here.
     */
    public void mark(MarketBean.ResultBean resultsBean, String is_favorite) {
        Map<String, Object> body = new HashMap<>();
        body.put("pair_id", resultsBean.getId() + "");
        body.put("is_favorite", is_favorite);
        body.put("coin", resultsBean.getCoin_symbol());
        body.put("currency", resultsBean.getCurrency_symbol());

        progressDialog.show();

    }

    @Override
    public void markFaild(BaseModelBean.Error error) {
        progressDialog.dismiss();
        toastShort(getContext(), error.getMsg());
    }

    @Override
    public void markSuc(Map<String, Object> body) {
        String coin_symbol = (String) body.get("coin");
        String currency_symbol = (String) body.get("currency");
        for (MarketBean.ResultBean bean : mData) {
            if (bean.getCoin_symbol().equals(coin_symbol) && bean.getCurrency_symbol().equals(currency_symbol)){
                updateItem(bean, String.valueOf(getAccount().getUser_id()));
                break;
            }
        }
        progressDialog.dismiss();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (!isViewCreated()) return;
        mCbSelectAll.setChecked(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        selectCoin();
    }

    @Override
    public void onVisible() {
        super.onVisible();

        if (!isViewCreated()) return;
        selectCoin();
    }

    /**
     * Reloads from the market data manager on each call, so unsaved checked states are replaced by
     * whatever the fresh beans carry.
     */
    public void selectCoin() {
        if (mAdapter == null) return;

        List<MarketBean.ResultBean> dataList = MarketDataManager.getInstance().getFavoritePairsByType(mMarketPairType);
        if (dataList.size() > 0) {
            quavovexRelativeLayout.change(favoritesChildRv, LayoutType.NOR);
        } else {
            showEmpty();
        }
        mAdapter.reloadAdapter(dataList, true);
        checkIsNoCheckedItemIfNeed();
    }


    /**
     * Writes 1-based sort values in current list order, e.g. the third row gets sort 3; pairs with
     * no stored record are skipped and keep no slot.
     */
    public void sort(List<MarketBean.ResultBean> sortList) {
        for (int i = 0; i < sortList.size(); i++) {
            MarketBean.ResultBean resultsBean = sortList.get(i);
            CoinModel coinModel = CoinModel.getCoinModel(resultsBean.getCoin_symbol(), resultsBean.getCurrency_symbol());
            if (coinModel != null) {
                coinModel.setSort(i + 1);
                coinModel.update(coinModel.getId());

            }
        }

    }


    public void updateItem(MarketBean.ResultBean resultsBean, String username) {
        CoinModel currentModel = CoinModel.getCoinModel(resultsBean.getCoin_symbol(), resultsBean.getCurrency_symbol());
        // Favorities is stored as the strings "0" or "1"; adding appends after the highest
        // existing sort, while removing resets sort and drops the row from the list.
        if (currentModel.getFavorities().equals("0")) {
            currentModel.setFavorities("1");
            int max = LitePal.where("favorities = ? ","1").max(CoinModel.class, "sort", Integer.class);
            currentModel.setSort(max + 1);
            currentModel.setUsername(username);
            FavoriteLocalUtils.getInstance().updateCoinModel(currentModel);
            mAdapter.notifyDataSetChanged();
            ToastUtils.show(R.string.txt_add_favorite_cancel);

        } else {
            currentModel.setFavorities("0");
            currentModel.setToDefault("sort");
            currentModel.setUsername(username);
            FavoriteLocalUtils.getInstance().updateCoinModel(currentModel);
            mData.remove(resultsBean);
            mAdapter.notifyDataSetChanged();
            ToastUtils.show(R.string.txt_add_favorite_cancel);

        }
        if (mData == null || mData.size() == 0) {
            showEmpty();
        }

    }

}
