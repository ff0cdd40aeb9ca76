package com.quavovex.www.module_quavovex_account.ui.CountryListActivity;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.bean.CountryBean;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.application.BaseApplication;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Adapter for the country picker; the filter reads the full list from the hosting activity, so
 * filtering only works when the context is a CountryListActivity.
 */
public class ChooseCountryAdapter extends CommonAdapter<CountryBean> {

    private CountryListActivity mActivity;

    public ChooseCountryAdapter(Context context, int layoutId, List<CountryBean> datas) {
        super(context, layoutId, datas);
        if(context instanceof CountryListActivity) mActivity = (CountryListActivity)context;
    }

    /**
     * 过滤出可用的列表 并且刷新
     */
    public void filterList(String key) {
        // Without a host activity or its full list there is nothing to filter from, so the shown
        // rows stay as they are.
        if(mActivity == null || mActivity.mCountryList == null)
            return;
        // An empty key leaves the current rows untouched; the activity restores the full list
        // itself in that case.
        if(TextUtils.isEmpty(key))
            return;
        // The shown list is rebuilt from the full list on every key, so narrowing and widening the
        // key both work.
        getDatas().clear();
        for(int i = 0; i < mActivity.mCountryList.size(); i++){
            CountryBean bean = mActivity.mCountryList.get(i);
            if(isContainsByLanguage(key, bean)){
                getDatas().add(bean);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isContain(String key, String value){
        // Case-insensitive substring match; a null value would throw here.
        return value.toUpperCase().contains(key.toUpperCase());
    }

    public boolean isContainsByLanguage(String key, CountryBean bean){
        // Language type 0 matches against the Chinese name, any other value against the English
        // name.
        String value = "";
        if(BaseApplication.language_type == 0)
        value = bean.getZh();
        else
        value= bean.getEn();
        return isContain(key, value);
    }

    /**
     * 当前已经选择的code
     */
    private String chooseCode;

    public String getChooseCode() {
        return chooseCode;
    }

    public void setChooseCode(String chooseCode) {
        this.chooseCode = chooseCode;
    }

    @Override
    public void convert(ViewHolder holder, CountryBean bean, int position) {
        holder.setText(R.id.item_country_name, BaseApplication.language_type == 0 ? bean.getZh() : bean.getEn());
        // The tick shows only on the row whose code equals the chosen code; a null chosen code
        // compares as the empty string.
        holder.setVisible(R.id.item_country_choose_status, bean.getCode().equals(TextUtils.isEmpty(chooseCode) ? "" : chooseCode));
    }
}
