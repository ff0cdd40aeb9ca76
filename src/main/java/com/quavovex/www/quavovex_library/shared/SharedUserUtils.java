package com.quavovex.www.quavovex_library.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavovex.www.quavovex_library.account.AccountProxy;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.cryptutils.Md5Utils;

public class SharedUserUtils {

    public static final String IS_AGREED_OPEN_CONTRACT_TRADE_RISK_NOTICE = "is_agreed_open_contract_trade_risk_notice";
    private static final String IS_ANALYSIS_OPENED = "isAnalysisOpened";    // 性能分析页面是否打开过
    private static final String SKIP_FOLLOW_TRADE_AGREEMENT = "skip_follow_trade_agreement";  // 量化跟单协议弹窗是否跳过
    private static final String SKIP_FOLLOW_BOT_AGREEMENT = "skip_follow_bot_agreement";  // 跟单机器人协议弹窗是否跳过

    private static final String IS_CANCEL_PRICE_ALERT = "is_cancel_price_alert";

    public static final String PAY_BIX = "pay_bix";

    private static final String IS_SHOW_MARGIN_PLAN_ALERT = "is_show_margin_plan_alert";

    private static final String KEY_LOGININFOR = "loginInfo";
    public static final String SESSION_ID_KEY = "session_id";
    public static final String SESSION_HTTPS_ID_KEY = "session_https_id";

    private static final String LOCK_LOGIN_STATUS = "lock_login_status";
    private static final String IS_SHOW_TIP_BIND = "is_Show_Tip_Bind";
    private static final String QUICK_TRADE_HINT = "quick_trade_hint"; // 质押借币的自动借币提示
    private static final String HIDE_RECHARGE_DIALOG = "HIDE_RECHARGE_DIALOG";
    private static final String HIDE_WITHDRAW_DIALOG = "HIDE_WITHDRAW_DIALOG";

    private static final String CONTRACT_PROFIT_TYPE = "contract_profit_type";  // 永续合约未实现盈亏显示方式（拆仓还是全仓）
    public static final String CONTRACT_ORDER_BBO_PERCENT_CONFIRM = "contract_order_bbo_percent_confirm";
    private static final String CONTRACT_ORDER_REVERSE_CONFIRM = "contract_order_reverse_confirm";

    private static final String INTERNAL_TRANSFER_TIP = "internal_transfer_tip"; // 内部转账提示

    private static final String IS_INVEST_SHOW = "IS_INVEST_SHOW";

    private static final String FUND_WALLET_DECIMAL = "fund_wallet_decimal";  // 资金账户数目显示精度
    private static final String TRANS_IS_LANDSCAPE = "trans_is_landscape";
    private static final String INVITE_BOX_CORE = "invite_box_core";

    public static void setSessionId(Context mContext, String sessionId){
        mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).edit().putString(SESSION_ID_KEY, sessionId).commit();
    }
    public static void setSessionIdHTTPS(Context mContext, String sessionId){
        mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).edit().putString(SESSION_HTTPS_ID_KEY, sessionId).commit();
    }

    public static String getSessionId(Context mContext){
        return mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).getString(SESSION_ID_KEY, "");
    }

    public static String getSessionIdHTTPS(Context mContext){
        return mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).getString(SESSION_HTTPS_ID_KEY, "");
    }


    public static String getString(Context mContext, String key){
        return mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context mContext, String key, String value){
        mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void remove(Context context, String key){
        context.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public static String getLockPwd(Context mContext, String tag){
        return mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).getString(tag, "");
    }


    public static void setLockPwd(Context mContext, String tag, String value){
        setLockPwdEncryption(mContext, tag, value);  // MD5加密存储
    }

    public static void setLockPwdEncryption(Context mContext, String tag, String value) {
        mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).edit().putString(tag, Md5Utils.md5(value)).commit();
    }

    public static void removeLockPwd(Context mContext, String tag){
        mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).edit().remove(tag).commit();
    }

    public static void setLockSuc(Context mContext, boolean isSuc){
        mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).edit().putBoolean(LOCK_LOGIN_STATUS, isSuc).commit();
    }

    public static boolean isLockSuc(Context mContext){
        return mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).getBoolean(LOCK_LOGIN_STATUS, false);
    }

    public static void removeLockSuc(Context mContext){
        mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).edit().remove(LOCK_LOGIN_STATUS).commit();
    }

    public static void setShowTipBind(Context context){
        getEditor(context).putBoolean(IS_SHOW_TIP_BIND, false).commit();
    }

    public static boolean isShowTipBind(Context mContext){
        return getSharedPre(mContext).getBoolean(IS_SHOW_TIP_BIND, true);
    }

    public static boolean isMarginAutoBorrow(Context mContext){
        return getSharedPre(mContext).getBoolean(QUICK_TRADE_HINT, true);
    }

    public static void setMarginAutoBorrow(Context mContext, boolean isShow){
        getEditor(mContext).putBoolean(QUICK_TRADE_HINT, isShow).commit();
    }

    public static void setHideRechargeConfirm(Context mContext, Boolean isHide) {
        String userId = new AccountProxy().getUserId();
        getEditor(mContext).putBoolean(HIDE_RECHARGE_DIALOG+userId, isHide).commit();
    }
    public static boolean isHideRechargeConfirm(Context mContext) {
        String userId = new AccountProxy().getUserId();
        return getSharedPre(mContext).getBoolean(HIDE_RECHARGE_DIALOG + userId, false);
    }

    public static void setHideWithdrawConfirm(Context mContext, Boolean isHide) {
        String userId = new AccountProxy().getUserId();
        getEditor(mContext).putBoolean(HIDE_WITHDRAW_DIALOG+userId, isHide).commit();
    }
    public static boolean isHideWithdrawConfirm(Context mContext) {
        String userId = new AccountProxy().getUserId();
        return getSharedPre(mContext).getBoolean(HIDE_WITHDRAW_DIALOG + userId, false);
    }

    public static void setShowTipInteral(Context context, boolean show){
        getEditor(context).putBoolean(INTERNAL_TRANSFER_TIP, show).commit();
    }

    public static boolean isShowTipInteral(Context mContext){
        return getSharedPre(mContext).getBoolean(INTERNAL_TRANSFER_TIP, true);
    }

    // 永续合约未实现盈亏显示方式，true全仓，false拆仓
    public static boolean isCProfitIndex(Context mContext){
        return getSharedPre(mContext).getBoolean(CONTRACT_PROFIT_TYPE, true);
    }

    public static void setCProfitIndex(Context mContext, boolean isShow){
        getEditor(mContext).putBoolean(CONTRACT_PROFIT_TYPE, isShow).commit();
    }

    public static void setShowConfirmDialog(Context mContext, String tag, Boolean isShow) {
        getEditor(mContext).putBoolean(tag, isShow).commit();
    }

    public static boolean isShowConfirmDialog(Context mContext, String tag) {
        return getSharedPre(mContext).getBoolean(tag, true);
    }

    public static void setShowReverseOrderConfirm(Context mContext, Boolean isShow){
        getEditor(mContext).putBoolean(CONTRACT_ORDER_REVERSE_CONFIRM, isShow).commit();
    }

    public static boolean isShowReverseOrderConfirm(Context mContext){
        return mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).getBoolean(CONTRACT_ORDER_REVERSE_CONFIRM, true);
    }

    public static void setIsCanCelPriceAlert(Context mContext, boolean isAlert) {
        mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).edit().putBoolean(IS_CANCEL_PRICE_ALERT, isAlert).commit();
    }

    public static boolean isCanCelPriceAlert(Context mContext){
        return mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).getBoolean(IS_CANCEL_PRICE_ALERT, false);
    }

    public static void setPayBix(Context mContext, boolean isPayBix){
        mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).edit().putBoolean(PAY_BIX, isPayBix).commit();
    }

    public static boolean isPayBix(Context mContext){
        return mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).getBoolean(PAY_BIX, true);
    }

    public static boolean isShowMarginPlanAlert(Context context) {
        return context.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).getBoolean(IS_SHOW_MARGIN_PLAN_ALERT, true);
    }

    public static void setIsShowMarginPlanAlert(Context mContext, boolean isShowMarginPlanAlert) {
        mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).edit().putBoolean(IS_SHOW_MARGIN_PLAN_ALERT, isShowMarginPlanAlert).commit();
    }

    public static void setFundDecimal(Context context, int decimal){
        getEditor(context).putInt(FUND_WALLET_DECIMAL, decimal).commit();
    }

    public static int getFundDecimal(Context context){
        return getSharedPre(context).getInt(FUND_WALLET_DECIMAL, 8);
    }


    public static void userExit() {
        getEditor(BaseApplication.getContext())
                .remove(SharedUserUtils.PAY_BIX)
                .remove(SESSION_ID_KEY)
                .remove(SESSION_HTTPS_ID_KEY)
                .commit();

        removeLockSuc(BaseApplication.getContext());

        SharedUserUtils.getSharedPre(BaseApplication.getContext()).edit().clear().apply();
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).edit();
    }

    public static SharedPreferences getSharedPre(Context context) {
        return context.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE);
    }

    public static void setShowInviteBoxcore(Context context, boolean isShow) {
        getEditor(context).putBoolean(INVITE_BOX_CORE, isShow).commit();
    }

    public static boolean isShowInviteBoxcore(Context mContext) {
        return getSharedPre(mContext).getBoolean(INVITE_BOX_CORE, true);
    }

    public static void showInvestAssets(Context mContext, boolean isShow){
        mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).edit().putBoolean(IS_INVEST_SHOW, isShow).apply();
    }

    public static boolean isShowInvestAssets(Context mContext){
        return mContext.getSharedPreferences(KEY_LOGININFOR, Context.MODE_PRIVATE).getBoolean(IS_INVEST_SHOW, true);
    }

    public static boolean isAnalysisOpen(){
        return getSharedPre(QuavovexBaseApplication.getInstance()).getBoolean(IS_ANALYSIS_OPENED, false);
    }

    public static void setAnalysisOpened(boolean opened){
        getEditor(QuavovexBaseApplication.getInstance()).putBoolean(IS_ANALYSIS_OPENED, opened).apply();
    }

    public static boolean shouldSkipFollowTradeAgreement(){
        return getSharedPre(QuavovexBaseApplication.getInstance()).getBoolean(SKIP_FOLLOW_TRADE_AGREEMENT, false);
    }

    public static void skipFollowTradeAgreement(boolean is){
        getEditor(QuavovexBaseApplication.getInstance()).putBoolean(SKIP_FOLLOW_TRADE_AGREEMENT, is).apply();
    }

    public static boolean shouldSkipFollowBotAgreement(){
        return getSharedPre(QuavovexBaseApplication.getInstance()).getBoolean(SKIP_FOLLOW_BOT_AGREEMENT, false);
    }

    public static boolean isAgreedOpenContractTradeRiskNotice(){
        return getSharedPre(QuavovexBaseApplication.getInstance()).getBoolean(IS_AGREED_OPEN_CONTRACT_TRADE_RISK_NOTICE + AccountManager.getInstance().getAccount().getUser_id(), false);
    }

    public static void setIsAgreedOpenContractTradeRiskNotice(boolean isShow) {
        getEditor(QuavovexBaseApplication.getInstance()).putBoolean(IS_AGREED_OPEN_CONTRACT_TRADE_RISK_NOTICE + AccountManager.getInstance().getAccount().getUser_id(), isShow).apply();
    }

}
