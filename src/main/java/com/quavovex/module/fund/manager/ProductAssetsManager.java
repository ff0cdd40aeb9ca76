package com.quavovex.module.fund.manager;

import android.content.Context;

import com.quavovex.module.fund.bean.ProductAssetBean;
import com.quavovex.module.fund.bean.ProductAssetItemsBean;
import com.quavovex.www.quavovex_library.manager.BaseManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.RequestModel;
import com.quavovex.www.quavovex_library.network.IRequestInterface;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.CollectionUtils;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 理财资产
 */

public class ProductAssetsManager extends BaseManager<ProductAssetBean> {

    /**
     * Stays empty; the product asset request is sent with no parameters.
     */
    public Map<String, Object> mapParam = new HashMap<>();
    public RequestModel mAssetsProduct;

    public static ProductAssetsManager getInstance() {
        return Factor.instance;
    }

    public static class Factor {
        public static ProductAssetsManager instance = new ProductAssetsManager();

        private Factor() {
        }
    }

    /**
     * There is no push listener here; data comes only from explicit requests.
     */
    private ProductAssetsManager() {
    }

    @Override
    public void loginOut() {

        super.loginOut();
        // On logout the cache becomes an empty bean, so cached reads give an empty bean and not
        // null.
        mData = new ProductAssetBean();
        update(mData);
    }

    @Override
    public void requestAssets() {

        if (mAssetsProduct == null) {
            // Built once and reused for every background refresh.
            mAssetsProduct = new RequestModel<JsonObject, ProductAssetBean>("33030") {

                @Override
                public Observable<JsonObject> call(IRequestInterface iRequestInterface, RequestParms parms) {
                    return iRequestInterface.asset(parms.build());
                }

                @Override
                public boolean onFail(BaseModelBean.Error error) {
                    update(null);
                    return super.onFail(error);
                }

                @Override
                public void onSuc(ProductAssetBean data) {

                    dismissProgressDialog();
                    // Data that is not effective is ignored, so the last good cache is kept.
                    if (data.isEffective()) {
                        update(data);
                    }
                }

                @Override
                public ProductAssetBean process(JsonObject data) {

                    ProductAssetBean bean = gson.fromJson(data, ProductAssetBean.class);

                    // A null or empty item list is returned as it is, with no sorting.
                    if (CollectionUtils.isEmpty(bean.getItems())) return bean;

                    // Sorts by CNY balance, largest first; for example "5" comes before "2". A
                    // balance that will not parse compares as equal, so that pair keeps its order.
                    Comparator<ProductAssetItemsBean> comparator = (bean1, bean2) -> {

                        int compareTo = 0;
                        try {
                            compareTo = new BigDecimal(bean1.getBalance_cny()).compareTo((new BigDecimal(bean2.getBalance_cny())));
                        } catch (Exception e) {
                            return 0;
                        }
                        return -compareTo;
                    };
                    Collections.sort(bean.getItems(), comparator);
                    return bean;
                }
            };
            mAssetsProduct.setCmd("asset/getUserAssetproduct");
        }

        mAssetsProduct.request(mapParam);
    }

    @Override
    public void requestAssets(Context context, LifecycleTransformer lifecycler, BaseCallback<ProductAssetBean> observe, boolean isNeedSuc) {
        super.requestAssets(context, lifecycler, observe, isNeedSuc);

        // Unlike the margin and token managers there is no login check; a cached bean is returned
        // even after logout.
        if (mData != null) {
            observe.callback(mData);
            if (!isNeedSuc) {
                return;
            }
        }

        RequestModel<JsonObject, ProductAssetBean> model = new RequestModel<JsonObject, ProductAssetBean>(lifecycler, "33030") {

            @Override
            public Observable<JsonObject> call(IRequestInterface iRequestInterface, RequestParms parms) {
                return iRequestInterface.asset(parms.build());
            }

            @Override
            public boolean onFail(BaseModelBean.Error error) {

                dismissProgressDialog();
                // The caller gets null on failure, and all observers are cleared too.
                observe.callback(null);
                update(null);
                return super.onFail(error);
            }

            @Override
            public void onSuc(ProductAssetBean data) {

                dismissProgressDialog();
                // The caller always gets the response, even when it is not effective and so is not
                // cached.
                observe.callback(data);
                if (data.isEffective()) {
                    update(data);
                }
            }

            @Override
            public ProductAssetBean process(JsonObject data) {

                ProductAssetBean bean = gson.fromJson(data, ProductAssetBean.class);

                if (CollectionUtils.isEmpty(bean.getItems())) return bean;

                Comparator<ProductAssetItemsBean> comparator = (bean1, bean2) -> {

                    int compareTo = 0;
                    try {
                        compareTo = new BigDecimal(bean1.getBalance_cny()).compareTo((new BigDecimal(bean2.getBalance_cny())));
                    } catch (Exception e) {
                        return 0;
                    }
                    return -compareTo;
                };
                Collections.sort(bean.getItems(), comparator);
                return bean;
            }
        };

        model.setCmd("asset/getUserAssetproduct");
        // The dialog can be cancelled by the user.
        model.setmProgressDialogCancelable(true);
        model.setmContext(context);
        model.showProgressDialog();

        model.request(mapParam);
    }

}
