package com.quavovex.module.fund.assettransfer;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.quavovex.module.fund.assettransfer.child.AcountTypeBridge;
import com.quavovex.www.quavovex_library.base.IBaseView;

import java.util.List;

public interface AssetTransferView extends IBaseView {

    /**
     * 交换账户
     */
    void exchangeAccount(boolean isFataure);

    /**
     * 设置账户
     */
    void setAccount(AcountTypeBridge accountFrom, AcountTypeBridge accountTo, Fragment coinAccountFragment);

    /**
     * 设置币可转金额
     * @param coinSymbol
     * @param balance
     */
    void setCoinSymbol(String coinSymbol, String balance);

    /**
     * 显示划转体验金
     * @param coinSymbol
     * @param experience
     */
    void setExperienceView(String coinSymbol, String experience);

    /**
     * 划转成功
     */
    void transSucc();

    /**
     * 展示账户选择弹框
     */
    void showChoseDialog(List<AcountTypeBridge> list, int other);
    void showFirstChoseDialog(List<AcountTypeBridge> list, int  viewType);

    void showToast(@StringRes int strId);

    void showToast(String str);


}
