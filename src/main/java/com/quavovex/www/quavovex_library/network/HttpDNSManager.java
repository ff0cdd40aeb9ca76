package com.quavovex.www.quavovex_library.network;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.alibaba.sdk.android.httpdns.RequestIpType;
import com.quavovex.www.quavovex_library.network.domain.HttpServerManager;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.MyLog;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HttpDNSManager {

    private static volatile HttpDNSManager mHttpDNSManager;

    private HttpDnsService mHttpDnsService;

    private ArrayList<String> getDomains(){
        Set<String> domains = HttpServerManager.getInstance().domainSet;

        ArrayList<String> ret = new ArrayList<String>();
        for (String domain : domains) {
            URL url = null;
            try {
                url = new URL(domain);
                ret.add(url.getHost());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static HttpDNSManager getInstance() {
        if (mHttpDNSManager == null) {
            synchronized (HttpDNSManager.class) {
                if (mHttpDNSManager == null) {
                    mHttpDNSManager = new HttpDNSManager();
                }
            }
        }
        return mHttpDNSManager;
    }
    private List<InetAddress> getIpList(InetAddress[] inetAddressList) {
        if (inetAddressList != null && inetAddressList.length > 0) {
            List<InetAddress> inetAddresses = new ArrayList<InetAddress>();
            for (InetAddress address : inetAddressList) {
                inetAddresses.add(address);
            }
            return inetAddresses;
        }
        return null;
    }
    private static void logResult(String message) {
        MyLog.info("HttpDns==resultILogger:" + message);
    }

    public HttpDnsService getHttpDns() {
        if (mHttpDnsService == null) {
            initDomainResolve();
        }
        return mHttpDnsService;
    }


    @Nullable
    public List<InetAddress> getIP(String hostname) {
        if (null == getHttpDns()) {
            return null;
        }
        String ip = getHttpDns().getIpByHostAsync(hostname);
        if (!TextUtils.isEmpty(ip)) {
            try {
                return getIpList(InetAddress.getAllByName(ip));
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        String[] ips = getHttpDns().getIpsByHostAsync(hostname);
        if (ips != null && ips.length > 0) {
            List<InetAddress> list = new ArrayList<>();
            for (String item : ips) {
                try {
                    list.add(InetAddress.getByName(item));
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
            return list;
        }
        return null;
    }

    public void initDomainResolve() {
        if (!FunctionSwitchManager.Companion.getInstance().isAliHttpDNSFunctionOpen()) {
            return;
        }
        mHttpDnsService = HttpDns.getService(BaseApplication.getContext(), "YOUR_HTTPDNS_ACCOUNT_ID");

        mHttpDnsService.setHTTPSRequestEnabled(true);
        mHttpDnsService.setPreResolveAfterNetworkChanged(true);
        mHttpDnsService.setPreResolveHosts(getDomains(), RequestIpType.both);
        mHttpDnsService.setTimeoutInterval(10 * 1000);
        mHttpDnsService.setExpiredIPEnabled(true);
        mHttpDnsService.setCachedIPEnabled(true);

    }

}
