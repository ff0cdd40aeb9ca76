package com.quavovex.module.fund.sydavan.v2.detail

import com.quavovex.module.fund.bean.BankFinancialCardBean
import com.google.gson.reflect.TypeToken

/**
 * Gson type token keeping the full List<BankFinancialCardBean> type when parsing.
 */
class ProductCurrentDetailPresenterBcardInfoClosure2x1 : TypeToken<List<BankFinancialCardBean>>() { }
