package com.quavovex.www.quavovex_library.data;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.quavovex.www.quavovex_library.R;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.JsonObject;

public class MainFeature implements Cloneable {


    /**
     * Equality depends only on id; the other fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        return (obj instanceof MainFeature) && ((MainFeature) obj).id == this.id;
    }


    public int is_added;


    public int is_fixed;


    public int link_type;

    private String icon_url;
    public int feature_type;

    public float weight;

    public String tag;

    private int edit_status;

    private int index;


    public int id;

    public String feature;
    /**
     * 链接
     */
    public String link_android;


    public MainFeature(int id) {
        this.id = id;
    }

    @Override
    public MainFeature clone() {
        try {
            return (MainFeature) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Outside edit mode every item is clickable. In edit mode, added or fixed items are not
     * clickable.
     */
    public boolean isClickable() {
        if (edit_status == 0) return true;
        return is_added != 1 && is_fixed != 1;
    }

    public void setEditStatus(int status, int is_added) {
        this.edit_status = status;
        this.is_added = is_added;
    }

    public boolean isEditMode() {
        return edit_status != 0;
    }


    /**
     * A status of 1 shows the add icon and -1 shows the remove icon; any other status gives 0,
     * meaning no icon.
     */
    public int getEditIconRes() {
        switch (edit_status) {
            default:
                return 0;
            case 1:
                return R.drawable.ic_plus_circle_fill_theme;
            case -1:
                return R.drawable.ic_minus_circle_fill_gray;
        }
    }


    public boolean isEditable() {

        if (edit_status == 0) return false;

        if (is_fixed == 1 || is_added == 1) return false;

        return true;
    }


    /**
     * icon_url holds JSON with "light" and "dark" keys. Only MODE_NIGHT_NO picks "light";
     * follow-system and all other modes pick "dark".
     */
    public String getIconUrl() {
        if (TextUtils.isEmpty(icon_url)) return "";
        JsonObject jsonObject = GsonUtils.getGson().fromJson(icon_url, JsonObject.class);
        if (jsonObject == null) return "";

        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO)
            return jsonObject.get("light").getAsString();
        else
            return jsonObject.get("dark").getAsString();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
