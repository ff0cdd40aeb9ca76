package com.quavovex.module.fund.internal_transfer

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

/**
 * Captures the generic type ArrayList<Any> for Gson, which a plain class literal would erase.
 */
class InternalTransferFragmentAccountTransferClosure2x1 : TypeToken<ArrayList<Any>>(){
}
