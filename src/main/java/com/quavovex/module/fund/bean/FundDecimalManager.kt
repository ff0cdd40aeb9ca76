package com.quavovex.module.fund.bean

import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.frank.www.base_library.application.BaseApplication

object FundDecimalManager {

    // -1 means the value has not been loaded from the shared preferences yet
    private var mDecimal: Int = -1
    fun getDecimal():Int{

        // Loaded lazily on first read and cached; a stored value of -1 would trigger a reload on
        // every call.
        if (mDecimal == -1){
            mDecimal = SharedUserUtils.getFundDecimal(BaseApplication.getContext())
        }
        return mDecimal
    }

    fun setDecimal(decimal:Int){
        // Cache is updated before persisting so later reads skip the preferences.
        mDecimal = decimal
        SharedUserUtils.setFundDecimal(BaseApplication.getContext(),decimal)
    }

}
