package com.quavovex.www.quavovex_library.service;

import com.quavovex.www.quavovex_library.db.CoinModel;

import org.litepal.LitePal;

public class CoinModelService {

  public static CoinModel findById(String coinId) {
    return LitePal.where("coin_id=?", coinId)
        .findFirst(CoinModel.class);
  }


  public static boolean isNotes(String coinId, String note) {
    return CoinModel.isNotes(coinId,note);
  }
}
