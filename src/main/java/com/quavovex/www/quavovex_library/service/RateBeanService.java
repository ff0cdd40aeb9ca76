package com.quavovex.www.quavovex_library.service;

import com.quavovex.www.quavovex_library.db.RateBean;

import java.util.List;

import org.litepal.LitePal;

public class RateBeanService {

  public static List<RateBean> findAll(){
    return LitePal.findAll(RateBean.class);
  }

  public static RateBean findFirst(String symbol){
    return LitePal.where(" symbol=? ", symbol).findFirst(RateBean.class);
  }

  public static boolean saveOrUpdate(String symbol,String price){
    RateBean bean = LitePal.where(" symbol=? ", symbol).findFirst(RateBean.class);
    if (bean==null){
      bean = new RateBean();
      bean.setSymbol(symbol);
      bean.setPrice(price);
      return bean.save();
    }
    bean.setSymbol(symbol);
    bean.setPrice(price);
    int result = bean.update(bean.getId());
    return result>0;
  }

}
