package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.utils.LanguageUtils;

import java.util.List;

/**
 * Category entry whose display name is chosen per language from a list of localized names.
 */
public class NewsTypeBean {
    //{"id":"1","name":[{"lang":"EN","name":"QUAVOVEX NEWS"},{"lang":"CN","name":"QUAVOVEX NEWS"},{"lang":"KO","name":"QUAVOVEX NEWS"}],"isHidden":0,"sortOrder":
    // 10}

    private String id;
    private List<NameBean> name;
    private Integer isHidden;
    private Integer sortOrder;
    private String parent_id;

    public String getId() {
        return id;
    }

    /**
     * Unboxes isHidden, so a missing isHidden throws NullPointerException; only the value 1 counts
     * as hidden.
     */
    public boolean getIsHidden() {
        return isHidden.intValue() == 1;
    }

    public String getName() {
        // The cookie language uses "KR" while the name list uses "KO", so it is mapped before
        // matching.
        String lang = LanguageUtils.getLangForCookie();
        if (TextUtils.equals(lang, "KR")) {
            lang = "KO";
        }
        String backStr = "";
        // An exact match on the current language returns at once; otherwise the last EN entry seen
        // is the fallback. If neither is present, or the list is empty, the result is an empty
        // string.
        for (NameBean name : name) {
            // EN is matched case-insensitively, but the current language is matched
            // case-sensitively.
            if (TextUtils.equals("EN", name.getLang().toUpperCase())) {
                backStr = name.getName();
            }
            if (TextUtils.equals(lang, name.getLang())) {
                return name.getName();
            }

        }
        return backStr;
    }

    public String getParent_id() {
        return parent_id;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsHidden(Integer isHidden) {
        this.isHidden = isHidden;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public static class NameBean {
        /**
         * lang : EN
         * name : QUAVOVEX NEWS
         */

        private String lang;
        private String name;

        public String getLang() {
            return lang;
        }

        public String getName() {
            return name;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
