package com.quavovex.www.quavovex_library.report;

import android.annotation.SuppressLint;

import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.ReportBean;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.frank.www.base_library.utils.MyLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Uploads locally stored error reports and removes each one once the server confirms it.
 */
public class ReportPresenter {

    private void onFailure(Throwable e) {
        MyLog.info("错误日志上传失败: ", e.toString());
        e.printStackTrace();
    }

    /**
     * 上传成功后删除本地对应的日志
     *
     * @param entity entity
     */
    private void onSuccess(ReportBean entity) {
        if (entity.getError() == null) {
            // The first result's value is used as the preferences key to delete. This relies on
            // the server echoing back the uploaded key.
            String result = entity.result.get(0).result;
            new ReportPreferences().remove(result);
        }
    }


    /**
     * 逐条上传本地保存的错误日志
     *
     * @param map key：日志标识
     *            value：日志内容
     */
    @SuppressLint("CheckResult")
    public void reportBatch(Map<String, ?> map) {
        // Nothing is uploaded while logged out. The reports stay stored and can be sent on a later
        // call.
        if (AccountManager.getInstance().getAccount() == null) {
            return;
        }
        if (map.size() == 0) {
            return;
        }
        Set<?> set = map.entrySet();
        Iterator<?> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) iterator.next();
            String uuid = (String) mapEntry.getKey();
            Map<String, Object> params = new HashMap<>();
            params.put("type", "3");
            params.put("key", uuid);
            params.put("comment", mapEntry.getValue().toString());
            // One request is sent per entry. Each one deletes its own entry on success and leaves
            // it stored on failure for a later retry.
            RxHttp.v1Public("errorInfo/add", params)
                    .map(object -> new Gson().fromJson(object, ReportBean.class))
                    .subscribe(this::onSuccess, this::onFailure);
        }

    }


}
