package com.quavovex.www.module_quavovex_account.ui.sms.chosecity;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.bean.CountryBean;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.CityBean;
import com.frank.www.base_library.application.BaseApplication;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * List of countries with dial prefixes. The row whose code equals chooseCode shows a selected
 * mark.
 */
public class ChooseCityAdapter extends CommonAdapter<CityBean> {
    private String chooseCode;

    public String getChooseCode() {
        return chooseCode;
    }

    public void setChooseCode(String chooseCode) {
        this.chooseCode = chooseCode;
    }

    /**
     * @param context  上下文
     * @param layoutId item的布局ID
     * @param datas    数据集合
     */
    public ChooseCityAdapter(Context context, int layoutId, List<CityBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, CityBean city, int position) {
        String countryPrefix;

        // Built as "+86  " style: plus sign, dial code, two spaces, then the name.
        countryPrefix = "+";
        countryPrefix += city.getPhoneCode();
        countryPrefix += "  ";
        // language_type 0 shows the Chinese name, otherwise the English one
        holder.setText(R.id.item_country_name,
                BaseApplication.language_type == 0 ? countryPrefix + city.getZh() : countryPrefix + city.getEn());
        // An empty or null chooseCode becomes "", so no row is marked unless a code is itself "".
        // getCode() must not be null.
        holder.setVisible(R.id.item_country_choose_status, city.getCode().equals(TextUtils.isEmpty(chooseCode) ? "" : chooseCode));
    }


    /**
     * Case-insensitive substring test: the first argument is searched for inside the second.
     */
    public boolean isContain(String timeZone, String cacheName) {
        return cacheName.toUpperCase().contains(timeZone.toUpperCase());
    }

    public boolean isContainsByLanguage(String timeZone, CountryBean cacheName) {
        if (BaseApplication.language_type == 0) {
            return isContain(timeZone, cacheName.getZh());
        } else {
            return isContain(timeZone, cacheName.getEn());
        }
    }
}
