package com.quavovex.module.fund.sydavan.v2.detail

import com.quavovex.module.fund.sydavan.v2.bean.ProductCurrentDetailBean
import com.google.gson.reflect.TypeToken

/**
 * Gson type token used for parsing the ProductCurrentDetailBean response.
 */
class ProductCurrentDetailPresenterReqeustCurrClosure2x1 : TypeToken<ProductCurrentDetailBean>()
