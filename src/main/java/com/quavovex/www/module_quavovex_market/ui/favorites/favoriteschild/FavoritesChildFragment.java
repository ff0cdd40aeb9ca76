/*
 * Shows a list of trading pairs in a RecyclerView and lets the user reorder their favorites and
 * add or remove pairs from them. Rows are loaded from MarketDataManager in selectCoin, which runs
 * on every onResume. Favorite toggles go through the presenter when logged in, with markSuc or
 * markFaild as the reply; otherwise the local CoinModel row is changed directly. Drag moves and
 * the pin-to-top button share mData and the coinModel marker. The new order is written as 1-based
 * sort values after a short delay, and then the list is reloaded.
 */
package com.quavovex.www.module_quavovex_market.ui.favorites.favoriteschild;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.utils.RecyclerDragUtils.CallbackItemTouch;
import com.quavovex.www.quavovex_library.utils.RecyclerDragUtils.MyItemTouchHelperCallback;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout;
import com.quavovex.www.quavovex_library.widget.LayoutType;
import com.quavovex.www.module_quavovex_market.R;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class FavoritesChildFragment extends RxBaseFragment implements
        FavoritesChildContract.View, CallbackItemTouch {

    /**
     * Argument keys: KEY_CODE carries the tab type compared against the TYPE_ constants and
     * KEY_AREA the area filter; initViews also reads both back from saved state.
     */
    public final static String KEY_CODE = "favorites_coin";
    public final static String KEY_AREA = "favorites_area";
    //我的自选
    public final static int TYPE_IS_FAVORITES = 111;
    //市场自选
    public final static int TYPE_NOT_FAVORITES = 222;
    //看大盘不展示
    public final static int TYPE_NOT_SHOW = 333;
    private int tab_type;
    private int area;
    /**
     * Chooses the favorites source when no area filter applies: 2 reads favorities(true) and any
     * other value favorities(false); it is 0 when the fragment was built without a favType
     * argument.
     */
    private int favType;
    public RecyclerView favoritesChildRv;
    public QuavovexRelativeLayout quavovexRelativeLayout;
    public TextView favoritesChildState;
    private FavoritesChildAdapter adapter;
    private FavoritesChildContract.Presenter metaPresenter;

    private BaseCallback removeFavCallback;
    /**
     * Rows handed to the adapter at construction; drag moves, sort indexes and row removal in
     * updateItem all address this list by position.
     */
    private List<MarketBean.ResultBean> mData;
    /**
     * Last row moved by itemTouchOnMove; while it is null, itemTouchMoveOver has no order to save
     * and returns early.
     */
    private MarketBean.ResultBean coinModel;
    private String coin;
    private String currencySymbol;
    private ProgressDialog progressDialog;
    private int tab;
    private static final String TAG = "FavoritesChildFragment";

    /**
     * Copies the favorites list selected by favType into a new list: 2 reads favorities(true), 1
     * reads favorities(false), and any other value or a null source gives an empty list.
     */
    private List<MarketBean.ResultBean> getData() {
        List<MarketBean.ResultBean> list = new ArrayList<>();
        if (2 == favType) {
            List<MarketBean.ResultBean>  optionalCoin = MarketDataManager.getInstance().favorities(true);
            if (optionalCoin != null) {
                list.addAll(optionalCoin);
            }
        } else if (1 == favType) {
            List<MarketBean.ResultBean>  marketCoin = MarketDataManager.getInstance().favorities(false);
            if (marketCoin != null) {
                list.addAll(marketCoin);
            }
        }
        return list;
    }

    private void initListener() {
        adapter.setOnItemClickListener((view, position) -> {
            if (R.id.item_favorites_top_iv == view.getId()) {
                setTop(position);
            } else if (R.id.item_favorites_child_favorites_img == view.getId()) {
                markFavorite(position);
            }
        });
    }

    /**
     * Logged-in users send the opposite of the current local favorite state to the server ("1" to
     * add, "0" to remove) and wait for markSuc; guests toggle the local row at once through
     * updateItem with no user id.
     */
    private void markFavorite(int position) {
        MarketBean.ResultBean coin = mData.get(position);
        if (isLogin()) {
            boolean isFav = FavoriteLocalUtils.getInstance().isFavorite(coin.getCoin_symbol(),
                    coin.getCurrency_symbol());
            if (!isFav) {
                mark("" + coin.getId(), "1", position);
            } else {
                mark("" + coin.getId(), "0", position);
            }
        } else {
            updateItem(coin, position, null);
        }

        // Tracks the negation of the local favorite state as read at this point, which for guests
        // is after updateItem has already flipped it.
        boolean isFav = !FavoriteLocalUtils.getInstance().isFavorite(coin.getCoin_symbol(),
                coin.getCurrency_symbol());
        ShenCeUtils.trackFav(getContext(), isFav, "", coin.getSlashPair(), "管理自选");
        if (mData == null || mData.size() == 0) {
            showEmpty();
        }
    }

    /**
     * Pins a row by replaying a drag from position to 0, then saving the order; for example, a pin
     * on row 3 of [A,B,C,D] gives [D,A,B,C] with sort values 1 to 4.
     */
    public void setTop(int position) {
        //先移动位置
        itemTouchOnMove(position, 0);
        //再保存排序
        itemTouchMoveOver();
    }

    /**
     * Omits favType, so initData reads it as 0 and selectCoin uses favorities(false) when area is
     * -2.
     */
    public static FavoritesChildFragment newInstance(int type_is_favorite, int area) {
        FavoritesChildFragment fragment = new FavoritesChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CODE, type_is_favorite);
        bundle.putInt(KEY_AREA, area);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FavoritesChildFragment newInstance(int type_is_favorite, int area, int favType) {
        FavoritesChildFragment fragment = new FavoritesChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CODE, type_is_favorite);
        bundle.putInt(KEY_AREA, area);
        bundle.putInt("favType", favType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorites_child;
    }

    /**
     * Connects drag gestures to this fragment's itemTouchOnMove and itemTouchMoveOver; initViews
     * calls this only for the TYPE_IS_FAVORITES tab.
     */
    private void setDrag() {
        CallbackItemTouch callbackItemTouch = this;
        MyItemTouchHelperCallback myItemTouchHelperCallback = new MyItemTouchHelperCallback(callbackItemTouch);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(myItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(favoritesChildRv);
    }

    @Override
    public void bindView() {
        super.bindView();
        favoritesChildRv = v(R.id.favorites_child_rv);
        quavovexRelativeLayout = v(R.id.favorites_layout);
        favoritesChildState = v(R.id.favorites_child_state);
    }

    @Override
    public void initToolbar() {

    }

    /**
     * Needs arguments from newInstance, because getArguments() is dereferenced directly; a missing
     * key reads as 0.
     */
    @Override
    public void initData() {
        tab_type = getArguments().getInt(KEY_CODE);
        area = getArguments().getInt(KEY_AREA);
        favType = getArguments().getInt("favType");
        mData = new ArrayList<>();
        adapter = new FavoritesChildAdapter(mActivity, mData, tab_type);
        metaPresenter = new FavoritesChildPresenter(this);
        progressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        selectCoin(area);
    }

    public void selectCoin() {
        selectCoin(area);
    }

    /**
     * Returns early if initData has not yet created the adapter. An area of -2 means no area
     * filter, so the plain favorites list is shown; any other area filters by tab type and area.
     * An empty result switches to the empty state before the adapter is reloaded.
     */
    public void selectCoin(int area) {
        List<MarketBean.ResultBean> list = new ArrayList<>();
        if (adapter == null) return;

        if (area != -2) {
            //需要进行过滤
            List<MarketBean.ResultBean> coinsByFav = MarketDataManager.getInstance().selectListByPairAndArea(tab_type, area);
            list = coinsByFav;
        } else {
            List<MarketBean.ResultBean> coinsByFav = MarketDataManager.getInstance().favorities(2 == favType);
            list = coinsByFav;
        }
        if (list.size() > 0) {
            quavovexRelativeLayout.change(favoritesChildRv, LayoutType.NOR);
        } else {
            showEmpty();
        }
        adapter.reloadAdapter(list, true);
    }

    /**
     * 初始化Views
     *
     * @param savedInstanceState
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        favoritesChildState.setText(tab_type == TYPE_IS_FAVORITES ? R.string.favorites_state : R.string.favorites_state_other);
        favoritesChildRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        favoritesChildRv.setAdapter(adapter);

        // Saved values override the arguments, and the current values serve as defaults when a key
        // is absent.
        if (savedInstanceState != null) {
            //内存重启时调用
            tab_type = savedInstanceState.getInt(KEY_CODE, tab_type);
            area = savedInstanceState.getInt(KEY_AREA, area);
        }

        initListener();

        if (TYPE_IS_FAVORITES == tab_type) {
            setDrag();
        }
    }

    /**
     * Keeps coins whose favorities flag is "1". When logged in, it keeps only those whose username
     * equals the current user id as a string; for guests it keeps every favorite.
     */
    public List<CoinModel> getFavoritesList(List<CoinModel> allCoin) {
        List<CoinModel> list = new ArrayList<>();
        boolean isLogin = isLogin();
        for (CoinModel coinModel : allCoin) {
            boolean isFavorite = "1".equals(coinModel.getFavorities());
            if (isFavorite) {
                //如果收藏了 则显示
                if (isLogin) {
                    String userId = "" + getAccount().getUser_id();
                    if (coinModel.getUsername().equals(userId)) {
                        list.add(coinModel);
                    }

                } else {
                    list.add(coinModel);

                }
            }
        }
        return list;
    }

    /**
     * Notifies the adapter and then moves the element in mData by removal and reinsertion; for
     * example, moving 2 to 0 in [A,B,C] gives [C,A,B]. The moved row is recorded for
     * itemTouchMoveOver.
     */
    @Override
    public void itemTouchOnMove(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
        coinModel = mData.get(fromPosition);
        MarketBean.ResultBean model = mData.remove(fromPosition);
        mData.add(toPosition, model);
    }

    /**
     * Persists the order after the delay, then refreshes the favorite state and reloads the list
     * for the current area.
     */
    @Override
    public void itemTouchMoveOver() {
        favoritesChildState.postDelayed(() -> {
            //如果没有选择任何数据，不做排序更新。
            if (coinModel == null) return;
            sort(mData);
            FavoriteLocalUtils.getInstance().updateFavoriteList();
            selectCoin(area);
        }, 260);


    }

    /**
     * Writes each row's 1-based position as its sort value; rows with no local CoinModel are
     * skipped, but they still use up an index, so [A,x,C] gives A 1 and C 3.
     */
    public void sort(List<MarketBean.ResultBean> mData) {
        for (int i = 0; i < mData.size(); i++) {
            MarketBean.ResultBean coin = mData.get(i);
            CoinModel coinModel = CoinModel.getCoinModel(coin.getCoin_symbol(),
                    coin.getCurrency_symbol());
            if (coinModel != null) {
                coinModel.setSort(i + 1);
                coinModel.update(coinModel.getId());
            }

        }
    }

    /**
     * The row position travels in the request map so that markSuc can find the row again when the
     * reply arrives.
     */
    public void mark(String pairId, String isFavorite, int position) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("pair_id", pairId);
        paramMap.put("is_favorite", isFavorite);
        paramMap.put("position", position);
        metaPresenter.updateFavorite(paramMap);
        progressDialog.show();
    }

    @Override
    public void markFaild(BaseModelBean.Error error) {
        progressDialog.dismiss();
        toastShort(getContext(), error.getMsg());

    }

    /**
     * The position comes back from the request map as a boxed Integer and is unboxed by the cast;
     * updateItem then flips the local row and stamps it with the logged-in user id.
     */
    @Override
    public void markSuc(Map<String, Object> params) {
        int position = (int) params.get("position");
        MarketBean.ResultBean coinModel = mData.get(position);
        if (coinModel != null) {
            updateItem(coinModel, position, String.valueOf(getAccount().getUser_id()));
        }
        progressDialog.dismiss();
    }

    /**
     * 切换该交易对的自选状态并刷新列表
     *
     * @param coinModel
     */
    public void updateItem(MarketBean.ResultBean coinModel, int position, String userId) {

        // Flips the local favorites flag. On add, the sort value is one above the highest among
        // current favorites, so a maximum of 5 gives 6 and the pair goes to the end.
        CoinModel coin = CoinModel.getCoinModel(coinModel.getCoin_symbol(),
                coinModel.getCurrency_symbol());
        if (coin.getFavorities().equals("0")) {
            coin.setFavorities("1");
            int sort = LitePal.where("favorities = ? ", "1")
                    .max(CoinModel.class, "sort", Integer.class);
            coin.setSort(sort + 1);
            coin.setUsername(userId);
            FavoriteLocalUtils.getInstance().updateCoinModel(coin);
            adapter.notifyDataSetChanged();
            ToastUtils.show(R.string.txt_add_favorite_cancel);
        } else {
            // On removal, the sort value is reset to its column default, and the row is dropped
            // from the screen only for the unfiltered list (area -2) when the position is still in
            // range.
            coin.setFavorities("0");
            coin.setToDefault("sort");
            coin.setUsername(userId);
            FavoriteLocalUtils.getInstance().updateCoinModel(coin);
            if (-2 == area && position < mData.size()) {
                mData.remove(position);
            }
            adapter.notifyDataSetChanged();
            // removeFavCallback is notified with "" only when the last row has just been removed.
            if (null != removeFavCallback && CollectionUtils.isEmpty(mData)) {
                removeFavCallback.callback("");
            }
            ToastUtils.show(R.string.txt_add_favorite_cancel);
        }
        if (mData == null || mData.size() == 0) {
            showEmpty();
        }
    }

    /**
     * Registers a listener that updateItem calls with "" once a removal leaves mData empty.
     */
    public void setRemoveFavCallback(BaseCallback removeFavCallback) {
        this.removeFavCallback = removeFavCallback;
    }

    /**
     * Switches the layout to its empty state and sets the no-favorites hint; requireActivity()
     * means the fragment must be attached.
     */
    private void showEmpty() {
        quavovexRelativeLayout.change(favoritesChildRv, LayoutType.EMPTY);
        quavovexRelativeLayout.setEmptyHint(requireActivity().getString(R.string.No_optional));
    }
}
