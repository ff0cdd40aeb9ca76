package com.quavovex.module.fund.activity.pie;

import android.content.Context;
import android.os.Parcel;

import com.quavovex.module.fund.child.bean.FundAllAssetBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.frank.www.base_library.net.BaseRequestModel;

public class PieAccountTotal extends PieAccountBean {

  public static final Creator<PieAccountBean> CREATOR = new Creator<PieAccountBean>() {
    @Override
    public PieAccountBean createFromParcel(Parcel in) {
      return new PieAccountTotal(in);
    }

    @Override
    public PieAccountBean[] newArray(int size) {
      return new PieAccountBean[size];
    }
  };

  public PieAccountTotal() {
  }

  /**
   * The third argument is the account type, passed under another name.
   */
  public PieAccountTotal(String title, int colorId,int fundAllAsset) {
    super(title, colorId,fundAllAsset);
  }

  public PieAccountTotal(Parcel in) {
    super(in);
  }

  @Override
  public BaseRequestModel buildRequest(Context context) {
    // The type passed here must match the cast in onRequestSuc.
    return NetConfigKt.getAssets_total().build(context, FundAllAssetBean.ResultBean.class);
  }

  @Override
  public void onRequestSuc(Object o) {
    // A null result keeps earlier totals in place.
    FundAllAssetBean.ResultBean result = ( (BaseModelBeanV1.ResultBeanX<FundAllAssetBean.ResultBean>) o ).getResult();
    if(result!=null) {
      setTotal( result.getTotal_btc(), result.getTotal_cny(),result.getTotal_usd() );
      setUnit( "BTC" );
    }
  }
}
