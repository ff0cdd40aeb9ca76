package com.quavovex.www.quavovex_library.component.bibox_trade;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.widget.BottomSheetDialog;
import com.frank.www.base_library.component.bibox_trade.mve.NetCallback;
import com.frank.www.base_library.component.router.IComponentService;

import java.util.List;

/**
 * Trade component contract; the int constants are page and bot type codes for startActivity.
 */
public interface QuavovexTradeService extends IComponentService {

    void startApplyTraderActivity(Context mContext);

    void startMyFollowActivity(Context mContext);

    void startFollowActivity(Context mContext);

    void goLoanActivity(Context context, String balance);

    void goLoanActivity(Context context, String balance, int type);

    void goLoanActivity(Context context, String balance, int type, int toAssetType);

    void startFollowDetailActivity(Context mContext, String traderId);

    void startBotActivity(Context context);

    /**
     * Fragment getters are used by pagers; implementations should not return null.
     */
    Fragment getContractFragment();

    void initData();

    Fragment getBotFragment();

    void removeLoanActivity();

    boolean checkAndOpenContract(Context context);

    void clearTradingBotData();

    Fragment getTradeFragment();

    public void setTradeSelectToken(ShenCeUtils.TrackPage trackPage, Fragment mPagerFragments, int position);

    void startMarginCrossAssetDetailsActivity(Context context, String symbol);

    void startMarginAssetDetailsActivity(Context context, String symbol);

    void startFollowTradeHomeActivity(Context context);

    /**
     * May return null when the trade component is absent.
     */
    public BottomSheetDialog showOTCGuideDialog(FragmentActivity activity);

    void showMarginRateDialog(Context context);

    void getLendCoinList(NetCallback<List<String>> lendListCallback);

    void goPendindHistoryActivity(Context context, String currencySymbol);

    void goLendActivity(Context context, String currencySymbol);

    /**
     * Pays back a loan of the given id; amount is passed as a double.
     */
    void loanPayBack(Activity context, String assetType, String currencySymbol, int id, double payBackAmount);

    void showKycGuideFragment(Context mContext, int principle, int rewards);


    void startBillActivityV2(Context context, TradeEnumType.AccountType type);

    //各个页面操作
    int type_c_market = 4;

    int TYPE_BOT_RANK = 5; //Bot排行榜
    //各个策略Bot
    int type_token_grid = 1;
    int type_token_put = 2;
    int type_contract_grid = 3;
    int type_contract_coin_grid = 7;
    int type_infinite_grid = 8;
    int TYPE_BOT_DOUBLE_LINE = 117;
    int TYPE_BOT_MACD = 118;
    int TYPE_BOT_DOUBLE_LINE_STOP = 119;


    /**
     * Opens the page or bot matching one of the type codes above.
     */
    void startActivity(Context mContext, int type);
}
