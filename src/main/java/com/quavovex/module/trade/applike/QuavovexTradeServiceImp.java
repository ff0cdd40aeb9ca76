package com.quavovex.module.trade.applike;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.MarginAssetDetailsActivity;
import com.quavovex.module.trade.activity.MarginCrossAssetDetailsActivity;
import com.quavovex.module.trade.activity.pend.PendindHistoryActivityNew;
import com.quavovex.module.trade.activity.pend.v2.PendindBillActivity;
import com.quavovex.module.trade.borrow.BorrowActivity;
import com.quavovex.module.trade.bot.BotFragment;
import com.quavovex.module.trade.bot.BotMainActivity;
import com.quavovex.module.trade.bot.create.arbitrage.BotArbitrageCreateActivity;
import com.quavovex.module.trade.bot.create.invest.BotInvestCreateActivity;
import com.quavovex.module.trade.bot.follow.apply.ApplyTraderActivity;
import com.quavovex.module.trade.bot.follow.detail.BotFollowDetailActivity;
import com.quavovex.module.trade.bot.follow.onekey.FollowOrderMainActivity;
import com.quavovex.module.trade.bot.grid.InfiniteGridActivity;
import com.quavovex.module.trade.bot.grid.contract.ContractGridCreateActivity;
import com.quavovex.module.trade.bot.grid.contract.ContractGridCreateV2Activity;
import com.quavovex.module.trade.bot.grid.spot.GridCreateActivity;
import com.quavovex.module.trade.bot.manager.BotListManager;
import com.quavovex.module.trade.contract.ContractRootFragment;
import com.quavovex.module.trade.contract.util.ContractUtils;
import com.quavovex.module.trade.follow.FollowTradeHomeActivity;
import com.quavovex.module.trade.guide.DriveCardGuideFragment;
import com.quavovex.module.trade.guide.IdCardGuideFragment;
import com.quavovex.module.trade.guide.OTCTradeGuideFragment;
import com.quavovex.module.trade.guide.PassportGuideFragment;
import com.quavovex.module.trade.lend.LendActivity;
import com.quavovex.module.trade.lendcoin.LendCoinListPresenter;
import com.quavovex.module.trade.loan.orderchild.RefundPop;
import com.quavovex.module.trade.spot.SpotTradeFragment;
import com.quavovex.www.quavovex_library.component.bibox_trade.QuavovexTradeService;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.widget.BottomSheetDialog;
import com.quavovex.www.quavovex_library.widget.MarginRateHintDialog;
import com.frank.www.base_library.component.bibox_trade.mve.NetCallback;
import com.frank.www.base_library.helper.ActivityStackHelper;

import java.util.List;

/**
 * Router-facing entry into the trade module; each method hands off to a screen, fragment or
 * presenter here.
 */
public class QuavovexTradeServiceImp implements QuavovexTradeService {
    @Override
    public boolean checkAndOpenContract(Context context) {
        return ContractUtils.checkAndOpenContract(context);
    }

    @Override
    public void clearTradingBotData() {
        BotListManager.INSTANCE.clearData();
    }

    @Override
    public Fragment getBotFragment() {
        return new BotFragment();
    }

    @Override
    public Fragment getContractFragment() {
        return new ContractRootFragment();
    }

    @Override
    public void getLendCoinList(NetCallback<List<String>> callback) {
        new LendCoinListPresenter(callback).getList();
    }

    @Override
    public Fragment getTradeFragment() {
        return new SpotTradeFragment();
    }

    @Override
    public void goLendActivity(Context context, String symbol) {
        LendActivity.start(context, symbol);
    }

    /**
     * Defaults to a MARGIN account on the borrow page.
     */
    @Override
    public void goLoanActivity(Context context, String symbol) {
        goLoanActivity(context, symbol, TradeEnumType.AccountType.MARGIN.getFlag());
    }

    @Override
    public void goLoanActivity(Context context, String symbol, int marginType) {
        goLoanActivity(context, symbol, marginType, BorrowActivity.Companion.getPage_borrow());
    }

    @Override
    public void goLoanActivity(Context context, String symbol, int marginType, int type) {
        BorrowActivity.Companion.start(context, symbol, marginType, type);
    }

    @Override
    public void goPendindHistoryActivity(Context context, String slashPair) {
        // A trailing "/" is appended to slashPair before it is passed on.
        PendindHistoryActivityNew.Companion.launch(context, slashPair + "/");
    }

    @Override
    public void initData() {

    }

    @Override
    public void loanPayBack(Activity context, String coin_symbol, String repay_ids, int type, double txamt) {
        new RefundPop(context, coin_symbol, repay_ids, type, txamt).show(context.getWindow().getDecorView());
    }

    @Override
    public void removeLoanActivity() {
        ActivityStackHelper.getInstance().removeActivity(BorrowActivity.class);
    }

    /**
     * Several checks can match; each one forwards to the fragment type it names, and other
     * fragments are ignored.
     */
    @Override
    public void setTradeSelectToken(ShenCeUtils.TrackPage trackPage, Fragment fragment, int position) {
        if (fragment instanceof SpotTradeFragment) {
            ((SpotTradeFragment) fragment).selectToken(trackPage, position);
        }

        if (fragment instanceof ContractRootFragment) {
            ((ContractRootFragment) fragment).selectToken(trackPage, position);
        }

        if (fragment instanceof BotFragment) {
            ((BotFragment) fragment).selectToken(position);
        }
    }

    /**
     * Type 2 shows the passport guide and type 3 the driver's licence guide; any other value shows
     * the ID card guide. The context must be a FragmentActivity or the cast throws.
     */
    @Override
    public void showKycGuideFragment(Context context, int type, int pageIndex) {
        Class cls;
        if (type == 2) {
            cls = PassportGuideFragment.class;
        } else if (type == 3) {
            cls = DriveCardGuideFragment.class;
        } else {
            cls = IdCardGuideFragment.class;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE_INDEX", pageIndex);
        // The guide reads PAGE_INDEX from this bundle.
        BottomSheetDialog.Companion.show((FragmentActivity) context, R.string.btr_upload_id_card, bundle, cls);
    }

    @Override
    public void showMarginRateDialog(Context context) {
        new MarginRateHintDialog(context).showDialog();
    }

    @Override
    public BottomSheetDialog showOTCGuideDialog(FragmentActivity activity) {
        return BottomSheetDialog.Companion.show(activity, R.string.otc_trade_guide, OTCTradeGuideFragment.class);
    }

    /**
     * Bot type codes map to creation screens: 1 spot grid, 2 invest, 3 contract grid, 4 arbitrage,
     * 7 contract grid V2, 8 infinite grid. Other codes do nothing.
     */
    @Override
    public void startActivity(Context context, int botType) {
        switch (botType) {
            case 7:
                ContractGridCreateV2Activity.Companion.start(context);
                break;
            case 1:
                GridCreateActivity.Companion.start(context);
                break;
            case 3:
                ContractGridCreateActivity.Companion.start(context);
                break;
            case 2:
                BotInvestCreateActivity.Companion.start(context);
                break;
            case 4:
                BotArbitrageCreateActivity.Companion.start(context);
                break;
            case 8:
                InfiniteGridActivity.Companion.start(context);
                break;
        }
    }

    @Override
    public void startApplyTraderActivity(Context context) {
        ApplyTraderActivity.start(context);

    }

    @Override
    public void startBillActivityV2(Context context, TradeEnumType.AccountType accountType) {
        PendindBillActivity.Companion.launch(context, accountType);
    }

    @Override
    public void startBotActivity(Context context) {
        BotMainActivity.start(context);
    }

    @Override
    public void startFollowActivity(Context context) {
        FollowOrderMainActivity.start(context);
    }

    @Override
    public void startFollowDetailActivity(Context context, String traderId) {
        BotFollowDetailActivity.start(context, traderId);

    }

    @Override
    public void startFollowTradeHomeActivity(Context context) {
        FollowTradeHomeActivity.start(context);

    }

    @Override
    public void startMarginAssetDetailsActivity(Context context, String slashPair) {
        MarginAssetDetailsActivity.Companion.start(context, slashPair);
    }

    @Override
    public void startMarginCrossAssetDetailsActivity(Context context, String symbol) {
        MarginCrossAssetDetailsActivity.Companion.start(context, symbol);
    }

    @Override
    public void startMyFollowActivity(Context context) {
        // Passes 2 to open FollowOrderMainActivity with that argument, unlike startFollowActivity,
        // which passes none.
        FollowOrderMainActivity.start(context, 2);
    }
}
