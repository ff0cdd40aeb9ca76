package com.quavovex.www.quavovex_library.model

class CMiningInfoBean : BaseModelBean() {
    /**
     * Null until the response is parsed, and only settable inside this class, so callers must
     * check for null.
     */
    var result: ResultBean? = null
        private set

}
