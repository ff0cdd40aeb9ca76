package com.quavovex.www.module_shortcut_buy.ui.shortbuydetail.mvp;

import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.module_shortcut_buy.bean.PayQuickMoneyBean;
import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean;

import java.util.Map;

/**
 * Pairs the order detail screen with its presenter; each presenter request ends in exactly one
 * success or failed callback on the view.
 */
public class OrderDetailContract {
    public interface View extends IBaseView{
        void getQuickOrderDetailSuccess(QuickOrderDetailBean bean);
        void getQuickOrderDetailFailed(BaseModelBean.Error reason);
        void payMoneySuccess(PayQuickMoneyBean bean);
        void payMoneyFailed(BaseModelBean.Error reason);
    }

    public interface Presenter{
        void getQuickOrderDetail(Map<String, Object> map);
        void payQuickMoney(Map<String, Object> map);

    }
}
