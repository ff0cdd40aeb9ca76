package com.quavovex.www.quavovex_library.bean;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.data.MainFeature;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Response wrapper for the app info call; each entry in result carries one group of config
 * sections, any of which may be null.
 */
public class AppInfoBean extends BaseModelBean {
    public List<ResultBean> result;

    public static class ResultBean {
        public AssetsBean assets;
        public HomeBean home;
        public BaseCoin base_coin;
        public MarketBean market;
        public Precision spot;
        public SettingBean setting;

        /**
         * Returns null when setting is absent, so callers must null-check before reading the level
         * or country.
         */
        public VisitLimitBean getVisit_limit() {
            if (setting != null) {
                return setting.visit_limit;
            }
            return null;
        }


        public static class AssetsBean {
            public List<HotCoin> hotCoins;
        }

        public static class MarketBean {
            public List<HotCoin> hotCoins;

        }

        public static class HomeBean {
            public List<MainFeature> main_features;
            public List<String> main_pairs;
        }

        public static class HotCoin {

            public String coin_symbol;
            public int enable_deposit;
            public int enable_withdraw;
            public int is_hide;
            public int page_type;
            public int weight;
        }

        public static class BaseCoin {
            public int online;
        }

        /**
         * Access restriction for the user's region; country is matched against the code field of
         * entries in city.json.
         */
        public static class VisitLimitBean {
            private int level;
            public String country;

            public int getLevel() {
                return level;
            }

            /**
             * Reads and parses city.json on every call, then returns the Chinese or English region
             * name for country; falls back to the generic restricted text when no entry matches.
             */
            public String getMsg(Context context) {
                Gson gson = new Gson();
                String cityString = FileUtils.readString(context, "city.json");
                List<CityBean> cityBeans = gson.fromJson(cityString, new TypeToken<List<CityBean>>() {
                }.getType());
                // A missing or unparsable file leaves cityBeans null, and this loop then throws a
                // NullPointerException.
                for (CityBean cityBean : cityBeans) {
                    // TextUtils.equals treats two nulls as equal, so a null country matches the
                    // first entry whose code is null.
                    if (TextUtils.equals(cityBean.code, country)) {
                        if (LanguageUtils.isLangCn()) {
                            return cityBean.zh;
                        } else {
                            return cityBean.en;
                        }
                    }
                }
                //未找该地区名
                return BaseApplication.getContext().getString(R.string.txt_the_restricted);
            }
        }

        /**
         * Nested map of precision values, read as outer key, then inner key, to an integer.
         */
        public static class Precision {
            public Map<String, Map<String, Integer>> precision;
        }


        public static class SettingBean {
            public VisitLimitBean visit_limit;//访问限制
            public OTCSwitch otc;
            public KYCSwitch kyc;
            public OTCSwitch forceBind;
            public OTCSwitch channelPhone;

        }

        /**
         * Shared by several settings; is_hide is a boolean here, unlike KYCSwitch, where it is an
         * int.
         */
        public static class OTCSwitch {
            public boolean is_hide;

            public boolean isIs_hide() {
                return is_hide;
            }

            public void setIs_hide(boolean is_hide) {
                this.is_hide = is_hide;
            }
        }

        public static class KYCSwitch {
            public int is_hide;

        }
    }

    /**
     * Entry of city.json; fields are private, so Gson fills them by reflection rather than through
     * the setters.
     */
    public static class CityBean {
        private String code;    //地区编号
        private String en;  //地区英文名
        private String phoneCode;
        private String zh;  //地区中文名

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public void setPhoneCode(String phoneCode) {
            this.phoneCode = phoneCode;
        }

        public String getZh() {
            return zh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }
    }
}
