package com.quavovex.www.quavovex_library.network.domain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.bean.DynamicDomainBean;
import com.quavovex.www.quavovex_library.network.OkHttpManager;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.network.net.IPUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.HandlerManager;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.ListUtils;
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils;
import com.quavovex.www.quavovex_library.utils.networkmonitor.MonitorListener;
import com.quavovex.www.quavovex_library.utils.networkmonitor.NetworkMonitor;
import com.quavovex.www.quavovex_library.utils.shield.ShieldManager;
import com.blankj.utilcode.util.NetworkUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.config.AppConfig;
import com.frank.www.base_library.java8.BiConsumer;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.MMKVManager;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.utils.thread.ExecutorUtils;

import app.network.urls.ApiUrls;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressLint("CheckResult")
public class HttpServerManager implements MonitorListener {
    private static final long SPEED_TIMEOUT = 10000L;
    public final static String domestic_routeA = "https://t2.api-gateway.example";
    public final static String domestic_routeB = "https://b2.api-gateway.example";

    public final static String overseas_route1 = "https://h2.api-gateway.example";
    public final static String overseas_route2 = "https://route.mirror-host.example";

    private static final HttpServerManager instance = new HttpServerManager();
    private volatile String currentHttpDomain;
    private static String curOverseasRoute = overseas_route2;
    public final Set<String> domainSet = new CopyOnWriteArraySet<>();
    private Disposable disposable;
    private final Map<String, List<Long>> domainSpeedMap = new ConcurrentHashMap<>();
    private BiConsumer<String, Long> onServerChangedListener;
    private volatile boolean useManualDomain; // 是否使用手动选择的服务器
    private volatile String theManualDomain; // 当前手动选择的服务器

    private static final String backupUrl = domestic_routeA;

    private HttpServerManager() {
        resetUrl(null);
        useManualDomain = SharedStatusUtils.useManualServer();
        NetworkMonitor.Companion.getINSTANCE().addListener(this);
    }

    /**
     * The lists are plain LinkedLists; async test results and the polling thread may both touch
     * them.
     */
    private void appendSpeed(String domain, Long speed) {
        List<Long> speeds = domainSpeedMap.get(domain);
        if (speeds == null) {
            speeds = new LinkedList<>();
            domainSpeedMap.put(domain, speeds);
        }
        // A timeout sample wipes the history, so one failure makes this domain's average exactly
        // SPEED_TIMEOUT rather than diluting it.
        if (speed == SPEED_TIMEOUT) { // 超时时删除所有记录
            speeds.clear();
        }
        // The first real sample after a timeout discards that timeout entry, so recovery is judged
        // on fresh samples only.
        if (!speeds.isEmpty()) {
            if (speeds.get(speeds.size() - 1) == SPEED_TIMEOUT) {
                speeds.clear(); // 上一次为超时时删除历史
            }
        }
        speeds.add(speed); // 添加新记录
        // Keeps at most the three newest samples, e.g. [120, 140, 160] plus 90 becomes [140, 160,
        // 90].
        while (speeds.size() > 3) {
            speeds.remove(0);
        }
    }


    /**
     * A domain with no samples counts as SPEED_TIMEOUT, which never beats the threshold in
     * getFastDomain.
     */
    private Long getAverageSpeed(String domain) {
        Long averageSpeed = getAverageSpeedMap(domainSpeedMap).get(domain);
        return averageSpeed == null ? SPEED_TIMEOUT : averageSpeed;
    }

    /**
     * 得到记录的平均值
     */
    private Map<String, Long> getAverageSpeedMap(Map<String, List<Long>> domainSpeedMap) {
        Map<String, Long> averageSpeed = new HashMap<>();
        Set<String> domains = domainSpeedMap.keySet();
        for (String domain : domains) {
            averageSpeed.put(domain, ListUtils.average(domainSpeedMap.get(domain)));
        }
        return averageSpeed;
    }

    public static String getBaseApiUrl() {
        return HttpServerManager.getInstance().getFastHttpDomain();
    }

    /**
     * 得到传入的速度中最快的
     *
     * @return 返回最快的地址
     */
    private String getFastDomain(Map<String, Long> speedMap) {
        Set<String> keySet = speedMap.keySet();
        // Falls back to the current domain when no average is below SPEED_TIMEOUT, so a round of
        // all timeouts keeps the current choice.
        String fastDomain = currentHttpDomain;
        long minSpeed = SPEED_TIMEOUT;
        for (String domain : keySet) {
            Long speed = speedMap.get(domain);
            // Strict less-than: a domain averaging exactly SPEED_TIMEOUT is never picked.
            if (speed < minSpeed) {
                minSpeed = speed;
                fastDomain = domain;
            }
        }
        return fastDomain;
    }

    /**
     * 得到最新的网址
     */
    private String getFastHttpDomain() {
        if (useManualDomain) { // 当前为手动选择了服务器
            if (TextUtils.isEmpty(theManualDomain)) {
                theManualDomain = SharedStatusUtils.getManualServer();
            }
            if (!TextUtils.isEmpty(theManualDomain)) {
                return theManualDomain;
            }
        }
        if (IPUtils.isForeignIp()) {
            return curOverseasRoute;
        }
        if (!TextUtils.isEmpty(currentHttpDomain)) {
            // A shield domain is refreshed from ShieldManager each call; if that gives nothing,
            // backupUrl is returned while currentHttpDomain stays empty.
            if (ShieldManager.isShieldUrl(currentHttpDomain)) {
                currentHttpDomain = ShieldManager.getShieldAPIUrl();
                if (TextUtils.isEmpty(currentHttpDomain)) {
                    return backupUrl;
                }
            }
            return currentHttpDomain;
        }
        String domain = ShieldManager.getShieldAPIUrl();
        if (!TextUtils.isEmpty(domain)) {
            return domain;
        }
        return backupUrl;
    }

    public static HttpServerManager getInstance() {
        return instance;
    }

    private Long getLastSpeed(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return SPEED_TIMEOUT;
        }
        List<Long> speeds = domainSpeedMap.get(domain);
        if (speeds == null || speeds.isEmpty()) {
            return SPEED_TIMEOUT;
        }
        return speeds.get(speeds.size() - 1);
    }

    /**
     * The optional shield domain is added first and only when the shield switch is on; then the
     * routes set (SharedStatusUtils.getServerRoutes), else the four fixed routes.
     */
    private void resetUrl(String domain) {
        domainSet.clear();
        if (!TextUtils.isEmpty(domain) && FunctionSwitchManager.Companion.getInstance().isAliShieldFunctionOpen()) {
            domainSet.add(domain);
        }
        List<String> routes = SharedStatusUtils.getServerRoutes();
        if (!routes.isEmpty()) {
            domainSet.addAll(routes);
            return;
        }
        domainSet.add(domestic_routeA);
        domainSet.add(domestic_routeB);
        domainSet.add(overseas_route1);
        domainSet.add(overseas_route2);
    }

    private void saveDynamicDomain(String pushData) {
        try {
            DynamicDomainBean beanDomain = GsonUtils.toBean(pushData, DynamicDomainBean.class);
            DynamicDomain.saveDynamicDomain(beanDomain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reference comparison: only the constant strings themselves toggle the overseas route, and
     * any other string leaves it unchanged.
     */
    private static void setOverseasRoute(String baseUrl) {
        if (overseas_route1 == baseUrl) {
            curOverseasRoute = overseas_route2;
        } else if (overseas_route2 == baseUrl) {
            curOverseasRoute = overseas_route1;
        }
    }

    /**
     * Results arrive later on the main thread, so the averages read right after this call come
     * from earlier rounds.
     */
    private void testDomainSpeedAsync(Set<String> domainSet) {
        for (final String domain : domainSet) {
            testSpeedAsync(domain)
                    .subscribe(speed -> appendSpeed(domain, speed),
                            throwable -> {
                                appendSpeed(domain, SPEED_TIMEOUT);
                                setOverseasRoute(domain);
                            }
                    );
        }
    }

    private long testSpeedSync(String domain) throws IOException {
        OkHttpClient client = OkHttpManager.getTestSpeedClient();
        final String testUrl = domain + "/v1/public";
        RequestParms parms = new RequestParms();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("device_id", DeviceUtils.getDeviceId());
        paramMap.put("account", SharedStatusUtils.getAccountName());
        // Reports the domain currently in use, not the one being tested.
        paramMap.put("domain", HttpServerManager.getBaseApiUrl());
        RequestBody requestBody = parms.addCmd("addressInfo/get", paramMap).build();
        String ua = DeviceUtils.getDeviceBrand() + "-" + DeviceUtils.getSystemModel() + "-" + DeviceUtils.getSystemVersion();
        String device_id = DeviceUtils.getDeviceId();

        Request request = new Request.Builder()
                .header("Origin", "https://api.api-gateway.example")
                .header("Referer", "https://api.api-gateway.example")
                .header("Content-Type", "application/json")
                .header("lang", LanguageUtils.getLangForJson())
                .header("User-Agent", ua)
                .header("device_id", device_id)
                .url(testUrl)
                .post(requestBody)
                .build();

        long curTime = System.currentTimeMillis();
        String jsonString;

        Response response = client.newCall(request).execute();
        jsonString = response.body().string();
        // A non-200 reply still returns the elapsed time as a valid speed; it only drops the
        // cached IP and flips the overseas route.
        if (200 != response.code()) {
            String ip = new URL(domain).getHost();
            MMKVManager.Companion.getInstance().cachIp(ip, null);
            setOverseasRoute(domain);
        } else {
            saveDynamicDomain(jsonString);
        }

        curTime = System.currentTimeMillis() - curTime;
        MyLog.info("测速", testUrl, curTime, jsonString);
        return curTime;
    }

    /**
     * 添加阿里云盾域名
     */
    public void addShieldUrl(String domain) {
        // Rebuilds the domain set with the shield domain, then restarts polling immediately, which
        // clears old speed data.
        resetUrl(domain);
        testServerSpeed(0L);
        if (ShieldManager.isShieldUrl(currentHttpDomain)) {
            currentHttpDomain = domain;
            if (!useManualDomain) {
                ApiUrls.applyRemoteUrls();
            }
        }
        if (!useManualDomain) return;
        //服务器是手动设置的情况下
        theManualDomain = SharedStatusUtils.getManualServer();
        // Switches the manual selection only when the saved manual server is itself a shield
        // domain.
        if (!ShieldManager.isShieldUrl(theManualDomain)) return;
        useManualServer(true, 0, domain);
    }

    @Override
    public void change(boolean isConCatNetwork) {
        if (isConCatNetwork) {
            testServerSpeed(0L);
        } else {
            // Long.MAX_VALUE is above 10000, so NetworkSpeedManager reports RED.
            NetworkSpeedManager.onSpeedChanged(Long.MAX_VALUE); // 网络断开，状态置为网络差
        }
    }


    /**
     * 得到域名对应的名字
     */
    public String getDomainName(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        Context context = BaseApplication.getContext();
        if (FunctionSwitchManager.Companion.getInstance().isAliShieldFunctionOpen()) {
            if (ShieldManager.isShieldUrl(domain)) {
                return context.getString(R.string.server_spare1);
            } else if (domain.equals(domestic_routeA)) {
                return context.getString(R.string.server_spare2);
            } else if (domain.equals(domestic_routeB)) {
                return context.getString(R.string.server_spare3);
            } else if (domain.equals(overseas_route1)) {
                return context.getString(R.string.server_spare4);
            } else if (domain.equals(overseas_route2)) {
                return context.getString(R.string.server_spare5);
            }
        } else {
            if (domain.equals(domestic_routeA)) {
                return context.getString(R.string.server_spare1);
            } else if (domain.equals(domestic_routeB)) {
                return context.getString(R.string.server_spare2);
            } else if (domain.equals(overseas_route1)) {
                return context.getString(R.string.server_spare3);
            } else if (domain.equals(overseas_route2)) {
                return context.getString(R.string.server_spare4);
            }
        }
        return "";
    }

    /**
     * 替换域名
     */
    @NonNull
    public String replaceDomain(@NonNull HttpUrl oldUrl) {
        Iterator<String> iterator = domainSet.iterator();
        while (iterator.hasNext()) {
            String domain = iterator.next();
            // Matches by substring of the whole URL, so the first domain in iteration order that
            // appears anywhere in it wins.
            if (oldUrl.toString().contains(domain)) {
                String fastHttpDomain = getFastHttpDomain();
                String host = oldUrl.host();
                int port = oldUrl.port();
                String domainString = oldUrl.scheme() + "://" + host;
                // The explicit port is kept in the prefix length so the remaining path is cut
                // correctly; 443 is left out as the https default.
                if (port > 0 && 443 != port) {
                    domainString += ":" + port;
                }
                return fastHttpDomain + oldUrl.toString().substring(domainString.length());
            }
        }
        return oldUrl.toString();
    }

    public void setOnServerChangedListener(BiConsumer<String, Long> onServerChangedListener) {
        this.onServerChangedListener = onServerChangedListener;
    }

    /**
     * 测试当前域名的速度
     */
    public Observable<Long> testCurrentApiSpeed() {
        final long curTime = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("pair", "ETH_USDT");
        return RxHttpV3.mdataGetV3("ticker", map)
                .map(response -> System.currentTimeMillis() - curTime);
    }

    /**
     * 测试服务器间隔时间测速,并应用速度变化
     * delay 为首次测速前的延迟（毫秒），之后每10秒轮询一次
     */
    public void testServerSpeed(long delay) {
        // Speed history is cleared only when a live poll is stopped, so the next round starts with
        // a synchronous test.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
                domainSpeedMap.clear();
            }
        }
        // The first tick fires after delay, then every SPEED_TIMEOUT (10000 ms); ticks are dropped
        // when AppConfig.TEST is set.
        disposable = Observable.interval(delay, SPEED_TIMEOUT, TimeUnit.MILLISECONDS, ExecutorUtils.getRxJavaScheduler())
                .filter(aLong -> !AppConfig.TEST)
                .subscribe(aLong -> {
                    MyLog.info("testServerSpeed", aLong);
                    if (!NetworkUtils.isConnected()) { // 没有网络连接
                        return;
                    }
                    //先去同步测试
                    if (domainSpeedMap.isEmpty()) {
                        String domain = getFastHttpDomain();
                        try {
                            long speed = testSpeedSync(domain);
                            NetworkSpeedManager.onSpeedChanged(speed);
                        } catch (IOException e) {
                            // On IOException the cached IP is dropped so the next lookup resolves
                            // the host again.
                            String ip = new URL(domain).getHost();
                            MMKVManager.Companion.getInstance().cachIp(ip, null);
                            NetworkSpeedManager.onSpeedChanged(SPEED_TIMEOUT);
                        }

                    }

                    // 使用手动选择的服务器，则直接跳出
                    if (useManualDomain) {
                        // In manual mode no history is kept, so the synchronous test runs on every
                        // tick.
                        if (!domainSpeedMap.isEmpty()) { // 清理所有测速记录
                            domainSpeedMap.clear();
                        }
                        return;
                    }

                    testDomainSpeedAsync(domainSet);    // 异步测试速度
                    if (domainSpeedMap.isEmpty()) { // 没有测速数据时，跳出
                        return;
                    }
                    Map<String, Long> averageSpeedMap = getAverageSpeedMap(domainSpeedMap);

                    // 服务器切换
                    String fastDomain = getFastDomain(averageSpeedMap);
                    Long fastDomainSpeed = getAverageSpeed(fastDomain);
                    Long currentDomainSpeed = getAverageSpeed(currentHttpDomain);
                    Long lastSpeed = getLastSpeed(currentHttpDomain);
                    final boolean firstTest = TextUtils.isEmpty(currentHttpDomain);
                    // Switches if the current domain's latest sample is 500 ms or more, even when
                    // the averages are close.
                    final boolean slowThan500 = lastSpeed >= 500L;
                    // Otherwise the best average must be at least 25% faster, e.g. current 400 ms
                    // means fast 300 ms or less.
                    final boolean normalChange = fastDomainSpeed <= currentDomainSpeed * 0.75f;
                    MyLog.info("normalChange=" + normalChange, "firstTest=" + firstTest, "slowThan500=" + slowThan500);
                    if (firstTest || slowThan500 || normalChange) {
                        currentHttpDomain = fastDomain;
                        NetworkSpeedManager.onSpeedChanged(fastDomainSpeed);
                        HandlerManager.getMainHandler().post(() -> {
                            if (onServerChangedListener != null) {
                                onServerChangedListener.accept(getFastHttpDomain(), fastDomainSpeed);
                            }
                        });
                        ApiUrls.applyRemoteUrls();
                        MyLog.info("切换", fastDomain);
                    } else {
                        NetworkSpeedManager.onSpeedChanged(lastSpeed);
                    }
                }, throwable -> {
                    // On error, polling restarts after 5000 ms; the restart also clears the speed
                    // history.
                    testServerSpeed(5000L);
                    throwable.printStackTrace();
                });
    }


    /**
     * 在后台线程异步测试速度
     */
    public Observable<Long> testSpeedAsync(String domain) {
        // Any IOException from the blocking test reaches the subscriber as onError.
        return Observable.create((ObservableOnSubscribe<Long>) emitter -> emitter.onNext(testSpeedSync(domain)))
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 使用手动指定的服务器
     */
    public void useManualServer(boolean useManualDomain, int position, String theManualDomain) {
        // Persisted right away; position is saved only when it is non-negative and the domain only
        // when it is non-empty.
        this.useManualDomain = useManualDomain;
        SharedStatusUtils.useManualServer(useManualDomain);
        if (!TextUtils.isEmpty(theManualDomain)) {
            this.theManualDomain = theManualDomain;
            SharedStatusUtils.setManualServer(theManualDomain);
            ApiUrls.applyRemoteUrls();
        }
        if (position >= 0) {
            SharedStatusUtils.setManualServerPosition(position);
        }
    }
}
