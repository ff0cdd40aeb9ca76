package com.quavovex.module.trade.follow.applytrader

import com.quavovex.module.trade.bean.ApplyTraderBean
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.trello.rxlifecycle2.LifecycleTransformer
import java.util.HashMap

class ApplyTraderPresenter(val view: ApplyTraderConstract.View): BasePresenter(), ApplyTraderConstract.Presenter {

    val applyTraderModel: ApplyTraderModel by lazy { ApplyTraderModel() }

    override fun traderApply(name: String?, des: String?, wechat: String?, email: String?) {
        val map = HashMap<String, Any>()
        // Every field is always sent, with null turned into an empty string, so the request keeps
        // all four keys.
        map["nickname"] = name ?: ""
        map["desc"] = des ?: ""
        map["wechat"] = wechat ?: ""
        map["email"] = email ?: ""
        applyTraderModel.getData(map, object : PModeCallBack<ApplyTraderBean>(true) {

            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataSuc(bean: ApplyTraderBean?) {
                // A success reply with no body is treated as a failure.
                if(bean == null) {
                    view.traderApplyError()
                } else {
                    view.traderApplySuccess(bean)
                }
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                // Code 2020 means real-name verification is needed; the real-name dialog opens and
                // the generic error callback still runs.
                if(error.code == "2020") {
                    view.realName()
                }
                view.traderApplyError()
            }
        })
    }

}
