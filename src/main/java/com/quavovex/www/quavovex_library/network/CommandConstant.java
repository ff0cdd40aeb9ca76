package com.quavovex.www.quavovex_library.network;

/**
 * Holds the relative request paths used by the network layer, grouped by feature. Every field is a
 * compile-time String constant, so Java copies the value into each class that reads it. Changing a
 * value here only reaches code that is recompiled with it. Several names share one value on
 * purpose, and editing one of them does not change the other; those pairs are noted where they
 * occur.
 */
public class CommandConstant {

    /**
     * Unlike the entries below, this value is a plain marker word with no slash-separated path in
     * it. Keep it distinct from every path so it cannot collide with a real command.
     */
    public static final String domainError = "domainError";

    /**用户相关 start*/
    public final static String VETERAN = "user/amVeteran";
    public static final String OFFICIAL_LIST = "official/list";//获取官方列表
    public static final String USER_USERINFO = "user/userInfo";//[post]获取用户信息
    public static final String USER_LOGIN_RECORD = "user/loginRecord";//[post]获取用户登录记录信息
    public static final String USER_EDIT_PROFILE = "user/editProfile";//[post]修改昵称

    public static final String USER_ACTIVE = "user/active";//[post]激活用户
    /**
     * This entry and the favorite-list entries further down have no group prefix, unlike most
     * commands here.
     */
    public static final String USER_MESSAGE_LIST = "messageList";//获取消息列表
    public static final String REGISTER_PHONE_USER = "user/addUserByPhone";//[post] 手机注册
    public static final String REGISTER_PHONE_VOICE_ASK1 = "user/addUserByPhoneVoiceAsk1";//[post] 手机注册-语音验证码
    public static final String REGISTER_SMS_USER = "user/addUserByPhoneAsk";//[post] 发送注册短信
    public static final String REST_PWD_PHONE_USER = "user/resetByPhone";//[post]手机重置登录密码
    public static final String REST_CODE_PHONE_USER = "user/resetByPhoneAsk";//[post]重置登录密码验证码
    /**
     * This differs from REST_PWD_PHONE_USER only by the trailing 1; the two point at separate
     * commands.
     */
    public static final String RESET_BY_PHONE = "user/resetByPhone1";//[post]修改登录密码
    public static final String RESET_LOGIN_CONFIRM = "user/resetLoginConfirm";
    public static final String RESET_LOGIN_BY_EMAIL_ASK = "user/resetLoginByEmailAsk";//[get]修改密码，邮箱验证码
    public static final String RESET_LOGIN_BY_EMAIL = "user/resetLoginByEmail";//[post]修改登录密码
    public static final String SINGLE_CONFIRM = "user/singleConfirm";//[post]切换登录方式
    public static final String UPDATE_USER_INFO_SETTING_FLAG = "asset/updateUserInfoSettingFlag";//获取用户默认的设置信息

    public static final String USER_SET_EMAIL_VERIFY = "user/setEmailVerify"; //[post]设置邮箱验证
    public static final String USER_SET_WITH_BIX = "user/setPayWithBix"; //[post]设置BIX抵扣
   public static final String NEED_SECOND_VERIFY = "user/needSecondVarifiy"; //[post]是否需要二次验证
   /**用户相关 end*/

    /**行情相关 start*/
    public static final String API_LANDING_PAIRS = "api/landingPairs";//[get]首页上拉刷新 组合数据
    public static final String API_KLINE = "api/kline"; //[get]
    /**行情相关 end*/

    /**币币相关 start*/
    public static final String USER_RESETTRADEPWDASK = "user/resetTradePwdAsk";//[post]修改交易密码获取邮件验证码
    public static final String SET_TRADE_PWD_BY_EMAIL_CODE = "user/setTradePwdByEmailCode";//[post]设置交易密码
    public final static String BIND_EMAIL_ASK_USER = "user/bindEmailAsk";   //[post]邮箱绑定第一步，获取短信验证码
    public final static String BIND_EMAIL_USER = "user/bindEmail1"; // [post]邮箱绑定第二步，绑定邮箱
    public final static String EMAIL_CONFIRM_ASK = "user/emailConfirmAsk"; //[post]修改交易密码获取邮箱验证码
    public static final String ORDERPENDING_ORDERDETAIL = "orderpending/orderDetail";//[post]获取订单详情
    public static final String ORDERPENDING_CANCELTRADE = "orderpending/cancelTrade";//[post]撤单
    public static final String ORDERPENDING_ORDERPENDINGLIST = "orderpending/orderPendingList"; //[post]获取我的未完成单子
    public static final String ORDERPENDING_PENDINGHISTORYLIST = "orderpending/pendingHistoryList"; //[post]获取我的历史成交
    public static final String ORDERPENDING_TRADE = "orderpending/trade";//[post]交易
    public static final String ORDERPENDING_DPL_TRADE = "orderpending/dplTrade";//[post]交易
    public static final String TOKEN_TRADE_LIMIT = "orderpending/tradeLimit";//[post]交易限制
    public static final String ORDERPENDING_CANCELTRADE_DPL = "orderpending/dplCancelTrade";//[post]撤单
    public static final String ORDERPENDING_CANCEL_STRATEGYTRADE = "orderpending/cancelStrategyTrade";//[post]撤单
    /**币币相关 end*/

    /**法币相关 start*/
    public static final String PHONE_CONFIRM_ASK = "user/phoneConfirmAsk";//[post]获取短信验证码
    /**
     * This is an alias for PHONE_CONFIRM_ASK and resolves to the same path. Retarget it by
     * changing PHONE_CONFIRM_ASK, not by giving it a literal of its own.
     */
    public static final String PHONECONFIRMASK = PHONE_CONFIRM_ASK;//[post]修改提现：获取短信验证码
    public static final String PHONE_CONFIRM_VOICE_ASK = "user/phoneConfirmVoiceAsk";//[post]获取语音验证码
    public static final String USERFUL_Link = "usefulLink/get";//[post]常用链接
    public static final String ADDRESS_INFO_GET = "addressInfo/get";//[post]获取提现地址
    public static final String BIBOXCORE_MYASSETS = "biboxcore/myassets";//钱包首页中资产列表
    public static final String QUICK_COIN_LIST = "quick/coin/list";//币种列表
    public static final String QUICK_COIN_TICKER = "quick/coin/ticker";//币价格
    public static final String QUICK_USER_USERSIG = "quick/user/usersig";//获取usersig 用于登录腾讯IM
    public static final String QUICK_USER_CHAT_REPLY = "quick/user/chat/reply";//获取快捷交易聊天常用语
    public static final String QUICK_ORDER_TRADE = "quick/order/trade";//发布订单
    public static final String QUICK_ORDER_CANCEL = "quick/order/cancel";//取消
    /**
     * These registration paths end in 1 and are separate commands from the unsuffixed
     * user/addUserByPhone and user/addUserByPhoneAsk above.
     */
    public static final String ADD_USER_BY_PHONE = "user/addUserByPhone1";    //[post]手机号注册
    public static final String ADD_USER_BY_PHONE_ASK = "user/addUserByPhoneAsk1";   //[get]手机注册-请求短信验证码
    public static final String ADD_USER_BY_EMAIL = "user/addUserByEmail1";          //[post]邮箱注册
    public static final String ADD_USER_BY_EMAIL_ASK = "user/addUserByEmailAsk1";   //[post]邮箱注册-第一步-发送邮件验证码
    /**一键登录相关**/
    public static final String ONE_KEY_LOGIN = "oneKey/login";  //[post]一键登录
    public static final String ONE_KEY_SETPWD = "oneKey/setPwd";  //[post]一键登录设置密码
    public static final String APPINFO_SET_FEATURES = "appInfo/setFeatures"; //[post]设置功能屏蔽
    public static final String GET_FAVOR_FEATURES = "appInfo/getFavorFeatures"; //[post]获取常用功能
    public static final String USEFUL_LINK_ACTIVE_LIST = "usefulLink/activeList"; //[post]运营活动
    /**法币相关 end*/

    /**合约相关 start*/
    public static final String CQUERY_QUERY_CONTRACT_VALUE = "query/contractValue";
    public static final String C_MINING_JOIN = "contractMining/join";
    public static final String C_MINING_GET = "contractMining/get";
    public static final String C_MINING_INFO = "contractMining/info";
    public static final String C_MINING_RECORD = "contractMining/history";
    public static final String C_SHARE_RECORD = "contractMining/shareHistory";
    public static final String CONTRACT_GROUP_MINING_GET_TEAM = "contractGroupMining/getTeam";
    public static final String FUTURES_EXAM_LIST = "userQA/futuresList";//合约答题列表
    /**合约相关 end*/

    /**借款相关 start**/
    public static final String OPEN_MARGINTRADING = "credit/openUserCredit";
    public static final String PUBLIC_TRADE_AREA_LIST = "coinType/tradeAreaList";//公共交易区列表

    /**借款相关 end**/

    /**邀请返佣相关 start**/
    public static final String BACK_MONEY = "active/inviteInfo";// 返现金额
    public static final String COMMISSION_HISTORY = "invitationLink/his";// 佣金历史
    public static final String COMMISSION_LINK_LIST = "invitationLink/list";// 链接列表
    public static final String GET_RATE = "invitationLink/getRate";// 邀请返佣比率
    public static final String TODAY_INV = "invitationLink/todayInv";// 今日邀请好友数量和累计邀请好友数量
    public final static String SHARE_URL_LIST = "invitationLink/shareUrlList";
    /**邀请返佣相关 end**/

    /**登录相关 start**/
    public static final String USER_AUTH_LOGIN2 = "auth/login2";
    public static final String LOGIN_CONFIRM = "auth/loginConfirm";//多次登陆时，确认此次登陆信息
    public static final String USER_AUTH_LOGIN_OUT = "auth/loginOut";//退出登陆
    /**
     * The rebind path has no suffix and the first-time bind path ends in 1; keep these two
     * distinct.
     */
    public static final String USER_REBIND_TOTP_CONFIRM = "user/bindTotpConfirm";//重新绑定谷歌验证
    public static final String USER_BIND_TOTP_CONFIRM = "user/bindTotpConfirm1";//绑定谷歌验证

    /**扫码登录 start**/
    public static final String AUTH_WEB_MANAGE = "auth/webMange";//获取设备列表 会话管理
    public static final String ACCREDIT_QR = "auth/accreditQr";//生成二维码信息
    public static final String AUTH_DELETE_DEVICE = "auth/deleteDevice";
    public static final String AUTH_DEVICE_DETAIL = "auth/deviceDetail";
    public static final String AUTH_UPDATE_SECOND = "auth/updateSecond";
    /**扫码登录 end**/

    /**启动APP start**/
    public static final String APP_INFO_GET = "appInfo/get";//启动获取二次验证
    public static final String ERR_GET_ERRORS = "define/getErrors";//启动获取错误码
    public static final String ERROR_INFO_ADD = "errorInfo/add";//上报错误信息
    /**启动APP end**/
    public static final String VOTE_VOTE = "vote/vote";//投票
    public static final String VOTE_GET_CONFIG = "vote/getConfig";//投票
    public static final String VOTE_GETVOTERECORD = "vote/getVoteRecord";//投票
    /**谷歌验证 start**/
    public static final String USER_BIND_TOTP_ASK = "user/bindTotpAsk";//绑定谷歌验证
    public static final String USER_BIND_PHONE_ASK = "user/bindPhoneAsk";//绑定手机
    public static final String USER_UNBIND_PHONE_ASK = "user/unbindPhoneAsk";//解绑手机
    public static final String USER_UNBIND_PHONE_CONFIRM = "user/unbindPhoneConfirm";//解绑手机确认
    public static final String USER_BIND_PHONE_CONFIRM = "user/bindPhoneConfirm1";//绑定手机确认
    /**谷歌验证 end**/

    /** 行情和币种详情状态阻止 start*/
    public static final String SAMPLE_MARKET_COINS = "coin/coinList"; //[get]获取交易币种列表
    /**
     * This holds the same string as UPDATE_FAVORITES_CMD near the end of the class.
     */
    public static final String MDATA_UPDATE_FAVORITE = "updateFavorite"; //[POST]添加关注交易币种列表
    public static final String ALERT_LIST = "v1/searchAlert"; //[POST]闪电通知列表
    public static final String ALERT_SUBSCRIBE = "v1/saveAndUpdate"; //[POST]订阅闪电通知
    /** 行情和币种详情状态阻止 end*/

    // 运营活动
    public static final String BETTOR_INVITE_CONTRACT_GET = "inviterContract/get";//[POST]阻止文件-运营活动-竞猜合约链接
    public static final String BETTOR_INVITE_POOL_GET = "inviterPool/get";//[POST]阻止文件-运营活动-用户邀请链接
    public static final String ACTIVE_SMALL_EXCHANGE_APPLY = "active/small/exchange/apply";//小额兑换申请
    public static final String ACTIVE_SMALL_EXCHANGE_CALCULATOR = "active/small/exchange/calculator";//小额兑换计算
    public static final String ACTIVE_SMALL_EXCHANGE_COIN_LIST = "active/small/exchange/coin/list";//小额兑换币种列表
    public static final String ACTIVE_VIP_USER_INFO = "active_vip/user_info";//VIP用户信息

    /**理财 start*/
    public static final String QUERY_USER_ASSET_PRODUCT = "asset/getUserAssetproduct";//[POST]用户各理财产品的币种理财本金
    public static final String QUERY_ASSET_PRODUCT = "asset/queryAssetproduct";//[POST]查询理财列表
    public static final String QUERY_ASSET_PRODUCT_DETAIL = "asset/queryAssetproductDetails";//[POST]理财详情
    public static final String RED_PACKET_DETAIL = "active64/detail";//[POST]红包详情
    public static final String RED_PACKET_RECORD = "active64/packetRecord";//[POST]领取红包记录查询
    public static final String RED_PACKET_LIMIT = "active64/packetLimit";//[POST]红包可领取数量信息查询
    public static final String RED_ADD = "active64/add";//[POST]红包
    public static final String QUERY_ASSET_PRODUCT_RECOMMEND = "asset/isRecommendAssetProduct";

    public static final String UNLOCK_ASSET_PRODUCT = "asset/unlockAssetProduct";
    public static final String USER_HISTORY_ASSET_PRODUCT = "asset/getUserHistoryAssetproduct";
    /**
     * This holds the same path as QUERY_ASSET_PRODUCT_DETAIL. Callers of either constant reach one
     * endpoint unless one of the two values is edited.
     */
    public static final String PRIVATE_BANK_PRODUCT_DETAIL = "asset/queryAssetproductDetails"; //获取私募白银信息
    public static final String ASSET_LOCK_BIX_ASSETS = "asset/lockBixAssets"; //私募转入锁定bix
    public static final String ASSET_MOVE_INTO_ASSET_PRODUCT = "asset/moveIntoAssetproduct"; //转入理财产品
    public static final String USER_KEEP_ASSETS_PRODUCT = "asset/getUserKeepAssetproduct"; //用户持有的理财产品
    public static final String ASSET_PRODUCT_ACCU_PROFIT = "asset/assetProductAccuProfit";   //用户理财产品的累计收益
    public static final String ASSET_GET_PRODUCT_WORTH = "asset/getProductWorth"; //理财产品价值
    public static final String ASSET_PRODUCT_PROFIT_DAY = "asset/assetProductProfitDay"; //理财产品每日收益
    public static final String ASSET_PRODUCT_PROFIT_DETAILS = "asset/assetProductProfitDetails"; //理财产品详情表格
    public static final String CHANGE_SWITCH_RENEW = "asset/changeSwitchRenew";
    public static final String ASSET_BANK_USER_AMOUNT = "asset/getUserAmount";
    /**理财 end*/

    /**资产分析 start*/
    public static final String APPLY_OPEN_ANALYSIS = "assetAnalysis/applyOpen";//申请开通资产分析
    public static final String IS_ANALYSIS_OPENED = "assetAnalysis/isOpened";//是否已开通资产分析
    public static final String ASSET_DETAIL_LIST = "assetAnalysis/assetDetailList";//资产明细列表
    public static final String KLINE_LIST = "assetAnalysis/klineList";//资产K线
    public static final String TODAY_EARNING_DETAIL = "assetAnalysis/todayEarningDetail";//今日收益详情
    /**资产分析 end*/


    /**在线客服 start*/
    public static final String USER_PUSHID_SAVE = "pushid/save"; //[POST]保存用户推送id
    public static final String SHORTCUT_ALERT_VOICE = "quick/order/alert_voice";//通知语音
    public static final String SHORTCUT_RELEASE_COIN = "quick/order/release_coin";//放币
    public static final String SHORTCUT_APPEAL = "quick/order/appeal";//客诉
    public static final String SHORTCUT_PAY_MONEY = "quick/order/money";//付款
    public static final String SHORTCUT_ORDER_DETAIL = "quick/order/detail";//订单详情
    public static final String TRANSFER_QUICK_ORDER_KYC = "quick/order/kyc";//拉取是否requireKYC的验证
    public static final String TRANSFER_QUICK_USER_PAY_INFO = "quick/user/pay_info";//拉取交易对手的支付配置信息
    public static final String TRANSFER_QUICK_PAY_INFO_DEL = "quick/user/pay_info_del";//删除支付方式
    /**在线客服 end*/

    /**APP 通用接口start **/
    public static final String LEND_INFO_LIST = "transferAssets/lendInfo";//[GET]出借列表
    public static final String PUBLIC_MSG_IDLIST = "messageCenter/unread/list";
    public static final String PUBLIC_MESSAGECENTER_LIST = "messageCenter/list";
    public static final String PUBLIC_MESSAGECENTER_LIST_SCROLL = "messageCenter/scroll/list";//[POST]滚动新闻公告的列表，
    public static final String PUBLIC_MESSAGE_CENTER_GET = "messageCenter/get";
    public static final String PUBLIC_APP_VERSION_VERSION_INFO = "appVersion/versionInfo"; //[POST]检测app状态
    public static final String PUBLIC_APPVERSION_PAIRTYPELIST = "coinType/pairTypeList";

    public static final String PUBLIC_PAIR_LIST_NEW_V3 = "coinType/pairTypeListNewV3";
    public static final String PUBLIC_PAIR_LIST_NEW_V4 = "coinType/pairTypeListNewV4";
    public static final String FOMO_INFO = "fomo/info";
    public static final String REALNAME_GET = "realname/get";
    /**APP 通用接口end **/

    /**
     * 全部出借资产
     */
    public static final String LEND_ASSETS_ALL = "transferAssets/lendAssetsAll";

    /**
     * 钱包资产
     */
    public static final String ASSETS_WALLET = "transfer/mainAssets";

    /**
     * 钱包币种列表
     */
    public static final String ASSETS_WALLET_COIN_LIST = "transfer/coinList";

    /**
     * 可出借币种列表
     */
    public static final String CREDIT_COIN_BORROW_COIN_LIST = "coinBorrow/coinLendList";

    /**
     * 借贷币可借剩余
     */
    public static final String CREDIT_COIN_BORROW_COIN_BORROW_LIMIT = "coinBorrow/coinBorrowLimit";

    /**
     * 借贷币借款币种列表（借款币种显示）
     */
    public static final String COIN_BORROW_LIST = "coinBorrow/coinBorrowList";

    /**
     * 取消赎回
     */
    public static final String CANCEL_REDEEM = "follow/cancelReturn";

    /**
     * 合约交易
     */
    public static final String CTRADE_ORDER_OPEN = "order/open";
    /**
     * Plan orders use the plan/ prefix while ordinary orders use order/. Closing a plan order also
     * goes through plan/, via C_PLAN_ORDER_CLOSE.
     */
    public static final String CTRADE_ORDER_OPEN_PLAN = "plan/open";
    public static final String CTRADE_ORDER_QUERY_PLAN = "plan/query";
    public static final String CTRADE_ORDER_OPEN_LIMIT = "order/openLimit";
    public static final String CTRADE_ORDER_CHANGE_LEVERAGE = "order/changeLeverage";
    public static final String CTRADE_ORDER_CHANGE_MARGIN = "order/changeMargin";
    public static final String CTRADE_ORDER_DEEP_PRECISION = "order/pricePrecision";

    /**
     * 重要消息
     */
    public static final String IMPORTANT_MSG = "important_msg/get";

    public static final String CSTRATEGY_GRID_INFO = "grid/calc_pre_info";//网格策略新建策略之前
    public static final String CSTRATEGY_GRID_OPEN = "grid/open";//网格策略新建策略之后
    public static final String CSTRATEGY_GRID_RUN = "grid/query_grid_run";//网格策略运行数据

    public static final String CSTRATEGY_GRID_DETAIL = "grid/query_order_detail";//网格委托单（策略详情和未成交委托）
    public static final String CSTRATEGY_GRID_DETAIL_DONE = "grid/query_deal_log";//网格委托单（已成交委托）
    /**
     * Unlike the neighbouring grid paths, this value starts with a slash and carries its own
     * version segment, so it is not in the same relative form as the rest.
     */
    public static final String CSTRATEGY_GRID_DETAIL_DONE_NEW = "/v3.1/cstrategy/bugrid/getGridOrderHistory";//网格委托单（已成交委托）
    public static final String CSTRATEGY_GRID_ORDER = "grid/query_order";//网格委托单 委托单查询
    public static final String CSTRATEGY_GRID_ORDER_HISTORY = "grid/query_grid_history";//网格委托单 历史单查询

    public static final String CSTRATEGY_GRID_ADD_MARGIN = "grid/append_balance";//网格追加保证金
    /**
     * The cancel constants here and on the next line hold the identical path grid/cancel_order.
     */
    public static final String CSTRATEGY_GRID_ORDER_CANCEL = "grid/cancel_order";//网格委托取消
    public static final String CSTRATEGY_GRID_CANCEL = "grid/cancel_order"; //网格委托取消

    /**********CBB币币宝接口**********/
    public static final String CUNBIBAO = "lockInfoList";       // 币币宝 - 存币宝 - 列表
    public static final String CBB_LOCK = "lock";               // 存币宝存入
    public static final String CBB_LOCK_HISTORY_LIST = "lockHistoryList";  // 存币宝理财记录
    public static final String CBB_LOCk_AVAILABLE = "lockAvailable";  // BIX锁仓可用额度
    public static final String CBB_LOCKINFO = "lockInfo";  // 存币宝详情


    /**
     * ********** Margin保证金交易接口**********
     */
    public static final String MARGIN_TRADE_TRADE = "trade/trade";
    public static final String MARGIN_TRADE_CANCEL = "trade/cancel";
    public static final String COINBORROW_PAIRLIST = "coinBorrow/pairList";

    //***********币种信息*************
    public static final String CURRENCY_INFO_CURRENCY_RATE = "currencyInfo/currencyRate";

    /**
     * 矿工节点
     */
    public static final String CONTRACT_BASE_COIN_ASSETS = "base_u/assets";
    public static final String BASE_UGRID_GETGIRDPAIR = "baseUPair/getGirdPairList";
    public static final String CREATE_UGRID_TIP = "baseUGridOrder/createUGridTip";
    public static final String PERIODIC_STORAGE = "biboxcore/quickjoin";

    /**
     * 交易所划转
     */
    public static final String TRANSFER_ACCOUNT_LIST = "account_transfer/query_accepted";   // 查询好友列表
    public static final String TRANSFER_ACCOUNT_TRANSFER = "account_transfer/account_transfer";   // 账户划转
    public static final String TRANSFER_INVITE_FRIEND = "account_transfer/invite"; //邀请好友
    public static final String TRANSFER_CHECK_REAL_NAME = "account_transfer/check_real_name";   // 查询是否有实名认证
    public static final String TRANSFER_DELETE_FRIEND = "account_transfer/delete_invite";   // 删除好友
    public static final String TRANSFER_HISTORY_INTERNAL = "account_transfer/query_transfer_history";   // 好友转账记录
    public static final String TRANSFER_CHECK_USER_24H_WITHDRAW = "transfer/checkUser24hWithdraw";   // 查询用户24小时内是否提币


    /**
     * These KYC names keep the path text in the identifier, so renaming the value without renaming
     * the field leaves the two out of step.
     */
    public static final String realname_kycSave = "realname/kycSave";
    public static final String realname_kycSaveCom = "realname/kycSaveCom";
    public static final String realname_kycGetOcrInfo = "realname/kycGetOcrInfo";
    public static final String realname_getAuthLicense = "realname/getAuthLicense";

    /**策略机器人相关*/
    public static final String STRATEGY_BOT_QUANTITATION_GET = "quantitation/get";
    public static final String STRATEGY_BOT_PROFIT_LIST = "quantitation/profit_list";
    public static final String STRATEGY_BOT_INVITE_LIST = "quantitation/invite_list";
    public static final String STRATEGY_BOT_USER_RANK = "quantitation/rank";
    public static final String STRATEGY_BOT_PROFIT_RANK = "quantitation/profitRank";
    public static final String STRATEGY_BOT_PROFIT_YEAR_RANK = "quantitation/annualizedProfitRank";

    public static final String USER_REACTIVEASK = "user/reactiveAsk";

    public static final String STRATEGY_BOT_FEE_BACK_LIST = "quantitation/fee_back_list";
    public static final String STRATEGY_BOT_IS_HAVE_FOLLOW_SON = "quantitation/haveFollowSon";//是否拥有跟单子账号

    public static final String GET_STRATEGY_GRIDTRADE = "strategy/gridTradeUpgrade";//获取网格策略参数
    /**
     * The auto-trade confirm path here and the ask path below form a two-step pair, matching the
     * upgrade pair gridTradeUpgrade and gridAskUpgrade.
     */
    public static final String GET_STRATEGY_GRIDTRADE_AUTO = "strategy/gridAutoTradeConfirm";//智能网格策略参数

    public static final String GET_STRATEGY_GRIDTRADE_UNLIMIT = "strategy/gridUnlimitedTrade";//获取网格策略无限参数
    public static final String GET_STRATEGY_GRIDASK = "strategy/gridAskUpgrade";//请求
    public static final String GRID_AUTO_TRADE_ASK = "strategy/gridAutoTradeAsk";//请求智能网格策略
    public static final String GET_STRATEGY_TRADE = "strategy/getStrategyTrade";//获取计划委托参数

    /**********大宗交易START**********/
    public static final String OPEN_BOND_TRADE = "bonds/openUserBonds";// 用户申请大宗交易
    /**********大宗交易END**********/

    public static final String MARKET_TIPS = "api/marketTips";//【POST】获取首页tips

    /**交易所划转 new*/
    public static final String FUND_C_ASSETS = "transfer/creditAssets";//拉取可划转资产列表
    public static final String STRATEGY_TOTAL_ASSETS = "strategy/totalAssets";//拉取策略可划转资产列表
    public static final String TRANSFER_OUT_LIST = "transfer/transferOutList";//【POST】转账-接受可放款用户列表
    public static final String TRANSFER_IN_LIST = "transfer/transferInList";//【POST】转账-接受可借款用户列表
    public static final String TRANSFER_TRANSFEROURLIMIT_CMD = "transfer/transferOutLimit";//【POST】借贷转账跨账户列表转账按钮是否可点击检测
    public static final String TRANSFER_TOTAL_ASSETS = "transfer/totalAssets";//拉取v2划转资产列表
    public static final String TRANSFER_BILLS = "transfer/bills";//划转历史
    public static final String TYPE_BILLSLIST = "transfer/billsList";//划转历史列表

    public static final String TRANSFER_TRANSFER_OUTINFO = "transfer/transferOutInfo";//alpha划转
    public static final String TYPE_BILLSLIST_V2 = "transfer/billsListV2";//划转历史v2
    public static final String CREDIT_LENG_ORDER_BOOKER_PUBLISH = "lendOrderbook/publish";//出借-发布出借单
    public static final String CREDIT_LEND_ORDER_BOOK_GET = "lendOrderbook/get";//出借-查询出借单
    public static final String CREDIT_LEND_ORDER_GET = "lendOrder/get";//出借-查询出借订单
    public static final String CREDIT_CONTINUE_LEND = "credit/continueLend";//出借-继续出借
    public static final String CREDIT_OPEN_LEND = "credit/openLend";//出借-出借
    public static final String CREDIT_TRANSFERRECORD = "transferAssets/transferRecord";//借贷-划转记录
    public static final String CREDIT_LEVERAGE = "transferAssets/setLeverage";//借贷-设置杠杆
    public static final String TRANSFERASSETS_CREDIT2CREDIT = "transferAssets/credit2credit";//借贷账户间划转
    public static final String STRATEGY_BOT_INCOME_PERIOD_PROFIT = "quantitationProfit/getPeriodProfit";
    public static final String STRATEGY_BOT_INCOME_PROFIT_DISTRIBUTION = "quantitationProfit/getUserProfitDistribution";
    public static final String STRATEGY_BOT_INCOME_INVEST_DISTRIBUTION = "quantitationProfit/getUserInvestDistribution";
    public static final String GET_PERIOD_WIN_RATE = "quantitationProfit/getPeriodWinRate";


    /**出借**/
    public static final String CREDIT_TRANSFER_ASSETS_BORROW_ASSETS = "transferAssets/borrowAssets";//借款资产
    public static final String CREDIT_TRANSFER_ASSETS_LEND_ASSETS = "transferAssets/lendAssets";//出借
    public static final String CREDIT_LEND_ORDER_BOOK_CANCEL = "lendOrderbook/cancel";//出借-撤销出借单
    public static final String TRANSFER_ASSETS_CAL_ASSETS = "transferAssets/calAssets";//出借
    /**
     * Like the entry above, this calls transferAssets, but it uses the NoFull variant of the asset
     * calculation path.
     */
    public static final String TRANSFER_ASSETS_CAL_ASSETS_NO_FULLs = "transferAssets/calAssetsNoFull";//出借

    /**
     * 借贷新版
     */
    public static final String CREDIT_AUTO_BORROW = "borrowOrder/autobook";//自动借款
    public static final String CREDIT_AUTO_BORROW_PRE = "borrowOrder/autobookPre"; //自动借款数值
    public static final String CREDIT_BORROW_DEPTH_GET = "borrowDepth/get"; //借款深度
    /**
     * This is the same string as CREDIT_AUTO_BORROW; the two names refer to one endpoint.
     */
    public static final String CREDIT_AUTO_BORROW_ORDER_BOOK = "borrowOrder/autobook";//自动借款下单
    public static final String CREDIT_BORROW_ORDER_REFUND = "borrowOrder/refund";//还款
    public static final String CREDIT_BORROW_ORDER_CANCEL = "borrowOrder/cancel";//取消借款
    public static final String CREDIT_BORROW_ORDER_GET = "borrowOrder/get";// 借贷查询
    /**
     * Setting and reading the auto-refund flag go through two separate paths under borrowOrder.
     */
    public static final String BORROW_ORDER_SET_AUTO_REFUND = "borrowOrder/setAutoRefund";//自动续借
    public static final String BORROW_ORDER_GET_AUTO_REFUND = "borrowOrder/getAutoRefund";//自动续借

    public static final String STRATEGY_BOT_IS_FOLLOW_ACCOUNT = "follow/isFollowAccount";//判断子用户是否拥有跟单母账号
    public static final String STRATEGY_BOT_QUERY_INFO = "quantitation/query_info";//查询是否申请过策略账号
    public static final String STRATEGY_BOT_FOLLOW_APPLY_ACCOUNT = "quantitation/apply";//申请策略账号
    public static final String STRATEGY_BOT_FOLLOW_START_ORDER = "follow/order";//开始跟单
    public static final String ORDERPENDING_GETNOTES = "orderpending/getNotes";//获取备注
    public static final String STRATEGY_BOT_FOLLOW_LIST = "follow/list";//策略账号列表
    public static final String STRATEGY_BOT_FOLLOW_LIST_HISTORY = "follow/history";//我正在跟随的账号的水位线
    public static final String STRATEGY_BOT_ORDER_APPLY_LIST = "follow/orderApplyList";//子用户跟单母账号的申请记录
    public static final String STRATEGY_BOT_MY_FOLLOW_LIST = "follow/myFollowList";//子用户跟单的子账号信息
    public static final String STRATEGY_BOT_FOLLOW_UPDATEBONUS = "follow/updateBonus";//更改抽水数值
    public static final String STRATEGY_BOT_UPDATEAUTOPAY = "follow/updateAutoPay";//自动支付的开关
    public static final String STRATEGY_BOT_FOLLOW_STOP_ORDER = "follow/stopOrder";//结束跟随子账号
    public static final String STRATEGY_BOT_FOLLOW_WORTH_HISTORY = "follow/worthHistory";//历史净值图
    public static final String STRATEGY_BOT_FOLLOW_INVITER = "follow/inviter";//返佣列表
    public static final String STRATEGY_BOT_FOLLOW_ASSET_INFO = "follow/getFollowTotal";//跟随的资产信息
    public static final String STRATEGY_BOT_FOLLOW_PROFIT_RATE = "follow/getProfitRate";//跟随的分润比

    /**
     * 投机工坊机器人
     */
    public static final String STRATEGY_BOT_INVITEPROFITLIST = "follow/inviteProfitList";//拉取被邀请人的返佣列表
    public static final String STRATEGY_BOT_IS_AUDIT_PASS = "follow/isAuditPass";//判断是否审核过期
    public static final String STRATEGY_BOT_IS_AUDIT = "follow/isAudit";//也是判断是否审核过期
    public static final String STRATEGY_BOT_IS_SUSPEND_FOLLOW = "follow/isSuspendFollow";//判断策略是否被下架
    public static final String  Q_MASTER_DETAIL = "copytrading/q_master_detail";//查看详情
    public static final String STRATEGY_BOT_CARRY_ORDER_RECORD = "follow/carryOrderRecord";//带单记录

    /**
     * 策略投资
     */
    public static final String STRATEGY_INVEST_HISTORY = "invest/histroy";//定投机器人历史
    public static final String STRATEGY_INVEST_LIST = "invest/list";//列表
    public static final String STRATEGY_INVEST_STOP = "invest/stop";//结束
    public static final String STRATEGY_INVEST_DETAIL = "invest/detail";//详情
    public static final String STRATEGY_INVEST_CREATE = "invest/create";//下单
    public static final String STRATEGY_INVEST_COIN_LIST = "invest/getCoins";//获取投资币种

    /**
     * 计划委托-币币
     */
    public static final String ORDERPENDING_ADDNOTE = "orderpending/addNote";//【post】添加备注
    public static final String ORDERPENDING_UPDATENOTE = "orderpending/updateNote";//【post】修改备注
    public static final String ORDERPENDING_DELNOTE = "orderpending/delNote";//【post】删除备注
    public static final String CANCEL_STRATEGY_TRADE = "strategy/cancelStrategyTrade";//撤销计划委托

    /**********币币网格交易**********/
    public static final String STRATEGY_GRID_JOIN = "strategy/agreeToJoin"; //【POST】授权用户为网格投资者
    public static final String STRATEGY_GRID_PAIRS = "strategy/getGridPair"; //【POST】获取可网格交易的
    public static final String STRATEGY_ASSETS_INFO = "strategy/get"; //【POST】获取授权、所有币种
    public static final String STRATEGY_GRID_ASSETS = "strategy/getGridAssets"; //【POST】获取网格交易授权和可网格交易的币种
    public static final String STRATEGY_GRID_MATCH_LIST = "strategy/gridMatchList";//铺底页列表
    public static final String STRATEGY_GRID_ORDER = "strategy/gridOrder";//网格委托单
    public static final String STRATEGY_GRID_DETAIL = "strategy/gridDetails";
    public static final String STRATEGY_GRID_QUERY = "strategy/gridQuery";//委托单的历史单
    public static final String STRATEGY_GRID_STOP = "strategy/gridStop";//网格机器人取消
    public static final String STRATEGY_GRID_RANK = "strategy/gridRankUpgrade";//网格滑杆参数
    public static final String STRATEGY_GRID_SUPORT_TEST = "strategy/gridPairsUpgrade";//网格支持的币种对接口

    /**********Margin网格交易**********/
    public static final String STRATEGY_MARGIN_GET_FORCE_BASEINFO = "margin/getForceBaseInfo";//网格-强平参数列表
    public static final String STRATEGY_MARGIN_GRID_ORDER_DETAILS = "margin/gridOrder";//margin 网格详情-查询网格交易中的委托订单
    public static final String STRATEGY_MARGIN_GRID_DETAILS = "margin/gridDetails";//默认拉取的详情
    public static final String STRATEGY_MARGIN_GRID_FORCE_PRICE = "margin/gridForcePrice";//margin 预计强平价格,计算网格参数，返回各种数值
    public static final String STRATEGY_MARGIN_ADD_BONUS = "margin/addBonus";//margin 网格详情-投资追加保证金
    public static final String STRATEGY_MARGIN_GRID_TRADE = "margin/gridTrade";//margin 网格详情-网格机器人创建接口
    public static final String STRATEGY_MARGIN_GRID_QUERY = "margin/gridQuery";//margin 网格详情-查询历史委托
    public static final String STRATEGY_MARGIN_GRID_MATCH_LIST = "margin/gridMatchList";//margin 网格详情-策略页面的信息接口
    public static final String STRATEGY_MARGIN_GRID_STOP = "margin/gridStop";//margin 网格策略取消
    public static final String ANNUALIZED_BY_SEVEN = "margin/annualizedBySeven";//margin 七日年化

    /****web投机工坊*****/
    public static final String FOLLOW_HISTORY = "copytrading/q_my_follow_history";//历史跟单单子
    public static final String FOLLOW_OPEN = "follow/open";//跟随下单
    public static final String FOLLOW_INCOME_DETAIL = "copytrading/q_master_benefit_log";//盈利分成详情
    public static final String SET_FOLLOW_PERIOD = "follow/setFollowPeriod";//设置跟随周期

    public static final String Q_MASTER_DEAL_LOG = "copytrading/q_master_deal_log";//领航员成交记录
    public static final String TRANSFER_DELETE_WITHDRAW_ADDRESS = "transfer/deleteWithdrawAddress";//删除提币地址

    /*****策略管理*******/
    public static final String STRATEGY_RUNNING_LIST = "strategySummary/getStrategyRunningList";
    public static final String STRATEGY_RUNNING_NUM = "strategySummary/getStrategyRunningNum";
    public static final String STRATEGY_AUTO_TRANFSER_BIX = "strategy/autoTranfserBix";
    public static final String STRATEGY_PLAN_TRADE = "strategy/strategyTrade";
    public static final String STRATEGY_AGREE_INFO = "strategy/agreeInfo";
    public static final String STATEGY_ICEBERG_TRADE = "strategy/icebergTrade";
    /**
     * This is the same value as STRATEGY_GRID_JOIN.
     */
    public static final String STRATEGY_AGREE_TO_JOIN = "strategy/agreeToJoin";

    public static final String Q_MASTER_LEAD_INFO = "copytrading/q_master_lead_info";//领航员信息
    public static final String Q_MASTER_LEAD_ONE_DETAIL = "copytrading/q_master_lead_one_detail";//领航员信息
    public static final String Q_MASTER_LIST = "copytrading/q_master_list";//领航员信息
    public static final String Q_MY_FOLLOW_LIST = "copytrading/q_my_follow_list";//领航员信息
    public static final String GOT_TRADER_STATE = "copytrading/op_knows_master_status";//判断是否需要申请

    public static final String STRATEGY_BOT_FOLLOW_CURRENT_LIST = "follow/currentList";//领航员
    public static final String Q_MY_FOLLOW_ORDER = "copytrading/q_my_follow_order";//领航员
    public static final String Q_MY_FOLLOW_DEAL_LOG = "copytrading/q_my_follow_deal_log";//领航员
    public static final String Q_MASTER_LINES = "copytrading/q_master_lines";//领航员
    public static final String OP_JOIN_MASTER = "copytrading/op_join_master";//领航员
    public static final String OP_APPEND_MONEY = "copytrading/op_append_money";//领航员追加保证金
    public static final String IS_EFFICTIVE_SONNAME = "follow/isEffictiveSonName";//领航员
    public static final String OP_CLOSE_ORDER = "copytrading/op_close_order";
    public static final String APPLY_TRADER = "copytrading/op_apply_master";
    public static final String OP_STOP_LOSS = "copytrading/op_stop_loss";
    public static final String OP_ENDUP_FOLLOW = "copytrading/op_endup_follow";


    /**
     * This is the same path as CREDIT_OPEN_LEND.
     */
    public static final String OPEN_LEND = "credit/openLend";// 开通出借
    public static final String COINTYPE_COINDESCRIBE = "coinType/coinDescribe";// 币种描述
    public static final String SETTPWDPERIOD = "user/setTpwdPeriod";// 设置交易密码免验时间

/***交割 start***/
public static final String DELIVERY_BILLS = "future_base_coin/bills";//交割账单
public static final String DELIVERY_MARGIN_ASSETS = "transfer/deliveryMarginAssets";//交割的资产
/***交割 end***/

/***合约 start***/
public static final String C_COIN_VALUE = "query/contractValue";//合约价值
public static final String C_CONTRACT_CONFIG = "query/contractConfig";//合约配置 商品规则
public static final String C_USER_OPEN = "contract/openUserContract"; //用户开通合约
public static final String C_ASSETS = "query/assets";//账户信息
public static final String C_CURRENT_PENDING = "query/orderPending";//当前委托
public static final String C_ORDER = "query/order";
public static final String C_ORDER_ALL = "query/orderAll";
public static final String C_ORDER_CLOSE = "order/close";
public static final String C_PLAN_ORDER_CLOSE = "plan/cancelOrder";
/***合约 end***/

public static final String QUERY_PREMIUM_INDEX_KLINE = "query/premiumIndexKline";//合约k线
public static final String CQUERY_BILLS ="query/getMyBills";//历史订单
public static final String CQUERY_FUNDRATE ="query/fundRate";//资金费率

/***溢价指数 start***/
public static final String CQUERY_LAST_PREMIUM_INDEX = "query/lastPremiumIndex";
public static final String CQUERY_PREMIUM_INDEX = "query/premiumIndex";
/***溢价指数 end***/

public static final String BASE_FUTURES_INFO  = "/v3.1/cquery/baseFuturesInfo";


public final static String FAVORITE_LIST= "favoriteList";
/**
 * This holds the same path as MDATA_UPDATE_FAVORITE. The batch variant on the next line is a
 * separate command.
 */
public final static String UPDATE_FAVORITES_CMD= "updateFavorite";
public final static String USER_UPDATE_FAVORITE_BATCH= "updateFavoriteBatch";
public final static String biboxcore_invitedusers= "biboxcore/invitedusers";
public final static String biboxcore_returnHistory= "biboxcore/returnHistory";

public final static String UPDATE_LOCK_PERIOD="follow/updateLockPeriod";//锁仓期

public final static String QUERY_MY_ROLES= "copytrading/q_my_roles";//我的跟单中的角色判断

}
