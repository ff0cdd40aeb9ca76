package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response envelope whose payload is a plain list of strings; fields beyond result come from
 * BaseModelBean.
 */
public class AddBonusResultBean extends BaseModelBean {
    public List<String> result;
}
