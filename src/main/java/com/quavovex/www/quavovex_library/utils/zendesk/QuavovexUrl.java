package com.quavovex.www.quavovex_library.utils.zendesk;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.network.domain.DynamicDomain;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.config.AppConfig;

import app.network.urls.ApiUrls;

public class QuavovexUrl {

    /**
     * The suffix is appended straight after the locale segment, so it must start with "/".
     * Language type 0 maps to zh-cn, 2 to ko, and 1 or any unknown value falls back to en-us.
     */
    public static String getZendeskUrl(String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://help.example/hc/");
        switch (BaseApplication.language_type) {
            case 0:
                sb.append("zh-cn");
                break;
            case 1:
                sb.append("en-us");
                break;
            case 2:
                sb.append("ko");
                break;
            default:
                sb.append("en-us");
        }
        sb.append(suffix);
        return sb.toString();
    }

    public static String getHedgeHelpUrl() {
        return getZendeskUrl("/articles/4876752689945");
    }

    public static String getMiddleGridUrl() {
        return getZendeskUrl("/articles/4543315754777");
    }


    /**
     * When logged out, the invite code is empty and the link carries only is_share=1.
     */
    public static String getInviteLink() {
        String inviteCode = AccountManager.getInstance().isLogin() ? AccountManager.getInstance().getAccount().getInvite_code() : "";
        return getInviteLink(inviteCode);
    }


    /**
     * Result has the form <share domain>/<lang>/login/register?is_share=1[&invite_code=X]. The
     * invite code is appended as is, without URL encoding.
     */
    public static String getInviteLink(String inviteCode) {
        StringBuilder sb = new StringBuilder();
        sb.append(DynamicDomain.getDynamicShareDomain());
        String language = LanguageUtils.getLangForZendeskTitle();
        sb.append("/");
        sb.append(language);
        sb.append("/login/register");
        if (!TextUtils.isEmpty(inviteCode)) {
            sb.append("?is_share=1&invite_code=");
            sb.append(inviteCode);
        } else {
            sb.append("?is_share=1");
        }
        return sb.toString();
    }

    /**
     * Source codes passed as userFrom to getInviteLinkBotRegister.
     */
    public static String FROM_GRID = "350";
    ;
    public static String FROM_GRID_C = "351";

    public static String FROM_CTA = "352";

    public static String FROM_TBC = "353";

    public static String FROM_MOVE = "354";

    /**
     * Korean maps to "kr" here, while the H5 URL builders below use "ko"; keep each as it stands.
     */
    public static String getLangFlag() {
        switch (BaseApplication.language_type) {
            case 0:
                return "lang=zh";
            case 2:
                return "lang=kr";
            default:
                return "lang=en";
        }
    }


    /**
     * The userFrom and invite_code parameters are written with literal spaces around "=" and after
     * "&", and the values are not encoded. The invite code is added only when logged in.
     */
    public static String getInviteLinkBotRegister(String userFrom) {
        String url = ApiUrls.botRegisterUrl().concat("?is_share=1").concat("&lang=").concat(LanguageUtils.getLangForV2H5());
        url = url.concat("& userFrom = ").concat(userFrom);
        if (AccountManager.getInstance().isLogin()) {
            String inviteCode = AccountManager.getInstance().getAccount().getInvite_code();
            url = url.concat("& invite_code = ").concat(inviteCode);
        }
        return url;
    }

    /**
     * The test build uses a fixed host and port; otherwise the dynamic domain. The language
     * segment is zh, ko or en.
     */
    public static String getBuyCoinQuicklyAuthH5Url() {
        StringBuilder sb = new StringBuilder();
        if (AppConfig.TEST) {
            sb.append("http://test.exchange.example:33479");
        } else {
            sb.append(DynamicDomain.getDynamicDomain());
        }
        String lang;
        switch (BaseApplication.language_type) {
            case 0:
                lang = "zh";
                break;
            case 2:
                lang = "ko";
                break;
            default:
                lang = "en";
                break;
        }
        sb.append("/" + lang + "/auth-linkcoin");
        return sb.toString();
    }

    /**
     * Same host and language rules as getBuyCoinQuicklyAuthH5Url, with a different test port and
     * path.
     */
    public static String getOpenContractTradeTestLink() {
        StringBuilder sb = new StringBuilder();
        if (AppConfig.TEST) {
            sb.append("http://test.exchange.example:3001");
        } else {
            sb.append(DynamicDomain.getDynamicDomain());
        }
        String lang;
        switch (BaseApplication.language_type) {
            case 0:
                lang = "zh";
                break;
            case 2:
                lang = "ko";
                break;
            default:
                lang = "en";
                break;
        }
        sb.append("/" + lang + "/futures/test-questions");
        return sb.toString();
    }

    /**
     * Same host and language rules as getOpenContractTradeTestLink; only the path differs.
     */
    public static String getFollowOrderIntroduceH5Url() {
        StringBuilder sb = new StringBuilder();
        if (AppConfig.TEST) {
            sb.append("http://test.exchange.example:3001");
        } else {
            sb.append(DynamicDomain.getDynamicDomain());
        }
        String lang;
        switch (BaseApplication.language_type) {
            case 0:
                lang = "zh";
                break;
            case 2:
                lang = "ko";
                break;
            default:
                lang = "en";
                break;
        }
        sb.append("/" + lang + "/copy-trade/intro");
        return sb.toString();
    }

    /** The copy-trading guide: same host and language as getFollowOrderIntroduceH5Url, next to it. */
    public static String getFollowOrderH5Url() {
        String intro = getFollowOrderIntroduceH5Url();
        return intro.substring(0, intro.lastIndexOf('/')) + "/guide";
    }

}
