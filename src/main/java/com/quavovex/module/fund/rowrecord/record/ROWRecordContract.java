package com.quavovex.module.fund.rowrecord.record;

import com.quavovex.module.fund.bean.ROWRecordBean;
import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;

import java.util.Map;

/**
 * Groups the view, model and presenter contracts for the deposit and withdrawal record screen.
 */
public class ROWRecordContract {
    
    public interface View extends IBaseView {
        /**
         * Receives a bean holding both the deposit and the withdrawal response, which the view
         * parses separately.
         */
        void suc(ROWRecordBean bean);
        
        void faild(Exception e, String errMsg);
    
    }
    
    public interface Model extends IBaseModel {
        /**
         * The model answers through callBack instead of a return value.
         */
        void transfer(Map<String, Object> map, ViewCallBack callBack);
    }
    
    public interface Presenter extends IBasePresenter {
        void transfer(Map<String, Object> map);
    }
    
    public interface ViewCallBack extends IBaseViewCallBack {
        void suc(ROWRecordBean bean);
        
        void faild(Exception e, String errMsg);
    }
}
