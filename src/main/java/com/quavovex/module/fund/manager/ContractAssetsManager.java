/*
 * Keeps one shared contract-asset snapshot for the USDT coin and fans it out to observers through
 * update. The snapshot is filled two ways: by request/response calls on cmd "query/assets", and by
 * a login push listener on "contract_assets" that merges pushed fields into the same object. The
 * push listener is registered only while there are observers and a login session, and is removed
 * on logout or when the last observer leaves. Logout swaps in a placeholder snapshot whose total
 * balance is the default display text, and the callback variant of requestAssets uses that marker
 * to tell cached data from the placeholder.
 */
package com.quavovex.module.fund.manager;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.ContractAsset;
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.ContractAssetBean;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.BaseManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.RequestModel;
import com.quavovex.www.quavovex_library.network.IRequestInterface;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.PushALL_ALL_login;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ContractAssetsManager extends BaseManager<ContractAsset> {

    /**
     * Built on the first no-argument requestAssets call and reused after that, so every later call
     * shares the same anonymous callbacks.
     */
    private RequestModel mRequest;
    /**
     * Shared by both request paths. Because it is public and mutable, any key added here by other
     * code is sent with every asset query.
     */
    public Map<String, Object> mapParam = new HashMap<>();
    /**
     * Push handler. It casts the payload to a string map, creates mData if needed, overwrites five
     * fields with whatever the map holds for their keys, and then notifies observers. Fields it
     * does not touch, such as the total balance, keep their earlier values.
     */
    public BaseCallback calCAssets;



    private ContractAssetsManager() {
        // The same lambda instance must be passed to both addListener and removeListener, so it is
        // created once here and never replaced.
        calCAssets = o -> {
            Map<String, String> data = (Map<String, String>) o;
            if (mData == null) {
                mData = new ContractAsset();
            }
            setNeedDelayRequest(false);
            mData.setBalance(data.get("balance"));
            mData.setFreeze(data.get("freeze"));
            mData.setProfit(data.get("profit"));
            mData.setMargin(data.get("margin"));
            mData.setImargin(data.get("imargin"));
            update(mData);
        };
        mapParam.put("coin_symbol", "USDT");
    }

    /**
     * Holder-class singleton: Factor.instance is created when Factor is first loaded, which is the
     * first call to this method.
     */
    public static ContractAssetsManager getInstance() {
        return Factor.instance;
    }


    /**
     * Listens under the "contract_assets" key, and the TypeToken makes the payload arrive as
     * Map<String,String> to match the cast in calCAssets.
     */
    private void retistLoginPush() {
        PushALL_ALL_login.getInstance().addListener("contract_assets", new TypeToken<Map<String,String>>(){}.getType(), calCAssets);
    }

    private void unRetistLoginPush() {
        PushALL_ALL_login.getInstance().removeListener("contract_assets", calCAssets);
    }

    @Override
    public boolean addObserve(BaseCallback<ContractAsset> observe) {
        boolean contains = super.addObserve(observe);
        // Registers the push only on the change from zero to one entry, so a second observer does
        // not add a duplicate listener.
        if (contains && mList.size() == 1) {
            retistLoginPush();
        }
        return contains;
    }

    @Override
    public void loginIn() {
        super.loginIn();
        // After login with no observers the push stays off; the first addObserve turns it on
        // later.
        if (observeIsEmpty()) {
            return;
        }
        retistLoginPush();
    }

    @Override
    public void loginOut() {
        super.loginOut();

        mData = new ContractAsset();
        mData.setBalance("0");
        mData.setTotal_balance(BaseApplication.getContext().getString(R.string.default_show_text));

        update(mData);

        // The listener is removed only when mList holds entries, since it is registered only while
        // there are observers.
        if (mList.isEmpty()) {
            return;
        }
        unRetistLoginPush();
    }

    @Override
    public void removeObserve(BaseCallback<ContractAsset> observe) {
        super.removeObserve(observe);
        if (observeIsEmpty()) {
            unRetistLoginPush();
        }
    }

    @Override
    public void requestAssets() {

        // Unlike the overload below, this path has no lifecycle binding and no progress dialog;
        // results reach callers only through update.
        if (mRequest == null) {
            (mRequest = new RequestModel<JsonObject, ContractAssetBean>("33050") {
                @Override
                public Observable<JsonObject> call(IRequestInterface iRequestInterface, RequestParms requestParms) {
                    return iRequestInterface.cquery(requestParms.build());
                }

                @Override
                public boolean onFail(BaseModelBean.Error o) {
                    ContractAssetsManager.this.update(null);
                    return super.onFail(o);
                }

                @Override
                public void onSuc(ContractAssetBean bean) {
                    ContractAssetsManager.this.update(bean.getResult());
                }

                @Override
                public ContractAssetBean process(JsonObject o) {
                    return gson.fromJson(o, ContractAssetBean.class);
                }
            }).setCmd("query/assets");
        }
        mRequest.request(mapParam);
    }

    @Override
    public void requestAssets(Context context, LifecycleTransformer lifecycleTransformer, final BaseCallback<ContractAsset> baseCallback, boolean loadingDlog) {
        super.requestAssets(context, lifecycleTransformer, baseCallback, loadingDlog);

        // With no login session the caller gets null at once and no request is sent.
        if (!AccountManager.getInstance().isLogin()) {
            baseCallback.callback(null);
            return;
        }

        boolean needRequest = true;
        // Example: right after logout mData is not null, but its total balance equals the default
        // text, so the cached value is skipped and a request is made.
        if(mData != null && !TextUtils.equals(BaseApplication.getContext().getString(R.string.default_show_text),mData.getTotal_balance())){
            baseCallback.callback(mData);
            // When loadingDlog is true the cached value is delivered and a fresh request still
            // follows, so baseCallback can be called twice, first with the cache and then with the
            // server result.
            if (!loadingDlog) {
                needRequest = false;
            }
        }

        if (needRequest) {
            RequestModel<JsonObject,ContractAssetBean> request = new RequestModel<JsonObject, ContractAssetBean>(lifecycleTransformer, "33050") {
                @Override
                public Observable<JsonObject> call(IRequestInterface iRequestInterface, RequestParms requestParms) {
                    return iRequestInterface.cquery(requestParms.build());
                }

                @Override
                public boolean onFail(BaseModelBean.Error error) {
                    dismissProgressDialog();
                    ContractAssetsManager.this.update(null);
                    return super.onFail(error);
                }

                @Override
                public void onSuc(ContractAssetBean contractAssetBean) {
                    dismissProgressDialog();
                    // The direct callback runs before update, so the caller sees the new result
                    // before the other observers do.
                    baseCallback.callback(contractAssetBean.getResult());
                    ContractAssetsManager.this.update(contractAssetBean.getResult());
                }

                @Override
                public ContractAssetBean process(JsonObject o) {
                    return gson.fromJson(o, ContractAssetBean.class);
                }
            };
            request.setCmd("query/assets");
            request.request(mapParam);
            request.showProgressDialog();
        }
    }

    /**
     * Holds the single instance. Its private constructor keeps the holder from being instantiated.
     */
    public static class Factor {
        public static ContractAssetsManager instance = new ContractAssetsManager();

        private Factor() {
        }
    }
}
