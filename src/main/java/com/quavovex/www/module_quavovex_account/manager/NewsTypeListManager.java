package com.quavovex.www.module_quavovex_account.manager;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.NewsTypeBean;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide cache of the message type list, kept in memory and mirrored to shared preferences
 * so it survives restarts.
 */
public class NewsTypeListManager {
    private final String SHARE_C_COINVALUE = "NewsTypeListManager";
    private final String default_txt = "";
    public static final int DEFAULT_DIGIT = 4;
    public List<Observer> observerList = new ArrayList<>();
    private List<NewsTypeBean> mDataList;

    public static NewsTypeListManager getInstance() {
        return Factor.mInstance;
    }

    /**
     * Holder class: the instance is built when getInstance first touches Factor, and class
     * initialisation makes that happen once.
     */
    public static class Factor {
        public static NewsTypeListManager mInstance = new NewsTypeListManager();

        private Factor() {
        }
    }

    public interface Observer {
        void coinValueUpdate();
    }

    /**
     * Runs on whatever thread delivers the network result; observers that touch views must switch
     * threads themselves.
     */
    private void update() {
        for (Observer observer : observerList) {
            observer.coinValueUpdate();
        }
    }

    /**
     * An empty or missing cache triggers a fetch and returns a fresh empty list, so callers never
     * get null but must wait for coinValueUpdate to see data.
     */
    public List<NewsTypeBean> getmDataList() {
        if (CollectionUtils.isEmpty(mDataList)) {
            requestUpdate();
            return new ArrayList<>();
        }
        return mDataList;
    }

    /**
     * Each call starts a new request; repeated calls while the cache is empty can send several in
     * parallel.
     */
    public void requestUpdate() {
        HashMap<String, Object> map = new HashMap<>();
        RxHttp.v1Public("message/type/list", map)
                .map(jsonElements -> {
                    // Only the first element of the "result" array is read; its own "result" field
                    // holds the list.
                    JsonObject asJsonObject = jsonElements.getAsJsonArray("result").get(0).getAsJsonObject();
                    return ((BaseModelBeanV1.ResultBeanX<List<NewsTypeBean>>) GsonUtils.getGson().fromJson(asJsonObject, new TypeToken<BaseModelBeanV1.ResultBeanX<List<NewsTypeBean>>>() {
                    }.getType())).getResult();
                })
                .subscribe(mCConfigBeans -> {
                    setmCConfigBean(mCConfigBeans);
                });
    }

    /**
     * Replaces the cache, writes it to storage, then notifies observers, so observers reading it
     * see the new list.
     */
    public void setmCConfigBean(List<NewsTypeBean> mDataList) {
        this.mDataList = mDataList;
        SharedPreferenceUtils.putString(SHARE_C_COINVALUE, GsonUtils.getGson().toJson(this.mDataList));
        update();
    }

    /**
     * Reads the stored JSON once; an empty stored string leaves mDataList null until a fetch
     * succeeds.
     */
    private NewsTypeListManager() {
        String string = SharedPreferenceUtils.getString(SHARE_C_COINVALUE, default_txt);
        if (!TextUtils.isEmpty(string))
            mDataList = GsonUtils.getGson().fromJson(string, new TypeToken<List<NewsTypeBean>>() {
            }.getType());
    }
}
