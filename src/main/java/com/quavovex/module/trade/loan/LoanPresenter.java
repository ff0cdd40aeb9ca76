package com.quavovex.module.trade.loan;

import com.quavovex.module.trade.loan.orderchild.LoanCheckDotModel;
import com.quavovex.www.quavovex_library.mvp.model.IModel;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Asks whether a coin needs a dot marker and reports the answer to the view.
 */
public class LoanPresenter implements LoanContract.Presenter {


    private LoanContract.View view;
    private LoanCheckDotModel loanCheckDotModel;

    public LoanPresenter(LoanContract.View view) {
        this.view = view;
    }

    @Override
    public void checkDot(String coin) {
        if (loanCheckDotModel == null) {
            loanCheckDotModel = new LoanCheckDotModel();
        }
        loanCheckDotModel.getDate(coin, new IModel.ModelCallBack<Boolean>() {

            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                // The view must be non-null; it is never checked here.
                return view.bindLifecycle();
            }

            @Override
            public void failed(Throwable throwable) {
                // A failed check shows the dot instead of hiding it.
                view.checkDot(true);
            }

            @Override
            public void suc(Boolean aBoolean) {
                view.checkDot(aBoolean);
            }
        });

    }


}
