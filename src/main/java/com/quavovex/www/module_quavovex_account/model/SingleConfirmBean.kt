package com.quavovex.www.module_quavovex_account.model

import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * Adds no fields, carrying only what BaseModelBean defines.
 */
class SingleConfirmBean : BaseModelBean() {
}
