package app.network.urls;

import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.ipc.transfer.RemoteUrls;
import com.quavovex.www.quavovex_library.network.domain.DynamicDomain;
import com.quavovex.www.quavovex_library.network.domain.HttpServerManager;
import com.quavovex.www.quavovex_library.network.domain.SocketServerManager;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.frank.www.base_library.config.AppConfig;

import java.util.HashSet;

/**
 * Every page URL is built on the current dynamic domain at call time, so a domain switch takes
 * effect on the next call.
 */
public final class ApiUrls {

    public static String accountSystemUrl() {
        // The lang query value is left empty, so callers must append a language code.
        return dynamicDomain() + "/accountSystem?lang=";
    }

    public static String botRegisterUrl() {
        return dynamicDomain() + "/v2/bot_register";
    }

    public static String commonUrl() {
        return dynamicDomain() + "/common";
    }

    public static String miningListUrl() {
        return dynamicDomain() + "/v2/mining_list";
    }

    public static String digitalAssetsUrl() {
        return dynamicDomain() + "/digitalAssets";
    }

    public static String safetyGuidelinesUrl() {
        return dynamicDomain() + "/safetyGuidelines";
    }

    public static String boxCoreUrl() {
        return dynamicDomain() + "/boxCoreM";
    }

    public static String redPaperUrl() {
        // The trailing slash lets callers append a path segment directly.
        return dynamicDomain() + "/redPaper/";
    }

    public static String tradingAssetsUrl() {
        return dynamicDomain() + "/tradingAssets";
    }

    public static String dynamicDomain() {
        return DynamicDomain.getDynamicDomain();
    }

    public static String vipRateUrl() {
        String vipRateH = "/v2/vipRateH?lang=";
        // Test builds use a fixed host with a path that has no /v2 prefix and no lang query.
        // Release builds use the dynamic domain with /v2/vipRateH?lang=.
        if (AppConfig.TEST) {
            return "http://test.tradeapp.example:6002" + "/vipRateH";
        }
        return dynamicDomain() + vipRateH;
    }

    public static String marginTutorialUrl() {
        // %s is a format placeholder for the language, to be filled with String.format.
        return dynamicDomain() + "/media/margin_tutorial?lang=%s";
    }

    // The argument is ignored; the base API url is always returned.
    public static String httpApiUrl(String dynamicDomain) {
        return HttpServerManager.getBaseApiUrl();
    }

    public static String apiHost() {
        String newName = HttpServerManager.getBaseApiUrl();
        String oldStr;
        oldStr = "https?://";

        return newName.replaceFirst(oldStr, "");
    }

    public static HashSet<String> webSocketUrls(PushType type) {
        // A manual server (the same setting HttpServerManager follows) serves the sockets too:
        // ws(s)://host:port for spot, plus /cbc and /cbu.
        if (SharedStatusUtils.useManualServer()) {
            String ws = SharedStatusUtils.getManualServer().replaceFirst("^http", "ws").replaceFirst("/+$", "");
            HashSet<String> manual = new HashSet<>();
            manual.add(type == PushType.CBC ? ws + "/cbc" : type == PushType.CBU ? ws + "/cbu" : ws);
            return manual;
        }
        // Any type other than CBC or CBU, including SPOT, falls back to the spot URLs.
        switch (type) {
            case CBC:
                return SocketServerManager.getWebSocketUrls(PushType.CBC);
            case CBU:
                return SocketServerManager.getWebSocketUrls(PushType.CBU);
            default:
                return SocketServerManager.getWebSocketUrls(PushType.SPOT);
        }
    }

    /**
     * Gathers the current HTTP and all three socket URL sets and pushes them in one update. Call
     * this after the domains change.
     */
    public static void applyRemoteUrls() {
        RemoteUrls urls = new RemoteUrls();
        urls.setHttpAPIUrl(httpApiUrl("80"));
        urls.setSpotWebSocketUrls(webSocketUrls(PushType.SPOT));
        urls.setCBCWebSocketUrls(webSocketUrls(PushType.CBC));
        urls.setCBUWebSocketUrls(webSocketUrls(PushType.CBU));
        PrivoLix.getInstance().onRemoteUrlsChanged(urls);
    }
}
