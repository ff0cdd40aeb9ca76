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

  /**
   * Sets the favourite flag of the pair with coin id coinId; returns the number of rows changed.
   */
  public static Integer updateFav(String coinId, String favorities) {
    CoinModel values = new CoinModel();
    values.setFavorities(favorities);
    return values.updateAll("coin_id=?", coinId);
  }
}
