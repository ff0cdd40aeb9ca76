package com.quavovex.www.quavovex_library.component.bibox_trade;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.widget.BottomSheetDialog;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.component.bibox_trade.mve.NetCallback;
import com.frank.www.base_library.toast.ToastUtils;

import java.util.List;

/**
 * Fallback used when the trade component is not added; methods do nothing or show a short toast.
 */
public class EmptyQuavovexTradeService implements QuavovexTradeService {

    @Override
    public void startApplyTraderActivity(Context mContext) {

    }

    @Override
    public void startMyFollowActivity(Context mContext) {

    }

    @Override
    public void startFollowActivity(Context mContext) {

    }

    @Override
    public void goLoanActivity(Context context, String balance) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxTradeService");
    }

    @Override
    public void goLoanActivity(Context context, String balance, int type) {

    }

    @Override
    public void goLoanActivity(Context context, String balance, int type, int toAssetType) {
    }

    @Override
    public void startFollowDetailActivity(Context mContext, String traderId) {

    }

    @Override
    public void startBotActivity(Context context) {

    }

    @Override
    public Fragment getContractFragment() {
        // Blank fragments keep tab and pager setup from hitting null.
        return new Fragment();
    }

    @Override
    public void initData() {

    }

    @Override
    public Fragment getBotFragment() {
        return new Fragment();
    }

    @Override
    public void removeLoanActivity() {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxTradeService");
    }

    @Override
    public boolean checkAndOpenContract(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxTradeService");
        return false;
    }

    @Override
    public void clearTradingBotData() {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxTradeService");
    }

    @Override
    public Fragment getTradeFragment() {
        return new Fragment();
    }

    @Override
    public void setTradeSelectToken(ShenCeUtils.TrackPage trackPage, Fragment mPagerFragments, int position) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxTradeService");
    }

    @Override
    public void startMarginCrossAssetDetailsActivity(Context context, String symbol) {

    }

    @Override
    public void startMarginAssetDetailsActivity(Context context, String symbol) {

    }

    @Override
    public void startFollowTradeHomeActivity(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxTradeService");
    }

    @Override
    public BottomSheetDialog showOTCGuideDialog(FragmentActivity activity) {
        // Null dialog; callers must check before showing or dismissing it.
        return null;
    }

    @Override
    public void showMarginRateDialog(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxTradeService");
    }

    @Override
    public void getLendCoinList(NetCallback<List<String>> lendListCallback) {
        // The callback is never invoked, so anything waiting on the lend list never continues.
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxTradeService");
    }

    @Override
    public void goPendindHistoryActivity(Context context, String currencySymbol) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxTradeService");
    }

    @Override
    public void goLendActivity(Context context, String currencySymbol) {

        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxTradeService");
    }

    @Override
    public void loanPayBack(Activity context, String assetType, String currencySymbol, int id, double payBackAmount) {

        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxTradeService");
    }

    @Override
    public void showKycGuideFragment(Context mContext, int principle, int rewards) {

        // Uses the context-free toast overload, unlike the other methods.
        ToastUtils.showShort("没有添加BiboxTradeService");
    }

    @Override
    public void startActivity(Context mContext, int type) {

    }

    @Override
    public void startBillActivityV2(Context context, TradeEnumType.AccountType type) {

    }


}
