package com.quavovex.module.fund.bean;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.WebUrlComBean;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils;

import java.math.BigDecimal;

/**
 * Bean for a fund product as listed in a product command response; the derived getters below
 * classify it by crType, productType and activeStatus.
 */
public class ProductCommandBeanV2 {

    private Integer activeStatus;
    private ProductBeanV2.ProductBuyStatus buyStatus;
    private Integer coinId;
    private String coinImg;
    private String coinName;
    private String coinSymbol;
    private Integer crType;
    private String createdAt;
    private String displayInfo;
    private String earningMonth;
    private String earningMonthNum;
    private String extraEarningMonth;
    private Boolean hasCoupon;
    private Boolean hasCurrent;
    private Boolean hasRegular;
    private Boolean hasVoucher;
    private String icon;
    private Integer isNewUserLimit;
    private String lockPeriod;
    private String maxEarningMonth;
    private String maxEarningMonthNum;
    private Integer modeType;
    private Integer productId;
    private String productName;
    private String startBuyTime;
    private ProductBeanV2.ProductTag tag;
    private String productType;
    private String productTag;

    public Integer getActiveStatus() {
        return activeStatus;
    }

    public ProductBeanV2.ProductBuyStatus getBuyStatus() {
        return buyStatus;
    }

    public Integer getCoinId() {
        return coinId;
    }

    public String getCoinImg() {
        return coinImg;
    }

    public String getCoinName() {
        return coinName;
    }

    public String getCoinSymbol() {
        return coinSymbol;
    }

    public Integer getCrType() {
        return crType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public String getEarningMonth() {
        return earningMonth;
    }

    public String getEarningMonthNum() {
        return earningMonthNum;
    }

    public String getExtraEarningMonth() {
        return extraEarningMonth;
    }

    /**
     * Bonus rate label keyed only by productId: 159 and 161 give "+2%", 160 gives "+1.5%", any
     * other id gives an empty string. Unboxing throws if productId is null.
     */
    public String getExtraRate() {
        switch (productId) {
            case 159:
                return "+2%";
            case 160:
                return "+1.5%";
            case 161:
                return "+2%";
            default:
                return "";
        }
    }

    public Boolean getHasCoupon() {
        return hasCoupon;
    }

    public Boolean getHasCurrent() {
        return hasCurrent;
    }

    public Boolean getHasRegular() {
        return hasRegular;
    }

    public Boolean getHasVoucher() {
        return hasVoucher;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Reads the Integer field as a flag, so any non-zero value, including negatives, counts as
     * true. Unboxing throws if isNewUserLimit was never set.
     */
    public boolean getIsNewUserLimit() {
        return isNewUserLimit != 0;
    }

    public String getLockPeriod() {
        return lockPeriod;
    }

    public String getMaxEarningMonth() {
        return maxEarningMonth;
    }

    public String getMaxEarningMonthNum() {
        return maxEarningMonthNum;
    }

    public Integer getModeType() {
        return modeType;
    }

    public Integer getProductId() {
        return productId;
    }

    /**
     * productName may hold a value that WebUrlBeanParseUtils can parse; if parsing yields null the
     * raw string is returned unchanged.
     */
    public String getProductName() {
        WebUrlComBean commBean = WebUrlBeanParseUtils.parseWebUrlCommBean(productName);
        if (commBean == null) {
            return productName;
        }
        // When the parsed bean has an empty name, its text is used instead, so a parsed value
        // never falls back to the raw productName.
        if (TextUtils.isEmpty(commBean.getName())) {
            return commBean.getText();
        }
        return commBean.getName();
    }

    public String getProductTag() {
        return productTag;
    }

    public String getProductType() {
        return productType;
    }

    public String getStartBuyTime() {
        return startBuyTime;
    }

    public ProductBeanV2.ProductTag getTag() {
        return tag;
    }

    /**
     * Each product kind has its own activeStatus values that allow applying: save-money needs
     * exactly 1, current needs a value below 1, and any other kind needs 1, 3 or 5. The checks run
     * in this order, so a save-money product never reaches the current branch. A null activeStatus
     * or crType throws on unboxing.
     */
    public boolean isCanApply() {
        boolean result = false;
        if (isSaveMoney()) {
            if (activeStatus == 1) {
                result = true;
            }
        } else if (isCurrent()) {
            if (activeStatus < 1) {
                result = true;
            }
        } else if (activeStatus == 1 || activeStatus == 3 || activeStatus == 5) {
            result = true;
        }
        return result;
    }

    public boolean isCurrent() {
        return crType == 1;
    }

    /**
     * Current products are never reported as not started. Save-money counts only status 0; other
     * kinds count 0, 2 or 4, which are the even partners of the applicable 1, 3 and 5.
     */
    public boolean isNoStarted() {
        boolean result = false;
        if (!isCurrent()) {
            if (isSaveMoney()) {
                if (activeStatus == 0) {
                    result = true;
                }
            } else if (activeStatus == 0 || activeStatus == 2 || activeStatus == 4) {
                result = true;
            }
        }
        return result;
    }

    /**
     * productType is a numeric string; it is parsed through getBigDecimalSafe and truncated by
     * intValue, so "4" and "4.9" both match 4. crType must be 2.
     */
    public boolean isSaveMoney() {
        BigDecimal decimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(productType);
        return crType == 2 && (decimal.intValue() == 4);
    }

    /**
     * Time products are crType 2 products that are not save-money, so the two are never both true
     * for one bean.
     */
    public boolean isTime() {
        return crType == 2 && !isSaveMoney();
    }

    public void setActiveStatus(Integer activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setBuyStatus(ProductBeanV2.ProductBuyStatus buyStatus) {
        this.buyStatus = buyStatus;
    }

    public void setCoinId(Integer coinId) {
        this.coinId = coinId;
    }

    public void setCoinImg(String coinImg) {
        this.coinImg = coinImg;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setCoinSymbol(String coinSymbol) {
        this.coinSymbol = coinSymbol;
    }

    public void setCrType(Integer crType) {
        this.crType = crType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public void setEarningMonth(String earningMonth) {
        this.earningMonth = earningMonth;
    }

    public void setEarningMonthNum(String earningMonthNum) {
        this.earningMonthNum = earningMonthNum;
    }

    public void setExtraEarningMonth(String extraEarningMonth) {
        this.extraEarningMonth = extraEarningMonth;
    }

    public void setHasCoupon(Boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public void setHasCurrent(Boolean hasCurrent) {
        this.hasCurrent = hasCurrent;
    }

    public void setHasRegular(Boolean hasRegular) {
        this.hasRegular = hasRegular;
    }

    public void setHasVoucher(Boolean hasVoucher) {
        this.hasVoucher = hasVoucher;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsNewUserLimit(Integer isNewUserLimit) {
        this.isNewUserLimit = isNewUserLimit;
    }

    public void setLockPeriod(String lockPeriod) {
        this.lockPeriod = lockPeriod;
    }

    public void setMaxEarningMonth(String maxEarningMonth) {
        this.maxEarningMonth = maxEarningMonth;
    }

    public void setMaxEarningMonthNum(String maxEarningMonthNum) {
        this.maxEarningMonthNum = maxEarningMonthNum;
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

    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setStartBuyTime(String startBuyTime) {
        this.startBuyTime = startBuyTime;
    }

    public void setTag(ProductBeanV2.ProductTag tag) {
        this.tag = tag;
    }
}
