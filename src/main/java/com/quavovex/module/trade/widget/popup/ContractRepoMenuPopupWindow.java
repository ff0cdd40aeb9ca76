package com.quavovex.module.trade.widget.popup;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.pop.PopupWindowUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;

/**
 * Repository menu popup whose item views are public so the caller wires their click handling.
 */
public class ContractRepoMenuPopupWindow {
    private static final String TAG = "ContractRepoMenuPopupWindow";

    public View tv_contract_bill, tv_one_key_close_repo, tv_hold_repo_sort;
    private Activity mContext;

    private PopupWindowUtils popupWindowUtils;


    public ContractRepoMenuPopupWindow(Activity context) {
        mContext = context;
        popupWindowUtils = new PopupWindowUtils(context);
        init();
    }

    private void init() {
        // Width is fixed at 124dp; height follows the content.
        popupWindowUtils.initPopupWindow(R.layout.pop_contract_repo_menu, ScreenUtils.dp2px(mContext, 124f),
        WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowUtils.setOutSideTouch(true);
        popupWindowUtils.setBackListener();
        popupWindowUtils.setScreenBackground();
        View windowView = popupWindowUtils.getWindowView();

        tv_contract_bill = windowView.findViewById(R.id.tv_contract_bill);
        tv_one_key_close_repo = windowView.findViewById(R.id.tv_one_key_close_repo);
        tv_hold_repo_sort = windowView.findViewById(R.id.tv_hold_repo_sort);
    }

    public void dismiss() {
        popupWindowUtils.dismissWindow();
    }

    public void show(View targetView){
        // Shows below the anchor with 0.6 as the dim level passed to PopupWindowUtils.
        popupWindowUtils.showAsDropDown(targetView, 0.6f);
    }


}
