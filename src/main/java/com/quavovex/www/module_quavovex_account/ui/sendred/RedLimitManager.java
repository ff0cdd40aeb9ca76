package com.quavovex.www.module_quavovex_account.ui.sendred;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.module_quavovex_account.ui.sendred.bean.PacketLimitBean;
import com.frank.www.base_library.utils.GsonUtils;

/**
 * Holds red-packet limits, loaded from shared preferences as JSON, with built-in defaults when
 * nothing is stored.
 */
public class RedLimitManager {

    private Context mContext;
    private PacketLimitBean mData;

    public RedLimitManager(Context context) {
        this.mContext = context;
        String limit = SharedStatusUtils.getRedLimit();
        // Defaults carry updateTime 0, so needUpdate reports true right away and a fresh fetch is
        // expected.
        if (TextUtils.isEmpty(limit)) {
            mData = new PacketLimitBean();
            mData.setRed_packet_number_ceil(500);
            mData.setRed_packet_number_floor(1);
            mData.setRed_packet_currency_ceil(10000);
            mData.setRed_packet_currency_floor(10);
            mData.setRed_packet_per_min_cny(0.01);
        } else {
            mData = GsonUtils.getGson().fromJson(limit, PacketLimitBean.class);
        }
    }

    /**
     * True once more than 24 hours (86,400,000 ms) have passed since the last setmData.
     */
    public boolean needUpdate(){
        long now=System.currentTimeMillis();
        if(now-mData.getUpdateTime()>24*60*60*1000){
            return true;
        }
        return false;
    }

    public PacketLimitBean getmData() {
        return mData;
    }

    /**
     * Stamps the bean with the current time before persisting, so the stored copy restores the age
     * used by needUpdate.
     */
    public void setmData(PacketLimitBean mData) {
        mData.setUpdateTime(System.currentTimeMillis());
        this.mData = mData;
        String json = GsonUtils.getGson().toJson(mData);
        SharedStatusUtils.setRedLimit(json);
    }
}
