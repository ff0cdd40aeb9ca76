package com.quavovex.www.quavovex_library.network

import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.frank.www.base_library.net.NetCallback

/**
 * A shorthand for callbacks whose payload is ResultBeanX wrapping R.
 */
interface NetCallbackSimple<R> : NetCallback<BaseModelBeanV1.ResultBeanX<R>> {

}
