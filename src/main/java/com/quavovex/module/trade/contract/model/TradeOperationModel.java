package com.quavovex.module.trade.contract.model;

import androidx.annotation.NonNull;

import com.quavovex.module.trade.spot.model.OperationChooseModel;

/**
 * Order-type option for contract trading; every help hook returns 0 or false, so no help image,
 * text or example is shown.
 */
public class TradeOperationModel extends OperationChooseModel {

    /**
     * Values are passed as the option value to the parent; keep them distinct because they
     * identify the order type.
     */
    public static final int type_c_limit = 0;//限价
    public static final int type_c_market = 1;//市价
    public static final int type_c_plan = 2;//计划委托
    public static final int type_c_maker = 3;//仅Maker
    public static final int type_c_ioc = 4;//立即成交
    public static final int type_c_fok = 5;//完全成交
    public static final int type_c_trace = 6;//追踪委托

    public TradeOperationModel(@NonNull String title, int value) {
        super(title, value);
    }

    @Override
    public int getHelpImgRes() {
        return 0;
    }

    @Override
    public int getHelpTextRes1() {
        return 0;
    }

    @Override
    public int getHelpTextRes2() {
        return 0;
    }

    @Override
    public boolean isNotShowHelpSeeMore() {
        return false;
    }

    @Override
    public boolean isShowHelpExampleTitle() {
        return false;
    }


}
