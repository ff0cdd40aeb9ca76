package com.quavovex.module.fund.activity.pie;

import android.content.Context;
import android.os.Parcel;

import com.quavovex.module.fund.bean.LendAssetsAllBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.frank.www.base_library.net.BaseRequestModel;

public class PieAccountLend extends PieAccountBean {

  public static final Creator<PieAccountBean> CREATOR = new Creator<PieAccountBean>() {
    @Override
    public PieAccountBean createFromParcel(Parcel in) {
      return new PieAccountLend(in);
    }

    @Override
    public PieAccountBean[] newArray(int size) {
      return new PieAccountBean[size];
    }
  };

  public PieAccountLend() {
  }

  public PieAccountLend(String title, int colorId, int accountType) {
    super(title, colorId, accountType);
  }

  public PieAccountLend(Parcel in) {
    super(in);
  }

  @Override
  public BaseRequestModel buildRequest(Context context) {
    return NetConfigKt.getLendAssetsAll().build(context, LendAssetsAllBean.class);
  }

  @Override
  public void onRequestSuc(Object o) {
    // Lend amounts stand in for the BTC, CNY and USD totals.
    LendAssetsAllBean result = ((BaseModelBeanV1.ResultBeanX<LendAssetsAllBean>) o).getResult();
    if (result != null) {
      super.setTotal(result.getLend(), result.getLend_cny(), result.getLend_usd());
      super.setUnit("BTC");
    }
  }
}
