package com.quavovex.module.fund.assettransfer.request;

import android.content.Context;

import com.quavovex.module.fund.assettransfer.child.AcountTypeBridge;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.data.NetErrorManager;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.mvp.RequestModel;
import com.quavovex.www.quavovex_library.network.IRequestInterface;
import com.quavovex.www.quavovex_library.network.NetCallbackSimple;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.network.v3.BaseRequestModelV3;
import com.quavovex.www.quavovex_library.network.v3.TransferRequestModelV3;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.LogUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class AssetTransferRequest {

    private Context mContext;
    public IBaseView mIBaseView;
    public ProgressDialog mProgressDialog;
    private BaseCallback mCallback;

    /**
     * Transfer type codes sent as "type" to the account transfer endpoint. The tens digit marks
     * the source account and the units digit the target.
     */
    public static final int SPOT2WALLET = 10;
    public static final int CONTRACT2WALLET = 20;
    public static final int CONTRACT2SPOT = 21;
    public static final int CONTRACT2CREDIT = 23;
    public static final int PERPETUAL_CONTRACT_2_DELIVERY_CONTRACT = 24;
    public static final int MARGIN2WALLET = 30;
    public static final int CREDIT2SPOT = 31;
    public static final int CREDIT2CONTRACT = 32;
    public static final int WALLET2SPOT = 1;
    public static final int WALLET2MARGIN = 3;
    public static final int SPOT2CREDIT = 13;
    public static final int WALLET_2_DELIVERY_CONTRACT = 4;
    public static final int CREDIT_2_DELIVERY_CONTRACT = 34;
    public static final int WALLET2CONTRACT = 2;
    public static final int SPOT2CONTRACT = 12;
    public static final int SPOT_2_DELIVERY_CONTRACT = 14;
    public static final int DELIVERY_CONTRACT_2_WALLET = 40;
    public static final int DELIVERY_CONTRACT_2_SPOT = 41;
    public static final int DELIVERY_CONTRACT_2_PERPETUAL_CONTRACT = 42;
    public static final int DELIVERY_CONTRACT_2_CREDIT = 43;


    public AssetTransferRequest(Context context, IBaseView iBaseView, BaseCallback baseCallback) {
        mIBaseView = iBaseView;
        mContext = context;
        mCallback = baseCallback;
    }

    // 账户类型按位组合：1 钱包，2 现货，4/128 杠杆，8 永续合约，16 交割合约
    public void accountToAccount(AcountTypeBridge from, AcountTypeBridge to, String coinSymbol, String amount, String pair) {
        LogUtils.d("AssetTransferRequest", String.valueOf(from.getAccountType() | to.getAccountType()));
        // The switch keys on the OR of both account types, so each case names an unordered pair;
        // the ternary inside then picks the direction. Example: wallet(1) to spot(2) gives 3, and
        // from==1 selects code 1, otherwise 10. A pair with the same type on both sides, or one
        // not listed, falls to default and sends nothing.
        switch (from.getAccountType() | to.getAccountType()) {
            case 3://钱包-现货
                accountToAccount(from.getAccountType() == 1 ? 1 : 10, coinSymbol, amount, pair);
                break;
            case 10://现货-永续合约
                accountToAccount(from.getAccountType() == 8 ? 21 : 12, coinSymbol, amount, pair);
                break;
            case 6:
            // Margin appears as both 4 and 128, so each margin pair has two case labels: spot with
            // margin is 2|4=6 or 2|128=130.
            case 130://现货-杠杆
                accountToAccount(from.getAccountType() == 2 ? 13 : 31, coinSymbol, amount, pair);
                break;
            case 5:
            // Wallet and margin go through the credit endpoints instead of the generic account
            // transfer, so these pairs have no code in the constant table.
            case 129://钱包-杠杆
                if (from.getAccountType() == 1) {
                    walletToMargin(coinSymbol, amount, pair);
                } else {
                    marginToWallet(coinSymbol, amount, pair);
                }
                break;
            case 12:
            case 136://永续合约-杠杆
                // from==8 can only mean perpetual here, because the other side is margin (4 or
                // 128); any other source is treated as margin to perpetual.
                accountToAccount(from.getAccountType() == 8 ? CONTRACT2CREDIT : CREDIT2CONTRACT, coinSymbol, amount, pair);
                break;
            case 18://现货-交割合约
                // Code 41 equals DELIVERY_CONTRACT_2_SPOT and 14 equals SPOT_2_DELIVERY_CONTRACT;
                // the literals must stay in step with those constants.
                accountToAccount(from.getAccountType() == 16 ? 41 : 14, coinSymbol, amount, pair);
                break;
            case 24://永续合约-交割合约
                accountToAccount(from.getAccountType() == 16 ? DELIVERY_CONTRACT_2_PERPETUAL_CONTRACT : PERPETUAL_CONTRACT_2_DELIVERY_CONTRACT, coinSymbol, amount, pair);
                break;
            case 20:
            case 144://杠杆-交割合约
                accountToAccount(from.getAccountType() == 16 ? DELIVERY_CONTRACT_2_CREDIT : CREDIT_2_DELIVERY_CONTRACT, coinSymbol, amount, pair);
                break;
            case 17://钱包-交割合约
                accountToAccount(from.getAccountType() == 1 ? WALLET_2_DELIVERY_CONTRACT : DELIVERY_CONTRACT_2_WALLET, coinSymbol, amount, pair);
                break;
            case 9://钱包-永续合约
                accountToAccount(from.getAccountType() == 1 ? WALLET2CONTRACT : CONTRACT2WALLET, coinSymbol, amount, pair);
                break;
            default:
                break;
        }
    }

    /**
     * Safe to call before any dialog has been created.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Sends its map through getParamMap() of the V3 transfer model instead of a JSON "body"
     * wrapper.
     */
    private void walletToContract(String coinSymbol, String amount, int type) {
        BaseRequestModelV3<String> request = new TransferRequestModelV3<String>() {
            @Override
            public Flowable<BaseModelBeanV3<String>> call(IRequestInterface iRequestInterface, RequestBody body) {
                return iRequestInterface.uContractTransfer(getParamMap());
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("symbol", coinSymbol);
        map.put("type", type);

        showProgressDialog();
        request.request(map, new BaseRequestModelV3.NetCallback() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return mIBaseView.bindLifecycle();
            }

            @Override
            public boolean onFail(BaseModelBeanV3 result) {
                dismissProgressDialog();
                return false;
            }

            @Override
            public void onSuc(BaseModelBeanV3 result) {
                dismissProgressDialog();
                if (mCallback != null) {
                    mCallback.callback(null);
                }
            }
        });
    }

    public void credit2credit(String from_pair, String to_pair, String coinSymbol, String amount) {
        Map<String, Object> param_map = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        param_map.put("coin_symbol", coinSymbol);
        param_map.put("from_pair", from_pair);
        param_map.put("to_pair", to_pair);
        param_map.put("amount", amount);
        NetConfigKt.getTransCredie2Credit().build(mContext, String.class).request(param_map, new NetCallbackSimple<String>() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return mIBaseView.bindLifecycle();
            }

            @Override
            public boolean onFail(ResponseError error) {
                dismissProgressDialog();
                return false;
            }

            @Override
            public void onSuc(BaseModelBeanV1.ResultBeanX<String> rawT) {
                dismissProgressDialog();
                if (mCallback != null) {
                    mCallback.callback(null);
                }
            }
        });
        // Shown after the request, as in accountToAccount; only onFail and onSuc dismiss it.
        showProgressDialog();
    }

    public void marginToWallet(String coinSymbol, String amount, String pair) {
        Map<String, Object> map = new HashMap<>();
        map.put("coin_symbol", coinSymbol);
        map.put("amount", amount);
        map.put("pair", pair);
        // Wallet to margin and margin to wallet share command "33017" and the credit endpoint;
        // only the path passed to request() sets the direction.
        new RequestModel<JsonObject, JsonObject>(mIBaseView.bindLifecycle(), "33017") {

            @Override
            public Observable<JsonObject> call(IRequestInterface iRequestInterface, RequestParms requestBody) {
                return iRequestInterface.credit(requestBody.build());
            }

            @Override
            public boolean onFail(BaseModelBean.Error error) {
                dismissProgressDialog();
                showToast(error.getMsg());
                // The error is toasted here and then handed on to the base handling.
                return super.onFail(error);
            }

            @Override
            public void onSuc(JsonObject jsonObject) {
                dismissProgressDialog();
                // A successful network call can still carry an error in the body. The callback
                // fires only when that error is absent.
                if (!transferSuccess(jsonObject)) return;
                if (mCallback != null) {
                    mCallback.callback(null);
                }
            }

            @Override
            public JsonObject process(JsonObject jsonObject) {
                return jsonObject;
            }
        }.request("transferAssets/credit2base", map);

        showProgressDialog();

    }

    /**
     * A single dialog is created lazily and reused for every request on this instance, and it
     * cannot be cancelled by the user.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCancel(false);
        }
        mProgressDialog.show();
    }

    public void showToast(String msg) {
        // Without a context the message is dropped silently.
        if (mContext != null) {
            ToastUtils.showShort(mContext, msg);
        }
    }

    public void tokenToWallet(String coinSymbol, String amount) {
        walletTransToken(1, coinSymbol, amount);
    }

    /**
     * Returns false after showing the mapped error message, so callers can simply return.
     */
    public boolean transferSuccess(BaseModelBean base) {
        if (base.getError() != null) {
            showToast(QuavovexBaseApplication.getInstance().getErrMsg(base.getError()));
            return false;
        }
        return true;
    }

    public void walletToMargin(String coinSymbol, String amount, String pair) {
        Map<String, Object> map = new HashMap<>();
        map.put("coin_symbol", coinSymbol);
        map.put("amount", amount);
        map.put("pair", pair);
        new RequestModel<JsonObject, JsonObject>(mIBaseView.bindLifecycle(), "33017") {

            @Override
            public Observable<JsonObject> call(IRequestInterface iRequestInterface, RequestParms requestBody) {
                return iRequestInterface.credit(requestBody.build());
            }

            @Override
            public boolean onFail(BaseModelBean.Error error) {
                dismissProgressDialog();
                showToast(error.getMsg());
                return super.onFail(error);
            }

            @Override
            public void onSuc(JsonObject jsonObject) {
                dismissProgressDialog();
                if (!transferSuccess(jsonObject)) return;
                if (mCallback != null) {
                    mCallback.callback(null);
                }
            }

            @Override
            public JsonObject process(JsonObject jsonObject) {
                return jsonObject;
            }
        }.request("transferAssets/base2credit", map);
        showProgressDialog();
    }

    public void walletToToken(String coinSlb, String amount) {
        walletTransToken(0, coinSlb, amount);
    }

    /**
     * Parses the raw reply into BaseModelBean only to read its error field.
     */
    public boolean transferSuccess(JsonObject base) {
        BaseModelBean baseModelBean = GsonUtils.getGson().fromJson(base, new TypeToken<BaseModelBean>() {
        }.getType());
        if (baseModelBean.getError() != null) {
            showToast(QuavovexBaseApplication.getInstance().getErrMsg(baseModelBean.getError()));
            return false;
        }
        return true;
    }

    /**
     * Sends one generic account transfer. The payload is serialized to JSON under "body", and that
     * map is what call() posts; the map passed to request() only feeds the request model itself.
     */
    private void accountToAccount(int transferType, String coinSymbol, String amount, String pair) {
        Map<String, Object> map = new HashMap<>();
        Map param_map = new HashMap<>();
        map.put("symbol", coinSymbol);
        map.put("amount", amount);
        map.put("type", transferType);
        map.put("pair", pair);
        param_map.put("body", GsonUtils.getGson().toJson(map));

        RequestModel<JsonObject, JsonObject> requestModel = new RequestModel<JsonObject, JsonObject>(mIBaseView.bindLifecycle(), "33078") {
            @Override
            public Observable<JsonObject> call(IRequestInterface iRequestInterface, RequestParms requestBody) {
                return iRequestInterface.accountTransfer(param_map);
            }

            @Override
            public boolean onFail(BaseModelBean.Error error) {
                dismissProgressDialog();
                showToast(error.getMsg());
                return super.onFail(error);
            }

            @Override
            public void onSuc(JsonObject jsonObject) {
                dismissProgressDialog();
                // The reply comes in two shapes. A "state" field marks the V3 form, checked by
                // isSucc(); without it the legacy form signals failure through a non-null error.
                if (jsonObject.has("state")) {
                    BaseModelBeanV3<String> baseModelBeanV3 = GsonUtils.getGson().fromJson(jsonObject, new TypeToken<BaseModelBeanV3<String>>() {
                    }.getType());
                    if (baseModelBeanV3.isSucc()) {
                        if (mCallback != null) {
                            mCallback.callback(null);
                        }
                    } else {
                        showToast(NetErrorManager.INSTANCE.getErrMsg(baseModelBeanV3));
                    }
                } else {
                    BaseModelBean baseModelBean = GsonUtils.getGson().fromJson(jsonObject, new TypeToken<BaseModelBean>() {
                    }.getType());
                    if (baseModelBean.getError() != null) {
                        showToast(QuavovexBaseApplication.getInstance().getErrMsg(baseModelBean.getError()));
                    } else {
                        if (mCallback != null) {
                            mCallback.callback(null);
                        }
                    }
                }
            }

            @Override
            public JsonObject process(JsonObject jsonObject) {
                return jsonObject;
            }
        };
        // Response filtering is turned off so onSuc gets the raw JsonObject and can check for
        // errors itself.
        requestModel.setNeedFillter(false);
        requestModel.request(map);

        // The dialog is shown after the request is started. This only works if the callbacks are
        // delivered asynchronously; otherwise dismiss could run before show and leave the dialog
        // open.
        showProgressDialog();
    }

    /**
     * tab picks the direction for command "33068": 0 is wallet to token and 1 is token to wallet.
     */
    private void walletTransToken(int tab, String coin, String amount) {
        Map<String, Object> map = new HashMap<>();

        Map param_map = new HashMap<>();
        map.put("symbol", coin);
        map.put("amount", amount);
        map.put("type", tab);
        param_map.put("body", GsonUtils.getGson().toJson(map));

        RequestModel<JsonObject, JsonObject> requestModel = new RequestModel<JsonObject, JsonObject>(mIBaseView.bindLifecycle(), "33068") {
            @Override
            public Observable<JsonObject> call(IRequestInterface iRequestInterface, RequestParms requestBody) {
                return iRequestInterface.transferSpot(param_map);
            }

            @Override
            public boolean onFail(BaseModelBean.Error error) {
                dismissProgressDialog();
                showToast(error.getMsg());
                return super.onFail(error);
            }

            @Override
            public void onSuc(JsonObject jsonObject) {
                dismissProgressDialog();
                if (!transferSuccess(jsonObject)) return;
                if (mCallback != null) {
                    mCallback.callback(null);
                }
            }

            @Override
            public JsonObject process(JsonObject jsonObject) {
                return jsonObject;
            }
        };
        requestModel.setNeedFillter(false);
        requestModel.request(map);
        showProgressDialog();
    }
}
