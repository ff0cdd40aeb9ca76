package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;

import java.util.List;

/**
 * Convertible coins returned by the conversion list request.
 */
public class FlashCoinListBean extends BaseErrorBeanV3{

    public List<FlashCoinBean> list;

}
