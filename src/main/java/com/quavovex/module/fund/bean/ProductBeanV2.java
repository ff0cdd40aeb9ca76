package com.quavovex.module.fund.bean;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.WebUrlComBean;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The boxed Integer fields here stay null when missing from the response. Most checks below unbox
 * them (crType, activeStatus, productId), so a null value there throws a NullPointerException
 * instead of returning false.
 */
public class ProductBeanV2 {
    private Boolean hasCoupon;
    private String lockPeriod;
    private String createdAt;
    private String startBuyTime;
    private Boolean hasVoucher;
    private String productName;
    private Integer crType;
    private Integer activeStatus;
    private Integer modeType;
    private ProductBuyStatus buyStatus;
    private String earningMonth;
    private String extraEarningMonth;
    private String productType;
    private Integer productId;

    public Integer getActiveStatus() {
        return activeStatus;
    }

    public ProductBuyStatus getBuyStatus() {
        return buyStatus;
    }

    public Integer getCrType() {
        return crType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEarningMonth() {
        // switch on the boxed productId unboxes it, so a null id throws here. Ids 159, 160 and 161
        // get fixed rates and all other ids use the stored value.
        switch (productId) {
            case 159:
                return "8.5%";
            case 160:
                return "8%";
            case 161:
                return "8.5%";
        }
        return earningMonth;
    }

    public String getExtraEarningMonth() {
        // Returns the same fixed values as getEarningMonth for these ids, not extra rates, so for
        // ids 159 to 161 both getters give the same string.
        switch (productId) {
            case 159:
                return "8.5%";
            case 160:
                return "8%";
            case 161:
                return "8.5%";
        }
        return extraEarningMonth;
    }

    public String getExtraRate() {
        // Matches SydaVanPrudctBean.getExtraRate; keep the two in step.
        switch (productId) {
            case 159:
                return "+2%";
            case 160:
                return "+1.5%";
            case 161:
                return "+2%";
        }
        return "";
    }

    public Boolean getHasCoupon() {
        return hasCoupon;
    }

    public Boolean getHasVoucher() {
        return hasVoucher;
    }

    /**
     * 判断该产品是否只允许新用户机进行申购
     */
    public boolean getIsNewUserLimit() {
        // productType is a numeric string. Unparsable input is handled by getBigDecimalSafe, and
        // intValue() drops any fraction, so "1.9" counts as 1.
        BigDecimal pt = BigDecimalUtils.INSTANCE.getBigDecimalSafe(productType);

        // Only crType 2 with productType 1 is limited to new users. crType must not be null here.
        if (crType.intValue() == 2 && pt.intValue() == 1) {
            return true;
        }

        return false;
    }

    public Map<String, String> getLanguageMap(List<SydaVanPrudctBean.ProductNameBean> bodyList) {
        if (bodyList != null && !bodyList.isEmpty()) {
            Map<String, String> result = new HashMap();

            for (SydaVanPrudctBean.ProductNameBean bean : bodyList) {
                result.put(bean.getLang(), bean.getName());
            }

            return result;
        } else {
            return Collections.emptyMap();
        }
    }

    public String getLockPeriod() {
        return lockPeriod;
    }

    public Integer getModeType() {
        return modeType;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * 产品名用的是富文本
     */
    public String getProduct_name() {

        // When productName does not parse as a rich text bean, it is returned as the raw string.
        // Otherwise name is preferred, with text used as the fallback when name is empty.
        WebUrlComBean productNameBean = WebUrlBeanParseUtils.parseWebUrlCommBean(productName);
        if (productNameBean == null) {
            return productName;
        }
        return TextUtils.isEmpty(productNameBean.getName()) ? productNameBean.getText() : productNameBean.getName();

    }

    public String getStartBuyTime() {
        return startBuyTime;
    }

    public boolean isCanApply() {
        // The order of checks matters. Save-money products are a subset of crType 2 and use only
        // status 1, so this check must come before the crType branches.
        if (isSaveMoney()) {
            return activeStatus == 1;
        }

        if (isCurrent()) {
            // 小于1 认为为可买
            return activeStatus < 1;
        } else {
            // For other crType 2 products, the odd statuses 1, 3 and 5 count as open for purchase,
            // while isNoStarted treats the even statuses 0, 2 and 4 as not started.
            return activeStatus == 1 || activeStatus == 3 || activeStatus == 5;
        }
    }

    public boolean isCurrent() {
        // 1表示当期产品
        return crType == 1;
    }

    public boolean isNoStarted() {
        if (isCurrent()) {
            // 当期产品没有noStarted
            return false;
        }

        if (isSaveMoney()) {
            return activeStatus == 0;
        }

        return activeStatus == 0 || activeStatus == 2 || activeStatus == 4;
    }

    public boolean isSaveMoney() {
        BigDecimal pt = BigDecimalUtils.INSTANCE.getBigDecimalSafe(productType);

        // Save-money means crType 2 with productType 4. isTime excludes these products, so both
        // definitions must stay in step.
        if (crType.intValue() == 2 && pt.intValue() == 4) return true;
        return false;
    }

    public boolean isTime() {
        return crType == 2 && !isSaveMoney();
    }

    /**
     * 定期产品处于可买状态，但剩余额度已不大于0
     */
    public boolean isTimeAndOver() {
        // Uses the same open statuses as the non-current branch of isCanApply.
        boolean isCanTimeOver = isTime() && (activeStatus == 1 || activeStatus == 3 || activeStatus == 5);

        // compareTo(...) != 1 is true for a remaining amount of zero or less, so 0 counts as sold
        // out. buyStatus must not be null here, and an unparsable leftAmount follows whatever
        // getBigDecimalSafe returns.
        if (isCanTimeOver && BigDecimalUtils.INSTANCE.getBigDecimalSafe(buyStatus.getLeftAmount()).compareTo(BigDecimal.ZERO) != 1) {
            return true;
        }

        return false;
    }

    public void setActiveStatus(Integer activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setBuyStatus(ProductBuyStatus buyStatus) {
        this.buyStatus = buyStatus;
    }

    public void setCrType(Integer crType) {
        this.crType = crType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEarningMonth(String earningMonth) {
        this.earningMonth = earningMonth;
    }

    public void setExtraEarningMonth(String extraEarningMonth) {
        this.extraEarningMonth = extraEarningMonth;
    }

    public void setHasCoupon(Boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public void setHasVoucher(Boolean hasVoucher) {
        this.hasVoucher = hasVoucher;
    }

    public void setLockPeriod(String lockPeriod) {
        this.lockPeriod = lockPeriod;
    }

    public void setModeType(Integer modeType) {
        this.modeType = modeType;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setStartBuyTime(String startBuyTime) {
        this.startBuyTime = startBuyTime;
    }

    public static class ProductBuyStatus {
        private Integer complete;
        private Object startTime;
        private String startTimeCore;
        private String startTimePublic;
        private String soldAmount;
        private String startTimeLock;
        private String leftAmount;

        public Integer getComplete() {
            return complete;
        }

        public String getLeftAmount() {
            return leftAmount;
        }

        public String getSoldAmount() {
            return soldAmount;
        }

        public Object getStartTime() {
            return startTime;
        }

        public String getStartTimeCore() {
            return startTimeCore;
        }

        public String getStartTimeLock() {
            return startTimeLock;
        }

        public String getStartTimePublic() {
            return startTimePublic;
        }

        public void setComplete(Integer complete) {
            this.complete = complete;
        }

        public void setLeftAmount(String leftAmount) {
            this.leftAmount = leftAmount;
        }

        public void setSoldAmount(String soldAmount) {
            this.soldAmount = soldAmount;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }

        public void setStartTimeCore(String startTimeCore) {
            this.startTimeCore = startTimeCore;
        }

        public void setStartTimeLock(String startTimeLock) {
            this.startTimeLock = startTimeLock;
        }

        public void setStartTimePublic(String startTimePublic) {
            this.startTimePublic = startTimePublic;
        }
    }

    public static class ProductTag {
        private Integer isNewUserLimit;
        private String icon;
        private String displayInfo;
        private String productTag;

        public String getDisplayInfo() {
            return displayInfo;
        }

        public String getIcon() {
            return icon;
        }

        public boolean getIsNewUserLimit() {
            // A null isNewUserLimit throws a NullPointerException on unboxing. Any nonzero value,
            // negatives included, means the product is limited to new users.
            return isNewUserLimit.intValue() != 0;
        }

        public String getProductTag() {
            return productTag;
        }

        public void setDisplayInfo(String displayInfo) {
            this.displayInfo = displayInfo;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIsNewUserLimit(Integer isNewUserLimit) {
            this.isNewUserLimit = isNewUserLimit;
        }

        public void setProductTag(String productTag) {
            this.productTag = productTag;
        }
    }
}
