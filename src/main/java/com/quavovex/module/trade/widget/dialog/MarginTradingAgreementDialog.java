package com.quavovex.module.trade.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.OpenCridetBean;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.network.NetCallbackSimple;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Agreement dialog whose agree button runs a different request for each AgreementType. Only the
 * agreement, bond and grid types make a request; the lend types do nothing on agree and the dialog
 * stays open.
 */
public class MarginTradingAgreementDialog extends BaseDialogUtils implements View.OnClickListener{
    private ImageView closeIv;
    private TextView agreeBtn;
    private TextView titleTv;
    private TextView contentTv;
    private CallBack mMarginCallBack;
    /**
     * Defaults to the margin agreement, so with no setType call, agreeing opens the credit
     * account.
     */
    private int mType = AgreementType.MARGIN_TRADING_AGREEMENT;

    private ProgressDialog mProgressDialog;

    private static final String TAG = "MarginTradingAgreementD";
    public MarginTradingAgreementDialog(Context context) {
        super(context);
        setLayout(R.layout.dialog_margin_trading_agreement);
        initBuilder();
    }

    @Override
    public void initData() {

        // The width is the screen width minus space_20dp. For example, a 1080px screen with 60px
        // of spacing gives 1020px.
        int screen = ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.space_20dp);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screen, FrameLayout.LayoutParams.MATCH_PARENT);
        mRoot.setLayoutParams(params);

        closeIv = (ImageView) mRoot.findViewById(R.id.margin_close_iv);
        agreeBtn = (TextView) mRoot.findViewById(R.id.margin_agree_btn);
        titleTv = (TextView) mRoot.findViewById(R.id.margin_title_tv);
        contentTv = (TextView) mRoot.findViewById(R.id.margin_content_tv);


        closeIv.setOnClickListener(this);
        agreeBtn.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // The dialog is dismissed before cancelCallBack runs, so the callback sees it already
        // closed.
        if(R.id.margin_close_iv == v.getId()){
            dismiss();
            if(null == mMarginCallBack) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            mMarginCallBack.cancelCallBack();
        }else if(R.id.margin_agree_btn == v.getId()){
            switch (mType){
                case AgreementType.CONTINUE_LEND:
                    break;
                case AgreementType.MARGIN_TRADING_AGREEMENT:
                    requestOpenCredit();
                    break;
                case AgreementType.MARGIN_TRADING_LEND:
                    break;
                case AgreementType.TRADE_BOND:
                    requestOpenBonds();
                    break;
                case AgreementType.TRADE_GRID:
                    requestGrid();
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the credit account. On success the locally stored account is marked
     * open_credit_account = 1 so later checks see it without a refetch.
     */
    private void requestOpenCredit() {
        RequestParms parms = new RequestParms();
        parms.addCmd("credit/openUserCredit", new HashMap<>());
        NetworkUtils.getRequestService("33018").user(parms.build()).subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A null mRoot is taken as a torn-down dialog, and every callback then skips UI
                // work.
                if(null == mRoot) return;
                if(null == mProgressDialog) mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.show();
            }

            @Override
            public void onNext(JsonObject value) {
                if(null == mRoot) return;
                // Unlike the bond and grid paths, this assumes onSubscribe created
                // mProgressDialog; it is skipped only when mRoot was null in both places.
                mProgressDialog.dismiss();
                OpenCridetBean bean = new Gson().fromJson(value.toString(), new TypeToken<OpenCridetBean>() {
                }.getType());
                // A response that parses but carries an error counts as a failure: it shows a
                // toast, the dialog stays open, and openFailedCallBack fires.
                if (bean.getError() != null) {
                    ToastUtils.showShort(mContext,QuavovexBaseApplication.getInstance().getErrMsg(bean.getError()));
                    if(null != mMarginCallBack) mMarginCallBack.openFailedCallBack();
                    return;
                }
                Account account = AccountManager.getInstance().getAccount();
                // The local account is updated before dismissing, so openSucCallBack and anything
                // it opens read the new flag.
                account.setOpen_credit_account(1);
                AccountManager.getInstance().updateAccount(account,account.getId());
                dismiss();
                if(null == mMarginCallBack) return;
                mMarginCallBack.openSucCallBack();
            }

            @Override
            public void onError(Throwable e) {
                if(null == mRoot) return;
                mProgressDialog.dismiss();
                if(null == mMarginCallBack) return;
                mMarginCallBack.openFailedCallBack();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same flow as requestOpenCredit, but it sets open_bonds and uses the null-tolerant progress
     * helpers.
     */
    private void requestOpenBonds() {
        RequestParms parms = new RequestParms();
        parms.addCmd("bonds/openUserBonds", new HashMap<>());
        NetworkUtils.getRequestService("33018").user(parms.build()).subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                if(null == mRoot) return;
                showProgressDialog();
            }

            @Override
            public void onNext(JsonObject value) {
                if(null == mRoot) return;
                dismissProgress();
                OpenCridetBean bean = new Gson().fromJson(value.toString(), new TypeToken<OpenCridetBean>() {
                }.getType());
                if (bean.getError() != null) {
                    ToastUtils.showShort(mContext,QuavovexBaseApplication.getInstance().getErrMsg(bean.getError()));
                    if(null != mMarginCallBack) mMarginCallBack.openFailedCallBack();
                    return;
                }
                Account account = AccountManager.getInstance().getAccount();
                account.setOpen_bonds(1);
                AccountManager.getInstance().updateAccount(account,account.getId());
                dismiss();
                if(null == mMarginCallBack) return;
                mMarginCallBack.openSucCallBack();
            }

            @Override
            public void onError(Throwable e) {
                if(null == mRoot) return;
                dismissProgress();
                if(null == mMarginCallBack) return;
                mMarginCallBack.openFailedCallBack();
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Joins grid trading through the model request. The progress dialog shows before the request,
     * and the account is not changed on success.
     */
    private void requestGrid() {
        BaseRequestModel model = NetConfigKt.getStrategy_grid_join().build(mContext);
        showProgressDialog();
        model.request(null, new NetCallbackSimple() {
            @Override
            public void onSuc(Object data) {
                dismissProgress();
                dismiss();
                if (mMarginCallBack == null){
                    return;
                }
                mMarginCallBack.openSucCallBack();
            }

            @Override
            public boolean onFail(ResponseError error) {
                dismissProgress();
                if (mMarginCallBack != null) {
                    mMarginCallBack.openFailedCallBack();
                }
                // Returns false from onFail, leaving the outcome to the request model's default
                // handling.
                return false;
            }

            @Override
            public LifecycleTransformer bindLifecycle() {
                // No lifecycle binding, so the request is not cancelled with any screen.
                return null;
            }
        });
    }
    private void dismissProgress(){
        if(null != mProgressDialog){
            mProgressDialog.dismiss();
        }
    }
    private void showProgressDialog(){
            if(null == mProgressDialog) mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.show();
    }

    public CallBack getmMarginCallBack() {
        return this.mMarginCallBack;
    }


    public void setContent(String content){
        contentTv.setText(content);
    }

    public void setmMarginCallBack(CallBack mMarginCallBack) {
        this.mMarginCallBack = mMarginCallBack;
    }

    public void setTitle(String title){
        titleTv.setText(title);
    }

    /**
     * Only the five AgreementType values are accepted; anything else throws, so mType is always
     * one that the switch in onClick knows.
     */
    public void setType(int mType) {
        if(AgreementType.MARGIN_TRADING_AGREEMENT == mType || AgreementType.MARGIN_TRADING_LEND == mType
             || AgreementType.CONTINUE_LEND == mType
             || AgreementType.TRADE_BOND == mType || AgreementType.TRADE_GRID == mType ){
            this.mType = mType;
        }else{
            throw new IllegalArgumentException("没有此种类型的协议");
        }
    }

    /**
     * 协议类型
     */
    public static class AgreementType{
        public static final int MARGIN_TRADING_AGREEMENT = 111; // 融资融币协议
        public static final int MARGIN_TRADING_LEND = 222; // 出借协议
        public static final int CONTINUE_LEND = 333; // 续借协议

        public static final int TRADE_BOND = 444; // 债券协议
        public static final int TRADE_GRID = 666; // 网格交易协议
    }

    public interface CallBack{
        void cancelCallBack();
        void openSucCallBack();
        void openFailedCallBack();
    }

}
