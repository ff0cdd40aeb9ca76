package com.quavovex.module.fund.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.child.littlefragment.CoinAdapter;
import com.quavovex.module.fund.manager.TokenAssetsManager;
import com.quavovex.module.fund.manager.WalletAssetsManager;
import com.quavovex.module.fund.withdraw.WithdrawActivityV2;
import com.quavovex.module.fund.withdrawoption.WithdrawCoinOptionActivity;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils;
import com.quavovex.www.quavovex_library.widget.CancelSearchView;
import com.quavovex.www.quavovex_library.widget.ForbidDialog;
import com.quavovex.www.quavovex_library.widget.coin.HistoryCoinDB;
import com.quavovex.www.quavovex_library.widget.coin.HistoryCoinWidget;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.ui.WindowUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.fund.search.AssetSearchConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Searchable coin list. For a normal type it returns the picked coin as the result; for type 1331
 * it opens withdrawal for that coin.
 */
public class AssetSearchActivity extends RxBaseActivity {

    public CancelSearchView searchView;
    public RecyclerView mRecyclerView;
    private List<FundsCoinListBeanV2.ResultBean> assetList = new ArrayList<>();
    private List<FundsCoinListBeanV2.ResultBean> all = new ArrayList<>();
    private CoinAdapter coinAdapter;
    private View mListHeaderView;
    private int mAssetType;
    public HistoryCoinWidget historyCoinWidget;
    public Switch hideSmallAssetsSwitch;
    /**
     * Each data push replaces the full list; the filter is applied 100 ms later on the view's
     * thread.
     */
    private final BaseCallback<List<FundsCoinListBeanV2.ResultBean>> mDataObserver = bean -> {
        all = bean;
        searchView.postDelayed(this::hideSmallAssets, 100);

    };

    private static boolean checkAccount(Context context) {
        return UsesPermissionUtils.checkAccountPermission(context, 32);
    }

    private void hideSmallAssets() {
        // Restores the saved switch state before the listener is set, so this setChecked does not
        // write the state back. Every data push installs a new listener over the old one.
        hideSmallAssetsSwitch.setChecked(SharedStatusUtils.getAssetStatus(this) == 1);
        selectByStatus();
        hideSmallAssetsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            selectByStatus();

            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    private void initAssetsRecyclerView() {

        // intent_code defaults to 1, so start(), which does not set it, always lists wallet
        // assets.
        int type = getIntent().getIntExtra("intent_type", 0);
        mAssetType = getIntent().getIntExtra("intent_code", 1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        coinAdapter = new CoinAdapter(mContext, assetList);
        coinAdapter.setHearderView(mListHeaderView);
        mRecyclerView.setAdapter(coinAdapter);
        coinAdapter.setOnItemClickListener((view, position) -> {
            // The position is taken from assetList, the filtered list the adapter shows.
            FundsCoinListBeanV2.ResultBean bean = assetList.get(position);
            historyCoinWidget.save(HistoryCoinDB.ASSETS, bean.getSymbol());
            historyCoinWidget.initData(HistoryCoinDB.ASSETS);
            if (type != 1331) {
                Intent intent = getIntent();
                intent.putExtra("intent_for_result", bean);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                goToWithdraw(bean);
            }
        });
    }

    /**
     * Saves the switch state (1 hides small assets, 0 shows all) so the next open starts the same
     * way.
     */
    private void selectByStatus() {
        if (hideSmallAssetsSwitch.isChecked()) {
            SharedStatusUtils.setAssetStatus(BaseApplication.getContext(), 1);
            getAssetsCoins();

        } else {
            SharedStatusUtils.setAssetStatus(BaseApplication.getContext(), 0);
            assetList.clear();
            assetList.addAll(all);
        }
        coinAdapter.notifyDataSetChanged();
    }

    private void showHintDialog(Context context, String hint) {
        ForbidDialog.newInstance(this)
                .setTitle("")
                .setContent(hint)
                .show();
    }

    /**
     * Type 1331 never opens this screen. Sub-accounts get a blocking dialog. Without the account
     * permission nothing happens. Logged-out users are sent to login; everyone else goes to the
     * withdraw coin picker.
     */
    public static void start(Context context, int type, ShenCeUtils.TrackPage trackPage) {

        if (1331 == type) {
            if (AccountManager.getInstance().getAccount().isChildAccount()){
               ForbidDialog.newInstance(context)
                        .setTitle(context.getString(R.string.toast_blocked_title))
                        .setContent(context.getString(R.string.tip_not_supported_for_subaccount))
                        .show();
               return;
            }
            if (checkAccount(context)) {
                if (!AccountManager.getInstance().isLogin()) {
                    QuavovexRouter.getQuavovexAccount()
                            .startLogin(context);
                    return;
                }
                WithdrawCoinOptionActivity.start(context, type, null);

            }

            return;
        }

        Intent intent = new Intent(context, AssetSearchActivity.class);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_track_from_page",trackPage);
        ActivityRouter.router(context, intent);
    }

    /**
     * @param fragment 需要跳转的 fragment
     * @param type     请求码
     * @param pageCode 资产类型：1 - 钱包资产，2 - 币币资产
     */
    public static void startForResult(Fragment fragment, int type, int pageCode) {
        Intent intent = new Intent(fragment.getContext(), AssetSearchActivity.class);
        intent.putExtra("intent_code", pageCode);
        ActivityRouter.routerForResult(fragment, intent, type);
    }

    /**
     * key must already be upper case, because only the alias symbol is upper-cased before
     * matching.
     */
    private void updateList(String key) {
        assetList.clear();
        for (int i = 0; i < all.size(); i++) {
            if (AliasManager.getAliasSymbol(all.get(i).getSymbol())
                    .toUpperCase()
                    .contains(key)) {
                assetList.add(all.get(i));
            }
        }
        if (coinAdapter == null) {
            return;
        }
        // Shorter symbols come first, so an exact match like "BTC" (3 characters) sorts above
        // "BTCUP" (5). The length is taken from the raw symbol, not the alias used for matching.
        Collections.sort(assetList, (o1, o2) -> o1.getSymbol().length() - o2.getSymbol().length());
        coinAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindView() {
        super.bindView();
        searchView = v(R.id.cancelSearchView);
        mRecyclerView = v(R.id.recy_search_asset);
        mListHeaderView = View.inflate(this, R.layout.header_asset_search_list, null);
        historyCoinWidget = mListHeaderView.findViewById(R.id.historyCoinWidget);
        hideSmallAssetsSwitch = mListHeaderView.findViewById(R.id.hideSmallAssetsSwitch);
    }


    /**
     * Keeps only coins worth at least 0.001 in BTC value. parseDouble throws if a BTC value is
     * null or not numeric. Does not notify the adapter; the caller does.
     */
    public void getAssetsCoins() {
        assetList.clear();
        for (int i = 0; i < all.size(); i++) {
            double bToc = Double.parseDouble(all.get(i).getBTCValue());
            if (bToc >= (0.001d)) {
                assetList.add(all.get(i));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_asset_search;
    }

    public void goToWithdraw(FundsCoinListBeanV2.ResultBean bean) {
        if (bean.getEnable_withdraw() == 0) {
            showHintDialog(this, bean.getForbid_info());
        }else{
            WithdrawActivityV2.Companion.start(
                    this,
                    bean.getSymbol(),
                    bean.getName(),
                    bean.getTotalBalance(),
                    bean.getCNYValue(),
                    bean.getBalance(),
                    bean.getFreeze(),
                    bean.getDeposit_type(),
                    bean.getConfirm_count(),
                    mTrackFromPage);
        }
    }

    @Override
    public void initData() {
        historyCoinWidget.initData(HistoryCoinDB.ASSETS);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        WindowUtils.initDialogStyleWindow(this);
        initAssetsRecyclerView();

        // Only types 1 and 2 subscribe to data; any other code leaves the list empty. onDestroy
        // must remove the same observer.
        if (mAssetType == 1) {
            WalletAssetsManager.getInstance().addObserve(mContext, null, mDataObserver);
        } else if (mAssetType == 2) {
            TokenAssetsManager.getInstance().addObserve(mContext, null, mDataObserver);
        }

        historyCoinWidget.initView(new AssetSearchConsumer(this));


        searchView.setTextChangeListener(new CancelSearchView.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // Clearing the search shows every coin again, even when the small-asset switch is
                // on.
                if (TextUtils.isEmpty(text)) {
                    assetList.clear();
                    assetList.addAll(all);
                    if (coinAdapter == null) {
                        return;
                    }
                    coinAdapter.notifyDataSetChanged();
                } else {
                    text = text.toUpperCase();
                    updateList(text);
                }
            }
        });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public boolean isAnim() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAssetType == 1) {
            WalletAssetsManager.getInstance().removeObserve(mDataObserver);
        } else if (mAssetType == 2) {
            TokenAssetsManager.getInstance().removeObserve(mDataObserver);
        }
    }

    /**
     * The field shows the alias, matching what updateList compares against.
     */
    public void setSearchSymbol(String symbol) {
        symbol = AliasManager.getAliasSymbol(symbol);
        searchView.setEditText(symbol);

    }
}
