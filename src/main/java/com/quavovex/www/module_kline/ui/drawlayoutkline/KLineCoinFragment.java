package com.quavovex.www.module_kline.ui.drawlayoutkline;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.observer.observer.base.SubjectFactory;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout;
import com.quavovex.www.quavovex_library.widget.LayoutType;
import com.quavovex.www.module_kline.R;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * One tab of coins in the kline drawer, filtered by pair type and area; -2 means the favourites
 * list.
 */
public class KLineCoinFragment extends RxBaseFragment implements KLineCoinContract.View {

    public static final String KEY_PAIR_TYPE = "pair_type";
    public static final String KEY_AREA_TYPE = "area_type";

    public RecyclerView coinChildRv;
    public QuavovexRelativeLayout coinOptionLayout;
    private ProgressDialog progressDialog;

    private int pairType;// 交易区
    private int area; // 当前区
    private KLineCoinAdapter adapter;
    private List<MarketBean.ResultBean> mData;

    private void initListener() {
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // A star tap toggles the favourite. Any other tap broadcasts "coin/currency" to
                // the pair-change subject, which the landscape activity listens to.
                if (R.id.item_coin_option_child_favorites_img == view.getId()) {
                    markFavorite(position);
                } else {
                    String pair = String.format("%s/%s", mData.get(position).getCoin_symbol(),
                            mData.get(position).getCurrency_symbol());
                    SubjectFactory.getkLinePairChangeSub().postMsg(pair);
                }
            }
        });
    }

    private void markFavorite(int position) {
        // The local row is looked up by the market id. If no row exists, model is null and
        // updateItem would throw.
        CoinModel model = LitePal.where("coin_id=?"
                , "" + adapter.getTotalList().get(position).getId()).findFirst(CoinModel.class);
        // When logged in, the server request finishes first and the local row is updated in the
        // callback. Logged-out users only change local state, with no username.
        if (isLogin()) {
            progressDialog.show();
            FavoriteLocalUtils.getInstance().requestFav(model, aBoolean -> {
                progressDialog.dismiss();
                updateItem(model, position, "" + getAccount().getUser_id());
            });
        } else {
            updateItem(model, position, null);
        }
    }

    public static KLineCoinFragment newInstance(int pairType, int actType) {
        KLineCoinFragment coinOptionSearchFragment = new KLineCoinFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PAIR_TYPE, pairType);
        bundle.putInt(KEY_AREA_TYPE, actType);
        coinOptionSearchFragment.setArguments(bundle);
        return coinOptionSearchFragment;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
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
    public int getLayoutId() {
        return R.layout.kl_fragment_coin_option_child;
    }

    @Override
    public void initData() {
        pairType = getArguments().getInt(KEY_PAIR_TYPE);
        area = getArguments().getInt(KEY_AREA_TYPE);
        mData = new ArrayList<>();
        adapter = new KLineCoinAdapter(mActivity, mData);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        coinChildRv.setBackgroundColor(getResources().getColor(R.color.bg_page));
        progressDialog = new ProgressDialog(getContext());
        initListener();
        coinChildRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        coinChildRv.setAdapter(adapter);
        selectCoin();
    }

    public void mark(String pair_id, String is_favorite, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("pair_id", pair_id);
        map.put("is_favorite", is_favorite);
        map.put("position", position);
        progressDialog.show();
    }

    @Override
    public void markFaild(BaseModelBean.Error error) {
        progressDialog.dismiss();
        toastShort(getContext(), error.getMsg());
    }

    @Override
    public void markSuc(Map<String, ? extends Object> raw) {
        // The position and pair_id are read back from the map the request was built from, so they
        // must be present and of the same types.
        int position = (int) raw.get("position");
        CoinModel model = LitePal.where("coin_id=?", raw.get("pair_id").toString()).findFirst(CoinModel.class);
        if (model != null) {
            updateItem(model, position, "" + getAccount().getUser_id());
        }
        progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reloads the list from the market cache. It returns early if called before initData has
     * created the adapter.
     */
    public void selectCoin() {
        if (adapter == null) {
            return;
        }
        if (-2 == pairType) {
            mData = MarketDataManager.getInstance().favorities();
        } else {
            mData = MarketDataManager.getInstance().selectListByPairAndArea(pairType, area);
        }
        // Switches between the list and the empty layout based on the result size.
        if (mData.size() > 0) {
            coinOptionLayout.change(coinChildRv, LayoutType.NOR);
        } else {
            coinOptionLayout.change(coinChildRv, LayoutType.EMPTY);
        }
        adapter.reloadAdapter(mData, true);

    }

    /**
     * Toggles the favourite flag stored as "0" or "1". A new favourite goes to the end, with sort
     * one past the current maximum; for example, max 5 gives sort 6.
     */
    public void updateItem(CoinModel model, int position, String username) {
        if (model.getFavorities().equals("0")) {
            model.setFavorities("1");
            // If no favourite rows exist, max may return null and unboxing would throw.
            int sort = LitePal.where("favorities = ? ", "1").max(CoinModel.class, "sort", Integer.class);
            model.setSort(sort + 1);
            model.setUsername(username);
            model.update(model.getId());

            adapter.reloadAdapter(mData, true);
        } else {
            model.setFavorities("0");
            model.setToDefault("sort");
            model.setUsername(username);
            model.update(model.getId());
            // On the -2 area, an unfavourited row leaves the list at once, so the position must
            // still match mData.
            if (area == -2) {
                mData.remove(position);
            }
            adapter.reloadAdapter(mData, true);
            adapter.notifyDataSetChanged();
        }
    }

    public void selectCoin(String text) {
        selectCoin(area, text);
    }

    /**
     * Text search. Favourites use their own filter, and other tabs search by the given area type.
     */
    public void selectCoin(int type, String text) {
        if (adapter == null) {
            return;
        }
        if (-2 == pairType) {
            mData = MarketDataManager.getInstance().favorities(text);
        } else {
            mData = MarketDataManager.getInstance().selectAreaList(type, text);
        }
        if (mData.size() > 0) {
            coinOptionLayout.change(coinChildRv, LayoutType.NOR);
        } else {
            coinOptionLayout.change(coinChildRv, LayoutType.EMPTY);
        }
        adapter.reloadAdapter(mData, true);
    }

}
