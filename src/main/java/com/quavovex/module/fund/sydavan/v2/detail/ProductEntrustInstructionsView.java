package com.quavovex.module.fund.sydavan.v2.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.sydavan.v2.bean.ProductInstructionBean;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.WebUrlComBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils;
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab page listing numbered subscription instructions loaded from the server; like the other
 * detail views it supplies a title but no fragment.
 */
public class ProductEntrustInstructionsView extends LinearLayout implements IFragmentBean {
    private View mRootView;

    private String name;

    public static final int TYPE_CURRENT = 1;
    public static final int TYPE_TIME = 2;
    /**
     * Public and not read anywhere in this class; requestData takes its type as a parameter
     * instead.
     */
    public int mType = TYPE_CURRENT;

    private SuperRecyclerView recyclerView;

    public ProductEntrustInstructionsView(Context context) {
        this(context, null);
    }

    public ProductEntrustInstructionsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductEntrustInstructionsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mRootView = inflate(getContext(), R.layout.bmf_widget_product_entrust_instructions_view, this);
        recyclerView = mRootView.findViewById(R.id.rv_widget_deals);

        recyclerView.initView(this::createViewHolder);
    }


    @Override
    public String getmTitle() {
        return name;
    }

    @Nullable
    @Override
    public RxBaseFragment getmFragment() {
        return null;
    }

    public void setName(String data) {
        name = data;
    }

    /**
     * Only the first element of result is used, so an empty result list throws inside the map
     * step; no error consumer is passed to subscribe.
     */
    public void requestData(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        RxHttp.v1Asset("wealthManagement/subscriptionInstructions", params)
                .map(s -> GsonUtils.getGson().fromJson(s, RootBean.class))
                .filter(ErrorUtils::filterError)
                .map(rootBean -> rootBean.result.get(0).info)
                .subscribe(list -> updateView(list));
    }

    /**
     * Numbers items from 1 in list order before binding, so the holder can show "1.", "2.", and so
     * on.
     */
    private void updateView(List<ProductInstructionBean> data) {
        int i = 0;
        for (ProductInstructionBean item : data) {
            item.setNumber(++i);
        }
        recyclerView.initData(data);
    }

    private class RootBean extends BaseModelBean {
        public List<InstructionBean> result;
    }

    public class InstructionBean extends BaseModelBean {
        public List<ProductInstructionBean> info;
    }

    /**
     * Fields are initialised from itemView after the super constructor has inflated the row
     * layout.
     */
    public class ProductInstructionHolder extends SuperViewHolder<ProductInstructionBean> {
        public TextView labTv = itemView.findViewById(R.id.tv_1_label);
        public TextView tvDesc = itemView.findViewById(R.id.tv_1);
        public ProductInstructionHolder(ViewGroup parent) {
            super(parent, R.layout.bmf_item_product_instruction);
        }

        @Override
        public void updateItem(ProductInstructionBean data) {
            labTv.setText(data.getNumber() + ".");
            // buy_desc is parsed into a WebUrlComBean and only its text part is shown.
            WebUrlComBean webUrlComBean = WebUrlBeanParseUtils.parseWebUrlCommBean(data.getBuy_desc());
            tvDesc.setText(webUrlComBean.getText());
        }
    }

    public SuperViewHolder createViewHolder(ViewGroup parent) {
        return new ProductInstructionHolder(parent);
    }


}
