package com.quavovex.module.fund.assettransfer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.assettransfer.child.AcountTypeBridge;
import com.quavovex.module.fund.assettransfer.child.ContractAcountTypeBridge;
import com.quavovex.module.fund.assettransfer.child.DeliveryContractAccountTypeBridge;
import com.quavovex.module.fund.assettransfer.child.TokenAcountTypeBridge;
import com.quavovex.module.fund.assettransfer.child.WalletAcountTypeBridge;
import com.quavovex.module.fund.assettransfer.request.AssetTransferRequest;
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAssetBean;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.model.MarginAccountBean;
import com.quavovex.www.quavovex_library.model.MarginCoinAsseteBean;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * describe   :资产转账页P层
 */

public class AssetTransferPresenter {
    public  Context mContext;
    public  AssetTransferView mView;
    public  AssetTransferModel mModel;
    public Handler mHandler = new Handler(Looper.getMainLooper());;
    /**
     * 页面所在的入口
     */
    private boolean isLeft;
    /**
     * 是否显示去交易弹框
     */
    private boolean isShowGoTradeDialog;

    public AcountTypeBridge.TransferCallback mCallback = (accountType, coinSymbol) -> {
        //监听中更新币种可用余额信息
        if (accountType != getCoinViewType()) {
            return;
        }
        updateCoinAddBalence();
    };
    public AssetTransferRequest mAssetTransferRequest;
    private final ShenCeUtils.TrackPage mTrackFromPage;
    private final ShenCeUtils.TrackPage mTrackPage;

    public AssetTransferPresenter(Context context, AssetTransferView view, int coinFromType, int coinToType,
                                  String coinSymbol, Boolean isLeft, Boolean isShowGoTradeDialog, ShenCeUtils.TrackPage trackFromPage,
                                  ShenCeUtils.TrackPage trackPage) {
        this.mContext = context;
        this.mView = view;
        this.isLeft = isLeft;
        this.isShowGoTradeDialog = isShowGoTradeDialog;
        this.mTrackFromPage = trackFromPage;
        this.mTrackPage = trackPage;
        mModel = new AssetTransferModel(mCallback);
        //初始化资金账户
        AcountTypeBridge acountFrom = new WalletAcountTypeBridge(1, BaseApplication.getContext().getString(R.string
                .tv_wallet_account)) {
            @Override
            public void callback(List<FundsCoinListBeanV2.ResultBean> resultBeans) {
                super.callback(resultBeans);
                updateAccount(getAccountType());
            }
        };
        mModel.addAccount(acountFrom);
        //初始化币币账户
        AcountTypeBridge acountTo = new TokenAcountTypeBridge(2, BaseApplication.getContext().getString(R.string
                .name_coin_coin)) {
            @Override
            public void callback(List<FundsCoinListBeanV2.ResultBean> resultBeans) {
                super.callback(resultBeans);
                updateAccount(getAccountType());
            }
        };
        mModel.addAccount(acountTo);
//        杠杆账户
        addMarginAccount();
//        永续合约账户
        addPerpetualContractAccount();
//        交割合约账户
        addDeliveryContractAccount();
        //初始化当前账户
        AcountTypeBridge current = mModel.getAccount(coinFromType);
        AcountTypeBridge other = mModel.getAccount(coinToType);
        //如果当前账户数据为空设置一个默认值
        if (current == null) {
            if (other == acountFrom) {
                current = acountTo;
            } else {
                current = acountFrom;
            }
        }
        // Same fallback for the destination: pick token unless the source already is token, in
        // which case pick wallet. This keeps the two sides different.
        if (other == null) {
            if(current!=acountTo){
                other=acountTo;
            }else{
                other=acountFrom;
            }
        }
        mModel.initTransAccount(current, other, isLeft);
        mModel.setCoinSymbol(coinSymbol);

        // This has to run after the transfer accounts and coin symbol are set, because the view
        // and the balance are read from the model.
        accountChange();
        // Data binding starts only for the two selected accounts. Accounts that are registered but
        // not selected stay unbound until they are chosen.
        mModel.getAcountFirst().bindData(mContext, view.bindLifecycle());
        mModel.getAccoOther().bindData(mContext, view.bindLifecycle());
    }

    private void accountChange() {
        mView.setAccount(mModel.getAcountFirst(), mModel.getAccoOther(), mModel.getCurrentAcountTypeFragment());
        updateCoinAddBalence();
    }

    /**
     * The OR of both accounts' type bits is independent of which one is on top. The callback
     * compares this against the type it receives, so it only refreshes balances when that type is
     * the combined value of the current pair.
     */
    private int getCoinViewType() {
        return mModel.getAcountFirst().getAccountType() | mModel.getAccoOther().getAccountType();
    }

    public void onDestroy() {
        mModel.onDestroy();
    }

    private boolean isOpenContractAccount() {
        return AccountManager.getInstance().getAccount().isOpenContract();
    }

    private boolean isOpenCreditAccount() {
        return AccountManager.getInstance().getAccount().getOpen_credit_account() == 1;
    }

    private void updateAccount(int accountType) {
        // Each type bit is tested against the fragment's type mask. The fragment is refreshed when
        // it shows this account, and the balance is refreshed only when this account is the
        // transfer source.
        if ((mModel.getFragmentViewType() & accountType) != 0) {
            mModel.setCurrentAcountTypeFragmentData();
        }
        if (accountType != mModel.getFromAccount().getAccountType()) {
            return;
        }
        updateCoinAddBalence();
    }

    private void updateMarginAccount(int accountType) {
        if ((mModel.getFragmentViewType() & accountType) != 0) {
            mModel.setCurrentAcountTypeFragmentData();
        }
        if (accountType != mModel.getFromAccount().getAccountType()) {
            return;
        }
        updateCoinAddBalence();
    }

    public void addDeliveryContractAccount() {
        // The delivery and perpetual contract accounts are registered only when the user has
        // opened contract trading. Otherwise these types cannot be selected and fall back to the
        // defaults.
        if (!isOpenContractAccount()) {
            return;
        }
        AcountTypeBridge contractAccount = new DeliveryContractAccountTypeBridge(16,
                mContext.getString(R.string.bmf_account_futures_delivery)) {
            @Override
            public void callback(CoinContractAssetBean coinContractAssetBean) {
                // A null asset result is ignored, so the previous data and the UI stay as they
                // were.
                if (coinContractAssetBean == null) {
                    return;
                }
                setmData(coinContractAssetBean);
                updateAccount(getAccountType());
            }
        };
        mModel.addAccount(contractAccount);
    }

    public void addMarginAccount() {
        // Both margin accounts (cross 128 and isolated 4) are registered only when the credit
        // account flag equals 1.
        if (!isOpenCreditAccount()) {
            return;
        }
        AcountTypeBridge marginCross = new MarginCrossAcountTypeBridge(128,
                mContext.getString(R.string.btr_lever_cross_account)) {
            @Override
            public void callback(MarginAccountBean marginAccountBean) {
                super.callback(marginAccountBean);
                updateMarginAccount(getAccountType());
            }
        };
        mModel.addAccount(marginCross);
        AcountTypeBridge marginAccount = new MarginAcountTypeBridge(4,
                mContext.getString(R.string.btr_lever_isolated_account)) {
            @Override
            public void callback(List<MarginAccountBean> marginAccountBean) {
                super.callback(marginAccountBean);
                // The isolated margin list is passed on to the pair fragment, so its pair choices
                // match the latest data.
                mModel.setMarginDataToFragment(marginAccountBean);
                updateMarginAccount(getAccountType());
            }

            @Override
            public String getBalance(String coinName) {
                // The transferable amount is per pair. The result is "0" when there is no data,
                // when no entry matches the fragment's current pair, or when that pair has no
                // matching coin.
                if (CollectionUtils.isEmpty(getmData())) {
                    return "0";
                }
                for (MarginAccountBean marginAccountBean : getmData()) {
                    if (!TextUtils.equals(marginAccountBean.getPair(), mModel.getCurrentAcountTypeFragment().getPair())) {
                        continue;
                    }
                    for (MarginCoinAsseteBean marginCoinAsseteBean : marginAccountBean.getItems()) {
                        if (TextUtils.equals(marginCoinAsseteBean.getCoin_symbol(), coinName)) {
                            return marginCoinAsseteBean.getCan_transfer_credit();
                        }
                    }
                }
                return "0";
            }
        };
        mModel.addAccount(marginAccount);
    }

        public void addPerpetualContractAccount() {
        if (!isOpenContractAccount()) {
            return;
        }
        AcountTypeBridge contractAccount = new ContractAcountTypeBridge(8,
                mContext.getString(R.string.bmf_account_contract_perpetual)) {
            @Override
            public void callback(CoinContractAssetBean coinContractAssetBean) {
                if (coinContractAssetBean == null) {
                    return;
                }
                setmData(coinContractAssetBean);
                updateAccount(getAccountType());
            }
        };
        mModel.addAccount(contractAccount);
    }

    /**
     * 交换账户
     */
    public void exchangeAccount() {
        // Only the display order flips, and the model then works out the from/to direction from
        // it. The balance is therefore re-read for the new source.
        mModel.setFirstViewAtTop(!mModel.isFirstViewAtTop());
        mView.exchangeAccount(mModel.isFirstViewAtTop());
        updateCoinAddBalence();
    }

    public AcountTypeBridge getFromAccount() {
        return mModel.getFromAccount();
    }

    /**
     * 当前币种的可用余额更新
     */
    public void updateCoinAddBalence() {
        mView.setCoinSymbol(mModel.getCoinSymbol(), mModel.getBalance());
        mView.setExperienceView(mModel.getCoinSymbol(), getFromAccount().getExperience(mModel.getCoinSymbol()));
    }

    /**
     * 设置第一个账户
     */
    public void setAccountFirst(AcountTypeBridge acountTypeBridge) {
        // The account being replaced stops its data binding before the new one is set and bound.
        mModel.getAcountFirst().onDestroy();
        mModel.setTransAccount(acountTypeBridge, mModel.getAccoOther(), isLeft);
        acountTypeBridge.bindData(mContext, mView.bindLifecycle());
        accountChange();
        mModel.setCurrentAcountTypeFragmentData();
    }

    /**
     * 设置第二个账户
     */
    public void setAccountOther(AcountTypeBridge acountTypeBridge) {
        mModel.getAccoOther().onDestroy();
        mModel.setTransAccount(mModel.getAcountFirst(), acountTypeBridge, isLeft);
        acountTypeBridge.bindData(mContext, mView.bindLifecycle());
        accountChange();
        mModel.setCurrentAcountTypeFragmentData();
    }

    /**
     * 展示账户选择弹框
     */
    public void showChoseDialog() {
        List<AcountTypeBridge> accountTypeList = mModel.getAccountTypeList();
        List<AcountTypeBridge> list = new ArrayList<>();
        // The first account's own type is left out, so the second side cannot be set to the same
        // account.
        for (AcountTypeBridge acountTypeBridge : accountTypeList) {
            if (acountTypeBridge.getAccountType() != mModel.getAcountFirst().getAccountType()) {
                list.add(acountTypeBridge);
            }
        }
        mView.showChoseDialog(list, mModel.getAccountOther());
    }

    /**
     * 展示账户选择弹框
     */
    public void showFirstChoseDialog() {
        List<AcountTypeBridge> accountTypeList = mModel.getAccountTypeList();
        List<AcountTypeBridge> list = new ArrayList<>();
        // Likewise, the second account's type is left out of the choices for the first side.
        for (AcountTypeBridge acountTypeBridge : accountTypeList) {
            if (acountTypeBridge.getAccountType() != mModel.getAccoOther().getAccountType()) {
                list.add(acountTypeBridge);
            }
        }
        mView.showFirstChoseDialog(list, mModel.getAcountFirst().getAccountType());
    }

    public Runnable refreshPost = () -> {
        mModel.getToAccount().refresh();
        mModel.getFromAccount().refresh();
    };

    /**
     * 划转
     */
    public void transfer(String number) {

        // The request object and its success callback are created once and reused on later
        // transfers. The callback reads the model when it fires, not when it is created.
        if (mAssetTransferRequest == null) {
            mAssetTransferRequest = new AssetTransferRequest(mContext, mView, aBoolean -> {
                mView.transSucc();
                mModel.getFromAccount().refresh();
                mModel.getToAccount().refresh();

                // Without the trade dialog the page shows a toast and closes itself. This requires
                // mContext to be an Activity.
                if (!isShowGoTradeDialog) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.pop_transfer_success));
                    ((Activity) mContext).finish();
                } else {
                    // For an isolated margin destination (type 4), the trade dialog needs the
                    // margin pair rather than the coin symbol.
                    if (mModel.getToAccount().getAccountType() == 4) {
                        mModel.getToAccount().showGoTradeDialog(mModel.getCurrentAcountTypeFragment().getPair(),
                                (Activity) mContext);
                    } else {
                        mModel.getToAccount().showGoTradeDialog(mModel.getCoinSymbol(), (Activity) mContext);
                    }
                }
                // The loop runs for i = 0..3, so the same runnable is posted at 0, 3000, 6000 and
                // 9000 ms, giving four refreshes of both accounts after a successful transfer.
                for (int i = 0; i <= 3; i++) {
                    mHandler.postDelayed(refreshPost, i * 3000);
                }
            });
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("coin_symbol", mModel.getCoinSymbol());
        // The analytics value joins the source and destination names with "#", in the order source
        // then destination.
        params.put("assets_pair", mModel.getFromAccount().getBiName() + "#" + mModel.getToAccount().getBiName());
        params.put("transfer_money", number);
        ShenCeUtils.trackBtnClick(mTrackFromPage, mTrackPage, ShenCeUtils.TrackBtn.TRANSFER_BTN, params);
        // Account types are single bits (wallet 1, token 2, isolated margin 4, perpetual 8,
        // delivery 16, cross margin 128), so the OR of the two selected types identifies the pair
        // without regard to direction. 132 is 128 | 4, a transfer between cross and isolated
        // margin.
        switch (getCoinViewType()) {
            // 逐仓与全仓之间划转
            case 132:
                String btcCoin = "*_USDT";
                String fromTrans;
                String toTrans;
                // Direction matters here: the isolated side (type 4) gives its concrete pair, and
                // the cross side uses the "*_USDT" wildcard.
                if (mModel.getFromAccount().getAccountType() == 4) {
                    fromTrans = mModel.getCurrentAcountTypeFragment().getPair();
                    toTrans = btcCoin;
                } else {
                    fromTrans = btcCoin;
                    toTrans = mModel.getCurrentAcountTypeFragment().getPair();
                }
                mAssetTransferRequest.credit2credit(fromTrans, toTrans, mModel.getCoinSymbol(), number);
                break;
            default:
                String pair;
                // Bit 0x80 is the cross margin type (128). When it is absent, the pair comes from
                // the current account fragment. When it is present, the cross margin wildcard pair
                // is sent.
                if ((getCoinViewType() & 0x80) == 0) {
                    pair = mModel.getCurrentAcountTypeFragment().getPair();
                } else {
//                    * 是全仓账户
                    pair = "*_USDT";
                }
                mAssetTransferRequest.accountToAccount(mModel.getFromAccount(), mModel.getToAccount(), mModel.getCoinSymbol(),
                        number, pair);
                break;
        }

    }
}
