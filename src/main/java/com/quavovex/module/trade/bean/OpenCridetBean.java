package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Reply to opening the margin (credit) or bonds account; only its error tells success from
 * failure.
 */
public class OpenCridetBean extends BaseModelBean {
}
