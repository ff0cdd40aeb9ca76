package com.quavovex.www.quavovex_library.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds VIP level, fees and trade amounts for the user; names map to the server's snake_case keys.
 */
public class ActiveVipUserInfoBean extends BaseModelBean {

    @SerializedName("result")
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * vip_level is a string while spot and contract levels are ints.
         */
        @SerializedName("vip_level")
        private String bigVipLevel;
        /**
         * Defaults to 0 when the key is absent.
         */
        @SerializedName("spot_level")
        private int spotLevel;
        @SerializedName("contract_level")
        private int contractLevel;
        @SerializedName("spot_trade_amount")
        private String spotTradeAmount;
        @SerializedName("spot_trade_amount_usdt")
        private String spotTradeAmountUsdt;
        @SerializedName("asset_bix")
        private String assetBix;
        @SerializedName("asset_bix_next_level")
        private String assetBixNextLevel;
        @SerializedName("asset_usdt")
        private String assetUsdt;
        @SerializedName("asset_usdt_next_level")
        private String assetUsdtNextLevel;
        @SerializedName("contract_trade_amount")
        private String contractTradeAmount;
        @SerializedName("spot_taker")
        private String spotTaker;
        @SerializedName("spot_maker")
        private String spotMaker;
        @SerializedName("contract_taker")
        private String contractTaker;
        @SerializedName("contract_maker")
        private String contractMaker;
        @SerializedName("spot_trade_amount_next_level")
        private String spotTradeAmountNextLevel;
        @SerializedName("contract_next_level")
        private String contractNextLevel;
        @SerializedName("spot_next_level")
        private String spotNextLevel;
        @SerializedName("spot_maker_bix_discount")
        private String spotMakerBixDiscount;
        @SerializedName("spot_judge_type")
        private String spotJudgeType;
        @SerializedName("base_coin_contract_maker")
        private String baseCoinContractMaker;
        @SerializedName("base_coin_contract_taker")
        private String baseCoinContractTaker;

        public String getAssetBix() {
            return assetBix;
        }

        public String getAssetBixNextLevel() {
            return assetBixNextLevel;
        }

        public String getAssetUsdt() {
            return assetUsdt;
        }

        public String getAssetUsdtNextLevel() {
            return assetUsdtNextLevel;
        }

        public String getBaseCoinContractMaker() {
            return baseCoinContractMaker;
        }

        public String getBaseCoinContractTaker() {
            return baseCoinContractTaker;
        }

        public String getBigVipLevel() {
            return bigVipLevel;
        }

        public int getContractLevel() {
            return contractLevel;
        }

        public String getContractMaker() {
            return contractMaker;
        }

        public String getContractNextLevel() {
            return contractNextLevel;
        }

        public String getContractTaker() {
            return contractTaker;
        }

        public String getContractTradeAmount() {
            return contractTradeAmount;
        }

        public String getSpotJudgeType() {
            return spotJudgeType;
        }

        public int getSpotLevel() {
            return spotLevel;
        }

        public String getSpotMaker() {
            return spotMaker;
        }

        public String getSpotMakerBixDiscount() {
            return spotMakerBixDiscount;
        }

        public String getSpotNextLevel() {
            return spotNextLevel;
        }

        public String getSpotTaker() {
            return spotTaker;
        }

        public String getSpotTradeAmount() {
            return spotTradeAmount;
        }

        public String getSpotTradeAmountNextLevel() {
            return spotTradeAmountNextLevel;
        }

        public String getSpotTradeAmountUsdt() {
            return spotTradeAmountUsdt;
        }

        public void setAssetBix(String assetBix) {
            this.assetBix = assetBix;
        }

        public void setAssetBixNextLevel(String assetBixNextLevel) {
            this.assetBixNextLevel = assetBixNextLevel;
        }

        public void setAssetUsdt(String assetUsdt) {
            this.assetUsdt = assetUsdt;
        }

        public void setAssetUsdtNextLevel(String assetUsdtNextLevel) {
            this.assetUsdtNextLevel = assetUsdtNextLevel;
        }

        public void setBaseCoinContractMaker(String baseCoinContractMaker) {
            this.baseCoinContractMaker = baseCoinContractMaker;
        }

        public void setBaseCoinContractTaker(String baseCoinContractTaker) {
            this.baseCoinContractTaker = baseCoinContractTaker;
        }

        public void setBigVipLevel(String bigVipLevel) {
            this.bigVipLevel = bigVipLevel;
        }

        public void setContractLevel(int contractLevel) {
            this.contractLevel = contractLevel;
        }

        public void setContractMaker(String contractMaker) {
            this.contractMaker = contractMaker;
        }

        public void setContractNextLevel(String contractNextLevel) {
            this.contractNextLevel = contractNextLevel;
        }

        public void setContractTaker(String contractTaker) {
            this.contractTaker = contractTaker;
        }

        public void setContractTradeAmount(String contractTradeAmount) {
            this.contractTradeAmount = contractTradeAmount;
        }

        public void setSpotJudgeType(String spotJudgeType) {
            this.spotJudgeType = spotJudgeType;
        }

        public void setSpotLevel(int spotLevel) {
            this.spotLevel = spotLevel;
        }

        public void setSpotMaker(String spotMaker) {
            this.spotMaker = spotMaker;
        }

        public void setSpotMakerBixDiscount(String spotMakerBixDiscount) {
            this.spotMakerBixDiscount = spotMakerBixDiscount;
        }

        public void setSpotNextLevel(String spotNextLevel) {
            this.spotNextLevel = spotNextLevel;
        }

        public void setSpotTaker(String spotTaker) {
            this.spotTaker = spotTaker;
        }

        public void setSpotTradeAmount(String spotTradeAmount) {
            this.spotTradeAmount = spotTradeAmount;
        }

        public void setSpotTradeAmountNextLevel(String spotTradeAmountNextLevel) {
            this.spotTradeAmountNextLevel = spotTradeAmountNextLevel;
        }

        public void setSpotTradeAmountUsdt(String spotTradeAmountUsdt) {
            this.spotTradeAmountUsdt = spotTradeAmountUsdt;
        }
    }
}
