package com.quavovex.module.fund.activity.pie;

import android.content.Context;
import android.os.Parcel;

import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.model.FundsAssetsBeanV2;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.frank.www.base_library.net.BaseRequestModel;

import java.util.HashMap;
import java.util.Map;

public class PieAccountWallet extends PieAccountBean {

  public static final Creator<PieAccountBean> CREATOR = new Creator<PieAccountBean>() {
    @Override
    public PieAccountBean createFromParcel(Parcel in) {
      return new PieAccountWallet(in);
    }

    @Override
    public PieAccountBean[] newArray(int size) {
      return new PieAccountBean[size];
    }
  };

  public PieAccountWallet(String title, int colorId, int accountType) {
    super(title, colorId, accountType);
  }

  public PieAccountWallet(Parcel in) {
    super(in);
  }

  @Override
  public BaseRequestModel buildRequest(Context context) {
    return NetConfigKt.getAssets_wallet().build(context, FundsAssetsBeanV2.ResultBean.class);
  }


  @Override
  public Map<String, Object> getParmas() {
    HashMap<String, Object> parms = new HashMap<>();
    // Sends select=1 with the wallet asset request.
    parms.put("select", 1);
    return parms;
  }

  @Override
  public void onRequestSuc(Object o) {
    // The cast must match the ResultBean type given to build.
    FundsAssetsBeanV2.ResultBean result = ( (BaseModelBeanV1.ResultBeanX<FundsAssetsBeanV2.ResultBean>) o ).getResult();
    if (result != null) {
      super.setTotal( result.getTotal_btc(), result.getTotal_cny(), result.getTotal_usd() );
      super.setUnit( "BTC" );
    }
  }
}
