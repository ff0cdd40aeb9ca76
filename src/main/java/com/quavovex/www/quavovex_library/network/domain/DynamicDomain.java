package com.quavovex.www.quavovex_library.network.domain;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.bean.DynamicDomainBean;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils;
import com.quavovex.www.quavovex_library.utils.shield.ShieldManager;
import com.frank.www.base_library.utils.MMKVManager;
import com.frank.www.base_library.utils.MyLog;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * dynamic domain settings
 */
public class DynamicDomain {
    //dynamic domain
    private volatile static String sDynamicDomain;

    //dynamic domain host
    private volatile static String sDynamicDomainHost;

    //dynamic domain suffix
    private volatile static String sDynamicFirstDomain;
    private volatile static String sDynamicShareDomain;

    public static String UPLOAD_HOST = "";

    private static Disposable mRequestDisposable;

    private static Disposable mIntervalDisposable;

    private static final String hostsKey = "hostsKey";

    private static final String sharesKey = "sharesKey";


    private DynamicDomain() {
    }

    /**
     * Get the dynamic domain, falling back to the stored value and then the default.
     *
     * @return
     */
    public static String getDynamicDomain() {
        // A cached value still gets the shield check so a changed shield URL replaces it on the
        // next read.
        if (!TextUtils.isEmpty(sDynamicDomain)) {
            updateShieldDomainPortIfNeed();
            return sDynamicDomain;
        }

        sDynamicDomain = SharedStatusUtils.getDynamicDomain();

        if (TextUtils.isEmpty(sDynamicDomain)){
            // Default is kept only in memory and not persisted, so a later saved value still wins.
            sDynamicDomain = "https://w100.trade.example";
        } else {
            updateShieldDomainPortIfNeed();
        }
        return sDynamicDomain;
    }

    /**
     * Get the dynamic domain host, falling back to the stored value and then the default.
     *
     * @return
     */
    public static String getDynamicDomainHost() {
        if (!TextUtils.isEmpty(sDynamicDomainHost)) {
            //see getDynamicDomain
            getDynamicDomain();
            return sDynamicDomainHost;
        }

        sDynamicDomainHost = SharedStatusUtils.getDynamicDomainHost();

        if (TextUtils.isEmpty(sDynamicDomainHost)) {
            sDynamicDomainHost = "w100.trade.example";
        }  else {
            //see getDynamicDomain
            getDynamicDomain();
        }
        return sDynamicDomainHost;
    }

    /**
     * update shield domain port if we use this feature
     */
    private static void updateShieldDomainPortIfNeed() {
        if (ShieldManager.isShieldUrl(sDynamicDomain)) {
            String url = ShieldManager.getShieldH5Url();
            // Already matching; skipping avoids rewriting storage on every read.
            if (sDynamicDomain.equals(url)) {
                return;
            }

            if (!TextUtils.isEmpty(url)) {
                saveDynamicDomain(url);
            } else {
                // Shield URL present but no current shield URL, so fall back to the default
                // domain.
                saveDynamicDomain("https://w100.trade.example");
            }
        }
    }

    public static String getDynamicFirstDomain() {
        if (!TextUtils.isEmpty(sDynamicFirstDomain)) {
            return sDynamicFirstDomain;
        }

        sDynamicFirstDomain = SharedStatusUtils.getDynamicFirstDomain();

        if (TextUtils.isEmpty(sDynamicFirstDomain)) {
            sDynamicFirstDomain = "trade.example";
        }
        return sDynamicFirstDomain;
    }

    public static String getDynamicShareDomain() {
        if (!TextUtils.isEmpty(sDynamicShareDomain)) {
            return sDynamicShareDomain;
        }

        sDynamicShareDomain = SharedStatusUtils.getDynamicShareDomain();

        if (TextUtils.isEmpty(sDynamicShareDomain)) {
            sDynamicShareDomain = "https://w100.trade.example";
        }
        return sDynamicShareDomain;
    }

    private static String getFirstDomainFromDomain(String dynamicDomain) {
        try {

            if (TextUtils.isEmpty(dynamicDomain)) {
                return dynamicDomain;
            }

            URI url = new URI(dynamicDomain);

            String oldHost = url.getHost();

            // One dot or none means the host is already the first domain, e.g. trade.example;
            // otherwise the first label is dropped, w100.trade.example -> trade.example.
            int indexOf = oldHost.indexOf('.');
            if (indexOf == oldHost.lastIndexOf('.')){
                return oldHost;
            } else {
                return oldHost.substring(indexOf + 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return dynamicDomain;
    }

    /**
     * save dynamic domain that returns from service
     *
     * @param dynamicDomain
     */
    public static void saveDynamicDomain(String dynamicDomain) {
        if (TextUtils.isEmpty(dynamicDomain)) {
            return;
        }

        // Unchanged domain stops here, so host and first domain are not recomputed either.
        if (dynamicDomain.equals(sDynamicDomain)) {
            return;
        }

        sDynamicDomain = dynamicDomain;
        SharedStatusUtils.setDynamicDomain(sDynamicDomain);

        String vHost = "";
        try {
            URI url = new URI(sDynamicDomain);

            vHost = url.getHost();

            // getPort is -1 when the URI has no explicit port, giving host:-1 for a shield URL
            // without one.
            int port = url.getPort();

            if (ShieldManager.isShieldUrl(sDynamicDomain)) {
                vHost += (":" + port);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // On a parse failure the domain is saved but host and first domain keep their old values.
        if (TextUtils.isEmpty(vHost)) {
            return;
        }

        // Same host ends the update, so the first domain is only refreshed when the host changes.
        if (vHost.equals(sDynamicDomainHost)){
            return;
        }

        sDynamicDomainHost = vHost;
        SharedStatusUtils.setDynamicDomainHost(sDynamicDomainHost);

        String firstDomain = getFirstDomainFromDomain(sDynamicDomain);

        if (TextUtils.isEmpty(firstDomain)) {
            return;
        }

        if (firstDomain.equals(sDynamicFirstDomain)) {
            return;
        }

        sDynamicFirstDomain = firstDomain;
        SharedStatusUtils.setDynamicFirstDomain(sDynamicFirstDomain);
    }

    public static JSONArray getHosts() {
        String string = MMKVManager.Companion.getInstance().decodeString(hostsKey);
        JSONArray jsonArray = null;
        if (!TextUtils.isEmpty(string)) {
            try {
                jsonArray = new JSONArray(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    public static JSONArray getShares() {
        String string = MMKVManager.Companion.getInstance().decodeString(sharesKey);
        JSONArray jsonArray = null;
        if (!TextUtils.isEmpty(string)) {
            try {
                jsonArray = new JSONArray(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray;
    }

    public static void requestDynamicDomain() {
        RxJavaUtils.dispose(mIntervalDisposable);
        // Polls immediately and then every 30 seconds; calling again cancels the previous poll
        // first.
        mIntervalDisposable = Observable.interval(0, 30, TimeUnit.SECONDS).subscribe(aLong -> {
            // Drops any request still in flight so responses cannot arrive out of order.
            RxJavaUtils.dispose(mRequestDisposable);
            Map<String, Object> params = new HashMap<>();
            params.put("device_id", DeviceUtils.getDeviceId());
            params.put("account", SharedStatusUtils.getAccountName());
            params.put("domain", HttpServerManager.getBaseApiUrl());
            mRequestDisposable = RxHttp.requestServer("/v1/public", "33029", "addressInfo/get", params)
                    .map(data -> new Gson().fromJson(data, DynamicDomainBean.class))
                    .subscribe(bean -> {
                        saveDynamicDomain(bean);
                    }, error -> {
                        MyLog.info(error.getMessage());
                    });
        });
    }

    public static void saveDynamicDomain(DynamicDomainBean bean) {
        MyLog.info("saveDynamicDomain==bean=" + bean);
        if (bean == null)
            return;

        // Only the first result entry is used; an empty or null result throws here.
        ArrayList<String> hosts = bean.result.get(0).hosts;
        ArrayList<String> shares = bean.result.get(0).shares;
        // A non-empty host list is stored instead of the single host, so sDynamicDomain is left
        // unchanged in that case.
        if (hosts != null && hosts.size() != 0) {
            saveHosts(hosts);
        } else {
            saveDynamicDomain(bean.result.get(0).host);
        }
        if (shares != null && shares.size() != 0) {
            saveShares(shares);
        } else {
            saveDynamicShareDomain(bean.result.get(0).share);
        }

        MyLog.info("saveDynamicDomain",
                "sDynamicDomainHost",sDynamicDomainHost,
                "sDynamicDomain",sDynamicDomain,
                "sDynamicFirstDomain",sDynamicFirstDomain,
                "sDynamicShareDomain",sDynamicShareDomain);
    }

    public static void saveDynamicShareDomain(String dynamicShareDomain) {

        if (TextUtils.isEmpty(dynamicShareDomain)) {
            return;
        }

        if (dynamicShareDomain.equals(sDynamicShareDomain)) {
            return;
        }

        sDynamicShareDomain = dynamicShareDomain;
        SharedStatusUtils.setDynamicShareDomain(sDynamicShareDomain);
    }

    private static void saveHosts(ArrayList<String> hosts) {
        if (hosts == null || hosts.size() == 0) {
            // Clears the stored list rather than keeping the previous one.
            MMKVManager.Companion.getInstance().encodeString(hostsKey, "");
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < hosts.size(); i++) {
            // Entries are trimmed; a null entry throws.
            String replace = hosts.get(i).trim();
            jsonArray.put(replace);
        }

        String hostsStr = MMKVManager.Companion.getInstance().decodeString(hostsKey);

        // Writes only when the serialized list differs from what is stored.
        if (!TextUtils.equals(jsonArray.toString(), hostsStr)) {
            MMKVManager.Companion.getInstance().encodeString(hostsKey, jsonArray.toString());
        }
    }

    private static void saveShares(ArrayList<String> shares) {
        // Unlike saveHosts, an empty list leaves the stored shares untouched.
        if (shares == null || shares.size() <= 0) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < shares.size(); i++) {
            String replace = shares.get(i).trim();
            jsonArray.put(replace);
        }

        String shareStr = MMKVManager.Companion.getInstance().decodeString(sharesKey);
        if (!TextUtils.equals(jsonArray.toString(), shareStr)) {
            MMKVManager.Companion.getInstance().encodeString(sharesKey, jsonArray.toString());
        }
    }
}
