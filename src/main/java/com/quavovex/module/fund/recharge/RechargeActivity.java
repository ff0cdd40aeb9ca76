package com.quavovex.module.fund.recharge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.RechargeBean;
import com.quavovex.module.fund.bean.TransferCoinConfig;
import com.quavovex.module.fund.manager.CoinContractAssetsManager;
import com.quavovex.module.fund.manager.WalletAssetsManager;
import com.quavovex.module.fund.dorlerio.DorleRioActivity;
import com.quavovex.module.fund.rowrecord.record.AddReduceActivity;
import com.quavovex.module.fund.widget.ClickSpanOpen;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.apm.api.ApiTrackUtil;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.FirebaseManager;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.network.NetCallbackSimple;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils.TrackBtn;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils.TrackPage;
import com.quavovex.www.quavovex_library.utils.UmengUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog;
import com.quavovex.www.quavovex_library.widget.ForbidDialog;
import com.quavovex.www.quavovex_library.widget.share.BitmapBuilder;
import com.quavovex.www.quavovex_library.widget.share.ShareSavePicUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.CopyUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.QRCodeGenerate;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import app.icon.ChooseDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充币页面
 */
public class RechargeActivity extends RxBaseActivity implements RechargeConstract.View, View.OnClickListener {
    private static final int REQUEST_CODE = 1000;

    public EosAddressWidget eosAddressWidget;
    public ProgressDialog dialog;
    public ImageView coinLogo;
    public TextView symbolNameTextView;

    public LinearLayout ll_recharge_address;
    private ScrollView scroll_view;
    public LinearLayout ll_tablayout;
    public TextView tv_minimum_recharge_limit;
    public TextView tv_block_of_confirmed;
    public TextView tvSymbol;
    public TextView tv_coin_name;
    public TextView tv_choose_account;
    public TextView tv_chain;
    public TextView rechargeTitle;
    public TextView rechargeAddressTv;
    public TextView recharge_tip_2;
    public TextView lab_recharge_tip_3;
    public ImageView rechargeCopyTv;
    public ImageView rechargeQrCode;
    public TextView rechargeAlertTitleTv;
    public TextView rechargeAlertContentTv;
    public TextView eosMemoAlertTextView;
    public TextView recharge_alert_tip_1;

    public LinearLayout ll_recharge_min;
    public TextView recharge_alert_min;

    public TextView navTitle;
    public ImageView navBack;
    public ImageView navMenu;
    public RechargeConstract.Presenter presenter;
    public String result;
    public String memo;
    public int depositType;
    public ImageView eosMemoAlertImageView;
    public TextView tv_reach_time;
    public int confirm;
    public String contractFather;
    public BaseRequestModel requestModel;
    public String labExceptTime;

    private View tv_symbol_ll;
    public LinearLayout navTitleLayout;
    public TextView saveQrCodeTextView;
    private View nav_bar_layt;
    private long transferReqStartTime;
    private String transferParams;

    private int accountType = -1;
    private ChooseRechargeAccountDialog mChooseRechargeAccountDialog;
    public BottomChooseDialog.Model<AccountInfo> modelAccount;
    private ChooseRechargeChainDialog mChooseRechargeChainDialog;
    public BottomChooseDialog.Model<FundsCoinListBeanV2.ChainInfo> modelCoinTypeMargin;
    private String mSpecialToken = "GRIN";
    private String mSpecialTokenPI = "PI";
    private String mSpecialTokenCPC = "CPC";
    private int type_wallet = 0;//TYPE_DEFAULT = 0,TYPE_COBO = 1
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_COBO = 1;

    private RechargeGuideManager mRechargeGuideManager;
    public FundsCoinListBeanV2.ResultBean mCoinData;
    private CoinNetChain mCoinNetChain;

    private void clearData() {
        rechargeAddressTv.setText(getString(R.string.default_show_text));
        rechargeQrCode.setImageBitmap(null);
    }

    public ImageView nav_menu_pop;

    public String symbolName;
    public String aliasSymbol;

    public String symbol;


    private String getChain() {
        return mCoinNetChain.hasChain() ? mCoinNetChain.getCurrentChain().getChainSymbol() : "";
    }

    /**
     * Opens the deposit screen for one coin; every value the screen reads in initData is packed
     * here as an extra under the key initData expects. mCoinNetChain is stored under
     * "intent_product_id", so both methods must keep that key in step.
     */
    public static void getInstance(Context context, FundsCoinListBeanV2.ResultBean toLongSymbol, TrackPage from_page_track, int accountType, CoinNetChain mCoinNetChain) {
        UmengUtils.OnEvent("ymtj_czym_32341234");
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("intent_code", toLongSymbol);
        intent.putExtra("intent_product_id", mCoinNetChain);
        intent.putExtra("symbol", toLongSymbol.getSymbol());
        intent.putExtra("confirm_count", toLongSymbol.getConfirm_count());
        intent.putExtra("accountType", accountType);
        intent.putExtra("symbolName", toLongSymbol.getName());
        intent.putExtra("contractFather", toLongSymbol.getContract_father());
        intent.putExtra("deposit_type", toLongSymbol.chainType());//充币类型, 0=默认, 1=EOS类型
        intent.putExtra("intent_track_from_page", from_page_track);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();
        eosAddressWidget = (EosAddressWidget) v(R.id.eosAddressWidget);
        navBack = (ImageView) v(R.id.nav_back, this);
        nav_menu_pop = (ImageView) v(R.id.nav_menu_pop, this);
        navMenu = (ImageView) v(R.id.nav_menu_image, this);

        navTitleLayout = (LinearLayout) v(R.id.nav_title_layout);
        rechargeQrCode = (ImageView) v(R.id.recharge_qrCode);
        rechargeAddressTv = (TextView) v(R.id.recharge_address_tv);
        rechargeCopyTv = (ImageView) v(R.id.recharge_copy_tv, this);
        rechargeAlertContentTv = (TextView) v(R.id.recharge_alert_content_tv);
        navTitle = (TextView) v(R.id.nav_title);
        tv_coin_name = (TextView) v(R.id.tv_coin_name);
        recharge_alert_tip_1 = (TextView) v(R.id.recharge_alert_tip_1);
        recharge_alert_min = (TextView) v(R.id.recharge_alert_min);
        tv_minimum_recharge_limit = (TextView) v(R.id.tv_minimum_recharge_limit);
        ll_recharge_min = (LinearLayout) v(R.id.ll_recharge_min);

        rechargeTitle = (TextView) v(R.id.recharge_title);
        symbolNameTextView = (TextView) v(R.id.symbolNameTextView);
        coinLogo = (ImageView) v(R.id.recharge_coin_logo);
        rechargeAlertTitleTv = (TextView) v(R.id.recharge_alert_title_tv);
        eosMemoAlertTextView = (TextView) v(R.id.eosMemoAlertTextView);
        recharge_tip_2 = (TextView) v(R.id.recharge_tip_2);
        lab_recharge_tip_3 = (TextView) v(R.id.lab_recharge_tip_3);
        tv_block_of_confirmed = (TextView) v(R.id.tv_block_of_confirmed);
        eosMemoAlertImageView = (ImageView) v(R.id.eosMemoAlertImageView);
        ll_tablayout = (LinearLayout) v(R.id.ll_tablayout);
        ll_recharge_address = (LinearLayout) v(R.id.ll_recharge_address);
        tvSymbol = (TextView) v(R.id.tv_symbol);
        tv_reach_time = (TextView) v(R.id.tv_reach_time);

        v(R.id.rl_bi_layout, this);

        saveQrCodeTextView = (TextView) v(R.id.saveQrCodeTextView);
        tv_symbol_ll = v(R.id.tv_symbol_ll);
        nav_bar_layt = v(R.id.nav_bar_layt);
        tv_chain = (TextView) v(R.id.tv_chain);
        tv_choose_account = (TextView) v(R.id.tv_choose_account);
        scroll_view = (ScrollView) v(R.id.scroll_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public TrackPage getTrackPage() {
        return TrackPage.RECHARGE_COIN_PAGE;
    }

    @Override
    public void initData() {
        // These extras are read with getExtras() and no null check, so the screen must be opened
        // through getInstance, or through anything that sets the same keys. Without
        // "intent_product_id", mCoinNetChain is null and the next few lines fail.
        mCoinData = getIntent().getExtras().getParcelable("intent_code");
        mCoinNetChain = getIntent().getExtras().getParcelable("intent_product_id");
        symbol = getIntent().getExtras().getString("symbol");
        aliasSymbol = AliasManager.getAliasSymbol(symbol);
        // The chain holder is handed the coin symbol before any chain view is drawn.
        mCoinNetChain.setmChainSymbol(symbol);
        symbolName = getIntent().getExtras().getString("symbolName");
        contractFather = getIntent().getExtras().getString("contractFather");
        confirm = getIntent().getExtras().getInt("confirm_count");
        // -1 means the caller did not ask for a target account, and initViews then asks the server
        // for it.
        accountType = getIntent().getExtras().getInt("accountType", -1);

        // Deposit type 1 is the EOS style (account plus memo). Types 0 and 2 take a plain address
        // string in transferSuc.
        depositType = getIntent().getExtras().getInt("deposit_type", 0);
        navBack.setImageResource(R.drawable.vector_back);

        presenter = new RechargePresenter(this);
        dialog = new ProgressDialog(this);

        tv_coin_name.setText(getString(R.string.txt_recharge_coin, aliasSymbol));
    }

    @Override
    public void initToolBar() {
        navTitle.setText("");
        Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(symbol)).placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder)).into(coinLogo);
    }


    /**
     * This also runs again from onActivityResult after another coin is picked. Every step here
     * must therefore be safe to repeat: it resets labels, listeners, the address request and the
     * account list.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        int color = R.color.bg_e_primary;
        setLightStutasBarStyle(color);
        rechargeAlertContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        track();
        rechargeTitle.setText(aliasSymbol);
        symbolNameTextView.setText(symbolName);
        tvSymbol.setText(getString(R.string.recharge_address));
        recharge_alert_tip_1.setText(getString(R.string.lab_tip_recharge_one, aliasSymbol));
        // This sends the address request for the current chain, or for the bare symbol when there
        // is no chain list.
        updateChainViewV2();
        tv_choose_account.setOnClickListener(view -> {
            showChooseAccount();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        tv_chain.setOnClickListener(view -> {
            showChooseChain();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        initChain();

        initListener();

        // The account list depends on whether this coin exists in the contract assets, so it is
        // built only after those assets load.
        CoinContractAssetsManager.Companion.getInstance().requestAssets(null, null, coinContractAssetBean -> {
            initInAccount();
            // No account type was passed in, so the server's stored target account decides which
            // entry is selected.
            if (accountType == -1) {
                requestAccountType();
            } else {
                // The TOKEN flag maps to list type 1 and the CONTRACT flag maps to list type 2.
                // Any other flag falls back to asking the server.
                int targetAccountType = 1;
                if (accountType == TradeEnumType.AccountType.TOKEN.getFlag()) {
                    targetAccountType = 1;
                } else if (accountType == TradeEnumType.AccountType.CONTRACT.getFlag()) {
                    targetAccountType = 2;
                } else {
                    requestAccountType();
                    return;
                }

                // If the type is not in the list, for example type 2 when contracts are off, the
                // default entry 0 set by initInAccount stays selected.
                for (int i = 0; i < accountInfoList.size(); i++) {
                    AccountInfo accountInfo = accountInfoList.get(i);
                    if (accountInfo.type == targetAccountType) {
                        currentAccountInfo = accountInfo;
                        updateAccountView();
                        return;
                    }
                }
            }
        });

        nav_bar_layt.setBackgroundColor(ContextCompat.getColor(mContext, color));
        // The guide manager is created here on each initViews run, so a coin switch replaces the
        // earlier instance.
        mRechargeGuideManager = new RechargeGuideManager(mContext, scroll_view, ll_tablayout, ll_recharge_address, navMenu, nav_menu_pop);
        //判断显示“新增功能通知”引导蒙层
        mRechargeGuideManager.judgeShowGuideNotify(getSupportFragmentManager(), nav_menu_pop);
    }

    private void initListener() {
        //保存二维码
        saveQrCodeTextView.setOnClickListener(view -> {
            // The page scrolls to the top first, and the 100 ms delay gives the scroll time to
            // settle before the window is captured as a bitmap.
            scroll_view.smoothScrollTo(0, 0);
            saveQrCodeTextView.postDelayed(() -> saveQrCode(), 100);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //地址弹窗
        tv_symbol_ll.setOnClickListener(view -> {
            String title = getString(R.string.recharge_address);
            String warning = getString(R.string.recharge_address_instruction);
            SpannableString spannableString = new SpannableString(warning);
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(this, 13)), 0, warning.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().
                    getColor(R.color.tc_primary)), 0, warning.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            PromptDialog.show(this, title,spannableString, Gravity.CENTER);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public static void start(Context context, LifecycleTransformer lifecycle, String symbol) {
        start(context, lifecycle, TrackPage.UNKNOWN_PAGE, symbol, -1);
    }

    public static void start(Context context, LifecycleTransformer lifecycle, TrackPage fromPage, String symbol) {
        start(context, lifecycle, fromPage, symbol, -1);
    }

    public static void start(Context context, LifecycleTransformer lifecycle, String symbol, int accountType) {
        start(context, lifecycle, TrackPage.UNKNOWN_PAGE, symbol, accountType);
    }

    /**
     * Every start overload ends here. A user who is not logged in is sent to login, and
     * sub-accounts are blocked before any asset request is made.
     */
    public static void start(Context context, LifecycleTransformer lifecycle, TrackPage fromPage, String symbol, int accountType) {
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

        // A known account type overrides the caller's page for tracking: TOKEN counts as spot
        // trade and margin types count as margin trade.
        if (TradeEnumType.AccountType.TOKEN.getFlag() == accountType) {
            fromPage = TrackPage.SPOT_TRADE_PAGE;
        } else if (TradeEnumType.AccountType.isMargin(accountType)) {
            fromPage = TrackPage.MARGIN_TRADE_PAGE;
        }

        TrackPage finalFromPage = fromPage == null ? TrackPage.UNKNOWN_PAGE : fromPage;

        // The coin is looked up in the wallet asset rows by exact symbol. Only the first match is
        // used, and if nothing matches, nothing happens. This path opens FirstRechargeActivity,
        // not this class.
        WalletAssetsManager.getInstance().requestAssets(context, lifecycle, rows -> {
            for (FundsCoinListBeanV2.ResultBean result : rows) {
                if (TextUtils.equals(result.getSymbol(), symbol)) {
                    // enable_deposit 0 means deposits for this coin are paused, so only a toast is
                    // shown.
                    if (result.getEnable_deposit() == 0) {
                        ToastUtils.show(R.string.bmf_recharge_paused);
                    } else {
                        FirstRechargeActivity.Companion.startActivity(context, result, finalFromPage, accountType);
                    }
                    break;
                }
            }
        });
    }

    private void initChain() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the result from the coin picker started in onClick with REQUEST_CODE. A null
        // result or missing extras are ignored.
        if (requestCode == REQUEST_CODE) {
            if (data != null && data.getExtras() != null) {
                String toLongSymbol = data.getExtras().getString("symbol");
                // The picked symbol is matched against the cached wallet asset list. If it is not
                // in the cache, the screen keeps the old coin.
                for (FundsCoinListBeanV2.ResultBean result : WalletAssetsManager.getInstance().getmData()) {
                    if (TextUtils.equals(result.getSymbol(), toLongSymbol)) {
                        // A coin with deposits turned off shows its forbid text and leaves the
                        // current coin unchanged.
                        if (result.getEnable_deposit() == 0) {
                            ForbidDialog.newInstance(mContext)
                                    .setTitle("")
                                    .setContent(result.getForbid_info())
                                    .show();
                        } else {
                            mCoinData = result;
                            symbol = toLongSymbol;
                            aliasSymbol = AliasManager.getAliasSymbol(toLongSymbol);
                            symbolName = data.getExtras().getString("name");
                            Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(symbol)).placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder)).into(coinLogo);

                            depositType = result.chainType();
                            confirm = result.getConfirm_count();
                            contractFather = result.getContract_father();
                            // The fields are swapped before initViews, because initViews rebuilds
                            // every label, chain view and request from them.
                            initViews(null);
                        }
                    }
                }
            }
        }
    }

    private void track() {
        ShenCeUtils.trackDeposit(this, symbol);
    }

    private void trackRechargeEvent() {
        FirebaseManager.logRechargeEvent(this);
        track();
        ShenCeUtils.trackClickRechargePage(this, symbol);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nav_menu_pop) {
            mRechargeGuideManager.showGuideNotifyPage1(getSupportFragmentManager(), ll_tablayout);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else if (id == R.id.nav_back) {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else if (id == R.id.nav_menu_image) {
            AddReduceActivity.Companion.lanch(mContext, symbol, String.valueOf(confirm), 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else if (id == R.id.recharge_copy_tv) {
            // result stays empty until the address response arrives, so the copy does nothing
            // until then.
            if (!TextUtils.isEmpty(result)) {
                CopyUtils.copy(this, result);
                trackRechargeEvent();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else if (id == R.id.rl_bi_layout) {
            // 1120 is passed to the picker as-is. REQUEST_CODE is what onActivityResult matches
            // on.
            DorleRioActivity.startForResult(this, 1120, null, symbol, REQUEST_CODE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        ShenCeUtils.trackPageClose(mTrackPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> param = new HashMap<>();
        param.put("coin_symbol", symbol);
        ShenCeUtils.trackPageShow(mTrackFromPage, mTrackPage, param);
    }


    /**
     * 设置文本左边加上段落间距-头尾不显示空格
     * 在换段落时候开头加上字符空格
     */
    public void setParagraphSpacing(final Context ctx, final TextView textView, String string, int dp, final int diffSize) {
        int indexFlag = 0;
        if (!string.contains("\n")) {
            textView.setText(string);
            return;
        }
        // Each "\n" becomes "\n\r". The "\r" is the character the ImageSpan replaces, so the line
        // break itself is kept.
        string = string.replace("\n", "\n\r");//换行后加上一个\r字符

        // The loop collects every "\n\r" index, moving 2 each time to step past the pair just
        // found.
        indexFlag = string.indexOf("\n\r");
        List<Integer> indexs = new ArrayList<>();
        indexs.add(indexFlag);
        while (indexFlag != -1) {
            indexFlag = string.indexOf("\n\r", indexFlag + 2);
            if (indexFlag != -1) {
                indexs.add(indexFlag);
            }
        }

        final float lineHeight = textView.getLineHeight();
        final SpannableString lSpanStr = new SpannableString(string);
        Drawable lDrawable = ContextCompat.getDrawable(ctx, com.quavovex.www.quavovex_library.R.drawable.shape_paragraph_space);
        float density = ctx.getResources().getDisplayMetrics().density;
        // The spacer is 1 px wide. Its height is (lineHeight - diffSize*density)/1.2 + (dp -
        // diffSize)*density.
        lDrawable.setBounds(0, 0, 1, (int) ((lineHeight - diffSize * density) / 1.2 + (dp - diffSize) * density));
        for (int i : indexs) {
            // The span covers i+1 to i+2, which is only the "\r" after each newline.
            lSpanStr.setSpan(new ImageSpan(lDrawable), i + 1, i + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String recodStr = getString(R.string.recharge_record_title);
        // If the record title is not in the text, indexOf returns -1. setSpan then gets a negative
        // start and throws.
        indexFlag = string.indexOf(recodStr);
        lSpanStr.setSpan(new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View widget) {
                AddReduceActivity.Companion.lanch(mContext, symbol, String.valueOf(confirm), 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.tc_theme));
            }
        }, indexFlag, indexFlag + recodStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(lSpanStr);
    }

    @Override
    public void transferSuc(RechargeBean rechargeBean) {
        dialog.dismiss();
        ApiTrackUtil.apiTrack("transfer/transferIn", transferParams, transferReqStartTime, 1, null);
        if (rechargeBean.getError() == null) {
            result = rechargeBean.getResult().get(0).getResult();
            // A result holding both "memo" and "account" is treated as EOS-style JSON even when
            // the chain is not EOS. This flag feeds isEosChain.
            isEosAddress = result.contains("memo") && result.contains("account");
            updateEosView();
            if (!SharedUserUtils.isHideRechargeConfirm(mContext)) {
                showWaringDialog();
            }
            // The warning text is built after updateEosView, so the EOS or plain layout is already
            // chosen.
            setWaringText(getWarning());

            // For EOS style, result is JSON with "account" and "memo". result is then replaced by
            // the bare account, so copying gives the account, not the JSON.
            if (isEosChain()) {
                JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                String address = jsonObject.get("account").getAsString();
                result = address;
                memo = jsonObject.get("memo").getAsString();
                rechargeAddressTv.setText(address);
                // The QR code is sized to the view's current width and height. If layout has not
                // happened yet, these can be 0.
                Bitmap bitmap = QRCodeGenerate.generateQRCode(address, rechargeQrCode.getWidth(), rechargeQrCode.getHeight());
                rechargeQrCode.setImageBitmap(bitmap);
                eosAddressWidget.updateUi(address, memo);
            } else if (depositType == 0 || depositType == 2) {
                rechargeAddressTv.setText(result);
                Bitmap bitmap = QRCodeGenerate.generateQRCode(result, rechargeQrCode.getWidth(), rechargeQrCode.getHeight());
                rechargeQrCode.setImageBitmap(bitmap);
            }
        }
    }

    private boolean isEosAddress = false;

    private void updateEosView() {
        if (isEosChain()) {
            eosAddressWidget.setVisibility(View.VISIBLE);
            rechargeCopyTv.setVisibility(View.GONE);
            rechargeAddressTv.setVisibility(View.GONE);
            String aliasSymbol = AliasManager.getAliasSymbol(symbol);
            eosMemoAlertTextView.setText(getString(R.string.bmf_alert_eos_memo_quavovex, aliasSymbol));
            eosAddressWidget.updatePrompUi(aliasSymbol);
            tv_symbol_ll.setVisibility(View.GONE);
            eosAddressWidget.setOnCopyAddressCallback(s -> trackRechargeEvent());
        } else {
            eosAddressWidget.setVisibility(View.GONE);
            rechargeCopyTv.setVisibility(View.VISIBLE);
            rechargeAddressTv.setVisibility(View.VISIBLE);
            tv_symbol_ll.setVisibility(View.VISIBLE);
        }
        updateTip2View();

    }


    private boolean isEosChain() {
        // This is true for a chain named EOS (any case), for deposit type 1, or for a response
        // shaped like EOS.
        return hasChain() && "EOS".equalsIgnoreCase(mCoinNetChain.getCurrentChain().getChainSymbol()) || depositType == 1 || isEosAddress;
    }


    @SuppressLint("StringFormatInvalid")
    private String getWarning() {
        updateTip2View();
        String currentChain = getChain();
        String rechargeTitle = getString(R.string.recharge_record_title);

        // The type_wallet field starts at 0 and is not changed in this class, so this branch only
        // runs if something else sets it.
        if (type_wallet == TYPE_COBO) {
            return getString(R.string.bmf_cobo_hit, aliasSymbol);
        }

        // When there is a chain list, the current chain's own confirm count wins over the
        // coin-level confirm.
        if (hasChain()) {
            FundsCoinListBeanV2.ChainInfo chainInfo = mCoinNetChain.getCurrentChain();
            return getString(R.string.bmf_recharge_alert_content_chain, currentChain, String.valueOf(chainInfo.getConfirm_count()), rechargeTitle);
        }
        if (TextUtils.equals(symbol, mSpecialToken)) {
            String grinUrl = "https://support-form.example/deposit";
            SpannableString spannableString = new SpannableString(getString(R.string.recharge_grin_hint, grinUrl));
            int startIndex = spannableString.toString().indexOf(grinUrl);
            int endIndex = startIndex + grinUrl.length();
            ClickSpanOpen mSpan = new ClickSpanOpen(this, grinUrl, symbol);
            spannableString.setSpan(mSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only the plain text is returned, so the clickable span built above is dropped, and
            // setParagraphSpacing later adds only the record link.
            return spannableString.toString();
        } else if (TextUtils.equals(symbol, mSpecialTokenCPC) || TextUtils.equals(symbol, mSpecialTokenPI)) {//特殊币种 提示语调整
            return getString(R.string.bmf_recharge_alert_content_chain, currentChain, String.valueOf(confirm), rechargeTitle);
        } else {
            return getString(R.string.bmf_recharge_alert_content_chain, currentChain, Integer.toString(confirm), rechargeTitle);
        }

    }

    private void setWaringText(String string) {
        setParagraphSpacing(mContext, rechargeAlertContentTv, string, 8, 0);
    }

    private boolean hasChain() {
        // This checks the chain list directly. updateTip2View and others ask
        // mCoinNetChain.hasChain() instead, and code relying on one of these should not assume the
        // other.
        return !CollectionUtils.isEmpty(mCoinNetChain.getmChainList());
    }

    @Override
    public void transferFaild(Exception error, String errorMessage) {
        ApiTrackUtil.apiTrack("transfer/transferIn", transferParams, transferReqStartTime, 0, null);
        dialog.dismiss();
        toastShort(errorMessage);
    }

    private void showWaringDialog() {
        // Deposit type 1 uses the EOS dialog. Every other type uses the generic dialog.
        if (depositType == 1) {
            new EosRechargeDialog(this).setTitle(aliasSymbol).setTip(updateTipView()).show();
        } else {
            new BtcRechargeDialog(this).setTitle(aliasSymbol).setTip(updateTipView()).show();
        }
    }


    /**
     * 账户对象
     */
    public class AccountInfo implements BottomChooseDialog.IBean {

        public String name;
        public int type;

        public AccountInfo(String name, int type) {
            this.name = name;
            this.type = type;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public String getIcon() {
            return ChooseDialogHelper.convertBean(this);
        }
    }


    /**
     * 可选账户列表
     */
    public List<AccountInfo> accountInfoList = new ArrayList<>();

    /**
     * 选中的账户类型
     */
    public AccountInfo currentAccountInfo;


    /**
     * Entry types here are 0 for the wallet, 1 for the coin account, and 2 for futures, added only
     * when contracts are open for this coin.
     */
    private void initInAccount() {
        accountInfoList.clear();
        //资产
        accountInfoList.add(new AccountInfo(getString(R.string.tv_wallet_account), 0));
        //bmf币买币账户
        accountInfoList.add(new AccountInfo(getString(R.string.name_coin_coin), 1));
        if (isOpenContract()) {
            accountInfoList.add(new AccountInfo(getString(R.string.futures_account), 2));
        }
        // Entry 0 is the default until a passed-in type or the server's answer replaces it.
        currentAccountInfo = accountInfoList.get(0);
        updateAccountView();
    }


    private boolean isOpenContract() {
        return getAccount().isOpenContract() && CoinContractAssetsManager.Companion.getInstance().hasCoin(symbol);
    }

    private void requestAccountType() {
        Map<String, Object> param = new HashMap<>();
        param.put("coin_symbol", symbol);
        RxHttpV3.transferPostV31("transfer/getToAccount", param)
                .map(json -> (BaseModelBeanV3<Map<String, Integer>>) GsonUtils.getGson().fromJson(json, new TypeToken<BaseModelBeanV3<Map<String, Integer>>>() {
                }.getType()))
                .filter(ErrorUtils::filterError)
                .subscribe(result -> {
                    // If "target_address" is missing, unboxing the null Integer throws. A type not
                    // in the list leaves entry 0 selected.
                    int targetAddressType = result.getResult().get("target_address");
                    currentAccountInfo = accountInfoList.get(0);
                    for (int i = 0; i < accountInfoList.size(); i++) {
                        AccountInfo accountInfo = accountInfoList.get(i);
                        if (accountInfo.type == targetAddressType) {
                            currentAccountInfo = accountInfo;
                            break;
                        }
                    }
                    updateAccountView();
                });

    }

    /**
     * The label is updated before this request is sent. On an error response or a failure, the
     * label is reset to the old currentAccountInfo.
     */
    private void setAccountType(AccountInfo accountInfo) {
        dialog.show();
        Map<String, Object> param = new HashMap<>();
        param.put("target_address", accountInfo.type);
        param.put("coin_symbol", symbol);
        RxHttpV3.transferPostV31("transfer/setToAccount", param)
                .doFinally(() -> dialog.dismiss())
                .map(json -> (BaseModelBeanV3<String>) GsonUtils.getGson().fromJson(json, new TypeToken<BaseModelBeanV3<String>>() {
                }.getType()))
                .filter(result -> {
                    boolean isRight = ErrorUtils.filterError(result);
                    if (!isRight) {
                        updateAccountView();
                    }
                    return isRight;
                })
                .subscribe(result -> {
                    ToastUtils.showShort(R.string.operate_suc);
                    currentAccountInfo = accountInfo;
                }, throwable -> updateAccountView());
    }


    private void updateAccountView() {
        updateAccountView(currentAccountInfo);
    }

    private void updateAccountView(AccountInfo accountInfo) {
        tv_choose_account.setText(accountInfo.name);
    }

    private void showChooseAccount() {
        if (mChooseRechargeAccountDialog == null) {
            mChooseRechargeAccountDialog = new ChooseRechargeAccountDialog();
            // The dialog and its model are built once. The account list is set again on every show
            // because initInAccount rebuilds it.
            modelAccount = new BottomChooseDialog.Model<>(mContext.getString(R.string.lab_switch_incoming_account), 2);
            modelAccount.setCallback(accountInfo -> {
                updateAccountView(accountInfo);
                setAccountType(accountInfo);
                TrackBtn btnName = TrackBtn.RECHARGE_ASSETS_BTN;
                if (accountInfo.type == 1) {
                    btnName = TrackBtn.RECHARGE_COIN_BTN;
                } else if (accountInfo.type == 2) {
                    btnName = TrackBtn.RECHARGE_CONTRACT_BTN;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("coin_symbol", symbol);
                ShenCeUtils.trackBtnClick(mTrackFromPage, mTrackPage, btnName, map);
            });
        }
        modelAccount.setmList(accountInfoList);
        mChooseRechargeAccountDialog.show(getSupportFragmentManager(), modelAccount, -1);
    }

    private void showChooseChain() {
        if (mChooseRechargeChainDialog == null) {
            mChooseRechargeChainDialog = new ChooseRechargeChainDialog();
            modelCoinTypeMargin = new BottomChooseDialog.Model<>(mContext.getString(R.string.lab_choose_net), 2);
            modelCoinTypeMargin.setCallback(chainInfo -> {

                // A chain with deposits paused is refused, and the current chain stays.
                if (chainInfo.getEnable_deposit() == 0) {
                    ToastUtils.show(aliasSymbol + getString(R.string.bmf_tip_stop_recharge));
                    return;
                }

                mCoinNetChain.setCurrentChain(chainInfo);
                updateChainViewV2();
            });
            // The chain list is set only once. If mCoinNetChain's list is replaced later, this
            // dialog keeps showing the old one.
            modelCoinTypeMargin.setmList(mCoinNetChain.getmChainList());

        }
        mChooseRechargeChainDialog.show(getSupportFragmentManager(), modelCoinTypeMargin, mCoinNetChain.getCurrentChain().getType());
    }

    private void updateTip2View() {
        String chain = "";
        if (mCoinNetChain.hasChain()) {
            FundsCoinListBeanV2.ChainInfo chainInfo = mCoinNetChain.getCurrentChain();
            chain = chainInfo.getChainSymbol();
            tv_block_of_confirmed.setText(getString(R.string.lab_block_acknowledgements, String.valueOf(chainInfo.getConfirm_count())));
        } else {
            chain = getString(R.string.bmf_main_net_tokens);
        }

        String s2 = getString(R.string.lab_recharge_tip_2, chain);
        recharge_tip_2.setText(s2);
        lab_recharge_tip_3.setText(getString(R.string.lab_recharge_tip_3, chain));
    }

    private void updateMin(String depositMin) {
        if (TextUtils.isEmpty(depositMin)) {
            ll_recharge_min.setVisibility(View.GONE);
        } else {
            ll_recharge_min.setVisibility(View.VISIBLE);
            String tipMin = getString(R.string.lab_tip_recharge_min, depositMin, aliasSymbol);
            recharge_alert_min.setText("*" + tipMin);

        }
        // With an empty minimum, this shows only the symbol.
        tv_minimum_recharge_limit.setText(depositMin + aliasSymbol);
    }

    private void updateChainViewV2() {
        if (hasChain()) {
            FundsCoinListBeanV2.ChainInfo chainInfo = mCoinNetChain.getCurrentChain();
            updateMin(chainInfo.getDeposit_min());
            requestAddr(chainInfo.getSymbol());
            setWaringTitleTextNew();
            tv_chain.setText(chainInfo.getChainSymbol());
            ll_tablayout.setAlpha(1);
            // The click listener is set here again because the no-chain branch clears it.
            tv_chain.setOnClickListener(view -> {
                showChooseChain();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            // A coin with no chain list dims the chain row and turns off chain choice.
            ll_tablayout.setAlpha(0.6f);
            tv_chain.setOnClickListener(null);
            requestAddr(symbol);

        }
    }

    private void setWaringTitleTextNew() {
        String chain;
        if (mCoinNetChain.hasChain()) {
            chain = mCoinNetChain.getCurrentChain().getChainSymbol();
        } else {
            chain = getString(R.string.bmf_main_net_tokens);
        }
        rechargeAlertTitleTv.setText(getString(R.string.bmf_address_only_for_symbol_n, chain, aliasSymbol));
    }

    private void requestAddr(String symbol) {
        Map<String, Object> param = new HashMap<>();
        param.put("coin_symbol", symbol);
        // The progress dialog is shown here and closed by transferSuc or transferFaild. The old
        // address and QR code are cleared so they never show next to the new coin.
        dialog.show();
        clearData();
        transferReqStartTime = System.currentTimeMillis();
        transferParams = param.toString();
        presenter.transfer(param);

        requestTime(symbol);
    }

    /**
     * This one map is reused by every arrival-time request. A later call overwrites coin_symbol,
     * which the earlier callback's tracking also reads.
     */
    public Map<String, Object> timePraram = new HashMap<>();

    private void requestTime(String coin_symbol) {
        // The request model and label are built on the first call and then reused.
        if (requestModel == null) {
            requestModel = NetConfigKt
                    .getGetReachTime().build(mContext, new TypeToken<List<TransferCoinConfig>>() {
                    }.getType());
            labExceptTime = getString(R.string.lab_except_reach_time);
        }
        tv_reach_time.setText(labExceptTime + " --");
        timePraram.put("coin_symbol", coin_symbol);
        long reqStartTime = System.currentTimeMillis();
        requestModel.request(timePraram, new NetCallbackSimple<List<TransferCoinConfig>>() {
            @Override
            public boolean onFail(ResponseError error) {
                ApiTrackUtil.apiTrack("transfer/coinConfig", timePraram.toString(), reqStartTime,
                        0, "" + error.getCode() + "=" + error.getMsg());
                return false;
            }

            @Override
            public void onSuc(BaseModelBeanV1.ResultBeanX<List<TransferCoinConfig>> baseModelBeanList) {
                ApiTrackUtil.apiTrack("transfer/coinConfig", timePraram.toString(), reqStartTime,
                        1, null);
                for (TransferCoinConfig config : baseModelBeanList.getResult()) {
                    if (TextUtils.equals(config.getCoin_symbol(), coin_symbol)) {
                        // The expected arrival is now plus deposit_avg_spent, which is added as
                        // milliseconds. A coin missing from the reply leaves the "--" placeholder.
                        long reachTime = System.currentTimeMillis() + config.getDeposit_avg_spent();
                        tv_reach_time.setText(labExceptTime + " " +
                                DateUtils.formatLong(reachTime, "yyyy-MM-dd HH:mm"));
                        break;
                    }
                }
            }

            @Override
            public LifecycleTransformer bindLifecycle() {
                return RechargeActivity.this.bindToLifecycle();
            }
        });
    }

    private void saveQrCode() {
        // This captures the whole window, not only the QR view. That is why initListener scrolls
        // to the top first.
        Bitmap bitmap = BitmapBuilder.getBitmap(getWindow().getDecorView());
        ShareSavePicUtils.saveImageToGallery(mContext, bitmap, symbol + System.currentTimeMillis());
        trackRechargeEvent();
    }

    private String updateTipView() {
        String string1 = "";
        if (isEosChain()) {
            string1 = getString(R.string.recharge_tip_addr_1) + "\n";
        }
        String string2;
        if (mCoinNetChain.hasChain()) {
            FundsCoinListBeanV2.ChainInfo chainInfo = mCoinNetChain.getCurrentChain();
            String chain = chainInfo.getChainSymbol();
            String min = chainInfo.getDeposit_min();
            string2 = string1 + getString(R.string.recharge_tip_addr_3, chain, min, aliasSymbol);
        } else {
            String net = getString(R.string.bmf_main_net_tokens);
            string2 = string1 + getString(R.string.recharge_tip_addr_2, net);
        }
        return string2;
    }
}
