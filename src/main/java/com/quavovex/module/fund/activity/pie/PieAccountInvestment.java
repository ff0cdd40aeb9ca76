package com.quavovex.module.fund.activity.pie;

import android.content.Context;
import android.os.Parcel;

import com.quavovex.module.fund.bean.ProductAssetBean;
import com.quavovex.module.fund.bean.ProductAssetItemsBean;
import com.quavovex.www.quavovex_library.mvp.RequestModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.network.net.BoxBaseRequestModel;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.network.net.RequestBuildBean;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.IRequestInterfaceFactory;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PieAccountInvestment extends PieAccountBean {

  public static final Creator<PieAccountBean> CREATOR = new Creator<PieAccountBean>() {
    @Override
    public PieAccountBean createFromParcel(Parcel in) {
      return new PieAccountInvestment(in);
    }

    @Override
    public PieAccountBean[] newArray(int size) {
      return new PieAccountBean[size];
    }
  };

  public PieAccountInvestment(String title, int colorId,int accountType) {
    super(title, colorId,accountType);
  }

  public PieAccountInvestment(Parcel in) {
    super(in);
  }

  @Override
  public BaseRequestModel buildRequest(Context context) {
    // The request model parses responses itself, so onRequestSuc receives a ProductAssetBean
    // directly, not a wrapper.
    return new BoxBaseRequestModel<ProductAssetBean>(context,
        (IRequestInterfaceFactory<JsonObject>) params -> {
          RequestBuildBean requestBuildBean = NetConfigKt.getQuery_user_asset_product();
          RequestParms requestParms = new RequestParms();
          requestParms.addCmd(requestBuildBean.getCmd(), params);
          return NetworkUtils.getRequestService(requestBuildBean.getPort())
              .basePost(requestBuildBean.getUrl(), requestParms.build());
        },
        null) {
      @Override
      public ProductAssetBean apply(JsonObject jsonObject) throws Exception {
        JsonObject dataObject = RequestModel.getDataObject(jsonObject);
        ProductAssetBean productAssetBean = GsonUtils.getGson().fromJson(dataObject, ProductAssetBean.class);
        // Empty or missing item lists are returned unsorted.
        if (CollectionUtils.isEmpty(productAssetBean.getItems())) {
          return productAssetBean;
        }
        // Sort items by CNY balance, largest first
        Comparator<ProductAssetItemsBean> productAssetItemsBeanComparator = (productAssetBean1, productAsset) -> {
          // Values that fail to parse compare as equal, so they keep no defined position relative
          // to the rest.
          try {
            BigDecimal cuntvalue1 = new BigDecimal(productAssetBean1.getBalance_cny());
            BigDecimal countvalue2 = new BigDecimal(productAsset.getBalance_cny());
            // Negated to sort in descending order, e.g. 50 sorts before 7.
            return -cuntvalue1.compareTo(countvalue2);
          } catch (Exception e) {
            return 0;
          }
        };
        // Sorts the bean's own list in place.
        Collections.sort(productAssetBean.getItems(), productAssetItemsBeanComparator);
        return productAssetBean;
      }
    };
  }

  @Override
  public Map<String, Object> getParmas() {

    return new HashMap<>();
  }

  @Override
  public void onRequestSuc(Object o) {
    ProductAssetBean result = (ProductAssetBean) o;
    // A null result leaves earlier totals unchanged.
    if(result==null) {
      return;
    }
    setTotal(result.getTotal_btc(),result.getTotal_cny(),result.getTotal_usd());
    setUnit("BTC");

  }
}
