package com.quavovex.module.fund.sydavan.v2;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils;
import com.quavovex.www.quavovex_library.widget.switch_button.SwitchButton;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProductListTitleDelegate implements ItemViewDelegate<Object> {

    public BaseCallback<ProductTitleBean> mCallBack;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.bmf_item_product_list_title_delegate;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ProductTitleBean;
    }

    @Override
    public void convert(final ViewHolder holder, Object o, final int position) {
        final ProductTitleBean titleBean = (ProductTitleBean) o;
        holder.setText(R.id.tv_item_title, titleBean.title);
        SwitchButton itemSwitch = holder.getView(R.id.item_switch);
        // The listener is cleared before setChecked so a recycled row's old listener does not fire
        // for the new bean.
        itemSwitch.setOnCheckedChangeListener(null);
        itemSwitch.setChecked(titleBean.isCheck);
        itemSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Turning the switch on needs a login. Without one, the switch is reset to off;
                // that nested change returns early because isCheck is still false.
                if (!UsesPermissionUtils.checkLogin(itemSwitch.getContext())) {
                    itemSwitch.setChecked(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }
            }
            //避免多次回调
            if (titleBean.isCheck != isChecked) {
                titleBean.isCheck = isChecked;
                // mCallBack must be set before a user toggles the switch.
                mCallBack.callback(titleBean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });


    }

    public static class ProductTitleBean {
        public boolean isCheck;
        public String title;
    }
}
