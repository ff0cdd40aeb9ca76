package com.quavovex.module.fund.withdrawoption;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.manager.WalletAssetsManager;
import com.quavovex.module.fund.recharge.RechargeActivity;
import com.quavovex.module.fund.rowrecord.record.AddReduceActivity;
import com.quavovex.module.fund.withdraw.WithdrawActivityV2;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.model.NullItem;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils;
import com.quavovex.www.quavovex_library.widget.AppBar;
import com.quavovex.www.quavovex_library.widget.CancelSearchView;
import com.quavovex.www.quavovex_library.widget.ForbidDialog;
import com.quavovex.www.quavovex_library.widget.NullDelegate;
import com.quavovex.www.quavovex_library.widget.coin.HistoryCoinDB;
import com.quavovex.www.quavovex_library.widget.view.azsidebar.AZBaseAdapter;
import com.quavovex.www.quavovex_library.widget.view.azsidebar.AZItemEntity;
import com.quavovex.www.quavovex_library.widget.view.azsidebar.AZSideBarView;
import com.quavovex.www.quavovex_library.widget.view.azsidebar.AZTitleDecoration;
import com.quavovex.www.quavovex_library.widget.view.azsidebar.LettersComparator;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.widget.SendButton;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Coin picker screen whose behaviour is driven by the "intent_type" extra: 1110 and 1120 show the
 * plain chooser, 1231 routes to recharge, 1331 routes to withdraw, and any other value falls back
 * to goBackBill.
 */
public class WithdrawCoinOptionActivity extends RxBaseActivity implements SendButton.OnClickListener {

    private static final String KEY_COINLIST = "KEY_COINLIST";
    private static final String KEY_SYMBOL = "SYMBOL";

    /**
     * Types 1231 and 1331 require a logged-in main account; a logged-out user is sent to login and
     * a sub-account gets a blocking dialog, and in both cases nothing is launched. Other types
     * open only when logged in and otherwise do nothing.
     */
    public static void start(Context context, int intType, @Nullable ArrayList<FundsCoinListBeanV2.ResultBean> coinList) {

        if (intType == 1231 ||
                intType == 1331) {
            if (!AccountManager.getInstance().isLogin()) {
                QuavovexRouter.getQuavovexAccount().startLogin(context);
                return;
            } else if ((AccountManager.getInstance().getAccount().isChildAccount())) {
                ForbidDialog.newInstance(context)
                        .setTitle(context.getString(R.string.toast_blocked_title))
                        .setContent(context.getString(R.string.tip_not_supported_for_subaccount))
                        .show();
                return;
            }
        }
        if (AccountManager.getInstance().isLogin()) {
            // Withdraw (1331) also needs the account permission check to pass before the screen
            // opens.
            if (1331 == intType) {
                if (!checkAccount(context)) {
                    return;
                }
            }

            Intent intent = new Intent(context, WithdrawCoinOptionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("intent_type", intType);
            bundle.putParcelableArrayList(KEY_COINLIST, coinList);
            intent.putExtras(bundle);
            ActivityRouter.router(context, intent);
        }
    }

    /**
     * Always opens in recharge mode (1231), with a null coin list so that assets are fetched on
     * open.
     */
    public static void startRecharge(Context context, int intType, ShenCeUtils.TrackPage trackPage) {
        if (!AccountManager.getInstance().isLogin()) {
            QuavovexRouter.getQuavovexAccount().startLogin(context);
            return;
        } else if ((AccountManager.getInstance().getAccount().isChildAccount())) {
            ForbidDialog.newInstance(context)
                    .setTitle(context.getString(R.string.toast_blocked_title))
                    .setContent(context.getString(R.string.tip_not_supported_for_subaccount))
                    .show();
            return;
        }
        if (AccountManager.getInstance().isLogin()) {

            Intent intent = new Intent(context, WithdrawCoinOptionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("intent_type", 1231);
            bundle.putSerializable("intent_track_from_page", trackPage);
            // A null list makes initList request assets instead of using a passed list.
            bundle.putParcelableArrayList(KEY_COINLIST, null);
            intent.putExtras(bundle);
            ActivityRouter.router(context, intent);
        }
    }

    /**
     * Unlike start, for types other than 1231/1331 this opens without any login check; the result
     * comes back to the fragment under the given request code.
     */
    public static void startForResult(RxBaseFragment rxBaseFragment, int rowMarketType,
                                      @Nullable ArrayList<FundsCoinListBeanV2.ResultBean> coinList, String symbol, int result) {

        if (rowMarketType == 1231 ||
                rowMarketType == 1331) {
            if (!AccountManager.getInstance().isLogin()) {
                QuavovexRouter.getQuavovexAccount().startLogin(rxBaseFragment.mActivity);
                return;
            } else if ((AccountManager.getInstance().getAccount().isChildAccount())) {
                ForbidDialog.newInstance(rxBaseFragment.mActivity)
                        .setTitle(rxBaseFragment.getString(R.string.toast_blocked_title))
                        .setContent(rxBaseFragment.getString(R.string.tip_not_supported_for_subaccount))
                        .show();
                return;
            }
        }
        Intent intent = new Intent(rxBaseFragment.getContext(), WithdrawCoinOptionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", rowMarketType);
        bundle.putParcelableArrayList(KEY_COINLIST, coinList);
        bundle.putString(KEY_SYMBOL, symbol);
        intent.putExtras(bundle);

        rxBaseFragment.startActivityForResult(intent, result);

    }

    /**
     * Same as the fragment overload, but the result is delivered to the activity.
     */
    public static void startForResult(Activity activity, int rowMarketType,
                                      @Nullable ArrayList<FundsCoinListBeanV2.ResultBean> coinList, String symbol, int result) {

        if (rowMarketType == 1231 ||
                rowMarketType == 1331) {
            if (!AccountManager.getInstance().isLogin()) {
                QuavovexRouter.getQuavovexAccount().startLogin(activity);
                return;
            } else if ((AccountManager.getInstance().getAccount().isChildAccount())) {
                ForbidDialog.newInstance(activity)
                        .setTitle(activity.getString(R.string.toast_blocked_title))
                        .setContent(activity.getString(R.string.tip_not_supported_for_subaccount))
                        .show();
                return;
            }
        }
        Intent intent = new Intent(activity, WithdrawCoinOptionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", rowMarketType);
        bundle.putParcelableArrayList(KEY_COINLIST, coinList);
        bundle.putString(KEY_SYMBOL, symbol);
        intent.putExtras(bundle);

        activity.startActivityForResult(intent, result);

    }

    private static boolean checkAccount(Context context) {
        // Permission code 8 is passed as-is to UsesPermissionUtils.
        return UsesPermissionUtils.checkAccountPermission(context, 8);
    }

    /**
     * Adapter rows in display order: header bean first, then a title string, then the coin
     * entities or a single NullItem.
     */
    private final List<Object> mList = new ArrayList<>();

    private final HeaderItemBean headerItemBean = new HeaderItemBean();
    /**
     * Wrapper given an empty sort letter; only the raw headerItemBean is placed into mList.
     */
    private final AZItemEntity<HeaderItemBean> headerItemBeanWrapper = new AZItemEntity<>();
    //原有的币种列表
    private List<AZItemEntity<FundsCoinListBeanV2.ResultBean>> coins;
    //全部币种（含零余额），用于搜索
    private List<AZItemEntity<FundsCoinListBeanV2.ResultBean>> mAllList = new ArrayList<>();

    private AZBaseAdapter adapter;

    private String mTitle;
    private NullItem mNullItem = new NullItem();
    private String resultSymbol;
    private int type;

    public AppBar appBar;
    public RecyclerView rowCoinRv;
    public CancelSearchView searchView;
    public AZSideBarView azBar;
    private WithdrawCoinHeaderDelegate rowCoinHeaderDelegate;

    public WithdrawCoinOptionActivity() {
        headerItemBeanWrapper.setValue(headerItemBean);
        headerItemBeanWrapper.setSortLetters("");
        // The header must be present before any data arrives, because clearList and the adapter
        // rely on it being at index 0.
        mList.add(headerItemBean);
    }

    @Override
    public void bindView() {
        super.bindView();
        appBar = (AppBar) v(R.id.appbar_rowcoin_option);
        rowCoinRv = (RecyclerView) v(R.id.row_coin_rv);
        searchView = (CancelSearchView) v(R.id.cancelSearchView);
        azBar = (AZSideBarView) v(R.id.az_bar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bmf_activity_withdraw_option;
    }

    @Override
    public boolean isAnim() {
        return true;
    }


    @Override
    public void initData() {

    }

    private void clearList() {
        mList.clear();
        // Re-adds the header after clearing so that it always stays the first row.
        mList.add(headerItemBean);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only coin rows carry a ResultBean tag; clicks on the header, title or empty rows
                // are ignored.
                if (!(view.getTag() instanceof FundsCoinListBeanV2.ResultBean)) {
                    return;
                }
                FundsCoinListBeanV2.ResultBean resultBean = (FundsCoinListBeanV2.ResultBean) view.getTag();
                if (type == 1110) {
                    goBackBill(position);
                } else if (type == 1231) {
                    rowCoinHeaderDelegate.saveHistory(HistoryCoinDB.TRADE, resultBean.getSymbol());
                    // The history widget is only shown while the search text is empty, so it is
                    // refreshed only in that state.
                    if (headerItemBean.isVisibility) {
                        rowCoinHeaderDelegate.refreshHistoryCoinWidget();
                    }
                    goToRecharge(position);
                } else if (type == 1331) {
                    rowCoinHeaderDelegate.saveHistory(HistoryCoinDB.TRADE, resultBean.getSymbol());
                    if (headerItemBean.isVisibility) {
                        rowCoinHeaderDelegate.refreshHistoryCoinWidget();
                    }
                    goToWithdraw(resultBean);
                } else {
                    goBackBill(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        searchView.setTextChangeListener(new CancelSearchView.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String search = editable.toString().trim();
                int curType = type;
                // Empty or whitespace-only text restores the header and the positive-balance list;
                // any other text hides the header and searches all coins, including zero balances.
                headerItemBean.isVisibility = TextUtils.isEmpty(search);
                if (headerItemBean.isVisibility) {
                    notifyDataSetChanged(coins);
                } else {
                    List<AZItemEntity<FundsCoinListBeanV2.ResultBean>> data = new ArrayList<>();
                    for (AZItemEntity<FundsCoinListBeanV2.ResultBean> itemEntity : mAllList) {
                        //根据规则去查询
                        String aliasSymbol = AliasManager.getAliasSymbol(itemEntity.getValue().getSymbol());
                        // Case-insensitive substring match on the display alias, not on the raw
                        // symbol. For example, "btc" matches an alias of "BTC".
                        if (aliasSymbol.toUpperCase().contains(search.toUpperCase())) {
                            data.add(itemEntity);
                        }
                    }
                    notifyDataSetChanged(data);
                }

            }
        });
    }

    public void initList() {
        if (CollectionUtils.isEmpty(coins)) {
            // With no coin list passed in (null or empty), assets are fetched asynchronously and
            // notifyList fills the list later, bound to the lifecycle.
            WalletAssetsManager.getInstance().requestAssets(mContext, bindToLifecycle(), this::notifyList);
        } else {
            notifyDataSetChanged(coins);
        }
    }

    /**
     * Rebuilds mList as header, title, then either the data or the empty placeholder; the title
     * and empty tip depend on whether the search box has text.
     */
    private void notifyDataSetChanged(List<AZItemEntity<FundsCoinListBeanV2.ResultBean>> data) {
        clearList();
        // Checks the search view's edit text to choose between the default and the search-result
        // wording.
        if (TextUtils.isEmpty(searchView.getEditText().toString())) {
            mTitle = getString(R.string.coin_list);
            mNullItem.mTip = getString(R.string.tip_no_withdraw_coin);
        } else {
            mTitle = getString(R.string.search_result);
            mNullItem.mTip = getString(R.string.tip_no_search_result);
        }
        mList.add(mTitle);
        if (CollectionUtils.isNotEmpty(data)) {
            mList.addAll(data);
        } else {
            mList.add(mNullItem);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_e_tertiary);
        // Type 1231 leaves the app bar untouched, so it keeps its layout default.
        if (type == 1110 || type == 1120) {
            appBar.setNavigationIcon(R.drawable.vector_close);
            appBar.setTitle(R.string.choose_coin);
            appBar.setVisibility(View.VISIBLE);
        } else if (type == 1231) {

        } else {
            appBar.setTitle(R.string.title_choose_withdraw_coin);
            appBar.setMenu(getString(R.string.row_one));
            appBar.setOnMenu1Listener(this::openAddReduceActivity);
            appBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The Bundle read here is expected to contain the intent extras, since the keys match the
        // ones written in start/startForResult.
        resultSymbol = savedInstanceState.getString(WithdrawCoinOptionActivity.KEY_SYMBOL);
        type = savedInstanceState.getInt("intent_type");
        // sortCoinList returns null for a missing list, which initList treats as empty and handles
        // by fetching.
        coins = sortCoinList(savedInstanceState.getParcelableArrayList(KEY_COINLIST));

        searchView.setHint(mContext.getResources().getString(R.string.search));
        headerItemBean.listener = this::onCoinSelected;

        headerItemBean.isVisibility = true;
        adapter = new AZBaseAdapter<>(this, mList);
        WithdrawCoinOptionDelegate dorleRioDelegate = new WithdrawCoinOptionDelegate(mContext);
        // The chooser types 1110/1120 set the row delegate flag.
        dorleRioDelegate.flag = ((type == 1110) || (type == 1120));
        rowCoinHeaderDelegate = new WithdrawCoinHeaderDelegate(type);
        adapter.addItemViewDelegate(rowCoinHeaderDelegate);
        adapter.addItemViewDelegate(dorleRioDelegate);
        adapter.addItemViewDelegate(new NullDelegate());
        adapter.addItemViewDelegate(new TitleSearchDelegate());
        rowCoinRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        AZTitleDecoration.TitleAttributes titleAttributes = new AZTitleDecoration.TitleAttributes(mContext);
        titleAttributes.setBackgroundColor(getResources().getColor(R.color.bg_e_secondary))
                .setItemHeight(24)
                .setTextSize(12)
                .setTextColor(getResources().getColor(R.color.tc_secondary))
                .setTextPadding(16);
        rowCoinRv.addItemDecoration(new AZTitleDecoration(titleAttributes));
        rowCoinRv.setAdapter(adapter);
        // The side bar jumps to the first row carrying the tapped letter; -1 means no coin starts
        // with that letter.
        azBar.setOnLetterChangeListener(letter -> {
            int position = adapter.getSortLettersFirstPosition(letter);
            if (position != -1) {
                try {
                    // Stops any fling through a non-public RecyclerView method reached by
                    // reflection, so the jump isn't overridden by ongoing momentum; if that fails
                    // the error is only logged and the jump still happens.
                    Method method = RecyclerView.class.getDeclaredMethod("cancelScroll");
                    method.setAccessible(true);
                    method.invoke(rowCoinRv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((LinearLayoutManager) rowCoinRv.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });
        initListener();
        initList();
        // Done after the listeners are set up, so the cancel button starts hidden.
        searchView.hideCancelTTV();
    }

    public void notifyList(List<FundsCoinListBeanV2.ResultBean> resultBeans) {
        // The asset callback can arrive before initViews has built the adapter; in that case the
        // result is dropped.
        if (adapter == null) {
            return;
        }
        if (coins == null) {
            coins = new ArrayList<>();
        }
        // Type 1110 gets a synthetic "all coins" entry with id 0 and an empty sort letter, added
        // before the real coins.
        if (type == 1110) {
            AZItemEntity<FundsCoinListBeanV2.ResultBean> items = new AZItemEntity<>();
            FundsCoinListBeanV2.ResultBean allCoin = new FundsCoinListBeanV2.ResultBean();
            allCoin.setSymbol(getString(R.string.periodic_storage_all_coin));
            allCoin.setId(0);
            items.setValue(allCoin);
            items.setSortLetters("");
            coins.add(items);
        }
        if (CollectionUtils.isNotEmpty(resultBeans)) {
            // Appends to the existing list; each call to sortCoinList also rebuilds mAllList,
            // which is what search uses.
            coins.addAll(sortCoinList(resultBeans));
        }
        notifyDataSetChanged(coins);
    }

    public void goToWithdraw(FundsCoinListBeanV2.ResultBean resultBean) {
        // An enable_withdraw of 0 means withdrawal is paused: a toast is shown and the screen
        // stays open. Otherwise the withdraw screen opens and this one closes.
        if (resultBean.getEnable_withdraw() == 0) {
            toastShort(R.string.bmf_withdraw_paused);
        } else {
            WithdrawActivityV2.Companion.start(this, resultBean.getSymbol(), resultBean.getName(),
                    resultBean.getTotalBalance(), resultBean.getCNYValue(), resultBean.getBalance(), resultBean.getFreeze(), resultBean.getDeposit_type(), resultBean.getConfirm_count(), mTrackFromPage);
            this.finish();
        }
    }

    public void goToRecharge(int position) {

    }

    public void goToRecharge(String symbol) {
        RechargeActivity.start(mContext, bindToLifecycle(), mTrackFromPage, symbol);
    }

    public void goBackBill(int position) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_back) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        searchView.clearEditFocus();
    }

    /**
     * Returns only the coins with a balance greater than zero, sorted by letter, while mAllList is
     * refilled with every coin for search. Returns null on null input and leaves mAllList
     * untouched in that case.
     */
    private List<AZItemEntity<FundsCoinListBeanV2.ResultBean>> sortCoinList(List<FundsCoinListBeanV2.ResultBean> data) {
        if (data == null) {
            return null;
        }
        List<AZItemEntity<FundsCoinListBeanV2.ResultBean>> coins = new ArrayList<>();
        mAllList.clear();
        for (FundsCoinListBeanV2.ResultBean bean : data) {
            BigDecimal bigDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(bean.getBalance());
            AZItemEntity<FundsCoinListBeanV2.ResultBean> item = new AZItemEntity<>();
            item.setValue(bean);
            //拿到展示规则后的tag，拿到首字母
            String showSymbol = AliasManager.getAliasSymbol(bean.getSymbol());
            // Assumes a non-empty alias, since substring(0, 1) throws on an empty string.
            String pinyin = showSymbol.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (pinyin.matches("[A-Z]")) {
                item.setSortLetters(pinyin.toUpperCase());
            } else {
                item.setSortLetters("#");
            }
            item.setSortName(bean.getSymbol());
            mAllList.add(item);
            // compareTo returns only -1, 0 or 1, so this skips zero and negative balances.
            if (bigDecimal.compareTo(BigDecimal.ZERO) != 1) continue;
            coins.add(item);
        }
        Collections.sort(mAllList, new LettersComparator());
        Collections.sort(coins, new LettersComparator());

        return coins;

    }

    private void showHintDialog(String content) {
        ForbidDialog.newInstance(this)
                .setTitle("")
                .setContent(content)
                .show();
    }

    /**
     * The Unit return type matches the menu listener's Kotlin function type.
     */
    public Unit openAddReduceActivity() {
        AddReduceActivity.Companion.lanch(mContext, "", "", 1);
        return null;
    }

    @Keep
    public static class HeaderItemBean {
        public boolean isVisibility = false;
        public Consumer<String> listener;
    }

    public class TitleSearchDelegate implements ItemViewDelegate<Object> {
        private TitleSearchDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_search_title_delegate;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Title rows are exactly the plain String entries in the list.
            return item instanceof String;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            holder.setText(R.id.tv_item_title, (String) item);
        }

    }

    public void onCoinSelected(String sybmol) {
        // In recharge mode a header pick opens recharge directly; otherwise it fills the search
        // box with the alias, which then filters the list.
        if (type == 1231) {
            goToRecharge(sybmol);
        } else {
            searchView.setEditText(AliasManager.getAliasSymbol(sybmol));
        }
    }
}
