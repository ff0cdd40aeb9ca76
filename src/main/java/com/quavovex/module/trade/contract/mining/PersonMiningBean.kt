package com.quavovex.module.trade.contract.mining

import com.quavovex.www.quavovex_library.model.BaseModelBean

class PersonMiningBean : BaseModelBean() {
   /**
    * Null when the response has no result. CMiningIntroModel then skips the personal fields.
    */
   var result: Result? = null
}
