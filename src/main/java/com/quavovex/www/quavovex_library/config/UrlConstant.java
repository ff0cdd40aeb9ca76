package com.quavovex.www.quavovex_library.config;

/**
 * Hosts, paths and help links; entries holding %s need a locale segment filled in with
 * String.format before use.
 */
public interface UrlConstant {
    // 栏目
    String ZENDESK_CATEGORIES_HELP = "https://help.exchange-support.example/hc/%s/categories/115000398333";
    String ZENDESK_RISK_PROMPT = "https://help.exchange-support.example/hc/%s/articles/9583493292313";        //风险提示
    String URL_BASE_ZENDESK = "https://help.exchange-support.example/";
    // 动态域名接口请求地址
    String DEFAULT_DYNAMIC_FIRST_DOMAIN = "exchange-dyn.example";
    String DEFAULT_HTML_URL_HOST = "w100.exchange-dyn.example";
    String DEFAULT_HTML_URL = "https://" + DEFAULT_HTML_URL_HOST;
    /**
     * Entries are used as regular expressions, so each unescaped dot matches any character.
     */
    String[] BACKEND_CONFIG_HTML_DOMAIN_REGEX_ARRAY = {
            "www.exchange-com.example", "www.exchange-pro.example", "www.exchange-tel.example", "www.exchange-cc.example", "www.exchange-live.example"
            , "www.exchange365.example", "www.exchange-me.example", "www.exchange-ai.example", "www.exchange666.example"
            , "[0-9A-Za-z]+.exchange-dyn.example" // 动态域名匹配不到，需要再次匹配一下
            , "www.exchange-tech.example"
    };
    // 图片的地址前缀
    String COIN_LOGO_FMT = "https://img.exchange-main.example/appimg/%s_icon.png";
    String URL_BASE_IMG_HOST = "https://img.exchange-main.example/";
    // 这里是链接带有  搜索
    String COIN_LOGO_FMT_Vote = "https://img.exchange-main.example/%s";

    // 上传图片 获取oss的key
    String URL_GET_OSS_KEY = "/v1/uploadkey";

    String URL_ORIGIN = "https://api.exchange-main.example";
    /*=== 调试 ===*/
    String URL_BASE_API_DEBUG = "http://10.1.1.17:";
    String URL_BASE_ALERT_PUSH_ADD_DEBUG = "http://10.1.1.17:8080";
    String URL_BASE_WEBSOCKET_DEBUG = "ws://10.1.1.17:33623";
    String URL_BASE_WEBSOCKET_DEBUG_CBC = "ws://10.1.1.17:33323/cbc";
    String URL_BASE_WEBSOCKET_DEBUG_CBU = "ws://10.1.1.17:33024/cbu";

    String DEBUG_IP = "10.1.1.17";

    /*=== 栏目 ===*/
    String URL_V1_USER = "/v1/user";
    /**
     * Some paths begin with a slash and some do not, so joining them to a base URL must follow the
     * form each one already has.
     */
    String URL_V1_MDATA = "/v1/mdata";
    String URL_V1_ORDERPENDING = "/v1/orderpending";
    String URL_V1_PUBLIC = "/v1/public";
    /**
     * No leading slash, unlike the v1 paths above.
     */
    String URL_V1_VOTE = "v1/vote";
    String ASSET_TOKEN_BILLS = "v2/spot/account/bills";
    String ASSET_TOKEN_LIST = "v2/spot/account/assetsAll";
    String URL_V2_MDATA = "/v2/mdata";
    String URL_V2_ORDERPENDING = "/v2/orderpending";
    String CTRADE = "/v1/ctrade";
    String CSTRATEGY_BUGRID_ADDGRID = "/v3.1/cstrategy/bugrid/addGrid";
    String CSTRATEGY_BUGRID_CALGRIDFORCEPRICE = "/v3.1/cstrategy/bugrid/calGridForcePrice";
    String CSTRATEGY = "/v1/cstrategy";
    String CREDIT = "/v1/credit";
    String CQUERY = "/v1/cquery";
    String CQUERYV3 = "/v3.1/cquery";
    String BETTOR = "/v1/bettor";
    String URL_V1_GT= "/v1/captcha/gt";



    String BOT_FUN_LIST = "/v2/cta/getQuantitationGroups";  // 机器人列表


    // 跨链转账的标志
    String URL_V2_TRANSFER = "/v2/transfer";
    String URL_V3_ASSETS = "/v3/cbc/assets";

    /*=== 策略 ===*/
    String STRATEGY = "/v1/strategy";
    String STRATEGY_V3 = "/v3/strategy";

    /*===  跟单  ===*/
    // 归集信息
    String FIAT_LOANS = "/v1/copytrading";


    /*===  币种简介 ===*/
    // 描述
    String URL_TOKEN_DETAILS = "coinType/coinDescribe";

    /*=== 舆情 ===*/
    String ASSET_TOKEN = "v2/spot/account/assets";
    String ASSET = "/v1/asset";

    /*=== 提币页面 === */
    String URL_V1_CUNBIBAO = "/v1/cunbibao";

    /*=== 官网 === */
    String CONTRACT_DESCRIBE = "https://help.exchange-support.example/hc/%s/articles/360017957633--永续合约指南-Exchange永续合约简介";
    String CONTRACT_DESCRIBE_C = "https://help.exchange-support.example/hc/%s/categories/360002746594";
    String CONTRACT_DESCRIBE_BASE_COIN = "https://help.exchange-support.example/hc/%s/sections/900000008683-币本位合约";
    String CONTRACT_PLAN = "https://help.exchange-support.example/hc/%s/articles/360022912413--永续合约指南-计划委托-止盈止损操作指南";
    String CONTRACT_SERVICE = "https://help.exchange-support.example/hc/%s/articles/360002336133-Exchange服务费率一览";

    String RED_SHARE_URL_test = "http://test.exchange-test.example:5002/redPaper/";    // 测试的分享

    // 增加通道
    String SUBMIT_CARD_INFO = "https://api.exchange-me.example/v1/user";

    // 增加 zendesk 充值页面
    String RECHARGE_FORM = "https://recharge-form.example/FqwRo2M";

    // 增加 币种借贷 借贷说明 --- 根据系统语言文案用于展示
    String mLendUrl = "https://help.exchange-support.example/hc/%s/articles/360005741014";

    String applyBankCostom = "http://bank-apply-form.example/";

    // 周期理财 活期说明点击
    String WEB_ZENDISK_REWARD = "https://help.exchange-support.example/hc/%s/articles/360014972334";
    // 增加 活期理财 创建机器人
    String BOT_INVEST_CREATE = "/articles/4562133418393";
    // 服务条款 创信接口
    String NOTICES_ALL_NEWS = "https://help.exchange-support.example/hc/%s/categories/115000449314";

    // 点击认领 也就是官方认证 渠道编号 值班客服pc
    String ONLINE_CUSTOMER_SERVICE = "/chat-zh.html?channelId=YOUR_CHANNEL_ID_ZH";
    String ONLINE_CUSTOMER_SERVICE_EN = "/chat-en.html?channelId=YOUR_CHANNEL_ID_EN";
    String OFFICIAL_VERIFI_CHANNEL = "/utils/official-verification";

    // 保险效用金说明url
    String INCENTIVE_RULES = "https://help.exchange-support.example/hc/%s/articles/360005544473";

    // 服务条款 轮播时间
    String ZENDESK_SERVICE_AGREEMENT_TIME = "https://help.exchange-support.example/hc/%s/articles/9584143587353";
    // 服务条款 轮播文案
    String ZENDESK_SERVICE_AGREEMENT_CURRENT = "https://help.exchange-support.example/hc/%s/articles/900004929043";

    // url 增加主域名的 key
    String startsWith = "kycdata/quavovex";

    /*====   新版本 合约 相关 跳转 html   ====*/
    String DEL_PRICE_ALERT = "v1/deleteAlert";   // 取消一个通知
    String SUB_PRICE_ALERT = "v1/searchAlert";  // 通知列表
    String SUB_PRICE_PUSH = "/v1/saveAndUpdate";  // 添加通知
    /**
     * Separate alert-push host, distinct from URL_BASE_ALERT_PUSH_ADD_DEBUG.
     */
    String URL_BASE_ALERT_PUSH_ADD = "http://10.10.11.178:33020";
    // 逐仓撤离
    String MARGIN_GRID_CREATE = "/articles/900003152643";

    // 逐仓 说明 url
    String LITE_MODE_GUIDE = "/articles/11460538074265";
    // 网格 合约策略
    String CONTRACT_GRID_CREATE = "/articles/4610039100569";
    // 网格 合约策略 说明
    String DOC_GRID = "https://help.exchange-support.example/hc/%s/articles/4948653355417";
    // 计划委托 条件单 说明
    String DOC_PLAN = "https://help.exchange-support.example/hc/%s/articles/900000385866";
    // 跟单交易
    String DOC_TRACKING = "https://help.exchange-support.example/hc/%s/articles/900000385846";
    // 永续合约仓位限制指南
    String DOC_SUPER_LIMIT = "https://help.exchange-support.example/hc/%s/articles/900000385746";
    // 网格套利的秘密
    String DOC_BERGURL = "https://help.exchange-support.example/hc/%s/articles/360005323754";

    // 合约 只做maket 和 ioc 说明
    String CONTRACT_ONLY_MAKER = "/articles/7824029852057";
    String CONTRACT_IOC = "/articles/7823062333721";
    String CONTRACT_FOK = "/articles/7824367515545";

    String ACCOUNT_TRANSFER = "/v2/assets/transfer";  // 近期的 划转
    String U_DIVIDE_EXPLAIN = "/articles/4406633042969";// u 返还使用
    String SPOT_GRID_CLASS = "/articles/4948653355417"; //新币
    String SPOT_INFINITE_GRID_CLASS = "/articles/4853804633241"; //新币
    String AUTO_BIX_GRID = "https://help.exchange-support.example/hc/%s/articles/900001290823";

    String TRANSFER_SPOT = "/v2/assets/transfer/spot";  // 链上一起转账

    String DELIVERY = "/v3/deliver";

    String AGREEMENT_GRID = "https://help.exchange-support.example/hc/%s/articles/900000848163"; // 资金费率协议
}
