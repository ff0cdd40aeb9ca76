package com.quavovex.module.fund.activity.pie;

import android.content.Context;
import android.os.Parcel;

import com.quavovex.module.fund.bean.CreditAssetBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.frank.www.base_library.net.BaseRequestModel;

public class PieAccountMagin extends PieAccountBean {

  public static final Creator<PieAccountBean> CREATOR = new Creator<PieAccountBean>() {
    @Override
    public PieAccountBean createFromParcel(Parcel in) {
      return new PieAccountMagin(in);
    }

    @Override
    public PieAccountBean[] newArray(int size) {
      return new PieAccountBean[size];
    }
  };

  public PieAccountMagin() {
  }

  public PieAccountMagin(String title, int colorId,int accountType) {
    super(title, colorId,accountType );
  }

  public PieAccountMagin(Parcel in) {
    super(in);
  }

  @Override
  public BaseRequestModel buildRequest(Context context) {
    // The response is parsed as CreditAssetResult and arrives wrapped in a V1 ResultBeanX.
    return NetConfigKt.getAssets_margin().build(context, CreditAssetBean.CreditAssetResult.class);
  }

  @Override
  public void onRequestSuc(Object o) {
    // The cast must match the type passed to build above.
    CreditAssetBean.CreditAssetResult result = ( (BaseModelBeanV1.ResultBeanX<CreditAssetBean.CreditAssetResult>) o ).getResult();
    if(result!=null) {
      setTotal(result.getTotal_btc(),result.getTotal_cny(),result.getTotal_usd());
      setUnit("BTC");
    }
  }
}
