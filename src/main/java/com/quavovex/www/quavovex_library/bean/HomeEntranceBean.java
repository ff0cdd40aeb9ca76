package com.quavovex.www.quavovex_library.bean;

import com.quavovex.www.quavovex_library.data.MainFeature;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Home entrance features as a list of groups, each group being its own list.
 */
public class HomeEntranceBean extends BaseModelBean {
    public List<List<MainFeature>> result;
}
