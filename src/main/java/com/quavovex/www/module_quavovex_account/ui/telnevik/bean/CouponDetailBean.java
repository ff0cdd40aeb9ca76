package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.application.BaseApplication;

import java.util.List;

/**
 * Coupon detail response. The state checks in CouponInfoBean unbox Integer fields, so a null p,
 * status, type or user_type throws NullPointerException.
 */
public class CouponDetailBean extends BaseModelBean {


    public List<ResultBean> result;

    public static class ResultBean {
        public Result result;

        public static class Result {
            public String receiveTime;
            public Integer coinNum;

            public List<CoinListBean> coinList;
            public String fee;

            public CouponInfoBean couponInfo;

            public static class CoinListBean {
                public String amount;
                public String coinSymbol;
            }

            public static class CouponInfoBean {
                public Integer duration;
                public String deadline;
                public String comment;
                public String coin_symbol;
                public String createdAt;
                public Integer coupon_id;
                public String updatedAt;
                public Integer period;
                public String start_time;
                public String amount;
                public Integer valid_type;
                public Integer p;
                public Integer from;
                public String used_value;
                public Integer status;
                public Integer id;
                public Integer user_type;
                public Integer in_use;
                public Long user_id;
                public Integer use_status;
                public Integer type;
                public Integer relay_id;
                public String name;
                public Integer transfer_res;
                public String end_time;
                public String face_value;

                /**
                 * The p checks use codes 1 to 4 for not received, usable, used and expired; other
                 * values match none of them.
                 */
                public boolean isUnReceived() {
                    return p == 1;
                }

                public boolean isCanUse() {
                    return p == 2;
                }

                public boolean isUsed() {
                    return p == 3;
                }

                public boolean isExpired() {
                    return p == 4;
                }

                /**
                 * The status checks are a second set of codes kept apart from p. Codes 5, 6 and 8
                 * all count as expired, and 1 and 2 both count as unused.
                 */
                public boolean isUnReceivedExpired() {
                    return status == 0;
                }

                public boolean unUsed() {
                    return status == 1 || status == 2;
                }

                public boolean isUsing() {
                    return status == 4;
                }

                public boolean goUse() {
                    return status == 3;
                }

                public boolean isUsed2() {
                    return status == 7;
                }

                public boolean isExpired2() {
                    return status == 5 || status == 6 || status == 8;
                }

                public boolean isSpot() {
                    return type == 0;
                }

                /**
                 * 用户类型对应的文案，未知类型返回空串
                 */
                public String getUserTypeText() {
                    String str = "";
                    switch (user_type) {
                        case 0:
                            str = BaseApplication.getContext().getString(R.string.lab_all_users);
                            break;
                        case 1:
                            str = BaseApplication.getContext().getString(R.string.lab_new_user);
                            break;
                        case 2:
                            str = BaseApplication.getContext().getString(R.string.lab_asset_user);
                            break;
                        case 3:
                            str = BaseApplication.getContext().getString(R.string.lab_quavovex_user);
                            break;
                        case 4:
                            str = BaseApplication.getContext().getString(R.string.lab_holding_bix_user);
                            break;
                        case 5:
                            str = BaseApplication.getContext().getString(R.string.bmf_min_coin_coupon);
                            break;
                        case 100:
                            str = BaseApplication.getContext().getString(R.string.news_activity);
                            break;
                    }
                    return str;
                }
            }
        }
    }
}
