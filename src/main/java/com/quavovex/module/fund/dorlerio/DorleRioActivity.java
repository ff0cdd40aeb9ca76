package com.quavovex.module.fund.dorlerio;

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
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils;
import com.quavovex.www.quavovex_library.widget.AppBar;
import com.quavovex.www.quavovex_library.widget.CancelSearchView;
import com.quavovex.www.quavovex_library.widget.ForbidDialog;
import com.quavovex.www.quavovex_library.widget.coin.HistoryCoinDB;
import com.quavovex.www.quavovex_library.widget.view.azsidebar.AZBaseAdapter;
import com.quavovex.www.quavovex_library.widget.view.azsidebar.AZItemEntity;
import com.quavovex.www.quavovex_library.widget.view.azsidebar.AZSideBarView;
import com.quavovex.www.quavovex_library.widget.view.azsidebar.AZTitleDecoration;
import com.quavovex.www.quavovex_library.widget.view.azsidebar.LettersComparator;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.widget.SendButton;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import app.dorlerio.DorleRioAltInvoker;
import app.dorlerio.DorleRioInvoker;
import app.dorlerio.DorleRioStringConsumer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * 选择币种页
 */
public class DorleRioActivity extends RxBaseActivity implements SendButton.OnClickListener {
    /**
     * Bundle keys shared by the start methods and initViews; changing one side alone leaves the
     * list or selected symbol empty.
     */
    private static final String KEY_COINLIST = "KEY_COINLIST";
    private static final String KEY_SYMBOL = "SYMBOL";
    public AppBar appBar;
    public RecyclerView rowCoinRv;
    public CancelSearchView searchView;
    public AZSideBarView azBar;
    private ROWCoinHeaderDelegate rowCoinHeaderDelegate;
    private final List<AZItemEntity<?>> list = new ArrayList<>();
    private List<AZItemEntity<FundsCoinListBeanV2.ResultBean>> coins;
    private final HeaderItemBean headerItemBean = new HeaderItemBean();
    private final AZItemEntity<HeaderItemBean> headerItemBeanWrapper = new AZItemEntity<>();
    private int type;
    private AZBaseAdapter adapter;

    /**
     * 列表中标记为已选的币种
     */
    private String resultSymbol;

    {
        headerItemBeanWrapper.setValue(headerItemBean);
        headerItemBeanWrapper.setSortLetters("");
        list.add(headerItemBeanWrapper);
    }



    /**
     * Only the withdraw path (1331) calls this, with permission code 8.
     */
    private static boolean checkAccount(Context context) {
        if (!UsesPermissionUtils.checkAccountPermission(context, 8)) {
            return false;
        }
        return true;
    }

    /**
     * Resets to just the header row, so the header survives every search and reload.
     */
    private void  clearList(){
        list.clear();
        list.add(headerItemBeanWrapper);
    }
    private void initListener() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions include the header at 0, so only rows holding a ResultBean are acted
                // on.
                if (list == null || list.size() == 0 || list.size() <= position) return;
                if (!(list.get(position).getValue() instanceof FundsCoinListBeanV2.ResultBean)){
                    return;
                }
                FundsCoinListBeanV2.ResultBean coinBean = (FundsCoinListBeanV2.ResultBean) list.get(position).getValue();
                // 1110 returns the choice to the caller, 1231 opens deposit, 1331 opens withdraw,
                // and every other type also returns the choice.
                if (type == 1110) {
                    goBackBill(position);
                } else if (type == 1231){
                    // The pick is saved to history before opening deposit; the widget is refreshed
                    // only while the header is shown, as a hidden one would redraw for nothing.
                    rowCoinHeaderDelegate.saveHistory(HistoryCoinDB.TRADE, coinBean.getSymbol());
                    if (headerItemBean.isVisibility) {
                        rowCoinHeaderDelegate.refreshHistoryCoinWidget();
                    }
                    goToRecharge(position);
                } else if (type == 1331) {
                    goToWithdraw(coinBean);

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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                // With no coin list loaded yet there is nothing to filter.
                if (coins == null) return;
                if (type == 1231) {
                    // On the deposit page the header shows only while the query is empty, so
                    // typing leaves plain matches.
                    headerItemBean.isVisibility = TextUtils.isEmpty(content);
                }
                clearList();
                for (AZItemEntity<FundsCoinListBeanV2.ResultBean> entity : coins) {
                    String aliasSymbol = AliasManager.getAliasSymbol(entity.getValue().getSymbol());
                    // Matching is a case-insensitive substring test on the alias symbol; for
                    // example "bt" matches an alias "BTC". An empty query matches every coin.
                    if (aliasSymbol.toUpperCase().contains(content.toUpperCase())) {
                        list.add(entity);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns null instead of Unit because the caller only needs the call to run.
     */
    public Unit openAddRecord(){
        AddReduceActivity.Companion.lanch(mContext, "", "", 0);
        return null;
    }

    public Unit openReduceRecord(){
        AddReduceActivity.Companion.lanch(mContext, "", "", 1);
        return null;
    }



    /**
     * Deposit and withdraw need a logged-in main account: guests are sent to login and
     * sub-accounts get a blocking dialog. Other types open only when logged in, and withdraw also
     * needs the account permission check.
     */
    public static void start(Context context, int type, @Nullable ArrayList<FundsCoinListBeanV2.ResultBean> coinListDatas) {
        if (type == 1231 || type == 1331) {
            if (!AccountManager.getInstance().isLogin()) {
                QuavovexRouter.getQuavovexAccount().startLogin(context);
                return;
            }
            if (AccountManager.getInstance().getAccount().isChildAccount()) {
                ForbidDialog.newInstance(context)
                        .setTitle(context.getString(R.string.toast_blocked_title))
                        .setContent(context.getString(R.string.tip_not_supported_for_subaccount))
                        .show();
                return;
            }
        }

        if (!AccountManager.getInstance().isLogin())
            return;
        if (1331 == type && !checkAccount(context)) {
            return;
        }

        Intent intent = new Intent(context, DorleRioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", type);
        bundle.putParcelableArrayList(KEY_COINLIST, coinListDatas);
        intent.putExtras(bundle);
        ActivityRouter.router(context, intent);
    }

    /**
     * Same account rules as start, but other types open without a login check, and the preselected
     * symbol is passed through.
     */
    public static void startForResult(RxBaseFragment fragment, int type, @Nullable ArrayList<FundsCoinListBeanV2.ResultBean> coinListDatas, String resultSymbol, int requestCode) {
        if (type == 1231 || type == 1331) {
            if (!AccountManager.getInstance().isLogin()) {
                QuavovexRouter.getQuavovexAccount().startLogin(fragment.mActivity);
                return;
            }
            if (AccountManager.getInstance().getAccount().isChildAccount()) {
                ForbidDialog.newInstance(fragment.mActivity)
                        .setTitle(fragment.getString(R.string.toast_blocked_title))
                        .setContent(fragment.getString(R.string.tip_not_supported_for_subaccount))
                        .show();
                return;
            }
        }
        Intent intent = new Intent(fragment.getContext(), DorleRioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", type);
        bundle.putParcelableArrayList(KEY_COINLIST, coinListDatas);
        bundle.putString(KEY_SYMBOL, resultSymbol);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, int type, @Nullable ArrayList<FundsCoinListBeanV2.ResultBean> coinListDatas, String resultSymbol, int requestCode) {
        if (type == 1231 || type == 1331) {
            if (!AccountManager.getInstance().isLogin()) {
                QuavovexRouter.getQuavovexAccount().startLogin(activity);
                return;
            }
            if (AccountManager.getInstance().getAccount().isChildAccount()) {
                ForbidDialog.newInstance(activity)
                        .setTitle(activity.getString(R.string.toast_blocked_title))
                        .setContent(activity.getString(R.string.tip_not_supported_for_subaccount))
                        .show();
                return;
            }
        }
        Intent intent = new Intent(activity, DorleRioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", type);
        bundle.putParcelableArrayList(KEY_COINLIST, coinListDatas);
        bundle.putString(KEY_SYMBOL, resultSymbol);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 充值入口
     */
    public static void startRecharge(Context context, int type, ShenCeUtils.TrackPage trackFromPage) {
        if (!AccountManager.getInstance().isLogin()) {
            QuavovexRouter.getQuavovexAccount().startLogin(context);
            return;
        }
        if (AccountManager.getInstance().getAccount().isChildAccount()) {
            ForbidDialog.newInstance(context)
                    .setTitle(context.getString(R.string.toast_blocked_title))
                    .setContent(context.getString(R.string.tip_not_supported_for_subaccount))
                    .show();
            return;
        }
        if (!AccountManager.getInstance().isLogin())
            return;
        Intent intent = new Intent(context, DorleRioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", 1231);
        bundle.putSerializable("intent_track_from_page", trackFromPage);
        // 不传币种列表, 进入页面后从资产接口加载
        bundle.putParcelableArrayList(KEY_COINLIST, null);
        intent.putExtras(bundle);
        ActivityRouter.router(context, intent);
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
        return R.layout.bmf_activity_rowcoin_option;
    }

    /**
     * Returns the coin with result code 200; position counts the header row, so the first coin is
     * 1.
     */
    public void goBackBill(int position) {
        Intent data = new Intent();
        FundsCoinListBeanV2.ResultBean resultBean = (FundsCoinListBeanV2.ResultBean) list.get(position).getValue();
        data.putExtra("symbol", resultBean.getSymbol());
        data.putExtra("name", resultBean.getName());
        data.putExtra("coin_id", resultBean.getId());
        data.putExtra("position", position);
        setResult(200, data);
        finish();
    }

    public void goToRecharge(String symbol) {
        RechargeActivity.start(mContext, bindToLifecycle(), mTrackFromPage, symbol);
    }

    public void goToWithdraw(FundsCoinListBeanV2.ResultBean coinBean) {
        // A zero enable_withdraw flag blocks withdrawal with a toast.
        if (coinBean.getEnable_withdraw() == 0) {
            ToastUtils.show(R.string.bmf_withdraw_paused);
            return;
        }
        WithdrawActivityV2.Companion.start(this
                , coinBean.getSymbol()
                , coinBean.getName()
                , coinBean.getTotalBalance()
                , coinBean.getCNYValue()
                , coinBean.getBalance()
                , coinBean.getFreeze()
                , coinBean.getDeposit_type()
                , coinBean.getConfirm_count()
                , mTrackFromPage);
    }


    /**
     * With no list passed in, coins load from the assets service; otherwise the passed list is
     * shown as given.
     */
    public void initList() {
        if (CollectionUtils.isEmpty(coins)) {
            WalletAssetsManager.getInstance().requestAssets(mContext, bindToLifecycle(), this::notifyList);
        } else {
            list.addAll(coins);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
        switch (type) {
            case 1110:
            case 1120:
                appBar.setNavigationIcon(R.drawable.vector_close);
                appBar.setTitle(R.string.choose_coin);
                appBar.setVisibility(View.VISIBLE);
                break;
            case 1231:
                appBar.setVisibility(View.VISIBLE);
                appBar.setTitle(R.string.funds_recharge);
                appBar.setMenu(getString(R.string.row_one));
                appBar.setOnMenu1Listener(new DorleRioInvoker(this));
                break;
            default:
                appBar.setNavigationIcon(R.drawable.vector_close);
                appBar.setTitle(R.string.choose_coin);
                appBar.setMenu(getString(R.string.withdraw_record));
                appBar.setOnMenu1Listener(new DorleRioAltInvoker(this));
                appBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        searchView.hideCancelTTV();
        // The start extras arrive here as savedInstanceState, so the keys must match the start
        // methods.
        resultSymbol = savedInstanceState.getString(KEY_SYMBOL);
        type = savedInstanceState.getInt("intent_type");

        ArrayList<FundsCoinListBeanV2.ResultBean> coinListDatas = savedInstanceState.getParcelableArrayList(KEY_COINLIST);
        // sortCoinList returns null for a null input, which makes initList load from the assets
        // service.
        coins = sortCoinList(coinListDatas);
        if (type == 1231) {
            searchView.setHint(mContext.getResources().getString(R.string.search_title));
            headerItemBean.listener = new DorleRioStringConsumer(DorleRioActivity.this);
            headerItemBean.isVisibility = true;
        } else {
            headerItemBean.isVisibility = false;
        }

        adapter = new AZBaseAdapter<>(this, list);
        DorleRioDelegate itemViewDelegate = new DorleRioDelegate();
        // flag is set only for the two choose-coin types 1110 and 1120.
        itemViewDelegate.flag = type == 1110 || type == 1120;
        itemViewDelegate.chooseSymbol = resultSymbol;
        rowCoinHeaderDelegate = new ROWCoinHeaderDelegate(type);
        // The header delegate is added first; each delegate claims rows by the value type it
        // checks.
        adapter.addItemViewDelegate(rowCoinHeaderDelegate);
        adapter.addItemViewDelegate(itemViewDelegate);
        rowCoinRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        AZTitleDecoration.TitleAttributes decorationAttribute = new AZTitleDecoration.TitleAttributes(mContext);
        decorationAttribute.setBackgroundColor(getResources().getColor(R.color.bg_e_secondary))
                .setItemHeight(24)
                .setTextSize(12)
                .setTextColor(getResources().getColor(R.color.tc_secondary))
                .setTextPadding(16);
        rowCoinRv.addItemDecoration(new AZTitleDecoration(decorationAttribute));
        rowCoinRv.setAdapter(adapter);
        azBar.setOnLetterChangeListener(s -> {
            // getSortLettersFirstPosition gives -1 when no coin starts with that letter, and the
            // list then stays where it is.
            int index = adapter.getSortLettersFirstPosition(s);
            if (index != -1) {
                try {
                    // Calls RecyclerView's non-public cancelScroll by reflection so a running
                    // fling does not carry past the letter jump; failure is only logged and the
                    // jump still runs.
                    Method m1 = RecyclerView.class.getDeclaredMethod("cancelScroll");
                    m1.setAccessible(true);
                    m1.invoke(rowCoinRv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) rowCoinRv.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(index, 0);
            }
        });

        initListener();
        initList();
    }

    @Override
    public void initData() {

    }

    private List<AZItemEntity<FundsCoinListBeanV2.ResultBean>> sortCoinList(List<FundsCoinListBeanV2.ResultBean> coinListDatas) {
        // A null input stays null so callers can tell "not given" from an empty list.
        if (coinListDatas == null) return null;
        List<AZItemEntity<FundsCoinListBeanV2.ResultBean>> list = new ArrayList<>();
        for (FundsCoinListBeanV2.ResultBean resultBean : coinListDatas) {
            AZItemEntity<FundsCoinListBeanV2.ResultBean> azItemEntity = new AZItemEntity<>();
            azItemEntity.setValue(resultBean);
            //获得别名首字母
            String pinyin = AliasManager.getAliasSymbol(resultBean.getSymbol()).substring(0, 1).toUpperCase();
            //正则匹配是不是英文字母
            if (pinyin.matches("[A-Z]")) {
                azItemEntity.setSortLetters(pinyin.toUpperCase());
            } else {
                azItemEntity.setSortLetters("#");
            }
            azItemEntity.setSortName(resultBean.getSymbol());
            //添加数据
            list.add(azItemEntity);
        }
        //根据Az排序
        Collections.sort(list, new LettersComparator());
        return list;
    }

    @Override
    public boolean isAnim(){ return true; }

    /**
     * Ignored until initViews has built the adapter.
     */
    public void notifyList(List<FundsCoinListBeanV2.ResultBean> coinListDatas) {
        if (adapter == null) {
            return;
        }
        if (coins == null) {
            coins = new ArrayList<>();
        }
        // For 1110 an "all coins" entry with id 0 and no sort letter is added before the fetched
        // coins.
        if (type == 1110) {
            AZItemEntity<FundsCoinListBeanV2.ResultBean> item = new AZItemEntity<>();
            FundsCoinListBeanV2.ResultBean resultBean = new FundsCoinListBeanV2.ResultBean();
            resultBean.setSymbol(getString(R.string.periodic_storage_all_coin));
            resultBean.setId(0);
            item.setValue(resultBean);
            item.setSortLetters("");
            coins.add(item);
        }
        if (CollectionUtils.isNotEmpty(coinListDatas)) {
            // Fetched coins are added to any already held, not swapped in, so repeated calls build
            // up entries.
            coins.addAll(sortCoinList(coinListDatas));
        }
        clearList();
        this.list.addAll(coins);
        adapter.notifyDataSetChanged();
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

    @Keep
    public static class HeaderItemBean {
        public boolean isVisibility = false;
        public Consumer<String> listener;
    }

    public void goToRecharge(int position) {
        FundsCoinListBeanV2.ResultBean coinBean = (FundsCoinListBeanV2.ResultBean) list.get(position).getValue();
        // A zero enable_deposit flag blocks deposit with a toast.
        if(coinBean.getEnable_deposit() == 0){
            ToastUtils.show(R.string.bmf_recharge_paused);
        } else {
            goToRecharge(coinBean.getSymbol());
        }
    }

    /**
     * On the deposit page a header pick opens deposit at once; on other pages it fills the search
     * box, filtering the list to that coin.
     */
    public void onCoinSelected(String symbol) {
        if (type == 1231) {
            goToRecharge(symbol);
        } else {
            searchView.setEditText(AliasManager.getAliasSymbol(symbol));
        }
    }
}
