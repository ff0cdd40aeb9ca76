package com.quavovex.www.module_quavovex_account.ui.safety.delegate;

import java.util.Map;

public class SafetyItemData implements Cloneable {
    private ItemTypeEnum itemType;
    private String title;
    private String status;
    private int statusColor;
    private boolean isShowLine = true;

    /**
     * New items default to bound, which selects the normal chevron in CommonItemDelegate.
     */
    public boolean isBind = true;
    /**
     * Holds per-row extras read by the delegates, such as "isVisible" (Boolean) and "status"
     * (int).
     */
    private Map<String, Object> bundle;

    public SafetyItemData() {
    }

    public SafetyItemData(ItemTypeEnum itemTypeEnum) {
        this.itemType = itemTypeEnum;
    }

    public Map<String, Object> getBundle() {
        return bundle;
    }

    public ItemTypeEnum getItemType() {
        return itemType;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBind() {
        return isBind;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setBundle(Map<String, Object> bundle) {
        this.bundle = bundle;
    }

    public void setItemType(ItemTypeEnum itemType) {
        this.itemType = itemType;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This is a shallow copy, so the clone shares the same bundle map as the original. If cloning
     * is unsupported, it returns this instance itself instead.
     */
    @Override
    public SafetyItemData clone() {
        try {
            SafetyItemData clone = (SafetyItemData) super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
