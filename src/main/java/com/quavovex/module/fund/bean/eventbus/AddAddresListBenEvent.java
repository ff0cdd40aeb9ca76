package com.quavovex.module.fund.bean.eventbus;

import com.quavovex.module.fund.bean.TransferInfoBean;

/**
 * Event carrying a single address entry from a transfer info response; the bean may be null until
 * set.
 */
public class AddAddresListBenEvent {
    private TransferInfoBean.ResultBeanX.ResultBean.AddrListBean bean;

    public TransferInfoBean.ResultBeanX.ResultBean.AddrListBean getBean() {
        return bean;
    }

    public void setBean(TransferInfoBean.ResultBeanX.ResultBean.AddrListBean bean) {
        this.bean = bean;
    }

}
