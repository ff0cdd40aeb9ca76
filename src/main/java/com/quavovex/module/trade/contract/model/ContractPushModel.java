package com.quavovex.module.trade.contract.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.quavovex.module.trade.bean.ContractPushBean;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.NewsUnreadManager;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.quavovex_library.widget.ContractBannerWidget;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the scrolling contract notices and feeds them to the banner; marking a notice as read
 * removes it from the list.
 */
public class ContractPushModel {
    private ContractBannerWidget mContractBannerWidget;
    private boolean isShow = true;


    public List<ContractPushBean> mDataList;

    private BaseCallback<List<ContractPushBean>> mCallback;

    private void initView() {
        mContractBannerWidget.stop();
    }

    public ContractPushModel(BaseCallback<List<ContractPushBean>> callback, ContractBannerWidget bannerWidget) {
        mCallback = callback;
        mContractBannerWidget = bannerWidget;

        // The call result is discarded here; requestData reads it again.
        NewsUnreadManager.INSTANCE.getLangForCookie();
        requestData();
    }

    private void updateView(List<ContractPushBean> data) {
        // After closeView, isShow stays false, so later loads and removals never restart the
        // banner.
        if (isShow) {
            mCallback.callback(data);
            mContractBannerWidget.start();
        }
    }

    public void closeView() {
        isShow = false;
        destroy();
    }

    public void destroy() {
        mContractBannerWidget.stop();
    }


    public void requestData() {
        Map<String,Object> hashMap = new HashMap<>();
        String cookie = NewsUnreadManager.INSTANCE.getLangForCookie();
        hashMap.put("lang",cookie);
        hashMap.put("ios",0);
        hashMap.put("web",0);
        hashMap.put("android",1);
        hashMap.put("page",1);
        hashMap.put("size",50);

        // Errors are swallowed; on failure or an empty result the banner is left unchanged.
        RxHttpV3.publicPostV3("messageCenter/scroll/list", hashMap)
                .map(t -> (BaseModelBeanV3<List<ContractPushBean>>) GsonUtils.getGson().fromJson(t, new TypeToken<BaseModelBeanV3<List<ContractPushBean>>>() {
                }.getType()))
                .filter(t -> ErrorUtils.filterError(t))
                .map(BaseModelBeanV3::getResult)
                .doOnError(t -> {

                })
                .subscribe(data -> {
                    if (CollectionUtils.isEmpty(data))
                        return;
                    mDataList = data;
                    updateView(data);
                });
    }

    public void clickBean(Context context, Object data) {
        if (data instanceof ContractPushBean) {
            ContractPushBean  bean = (ContractPushBean) data;
            browseID(bean.getCatalogue_id());
            if (TextUtils.isEmpty(bean.getContent().getUrl()))
                return;
            if((Patterns.WEB_URL.matcher(bean.getContent().getUrl()).matches())){
                QuavovexRouter.getQuavovexAccount().startWebActivity(context, bean.getContent().getUrl(), bean.getContent().getTitle(), true);
            }else {
                NewsUnreadManager.INSTANCE.checkUrlAndGo(context, bean.getContent().getUrl());
            }
        }
    }

    private void browseID(String catalogue_id) {
        // catalogue_id must be numeric, or parseLong throws NumberFormatException.
        NewsUnreadManager.INSTANCE.browseID(Long.parseLong(catalogue_id), () -> remove(catalogue_id));

    }

    private void remove(String catalogue_id) {
        if (CollectionUtils.isEmpty(mDataList))
            return;
        // The loop breaks straight after removing, which avoids ConcurrentModificationException
        // from iterating on after the list changed.
        for (ContractPushBean bean : mDataList) {
            if (TextUtils.equals(bean.getCatalogue_id(), catalogue_id)) {
                mDataList.remove(bean);
                break;
            }
        }
        updateView(mDataList);
    }


}
